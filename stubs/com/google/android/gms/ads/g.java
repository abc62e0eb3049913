/*
 * Stand-in for the ads service's interstitial ad (no ads can be served here). A request loads at
 * once: the listener's a() runs on the main thread. Showing a loaded ad closes it at once: the
 * listener's c() runs.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class g {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private a_2 listener;
    private boolean loaded;

    public g(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(c_2 request) {
        loaded = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.a();
                }
            }
        });
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void a() {
        if (loaded && adUnitId != null) {
            loaded = false;
            listener.c();
        }
    }
}

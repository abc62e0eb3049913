/*
 * Stand-in for the ads service's interstitial ad (no ads can be served here). A request loads at
 * once: the listener's a() runs on the main thread, or a(int) when the device has no network.
 * Showing a loaded ad closes it at once: the listener's c() runs.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

public final class g {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private a_2 listener;
    private final Context context;
    private boolean loaded;

    public g(Context context) {
        this.context = context;
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(c_2 request) {
        loaded = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                loaded = connectivity.getActiveNetworkInfo() != null;
                if (listener != null) {
                    if (loaded) {
                        listener.a();
                    } else {
                        listener.a(0);
                    }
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

/*
 * Stand-in for the ads service's interstitial ad (no ads can be served here). A request loads at
 * once: the listener's onAdLoaded() runs on the main thread, or onAdFailedToLoad(int) when the
 * device has no network. Showing a loaded ad closes it at once: the listener's onAdClosed() runs.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener;
    private final Context context;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * loadAd takes an unset ad unit id here; the SDK throws IllegalStateException instead, and
     * show() then does nothing.
     */
    public void loadAd(AdRequest request) {
        loaded = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                loaded = connectivity.getActiveNetworkInfo() != null;
                if (listener != null) {
                    if (loaded) {
                        listener.onAdLoaded();
                    } else {
                        // Error code 0 here; the SDK reports no network as
                        // AdRequest.ERROR_CODE_NETWORK_ERROR.
                        listener.onAdFailedToLoad(0);
                    }
                }
            }
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (loaded && adUnitId != null) {
            loaded = false;
            listener.onAdClosed();
        }
    }
}

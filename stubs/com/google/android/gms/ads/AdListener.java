/*
 * Stand-in for the ads service's ad listener: onAdLoaded() when an ad has loaded,
 * onAdFailedToLoad(int) when it could not load, onAdClosed() when it is closed.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}

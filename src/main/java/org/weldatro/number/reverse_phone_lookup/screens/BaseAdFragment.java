package org.weldatro.number.reverse_phone_lookup.screens;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.concurrent.atomic.AtomicBoolean;

import org.weldatro.number.reverse_phone_lookup.R;

/**
 * Base for screens that show an AdView banner and, before moving on, an interstitial.
 */
public abstract class BaseAdFragment extends Fragment {

    private InterstitialAd interstitialAd;
    /**
     * Set when showInterstitial runs before adLoaded is true; the load callback then calls
     * interstitialAd.show() itself, or the failure callback moves on as onAdClosed() does.
     */
    private AtomicBoolean nextPending = new AtomicBoolean(false);
    private AtomicBoolean adLoaded = new AtomicBoolean(false);
    private AdView adView;

    protected void loadInterstitial() {
        interstitialAd = new InterstitialAd(getContext());
        interstitialAd.setAdUnitId(getString(R.string.ad_interstitial));

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adLoaded.set(true);
                if (nextPending.get()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (nextPending.get()) {
                    onAdClosed();
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                nextPending.set(false);
                adLoaded.set(false);
                interstitialAd.loadAd(new AdRequest.Builder().build());
                // After onAdClosed(), NEXT_PAGE is broadcast unless a subclass overrides
                // isFinalPage() to return true.
                if (!isFinalPage()) {
                    LocalBroadcastManager.getInstance(BaseAdFragment.this.getActivity())
                            .sendBroadcast(new Intent("org.example.android.prank_application.NEXT_PAGE"));
                }
            }
        });
    }

    protected void showInterstitial() {
        if (adLoaded.get()) {
            interstitialAd.show();
        } else {
            // Each call made while no ad is loaded builds and requests a new InterstitialAd,
            // replacing the previous one.
            nextPending.set(true);
            loadInterstitial();
        }
    }

    // When true, closing the interstitial does not move on to the next page
    protected boolean isFinalPage() {
        return false;
    }

    protected void initAdView(View view) {
        adView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onPause() {
        // adView stays null until initAdView runs, so each of these overrides checks it first.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}

package org.weldatro.number.reverse_phone_lookup.screens;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.g;

import java.util.concurrent.atomic.AtomicBoolean;

import org.weldatro.number.reverse_phone_lookup.R;

/**
 * Base for screens that show an AdView banner and, before moving on, an interstitial.
 */
public abstract class BaseAdFragment extends Fragment {

    private g interstitialAd;
    /**
     * Set when showInterstitial runs before adLoaded is true; the load callback then calls
     * interstitialAd.a() itself, or the failure callback moves on as c() does.
     */
    private AtomicBoolean nextPending = new AtomicBoolean(false);
    private AtomicBoolean adLoaded = new AtomicBoolean(false);
    private AdView adView;

    protected void loadInterstitial() {
        interstitialAd = new g(getContext());
        interstitialAd.a(getString(R.string.ad_interstitial));

        c_2 adRequest = new c_2.a_2().a();
        interstitialAd.a(adRequest);

        interstitialAd.a(new a_2() {
            @Override
            public void a() {
                adLoaded.set(true);
                if (nextPending.get()) {
                    interstitialAd.a();
                }
            }

            @Override
            public void a(int errorCode) {
                if (nextPending.get()) {
                    c();
                }
            }

            @Override
            public void c() {
                super.c();
                nextPending.set(false);
                adLoaded.set(false);
                interstitialAd.a(new c_2.a_2().a());
                // After c(), NEXT_PAGE is broadcast unless a subclass overrides isFinalPage() to
                // return true.
                if (!isFinalPage()) {
                    LocalBroadcastManager.getInstance(BaseAdFragment.this.getActivity())
                            .sendBroadcast(new Intent("org.example.android.prank_application.NEXT_PAGE"));
                }
            }
        });
    }

    protected void showInterstitial() {
        if (adLoaded.get()) {
            interstitialAd.a();
        } else {
            // Each call made while no ad is loaded builds and requests a new g, replacing the
            // previous one.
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
        c_2 adRequest = new c_2.a_2().a();
        adView.a(adRequest);
    }

    @Override
    public void onPause() {
        // adView stays null until initAdView runs, so each of these overrides checks it first.
        if (adView != null) {
            adView.b();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.a();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.c();
        }
        super.onDestroy();
    }
}

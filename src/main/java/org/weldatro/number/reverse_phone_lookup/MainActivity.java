/*
 * Hosts the app's screens in a ViewPager and moves between them in response to local broadcasts:
 * NEXT_PAGE advances the pager and shows the toolbar that starts hidden, and EXIT opens the exit
 * dialog. The static currentPage mirrors the pager index after each move. onBackPressed reads it
 * to decide whether back steps the pager or, on index 7, leaves through an interstitial ad. Three
 * AtomicBoolean flags link that back press to the ad's asynchronous load callbacks. The exit
 * dialog's cancel button resets the flags and builds a fresh interstitial. The receiver registered
 * in onCreate is unregistered in onDestroy.
 */
package org.weldatro.number.reverse_phone_lookup;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.concurrent.atomic.AtomicBoolean;

import org.weldatro.number.reverse_phone_lookup.data.LookupData;
import org.weldatro.number.reverse_phone_lookup.adapters.ScreenPagerAdapter;

public class MainActivity extends AppCompatActivity {
    private ScreenPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private InterstitialAd interstitialAd;
    /**
     * Static, so it is shared by every instance and kept across activity recreation in the same
     * process; a fresh start resets it. onBackPressed checks it for index 7.
     */
    public static int currentPage = 0;
    private LocalBroadcastManager broadcastManager;
    /**
     * Set when back is pressed on index 7 before adLoaded is true; the load callback then calls
     * interstitialAd.show() itself, or the failure callback shows the exit dialog.
     */
    private AtomicBoolean exitRequested = new AtomicBoolean(false);
    private AtomicBoolean adLoaded = new AtomicBoolean(false);
    private AtomicBoolean adFailed = new AtomicBoolean(false);

    /**
     * Only the two actions added to the filter in registerNavigationReceiver are delivered here.
     * On the last page, NEXT_PAGE shows the toolbar and changes nothing else.
     */
    private BroadcastReceiver navigationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "org.example.android.prank_application.NEXT_PAGE":
                    findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
                    // Nothing happens unless getCount() exceeds the current index + 1.
                    if (viewPager.getAdapter().getCount() > viewPager.getCurrentItem() + 1) {
                        // From index 1 the pager skips index 2 unless the rating preference is
                        // stored as true. With no rating stored, index 1 goes to 3; with the flag
                        // set, it goes to 2.
                        if (viewPager.getCurrentItem() == 1) {
                            boolean ratingExists = context.getSharedPreferences("org.example.android.prank_application.PREFERENCES", Context.MODE_PRIVATE)
                                    .getBoolean("org.example.android.prank_application.PREFERENCES_RATING", false);
                            if (ratingExists) {
                                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, false);
                            } else {
                                viewPager.setCurrentItem(viewPager.getCurrentItem() + 2, false);
                            }
                        } else {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, false);
                        }

                        // Read back from the pager after the jump, so onBackPressed and the checks
                        // below see the page actually shown.
                        currentPage = viewPager.getCurrentItem();

                        // These broadcasts go out only when a page is reached by moving forward.
                        // Going back to index 4 or 5 sends nothing.
                        if (currentPage == 4) {
                            broadcastManager.sendBroadcast(new Intent("org.example.android.prank_application.UPDATE_SEARCH_RESULTS"));
                        } else if (currentPage == 5) {
                            broadcastManager.sendBroadcast(new Intent("org.example.android.prank_application.UPDATE_MAP_POSITION"));
                        }
                    }
                    break;
                case "org.example.android.prank_application.EXIT":
                    showExitDialog();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only a fresh launch resets the static index. On recreation with saved state, the value
        // from before recreation is kept.
        if (savedInstanceState == null) {
            currentPage = 0;
        }

        // Setup order: the toolbar is hidden first, then the background data load starts, and the
        // pager is built before the receiver that moves it is registered.
        hideToolbar();
        loadLookupData();
        setupPager();
        registerNavigationReceiver();
        setupInterstitial();
    }

    private void hideToolbar() {
        findViewById(R.id.toolbar).setVisibility(View.GONE);
    }

    private void loadLookupData() {
        LookupData.load(getApplicationContext());
    }

    private void registerNavigationReceiver() {
        IntentFilter filter = new IntentFilter("org.example.android.prank_application.NEXT_PAGE");
        filter.addAction("org.example.android.prank_application.EXIT");

        broadcastManager = LocalBroadcastManager.getInstance(this);
        broadcastManager.registerReceiver(navigationReceiver, filter);
    }

    private void setupPager() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        pagerAdapter = new ScreenPagerAdapter(getSupportFragmentManager(), this);
        viewPager = (ViewPager) findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);
        // Retains up to 7 pages on each side of the current one, so screens keep their views and
        // state while the user steps through them.
        viewPager.setOffscreenPageLimit(7);
    }

    @Override
    public void onBackPressed() {
        // On index 7, back never moves the pager. It calls interstitialAd.show() if an ad has loaded,
        // shows the exit dialog if the ad failed to load; otherwise it sets exitRequested so the
        // load callback does it.
        if (currentPage == 7) {
            if (adLoaded.get()) {
                interstitialAd.show();
            } else if (adFailed.get()) {
                showExitDialog();
            } else {
                exitRequested.set(true);
            }
        } else {
            // Indexes 0 and 1 ignore back entirely. super.onBackPressed is never called, so back
            // never finishes the activity from here.
            if (viewPager.getCurrentItem() >= 2) {
                // Mirrors the forward skip. From index 3, back goes to 2 only when the rating flag
                // is set; otherwise it goes to 1.
                if (viewPager.getCurrentItem() == 3) {
                    boolean ratingExists = getSharedPreferences("org.example.android.prank_application.PREFERENCES", Context.MODE_PRIVATE)
                            .getBoolean("org.example.android.prank_application.PREFERENCES_RATING", false);
                    if (ratingExists) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, false);
                    } else {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() - 2, false);
                    }
                } else {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, false);
                }
                currentPage = viewPager.getCurrentItem();
            }
        }
    }

    /**
     * Each call creates a new InterstitialAd with its own listener and starts loading it. The exit
     * dialog's cancel button calls this again, and the new ad replaces the previous one.
     */
    private void setupInterstitial() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_interstitial));

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        // onAdLoaded() marks the ad loaded and acts on a pending exit. onAdFailedToLoad(int) marks it
        // failed and, on a pending exit, runs onAdClosed(). onAdClosed() clears both flags, requests
        // a new ad and shows the exit dialog.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adLoaded.set(true);
                if (exitRequested.get()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adFailed.set(true);
                if (exitRequested.get()) {
                    // Reuses the close path, so a pending exit still reaches the exit dialog
                    // without showing an ad. adFailed is not cleared anywhere in this class. Later
                    // back presses on index 7 therefore open the dialog directly, unless a later
                    // ad has loaded by then.
                    onAdClosed();
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                adLoaded.set(false);
                exitRequested.set(false);
                // Requests the next ad right away, so a later exit attempt can show one.
                interstitialAd.loadAd(new AdRequest.Builder().build());
                showExitDialog();
            }
        });
    }

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(R.string.dialog_close_message)
                .setPositiveButton(R.string.dialog_close_message_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Only the positive button ends the activity. Back on index 7 never does
                        // this itself.
                        finish();
                    }
                })
                .setNegativeButton(R.string.dialog_close_message_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel clears the flags and builds a new ad. The next back press on
                        // index 7 then either shows that ad once it has loaded or waits for it.
                        adLoaded.set(false);
                        exitRequested.set(false);
                        setupInterstitial();
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the destroyed activity is no longer called
        // for later broadcasts.
        broadcastManager.unregisterReceiver(navigationReceiver);
    }
}

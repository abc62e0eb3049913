/*
 * Checks MainActivity's eight-page flow: the splash with its toolbar hidden, a start button that
 * needs a network, forward moves by the next-page broadcast and back moves by onBackPressed, a
 * rating page that is shown only when the stored rating flag is true, the exit question on the
 * thanks page, and the store link behind the rating stars. With the server up the flag is stored
 * true, as SuggestedApplicationsTest checks, and without it the flag stays false, so each test's
 * page counts depend on how it launched.
 */
package org.weldatro.number.reverse_phone_lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsSplashWithToolbarHiddenAndAllEightPagesBuilt() throws Exception {
        launch(true);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar).getVisibility());
        assertEquals(8, pager.getAdapter().getCount());
        // Each id is one view expected on the page at the same index, from the splash at 0 to the
        // thanks page at 7.
        int[] views = {R.id.start, R.id.list_of_apps, R.id.rating_wrapper, R.id.phone, R.id.search_results,
                R.id.mapView, R.id.send_email, R.id.exit};
        for (int position = 0; position < 8; position++) {
            assertNotNull(page(position).findViewById(views[position]));
        }
    }

    @Test
    public void splashStartOnlineShowsInterstitialThenNextPage() throws Exception {
        launch(true);
        // InterstitialAd here calls onAdLoaded when a network is present and onAdClosed on show,
        // so the page change is visible right after the click.
        click(page(0), R.id.start);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());
    }

    @Test
    public void splashStartOfflineShowsNoInternetDialogAndStays() throws Exception {
        launch(true);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the app treats as being offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(page(0), R.id.start);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(activity.getString(R.string.internet_connection_error_message), latestDialogMessage());
    }

    @Test
    public void navigationVisitsRatingWhenTheServedFlagIsStored() throws Exception {
        launch(true);
        sendNextPage();
        // Back on page 1 leaves the pager where it is; the splash is not returned to.
        activity.onBackPressed();
        assertEquals(1, pager.getCurrentItem());
        sendNextPage();
        assertEquals(2, pager.getCurrentItem());
        sendNextPage();
        // From page 3, back lands on the rating page 2, because the flag is set.
        activity.onBackPressed();
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void navigationSkipsRatingBothWaysWithoutTheFlag() throws Exception {
        launch(false);
        sendNextPage();
        sendNextPage();
        // Without the flag, page 1 moves to 3 going forward and 3 moves to 1 going back, skipping
        // page 2 both ways.
        assertEquals(3, pager.getCurrentItem());
        activity.onBackPressed();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void thanksExitAsksAndYesFinishes() throws Exception {
        launch(false);
        // Without the flag the pages run 0, 1, 3, 4, 5, 6, 7: six broadcasts reach the thanks
        // page.
        for (int i = 0; i < 6; i++) {
            sendNextPage();
        }
        assertEquals(7, pager.getCurrentItem());
        click(page(7), R.id.exit);
        assertEquals(activity.getString(R.string.dialog_close_message), latestDialogMessage());
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());

        // Back on the thanks page asks the same question as the exit button.
        activity.onBackPressed();
        idle();
        assertEquals(activity.getString(R.string.dialog_close_message), latestDialogMessage());
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutNetworkTheAdsFailYetNextAndBackOnThanksStillWork() throws Exception {
        // The network is removed before launch, so the very first interstitial load already fails.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch(false);
        sendNextPage();
        // Next on the list moves 1 to 3 even though the ad failed; rating is skipped because
        // launch(false) stores no flag.
        click(page(1), R.id.suggested_app_next);
        assertEquals(3, pager.getCurrentItem());
        // Four more broadcasts go 3 to 7, where back asks before closing.
        for (int i = 0; i < 4; i++) {
            sendNextPage();
        }
        activity.onBackPressed();
        idle();
        assertEquals(activity.getString(R.string.dialog_close_message), latestDialogMessage());
    }

    @Test
    public void ratingStarsOpenTheStoreAndComingBackMovesOn() throws Exception {
        // commit() writes synchronously, so the flag is in place before the activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("org.example.android.prank_application.PREFERENCES", 0)
                .edit().putBoolean("org.example.android.prank_application.PREFERENCES_RATING", true).commit();
        launch(true);
        sendNextPage();
        sendNextPage();
        assertEquals(View.VISIBLE, page(2).findViewById(R.id.rating_wrapper).getVisibility());
        assertEquals(View.GONE, page(2).findViewById(R.id.non_rating_wrapper).getVisibility());
        click(page(2), R.id.rating_five_stars);
        // Robolectric records started intents instead of starting them; this takes the oldest one
        // not yet taken.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(activity.getString(R.string.google_play_uri), store.getDataString());
        // Pausing and resuming stands for coming back from the store, which is expected to move
        // the pager on to page 3.
        controller.pause().resume();
        idle();
        assertEquals(3, pager.getCurrentItem());
    }
}

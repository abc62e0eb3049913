/*
 * Tests page 1's list of suggested apps. With StandInServer up, the served list shows three apps
 * starting with "Weather Now", the rating flag is stored true, the icons load, a row opens its
 * link and next goes to page 2. With the server down, a bundled list of two apps starting with
 * "Flashlight" shows, the flag stays false, and a row whose link nothing can open gives an error
 * toast. title and clickRow build rows through the adapter rather than reading laid-out children.
 */
package org.weldatro.number.reverse_phone_lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SuggestedApplicationsTest extends AppTest {

    @Test
    public void servedListShowsAndOpensLinksAndNextMovesOn() throws Exception {
        launch(true);
        assertEquals(3, listOfApps().getAdapter().getCount());
        assertEquals("Weather Now", title(0));
        // The flag is stored from the served list, which is why it is false when the server is
        // down.
        assertEquals(true, ratingFlag());

        sendNextPage();
        // Picasso's dispatcher batches on the simulated clock, so the clock is moved on.
        ImageView icon = (ImageView) listOfApps().getChildAt(0).findViewById(R.id.thumbnail);
        // Up to 100 rounds of 100 ms of simulated time and 20 ms of real time, so the download on
        // another thread can finish and be delivered.
        for (int i = 0; i < 100 && icon.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertNotNull(icon.getDrawable());

        clickRow(1);
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("market://details?id=org.weldatro.compass", link.getDataString());

        // With the flag stored, next lands on the rating page 2.
        click(page(1), R.id.suggested_app_next);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void bundledListShowsWhenTheServerIsDownAndAnUnopenableLinkToasts() throws Exception {
        launch(false);
        assertEquals(2, listOfApps().getAdapter().getCount());
        assertEquals("Flashlight", title(0));
        assertEquals(false, ratingFlag());

        // From here startActivity throws when no activity resolves the intent, which is what makes
        // the row's link fail.
        shadowOf(activity.getApplication()).checkActivities(true);
        clickRow(0);
        assertEquals("Error has been occurred", ShadowToast.getTextOfLatestToast());
    }

    private String title(int position) {
        View row = listOfApps().getAdapter().getView(position, null, listOfApps());
        return ((TextView) row.findViewById(R.id.text)).getText().toString();
    }

    private void clickRow(int position) {
        ListView list = listOfApps();
        // Calls the list's OnItemClickListener with the row and the position, passing the position
        // as the id as well.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    private boolean ratingFlag() {
        return activity.getSharedPreferences("org.example.android.prank_application.PREFERENCES", 0)
                .getBoolean("org.example.android.prank_application.PREFERENCES_RATING", false);
    }
}

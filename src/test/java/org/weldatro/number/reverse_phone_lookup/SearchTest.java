/*
 * Drives the lookup on pages 3 to 5 without the server. toPhoneEntry reaches page 3 and waits for
 * LookupData's names, and enter types a phone and a state and clicks next. A valid entry shows a
 * loading dialog and, after a delay, fills page 4's list two records at a time; the records take
 * their name and email from LookupData and their number from the typed one, and the same search is
 * expected to give the same records again. A record's detailed report opens page 5's map with one
 * marker. Bad input and teardown during the delay are checked too.
 */
package org.weldatro.number.reverse_phone_lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.weldatro.number.reverse_phone_lookup.data.LookupData;
import org.weldatro.number.reverse_phone_lookup.model.PhoneRecord;

public class SearchTest extends AppTest {

    @Test
    public void wrongPhoneAndWrongStateEachShowTheirDialog() throws Exception {
        toPhoneEntry();
        // 555-12345 has five digits after the dash; the wrong-phone dialog is expected and the
        // pager stays on page 3.
        enter("555-12345", "CA");
        assertEquals(activity.getString(R.string.dialog_wrong_phone_message), latestDialogMessage());
        // ZZ is expected to be rejected as a state.
        enter("555-1234", "ZZ");
        assertEquals(activity.getString(R.string.dialog_wrong_state_message), latestDialogMessage());
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void searchShowsTwoRecordsThenMoreThenTheStoredOnesAgain() throws Exception {
        toPhoneEntry();
        enter("555-0998", "CA");
        assertEquals(4, pager.getCurrentItem());
        // The loading dialog is up before the delayed results arrive.
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        List<PhoneRecord> first = awaitResults();
        assertEquals("Total records found: 1809", ((TextView) page(4).findViewById(R.id.total_count)).getText().toString());
        for (int i = 0; i < 2; i++) {
            PhoneRecord record = first.get(i);
            // Records follow LookupData's address list for the state, in order.
            assertEquals(LookupData.getAddresses("CA").get(i), record);
            // Numbers count up from the typed one with its dash removed: 555-0998 gives 5550998,
            // then 5550999.
            assertEquals("555099" + (8 + i), record.getNumber());
            assertTrue(record.getEmail().matches("\\S+@\\S+\\.\\S+"));
        }

        // More adds the next two records, 5551000 and 5551001, the count carrying past the
        // thousand.
        click(page(4), R.id.search_results_more);
        assertEquals(4, results().getCount());
        assertEquals("5551001", ((PhoneRecord) results().getItem(3)).getNumber());

        // Back returns to page 3, from where the same search is run again.
        activity.onBackPressed();
        String before = record(first.get(0)) + record(first.get(1));
        enter("555-0998", "CA");
        List<PhoneRecord> again = awaitResults();
        // Names, emails and numbers must match, so the records are kept for a repeated search and
        // not made up again.
        assertEquals(before, record(again.get(0)) + record(again.get(1)));
    }

    @Test
    public void leavingDuringTheLoadingDelayClosesTheDialogAndLoadsNothing() throws Exception {
        toPhoneEntry();
        enter("555-1234", "CA");
        Dialog loading = ShadowDialog.getLatestDialog();
        // controller is cleared so that stop() does not destroy the activity a second time.
        controller.pause().stop().destroy();
        controller = null;
        assertFalse(loading.isShowing());
        // Moves the clock past the delay, so any delivery still queued runs here, where an
        // exception would fail the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    @Test
    public void detailedReportShowsTheRecordOnTheMapAndMovesOn() throws Exception {
        toPhoneEntry();
        enter("555-1234", "NY");
        // Index 1 is the second record, whose number is 5551234 + 1 = 5551235.
        PhoneRecord record = awaitResults().get(1);
        ListView list = (ListView) page(4).findViewById(R.id.search_results);
        // getView builds a fresh row for position 1, and its button is clicked directly, not
        // through the ListView.
        list.getAdapter().getView(1, null, list).findViewById(R.id.detailed_report).performClick();
        idle();

        assertEquals(5, pager.getCurrentItem());
        assertEquals("5551235", ((TextView) page(5).findViewById(R.id.phone_value)).getText().toString());
        assertEquals(record.getEmail(), ((TextView) page(5).findViewById(R.id.email_value)).getText().toString());
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) page(5).findViewById(R.id.mapView)).getMapAsync(googleMap -> map[0] = googleMap);
        assertEquals(1, map[0].getMarkers().size());
        Marker marker = map[0].getMarkers().get(0);
        assertEquals(record.getName(), marker.getTitle());
        // The zoom must be exactly 12, hence the delta of 0.
        assertEquals(12, map[0].getCameraPosition().zoom, 0);
        // LatLng here defines no equals, so this passes only when the app used the same LatLng
        // object for the marker and the camera.
        assertEquals(marker.getPosition(), map[0].getCameraPosition().target);

        click(page(5), R.id.map_info);
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getString(R.string.map_details_click_url), info.getDataString());
        click(page(5), R.id.get_detailed_report);
        assertEquals(6, pager.getCurrentItem());
    }

    private void toPhoneEntry() throws Exception {
        launch(false);
        sendNextPage();
        sendNextPage();
        // getRandomName may throw before the names are loaded; that counts as not ready yet.
        waitFor(() -> {
            try {
                return LookupData.getRandomName() != null;
            } catch (RuntimeException e) {
                return false;
            }
        });
    }

    private void enter(String phone, String state) {
        ((TextView) page(3).findViewById(R.id.phone)).setText(phone);
        ((TextView) page(3).findViewById(R.id.state)).setText(state);
        click(page(3), R.id.next);
    }

    private List<PhoneRecord> awaitResults() {
        // Moves the simulated clock 6 s so that the delayed results are delivered; one page holds
        // 2 records.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        ListAdapter adapter = results();
        assertEquals(2, adapter.getCount());
        return List.of((PhoneRecord) adapter.getItem(0), (PhoneRecord) adapter.getItem(1));
    }

    private ListAdapter results() {
        ListAdapter adapter = ((ListView) page(4).findViewById(R.id.search_results)).getAdapter();
        // Header or footer views make the list's adapter a HeaderViewListAdapter; counts and items
        // come from the wrapped adapter, so those extra rows are not counted.
        return ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
    }

    private static String record(PhoneRecord record) {
        // Joins the three fields with "__" so whole records compare as one string.
        return record.getName() + "__" + record.getEmail() + "__" + record.getNumber();
    }
}

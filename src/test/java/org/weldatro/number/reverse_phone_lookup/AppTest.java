/*
 * Base for the Robolectric tests of MainActivity. launch optionally starts StandInServer, resets
 * SearchState's offset and address and the LocalBroadcastManager singleton, sets up the activity,
 * and waits until lookup states exist and page 1's app list has an adapter. Subclasses then drive
 * the pager through page, click and sendNextPage, which idle the main looper so that posted work
 * runs before the assertions. stop runs after every test and tears down whatever launch started.
 * Every field is set only by launch, so the helpers need launch first.
 */
package org.weldatro.number.reverse_phone_lookup;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.weldatro.number.reverse_phone_lookup.data.LookupData;
import org.weldatro.number.reverse_phone_lookup.data.SearchState;

import standin.StandInServer;

/** Starts MainActivity under App as the app starts, with or without the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Null unless launch(true) ran; stop() checks for that.
     */
    protected StandInServer server;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected ViewPager pager;

    protected void launch(boolean withServer) throws Exception {
        if (withServer) {
            server = StandInServer.start();
        }
        // These are set through static calls, so values left by an earlier test in the same JVM
        // would leak into this one without the reset.
        SearchState.setResultOffset(0);
        SearchState.setSelectedAddress(null);
        // The one LocalBroadcastManager keeps the first test's application; each test gets its own.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // setup() takes the activity through create, start and resume, so its views exist once it
        // returns.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        pager = (ViewPager) activity.findViewById(R.id.container);
        // The states and the adapter may be filled off the main thread, so this polls rather than
        // idling once.
        waitFor(() -> !LookupData.getStates().isEmpty() && listOfApps().getAdapter() != null);
    }

    @After
    public void stop() {
        // controller is null when launch never ran, or when a test destroyed the activity itself
        // and cleared the field.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        if (server != null) {
            server.stop();
        }
    }

    protected android.widget.ListView listOfApps() {
        return (android.widget.ListView) page(1).findViewById(R.id.list_of_apps);
    }

    /** The view of the pager's page at the given position. */
    protected View page(int position) {
        // Finds the page by the tag FragmentPagerAdapter gives its fragments, "android:switcher:"
        // plus the pager id and position; with no fragment under that tag, fragment is null and
        // getView() throws NullPointerException.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":" + position);
        return fragment.getView();
    }

    protected void click(View root, int id) {
        // performClick runs the listener at once; idle() then runs whatever the listener posted.
        root.findViewById(id).performClick();
        idle();
    }

    protected void sendNextPage() {
        // Goes through the instance that launch reset; the tests expect the pager to move one page
        // on, or two when the rating page is skipped.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("org.example.android.prank_application.NEXT_PAGE"));
        idle();
    }

    /** The message of the latest dialog, which must be showing. */
    protected static String latestDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails the test rather than reading the text of a dialog that was already dismissed.
        assertTrue(dialog.isShowing());
        // android.R.id.message is the message view of the framework's AlertDialog layout; a dialog
        // without that view gives a NullPointerException here.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    protected static void idle() {
        // Runs the main-looper tasks that are due now; delayed ones stay queued until a test moves
        // the clock with idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 20 ms of real time, about 10 s, so other threads can finish while
        // main-thread work is run between checks.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        // Checks once more, so a condition met in the last round still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }
}

/*
 * Covers page 6's email form against StandInServer. send launches with the server, advances to
 * page 6, types the address and clicks send. A well-formed address should hide the button, reach
 * page 7 and land in the server's subscriber set; a malformed one should bring up the wrong-email
 * alert and, once that is dismissed, leave page 6 with its button back and its loader hidden.
 */
package org.weldatro.number.reverse_phone_lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class EmailTest extends AppTest {

    @Test
    public void sendSubscribesTheAddressAndMovesToThanks() throws Exception {
        send("someone@example.com");
        assertEquals(View.GONE, page(6).findViewById(R.id.send_email).getVisibility());
        // The answer comes back over HTTP on another thread, so the move to page 7 is polled.
        waitFor(() -> pager.getCurrentItem() == 7);
        assertTrue(server.getSubscribers().contains("someone@example.com"));
    }

    @Test
    public void malformedAddressShowsWrongEmailDialogAndBringsTheButtonBack() throws Exception {
        // The address has no domain part after the @.
        send("someone@");
        String wrongEmail = activity.getString(R.string.wrong_email);
        waitFor(() -> wrongEmail.equals(latestDialogMessage()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(6, pager.getCurrentItem());
        assertEquals(View.VISIBLE, page(6).findViewById(R.id.send_email).getVisibility());
        assertEquals(View.GONE, page(6).findViewById(R.id.loading).getVisibility());
    }

    private void send(String address) throws Exception {
        launch(true);
        // Six broadcasts from page 0 reach page 6: launch(true) stores the rating flag, so page 2
        // is visited and not skipped.
        for (int i = 0; i < 6; i++) {
            sendNextPage();
        }
        ((TextView) page(6).findViewById(R.id.email)).setText(address);
        click(page(6), R.id.send_email);
    }
}

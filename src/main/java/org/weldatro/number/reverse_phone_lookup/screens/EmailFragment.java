/*
 * Shows the detailed-report screen with a banner ad and an email field. Submitting, by the send
 * button or the keyboard's done action, runs SubscribeTask with the URL, the entered address, the
 * list id and the API key taken from resources. A result of 0 broadcasts NEXT_PAGE to
 * MainActivity. Any other result shows an error dialog whose close button restores the send
 * button.
 */
package org.weldatro.number.reverse_phone_lookup.screens;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.weldatro.number.reverse_phone_lookup.R;
import org.weldatro.number.reverse_phone_lookup.network.SubscribeTask;

public class EmailFragment extends BaseAdFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView =  inflater.inflate(R.layout.fragment_detailed_report, container, false);
        initAdView(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listeners are attached in onResume because getView() is available by then. Running this
        // on every resume just replaces the listeners.
        setupEmailField(getView());
    }

    private void setupEmailField(View rootView) {
        final EditText emailField = (EditText) rootView.findViewById(R.id.email);
        emailField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    sendEmail();
                }
                // Returning false lets the default handling of the done action run as well.
                return false;
            }
        });

        rootView.findViewById(R.id.send_email).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_email:
                sendEmail();
                break;
        }
    }

    private void sendEmail() {
        // The spinner replaces the send button while the task runs. On success the button stays
        // hidden; only the error dialog's close shows it again.
        getView().findViewById(R.id.loading).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.send_email).setVisibility(View.GONE);
        SubscribeTask task = new SubscribeTask() {
            @Override
            protected void onPostExecute(Integer result) {
                // The result is unboxed in the comparison below, so a null result throws there.
                showResult(result);
            }

            protected void showResult(Integer result) {
                super.onPostExecute(result);

                // Only 0 is treated as success. Every other value, negative ones included, takes
                // the error branch.
                if (result == 0) {
                    LocalBroadcastManager
                            .getInstance(EmailFragment.this.getActivity())
                            .sendBroadcast(new Intent("org.example.android.prank_application.NEXT_PAGE"));
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(EmailFragment.this.getContext());

                    builder.setMessage(EmailFragment.this.getString(R.string.wrong_email))
                            .setPositiveButton(EmailFragment.this.getString(R.string.close), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    EmailFragment.this.getView().findViewById(R.id.loading).setVisibility(View.GONE);
                                    EmailFragment.this.getView().findViewById(R.id.send_email).setVisibility(View.VISIBLE);
                                }
                            }).show();
                }
            }
        };
        // The four strings are passed as execute varargs in this order. The email text is read at
        // submit time and is not checked here.
        task.execute(getString(R.string.campaign_monitor_url),
                ((EditText)getView().findViewById(R.id.email)).getText().toString(),
                getString(R.string.campaign_monitor_list_id),
                getString(R.string.campaign_monitor_api_key));
    }
}

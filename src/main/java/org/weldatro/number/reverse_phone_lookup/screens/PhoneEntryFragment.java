/*
 * Collects a phone number and a state, validates them, stores them in SearchState, and then shows
 * an interstitial ad. When that ad closes, BaseAdFragment broadcasts NEXT_PAGE. The state field
 * autocompletes from LookupData.getStates(), and onNextClicked checks the typed state against the
 * same list. Each failed check shows its own single-button dialog.
 */
package org.weldatro.number.reverse_phone_lookup.screens;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import org.weldatro.number.reverse_phone_lookup.R;
import org.weldatro.number.reverse_phone_lookup.data.LookupData;
import org.weldatro.number.reverse_phone_lookup.data.SearchState;

public class PhoneEntryFragment extends BaseAdFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView =  inflater.inflate(R.layout.fragment_enter_name, container, false);
        initAdView(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is rebuilt on each resume, so states that finished loading in the background
        // appear the next time the screen resumes.
        setupStateField(getView());
    }

    private void setupStateField(View rootView) {
        rootView.findViewById(R.id.next).setOnClickListener(this);

        final AutoCompleteTextView stateField = (AutoCompleteTextView) getView().findViewById(R.id.state);
        stateField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onNextClicked();
                    // Returning true consumes the done action, so the default handling does not
                    // run, unlike in EmailFragment.
                    return true;
                }
                return false;
            }
        });

        // The list is a snapshot. States loaded after this call do not show in the dropdown until
        // the next resume.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, LookupData.getStates());

        stateField.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                onNextClicked();
                break;
        }
    }

    private void onNextClicked() {
        List<String> states = LookupData.getStates();

        EditText phone = (EditText) getView().findViewById(R.id.phone);
        EditText stateField = (EditText) getView().findViewById(R.id.state);

        // The phone is checked first: dashes are removed and exactly 7 characters must remain.
        // "555-1234" passes and "555-12345" fails. Any other character, such as a space, counts
        // toward the length.
        if (phone.getText().toString().replace("-","").length() != 7) {
            showWrongPhoneDialog();
        } else if (states.contains(stateField.getText().toString())) {
            // The phone text already has at least 7 characters here, so only an empty state text
            // can make this false.
            if (phone.getText().length() > 0 && stateField.getText().length() > 0) {
                saveSelection(stateField.getText().toString(), phone.getText().toString());

                // If no ad is loaded yet, this requests one and waits. The page advances after the
                // ad closes, or after it fails to load.
                showInterstitial();
            } else {
                showFillFieldDialog();
            }
        } else {
            showWrongStateDialog();
        }
    }

    private void showWrongPhoneDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage(R.string.dialog_wrong_phone_message)
                .setNegativeButton(R.string.dialog_close_message_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    private void saveSelection(String stateValue, String phoneValue) {
        // The values are saved before the ad is shown, so the next page reads them from
        // SearchState.
        SearchState.setPhone(phoneValue);
        SearchState.setState(stateValue);
        // A new search starts with no results counted, from the first one.
        SearchState.setResultCount(0);
        SearchState.setResultOffset(0);
    }

    private void showWrongStateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage(R.string.dialog_wrong_state_message)
                .setNegativeButton(R.string.dialog_close_message_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    private void showFillFieldDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage(R.string.dialog_fill_field_message)
                .setNegativeButton(R.string.dialog_close_message_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }
}

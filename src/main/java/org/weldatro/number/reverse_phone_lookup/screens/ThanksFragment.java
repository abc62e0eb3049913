/*
 * Final screen: passes its layout to initAdView and wires an exit button that sends a local
 * broadcast to whatever has registered for it.
 */
package org.weldatro.number.reverse_phone_lookup.screens;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.weldatro.number.reverse_phone_lookup.R;

public class ThanksFragment extends BaseAdFragment implements View.OnClickListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_thanks, container, false);
        initAdView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Wired in onResume, after onCreateView, so getView is not null here. Each resume sets the
        // same listener again.
        setupExitButton(getView());
    }

    private void setupExitButton(View view) {
        view.findViewById(R.id.exit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exit:
                // The fragment closes nothing itself; it only broadcasts the exit action within
                // the app.
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("org.example.android.prank_application.EXIT"));
                break;
        }
    }
}

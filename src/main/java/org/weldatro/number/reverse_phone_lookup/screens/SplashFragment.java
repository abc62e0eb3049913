/*
 * Opening screen whose start button shows the interstitial ad when a network connection is
 * available and otherwise shows an error dialog the user can dismiss. The interstitial starts
 * loading as soon as the view is created, ahead of the click.
 */
package org.weldatro.number.reverse_phone_lookup.screens;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.weldatro.number.reverse_phone_lookup.R;

public class SplashFragment extends BaseAdFragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_splash, container, false);
		view.findViewById(R.id.start).setOnClickListener(this);

		loadInterstitial();
		
		return view;
	}

	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
		case R.id.start:
			if(isOnline()){
				showInterstitial();
			} else {
				showNoInternetDialog();
			}
			break;

		default:
			break;
		}
	}
	
	private void showNoInternetDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(
				getActivity());
		// Cancelable and closed by its OK button; it only informs the user and leaves them on this
		// screen.
		builder.setTitle(getString(R.string.app_name))
				.setMessage(getString(R.string.internet_connection_error_message))
				.setCancelable(true)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		builder.create().show();

	}
	
	private boolean isOnline() {
	    ConnectivityManager cm =
	        (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    // getActiveNetworkInfo returns null when no network is active; a network that is still
	    // connecting also counts as online.
	    return netInfo != null && netInfo.isConnectedOrConnecting();
	}
}

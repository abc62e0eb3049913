/*
 * Asks the user to rate the app, sends them to the store page, and moves on to the next page once
 * they come back. The static flag ratingPending carries that step across leaving and returning:
 * the click sets it, and onResume checks and clears it. A stored preference decides which of two
 * wrappers is shown.
 */
package org.weldatro.number.reverse_phone_lookup.screens;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.weldatro.number.reverse_phone_lookup.R;

public class RatingFragment extends BaseAdFragment implements View.OnClickListener {
	
	/**
	 * Static, so it outlives this fragment instance for as long as the process lives.
	 */
	private static Boolean ratingPending = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_rating, container,
				false);

		initAdView(view);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		
		if(RatingFragment.ratingPending){
			// Cleared before broadcasting so that a later resume shows the rating views again
			// instead of skipping ahead a second time.
			RatingFragment.ratingPending = false;
			LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
					new Intent("org.example.android.prank_application.NEXT_PAGE"));
			
		} else {
			setupRatingViews(getView());	
		}
	}

	private void setupRatingViews(View view) {
		SharedPreferences prefs = getActivity().getSharedPreferences(
				"org.example.android.prank_application.PREFERENCES",
				Context.MODE_PRIVATE);
		// Defaults to false, so the non-rating wrapper is shown until the preference is stored as
		// true.
		boolean userRated = prefs.getBoolean(
				"org.example.android.prank_application.PREFERENCES_RATING",
				false);

		if (userRated == true) {
			view.findViewById(R.id.rating_wrapper).setVisibility(View.VISIBLE);
			view.findViewById(R.id.non_rating_wrapper).setVisibility(View.GONE);
		} else {
			view.findViewById(R.id.rating_wrapper).setVisibility(View.GONE);
			view.findViewById(R.id.non_rating_wrapper).setVisibility(
					View.VISIBLE);
		}

		view.findViewById(R.id.rating_five_stars).setOnClickListener(this);
		view.findViewById(R.id.rating_application_icon).setOnClickListener(this);

		view.findViewById(R.id.rating_screen_next_button).setOnClickListener(
				this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rating_five_stars:
		case R.id.rating_application_icon:
			// Set before the store activity starts, so the resume that follows the user's return
			// triggers the page change.
			RatingFragment.ratingPending = true;                 
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(getString(R.string.google_play_uri))));
			break;
		case R.id.rating_screen_next_button:
			showInterstitial();
			break;
		default:
			break;
		}

	}
}

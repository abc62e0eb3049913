/*
 * Shows the selected phone record's number and email and pins its approximate location on a Google
 * map. A local broadcast drives each refresh: the receiver fills the text views, forward-geocodes
 * the city and state taken from the record's address into SearchState, and only then asks the map
 * for a marker at those coordinates. SearchState is the shared store for both the selected record
 * and the coordinates. Two buttons either open a web link or broadcast a request to move to the
 * next page.
 */
package org.weldatro.number.reverse_phone_lookup.screens;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.weldatro.number.reverse_phone_lookup.R;
import org.weldatro.number.reverse_phone_lookup.data.SearchState;
import org.weldatro.number.reverse_phone_lookup.model.PhoneRecord;

import java.util.List;
import java.util.Random;

public class MapFragment extends BaseAdFragment implements View.OnClickListener {

	/**
	 * Seeded once per process from the clock and shared by all instances; it is used only to
	 * jitter geocoded coordinates.
	 */
	private static Random random = new Random(System.currentTimeMillis());
	private MapView mapView;

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// With no selected record there is nothing to show, so the broadcast is ignored and
			// the map keeps its previous marker.
			if (SearchState.getSelectedAddress() != null) {
				updateContactViews();
				// Runs before getMapAsync so that placeMarker reads the freshly geocoded
				// coordinates; if geocoding fails, placeMarker reads whatever SearchState already
				// held.
				geocodeLocation();
				mapView.getMapAsync(new com.google.android.gms.maps.OnMapReadyCallback() {

					@Override
					public void onMapReady(GoogleMap googleMap) {
						placeMarker(googleMap);

					}
				});
			}
		}

	};

	private void updateContactViews() {
		PhoneRecord currentRecord = SearchState.getSelectedAddress();
		((TextView) getView().findViewById(R.id.phone_value)).setText(currentRecord
				.getNumber());
		((TextView) getView().findViewById(R.id.email_value)).setText(currentRecord
				.getEmail());
	}

	private void placeMarker(GoogleMap googleMap) {

		// Removes the previous marker so each refresh leaves exactly one pin.
		googleMap.clear();

		LatLng latLng = new LatLng(SearchState.getLatitude(), SearchState.getLongitude());
		googleMap
				.addMarker(new MarkerOptions().position(latLng).title(
						SearchState.getSelectedAddress().getName())).showInfoWindow();
		googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
				.target(latLng).zoom(12).build()));
	}

	private void geocodeLocation() {

		Geocoder fwdGeocoder = new Geocoder(getActivity());
		try {
			// An address with fewer than two commas makes extractCityState throw, and the empty
			// catch below leaves the stored coordinates unchanged.
			String location = extractCityState(SearchState.getSelectedAddress().getAddress());
			List<Address> addrList = fwdGeocoder.getFromLocationName(location, 1);
			// Only the first match is used, since at most one result is requested.
			if (addrList.size() > 0) {
				// shift the found position by a small random offset
				SearchState.setLatitude((float) addrList.get(0).getLatitude()
						+ (random.nextFloat() - 0.5f) / 100.0f);
				// Same jitter as the latitude: (nextFloat - 0.5) / 100 stays within ±0.005
				// degrees, so a draw of 0.8 adds 0.003.
				SearchState.setLongitude((float) addrList.get(0).getLongitude()
						+ (random.nextFloat() - 0.5f) / 100.0f);
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Joins the second and third comma-separated fields and ignores any later ones, so "1 Main St,
	 * Springfield, IL" gives " Springfield,  IL", keeping each field's leading space.
	 */
	private String extractCityState(String address) {
		String[] addressParts = address.split(",");
		String location = addressParts[1] + ", " + addressParts[2];
		return location;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister in onDestroy, so updates arrive for the whole life of the
		// fragment rather than only while it is visible.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver,
				new IntentFilter(
						"org.example.android.prank_application.UPDATE_MAP_POSITION"));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_map_details, container,
				false);

		initAdView(view);

		initMapView(view, savedInstanceState);

		return view;
	}

	private void initMapView(View view, Bundle savedInstanceState) {
		mapView = (MapView) view.findViewById(R.id.mapView);
		// MapView needs its lifecycle calls forwarded by hand; calling onResume here starts it at
		// once instead of waiting for the fragment's own onResume.
		mapView.onCreate(savedInstanceState);
		mapView.onResume();
		try {
			// A failure to initialise the maps library is only logged.
			com.google.android.gms.maps.MapsInitializer.initialize(getContext()
					.getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Listeners are rebound on every resume; getView() is non-null here because onCreateView
		// has already returned the layout.
		bindClickListeners(getView());
	}

	private void bindClickListeners(View view) {
		view.findViewById(R.id.get_detailed_report).setOnClickListener(this);
		view.findViewById(R.id.map_info).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.map_info:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(getString(R.string.map_details_click_url))));
			break;
		case R.id.get_detailed_report:
			// Asks whatever listens for this local action to advance to the next page; this
			// fragment does not change page itself.
			LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
					new Intent("org.example.android.prank_application.NEXT_PAGE"));

			break;
		default:
			break;
		}
	}
}

/*
 * Builds a list of generated lookup results for the phone number and state held in SearchState and
 * pages through it. The first search for a given phone and state samples 30 records from
 * LookupData, gives them random names and email addresses, and stores them in shared preferences
 * under a key built from the query, so repeating that search returns the same records. A local
 * broadcast drives loading: at offset zero it starts a fresh list after a delay of about five
 * seconds behind a progress dialog, and at any other offset it appends the next two records. The
 * offset and result count in SearchState are shared by paginate and the count label.
 */
package org.weldatro.number.reverse_phone_lookup.screens;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import org.weldatro.number.reverse_phone_lookup.R;
import org.weldatro.number.reverse_phone_lookup.data.LookupData;
import org.weldatro.number.reverse_phone_lookup.data.SearchState;
import org.weldatro.number.reverse_phone_lookup.model.PhoneRecord;
import org.weldatro.number.reverse_phone_lookup.adapters.SearchResultAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class SearchResultsFragment extends BaseAdFragment implements
		View.OnClickListener {

	/**
	 * Preference file that holds one string set for each phone and state key.
	 */
	private final String prefsName = "example.devstudio.android.reverse_phone_lookup";
	private ListView resultsList;
	private SearchResultAdapter resultsAdapter;
	private final List<String> emailDomains = Arrays.asList("@aol.com",
			"@att.net", "@comcast.net", "@facebook.com", "@gmail.com",
			"@gmx.com", "@googlemail.com", "@google.com", "@hotmail.com",
			"@hotmail.co.uk", "@mac.com", "@me.com", "@mail.com", "@msn.com",
			"@live.com", "@sbcglobal.net", "@verizon.net", "@yahoo.com",
			"@yahoo.co.uk");

	private ProgressDialog progressDialog;
	private Handler handler = new Handler();
	private Random random = new Random(System.currentTimeMillis());

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Must run first, because it creates the dialog lazily and the fresh-lookup branch
			// calls show() on it.
			showProgressDialog();

			// there was a new lookup, clear up results
			if (SearchState.getResultOffset() == 0) {
				// The adapter is null before the first list has been built.
				if (resultsAdapter != null) {
					resultsAdapter.clear();
					resultsAdapter.notifyDataSetChanged();
					updateTotalCount();
				}
				progressDialog.show();

				// The delay is 5000 ms plus 0–4 ms; once it ends, the first page is loaded into a
				// new adapter that replaces the old one.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							progressDialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
						resultsAdapter = new SearchResultAdapter(
								getActivity(),
								loadResults(getActivity()));
						
						resultsList.setAdapter(resultsAdapter);
						updateTotalCount();
					}
				}, random.nextInt(5) + 5000);

			} else {
				// Appends to the existing adapter, so an earlier offset-zero broadcast must
				// already have built it.
				resultsAdapter.addAll(loadResults(getActivity()));
				resultsAdapter.notifyDataSetChanged();
				updateTotalCount();
			}
		}

	};

	private void updateTotalCount() {
		TextView totalCount = (TextView) getView().findViewById(R.id.total_count);
		// A result count of zero leaves the label blank rather than showing a number.
		if (SearchState.getResultCount() == 0) {
			totalCount.setText("");
		} else {
			totalCount.setText(getString(R.string.total_found).replace("{N}",
					computeRemainingCount()));
		}
	}

	// count shown to the user, derived from the lengths of the query values
	private String computeRemainingCount() {
		// Example: a 10-character phone and an 8-character state give 2000 - 230 - 120 = 1650;
		// longer inputs give smaller values, which can drop below zero.
		int count = 2000 - SearchState.getPhone().length() * 23
				- SearchState.getState().length() * 15;
		return String.valueOf(count);
	}

	private void showProgressDialog() {
		// The dialog is built once and reused for every later lookup.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.setMessage(getString(R.string.loading));
			progressDialog.setCancelable(false);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver,
				new IntentFilter(
						"org.example.android.prank_application.UPDATE_SEARCH_RESULTS"));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
		// Drops the pending delayed load so it cannot run after destruction, then dismisses any
		// dialog still showing.
		handler.removeCallbacksAndMessages(null);
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search_result,
				container, false);

		initAdView(view);

		// Starts loading early so the ad has time to load before onClick calls showInterstitial.
		loadInterstitial();

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		setupResultsList(getView());
	}

	private void setupResultsList(View v) {
		resultsList = (ListView) v.findViewById(R.id.search_results);

		// onResume runs on every return to the fragment; this check keeps a second footer from
		// being added.
		if (resultsList.getFooterViewsCount() == 0) {
			LayoutInflater inflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View footerView = inflater.inflate(
					R.layout.footer_layout,
					null, false);
			footerView.findViewById(R.id.search_results_more).setOnClickListener(this);
			resultsList.addFooterView(footerView);
		}
		
	}

	private List<PhoneRecord> loadResults(Context context) {
		
		SharedPreferences prefs = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		// An empty default set marks a phone and state pair that has not been searched before.
		Set<String> storedRecords = prefs.getStringSet(storageKey(), new HashSet<String>());

		List<PhoneRecord> unfilteredMatches;
		
		if (storedRecords.size() == 0) {

			// first search with these parameters
			unfilteredMatches = randomSample(
					LookupData.getAddresses(SearchState.getState()), 30);
			// Names and emails are generated before saving, so the stored strings carry them and a
			// repeated search reproduces them.
			assignRandomDetails(unfilteredMatches);
			saveRecords(unfilteredMatches, prefs);
			
			// The count is the full sample size, not the size of the returned page.
			SearchState.setResultCount(unfilteredMatches.size());
			return paginate(unfilteredMatches);
			
		} else {
			// user already did a lookup with these parameters
			unfilteredMatches = parseStoredRecords(storedRecords);
			
			SearchState.setResultCount(unfilteredMatches.size());			
			// A set has no defined iteration order, so the parsed records are sorted by position
			// to restore the order in which randomSample produced them.
			Collections.sort(unfilteredMatches, new Comparator() {
				@Override
				public int compare(Object o1, Object o2) {
					return byPosition((PhoneRecord) o1, (PhoneRecord) o2);
				}

				public int byPosition(PhoneRecord d1, PhoneRecord d2) {
					return d1.getPosition() - d2.getPosition();
				}
			});

			return paginate(unfilteredMatches);
		}

	}
	
	private List<PhoneRecord> paginate(List<PhoneRecord> list){
		// Advances the shared offset by two before slicing, so every call moves to the next page
		// even when this one comes back empty.
		int fromIndex = SearchState.getResultOffset();

		SearchState.setResultOffset(SearchState.getResultOffset()+2);
		
		// Example with 5 records: offset 0 returns items 0–1, offset 2 returns items 2–3, offset 4
		// returns only item 4, and offset 6 returns an empty list.
		if(fromIndex < list.size() && (fromIndex+2) <= list.size()){
		    return list.subList(fromIndex, fromIndex+2);
		    
		} else if (fromIndex < list.size() && (fromIndex+2) > list.size()){
		    return list.subList(fromIndex, list.size());
		}
		
		return new LinkedList<PhoneRecord>();
	}

	/**
	 * Each stored string has the form position__email__name__phone; the position selects matching
	 * records from a fresh LookupData list for the current state, and the stored details overwrite
	 * their fields.
	 */
	private List<PhoneRecord> parseStoredRecords(Set<String> storedRecords) {
		List<PhoneRecord> addresses = LookupData.getAddresses(SearchState.getState());
		List<PhoneRecord> records = new LinkedList<PhoneRecord>();
		for (String storedRecord : storedRecords) {
			String[] split = storedRecord.split("__");
			int position = Integer.parseInt(split[0]);
			String email = split[1];
			String name = split[2];
			String phone = split[3];

			// Records whose position matches no stored string are left out, and a position shared
			// by several records adds each of them.
			for (PhoneRecord record : addresses) {
				if (record.getPosition() == position) {
					record.setEmail(email);
					record.setName(name);
					record.setNumber(phone);
					records.add(record);
				}
			}
		}
		return records;
	}

	private void saveRecords(List<PhoneRecord> records,
			SharedPreferences prefs) {

		SharedPreferences.Editor edit = prefs.edit();
		Set<String> savedRecords = new HashSet<String>();
		// Fields are joined with "__", the separator parseStoredRecords splits on, so their order
		// here must match the indexes it reads.
		for (PhoneRecord record : records) {
			savedRecords.add(record.getPosition() + "__"
					+ record.getEmail() + "__"
					+ record.getName() + "__"
					+ record.getNumber());
		}
		edit.putStringSet(storageKey(), savedRecords);
		// commit() writes synchronously, so the set is saved before the first page is returned.
		edit.commit();
	}

	private void assignRandomDetails(List<PhoneRecord> records) {
		for (PhoneRecord record : records) {

			record.setName(LookupData.getRandomName());
			// indexOf gives the record's place in the sample, 0 to 29, which is passed to
			// shiftNumber.
			record.shiftNumber(records.indexOf(record));
			record.setEmail(buildEmailAddress(
					record.getName(), random.nextInt(5),
					random.nextInt(emailDomains.size()), random.nextInt(15),
					random.nextInt(2), random.nextInt(15),
					random.nextInt(2)));

		}
	}

	private String buildEmailAddress(String name, int nameFormat, int domainIndex, int prefixIndex,
			int withYear, int suffixIndex, int lastName) {
		String formattedName = formatName(nameFormat, lastName, name);
		String prefix = getPrefix(prefixIndex);
		String suffix = getSuffix(suffixIndex);

		// Example: prefix index 0, name "ann", suffix index 1 and withYear 1 with a draw of 12
		// give "mrannboss1982" plus the chosen domain.
		return prefix + formattedName + suffix +(withYear > 0 ? String.valueOf(random.nextInt(30)+1970) : "") + emailDomains.get(domainIndex);
	}

	private String getSuffix(int suffixIndex) {
		// Only indexes 0–3 of the 0–14 range add a suffix, and only 0–1 add a prefix, so most
		// addresses get neither.
		if (suffixIndex == 0) {
			return "work";
		} else if (suffixIndex == 1) {
			return "boss";
		} else if (suffixIndex == 2 || suffixIndex == 3) {
			return "god";
		} else {
			return "";
		}
	}

	private String getPrefix(int prefixIndex) {
		if (prefixIndex == 0) {
			return "mr";
		} else if (prefixIndex == 1) {
			return "mc";
		} else {
			return "";
		}
	}

	/**
	 * Formats 0 and 1 join the words with "_" or "."; format 2 removes the spaces; format 3 and
	 * the default reverse the word order before joining with "_" or "."; a positive lastName then
	 * cuts off the final word. For "Ann Lee", format 0 gives "Ann_Lee" or "Ann", and format 3
	 * gives "Lee_Ann" or "Lee".
	 */
	private String formatName(int nameFormat, int lastName, String name) {
		String email = "";
		if (nameFormat == 0) {
			email = name.trim().replaceAll(" ", "_");
			if (lastName > 0) {
				int last_sep = email.lastIndexOf("_");
				if (last_sep > 0) {
					email = email.substring(0, last_sep);
				}
			}
		} else if (nameFormat == 1) {
			email = name.trim().replace(" ", ".");
			if (lastName > 0) {
				int last_sep = email.lastIndexOf(".");
				if (last_sep > 0) {
					email = email.substring(0, last_sep);
				}
			}
		} else if (nameFormat == 2) {
			if (lastName > 0) {
				int last_sep = name.lastIndexOf(" ");
				if (last_sep > 0) {
					name = name.substring(0, last_sep);
				}
			}
			email = name.trim().replaceAll(" ", "");
		} else if (nameFormat == 3) {
			String[] spl = name.split(" ");
			String f = "";
			for (String ent : spl) {
				// Prepending each word reverses their order and leaves a trailing space, which
				// trim then removes.
				f = ent + " " + f;
			}
			email = f.trim().replaceAll(" ", "_");
			if (lastName > 0) {
				int last_sep = email.lastIndexOf("_");
				if (last_sep > 0) {
					email = email.substring(0, last_sep);
				}
			}
		} else {
			String[] spl = name.split(" ");
			String f = "";
			for (String ent : spl) {
				f = ent + " " + f;
			}
			email = f.trim().replaceAll(" ", ".");
			if (lastName > 0) {
				int last_sep = email.lastIndexOf(".");
				if (last_sep > 0) {
					email = email.substring(0, last_sep);
				}
			}
		}

		return email;
	}

	/**
	 * Shuffles a copy so the source list keeps its order, keeps the first k, then sorts those by
	 * position; the source must hold at least k records.
	 */
	private static List<PhoneRecord> randomSample(
			List<PhoneRecord> unfilteredMatches, int k) {

		List<PhoneRecord> sample = new ArrayList<PhoneRecord>(
				unfilteredMatches);
		// shuffle the copied List
		Collections.shuffle(sample);

		sample = sample.subList(0, k);
		// sort matches base don position
		Collections.sort(sample, new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				return byPosition((PhoneRecord) o1, (PhoneRecord) o2);
			}

			public int byPosition(PhoneRecord d1, PhoneRecord d2) {
				return d1.getPosition() - d2.getPosition();
			}
		});

		return sample;
	}

	/**
	 * Example: phone "12 34" and state "New York" give "1234__New_York"; apostrophes in the state
	 * are dropped.
	 */
	private String storageKey() {
		return SearchState.getPhone().replaceAll(" ", "") + "__"
				+ SearchState.getState().replaceAll(" ", "_").replace("'", "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_results_more:
			showInterstitial();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected boolean isFinalPage(){
		sendUpdateBroadcast();
		return true;
	}
	
	private void sendUpdateBroadcast(){
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(
				new Intent(
						"org.example.android.prank_application.UPDATE_SEARCH_RESULTS"));

	}
}

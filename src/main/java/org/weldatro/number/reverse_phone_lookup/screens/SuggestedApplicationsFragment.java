/*
 * Shows a list of suggested applications, each of which opens its link when tapped, and a next
 * button that calls showInterstitial. When the view is created, a background task downloads a JSON
 * list from a URL held in a string resource and parses it with Jackson. On the main thread, the
 * task then fills the list. If the download or parse fails, the list comes from settings.json in
 * the assets, or is empty if that also fails. Whichever result is parsed, its finished flag is
 * saved to shared preferences under the rating key.
 */
package org.weldatro.number.reverse_phone_lookup.screens;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;

import org.weldatro.number.reverse_phone_lookup.R;
import org.weldatro.number.reverse_phone_lookup.model.SearchResult;
import org.weldatro.number.reverse_phone_lookup.network.model.SuggestedApplication;
import org.weldatro.number.reverse_phone_lookup.adapters.SuggestedApplicationAdapter;

public class SuggestedApplicationsFragment extends BaseAdFragment implements View.OnClickListener {
    /**
     * Assigned in onCreateView before the loader starts, so the task's result callback can attach
     * its adapter.
     */
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_suggested_applications, container, false);
        loadInterstitial();

        listView = (ListView) view.findViewById(R.id.list_of_apps);
        loadSuggestedApplications();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long viewId) {
                // The tag set by SuggestedApplicationAdapter holds the row's application, so
                // position is not needed.
                SuggestedApplication application = (SuggestedApplication) view.getTag();
                try {
                    // If no app can handle the link, startActivity throws. The catch turns that
                    // into a short toast instead of a crash.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(application.getLink())));
                } catch (Exception e) {
                    Toast.makeText(getActivity(), "Error has been occurred", Toast.LENGTH_SHORT).show();
                }
            }
        });

        view.findViewById(R.id.suggested_app_next).setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.suggested_app_next:
                // This fragment sends no page-change broadcast; the button only calls
                // showInterstitial.
                showInterstitial();
                break;
            default:
                break;
        }
    }

    private void loadSuggestedApplications() {
        // fetchSuggestions runs on a worker thread. handleResult runs from onPostExecute on the
        // main thread, where touching listView is allowed.
        new AsyncTask<Void, Void, SearchResult>() {
            @Override
            protected SearchResult doInBackground(Void... params) {
                return fetchSuggestions(params);
            }

            @Override
            protected void onPostExecute(SearchResult searchResult) {
                handleResult(searchResult);
            }

            protected SearchResult fetchSuggestions(Void... params) {
                SearchResult searchResult = null;
                HttpURLConnection connection = null;
                try {
                    // Only the connect timeout is set, to 60 seconds.
                    connection = (HttpURLConnection) new URL(getString(R.string.suggested_applications_link)).openConnection();
                    connection.setConnectTimeout(60 * 1000);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

                    StringBuilder stringBuilder = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // readLine drops line breaks, so the lines are joined without them; the
                        // JSON parses the same either way.
                        stringBuilder.append(line);
                    }
                    reader.close();

                    ObjectMapper objectMapper = new ObjectMapper();
                    // A network or parse failure leaves searchResult null. handleResult takes null
                    // as the cue to use the bundled list.
                    searchResult = objectMapper.readValue(stringBuilder.toString(), SearchResult.class);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        // The connection is disconnected in finally, whether reading succeeded or
                        // not.
                        connection.disconnect();
                    }
                }
                return searchResult;
            }

            protected void handleResult(SearchResult result) {
                super.onPostExecute(result);

                // saveRating does nothing for a null result. In that case loadDefaultApplications
                // saves the bundled file's flag instead.
                saveRating(result);

                // A null result switches to the asset fallback, which returns an empty list if the
                // asset also fails.
                listView.setAdapter(new SuggestedApplicationAdapter(getActivity(), result == null ? loadDefaultApplications() : result.getRecords()));
            }
        }.execute();
    }

    // Falls back to the list bundled in the assets when the remote one can't be loaded
    private List<SuggestedApplication> loadDefaultApplications() {
        InputStream inputStream = null;
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            // Parsed with the same SearchResult shape as the remote response.
            inputStream = getActivity().getAssets().open("settings.json");
            SearchResult result = objectMapper.readValue(inputStream, SearchResult.class);
            saveRating(result);

            return result.getRecords();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an exception, so the adapter gets an empty list rather than null.
        return new LinkedList<>();
    }

    private void saveRating(SearchResult result) {
        if (result != null) {
            // commit writes the finished flag synchronously before returning.
            getActivity().getSharedPreferences("org.example.android.prank_application.PREFERENCES", Context.MODE_PRIVATE)
                    .edit().putBoolean("org.example.android.prank_application.PREFERENCES_RATING", result.getFinished()).commit();
        }
    }
}

/*
 * Renders phone records as rows showing name, number, email and address, each with a
 * detailed-report control. Tapping that control stores the row's record in SearchState and then
 * sends a local broadcast. A listener for that broadcast can then move on with the record already
 * selected. The record is stored before the broadcast so the listener sees it.
 */
package org.weldatro.number.reverse_phone_lookup.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import org.weldatro.number.reverse_phone_lookup.R;
import org.weldatro.number.reverse_phone_lookup.model.PhoneRecord;
import org.weldatro.number.reverse_phone_lookup.data.SearchState;

public class SearchResultAdapter extends ArrayAdapter<PhoneRecord> {
    private LayoutInflater inflater;

    public SearchResultAdapter(Context context, List<PhoneRecord> objects) {
        // The resource id -1 is never used for inflation. getView inflates its own row layout
        // instead.
        super(context, -1, objects);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call, and convertView is not reused.
        View view = inflater.inflate(R.layout.item_search_result, parent, false);

        PhoneRecord phoneRecord = getItem(position);

        ((TextView) view.findViewById(R.id.name_value)).setText(phoneRecord.getName());
        ((TextView) view.findViewById(R.id.phone_value)).setText(phoneRecord.getNumber());
        ((TextView) view.findViewById(R.id.email_value)).setText(phoneRecord.getEmail());
        ((TextView) view.findViewById(R.id.address_value)).setText(phoneRecord.getAddress());

        view.findViewById(R.id.detailed_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record is looked up again by the captured final position and stored before
                // the broadcast is sent.
                SearchState.setSelectedAddress(getItem(position));
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("org.example.android.prank_application.NEXT_PAGE"));
            }
        });

        return view;
    }
}

/*
 * Renders suggested applications as rows, each with an icon loaded from its URL by Picasso, a
 * title and a description. Each row view carries its application as a tag.
 * SuggestedApplicationsFragment reads that tag back on a tap to open the link.
 */
package org.weldatro.number.reverse_phone_lookup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import org.weldatro.number.reverse_phone_lookup.R;
import org.weldatro.number.reverse_phone_lookup.network.model.SuggestedApplication;

public class SuggestedApplicationAdapter extends ArrayAdapter<SuggestedApplication> {
    private LayoutInflater inflater;

    public SuggestedApplicationAdapter(Context context, List<SuggestedApplication> objects) {
        super(context, -1, objects);
        inflater = LayoutInflater.from(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_suggested_application, parent, false);

        SuggestedApplication application = getItem(position);

        ImageView imageView = (ImageView) view.findViewById(R.id.thumbnail);
        // Picasso loads the icon asynchronously into the thumbnail, using the application context.
        Picasso.with(getContext().getApplicationContext()).load(application.getIconUrl()).into(imageView);

        ((TextView) view.findViewById(R.id.text)).setText(application.getTitle());
        ((TextView) view.findViewById(R.id.description)).setText(application.getDescription());

        // The fragment's item-click listener reads this tag to find the tapped application.
        view.setTag(application);

        return view;
    }
}

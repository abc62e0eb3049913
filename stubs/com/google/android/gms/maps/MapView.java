/*
 * Stand-in for the maps service's map view: a plain view in the layout's place, holding one
 * GoogleMap stand-in. onCreate and onResume do nothing; getMapAsync hands the map on at once.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    private final GoogleMap map = new GoogleMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        // The callback runs before this returns; the library's MapView calls back later, once the
        // map is ready.
        callback.onMapReady(map);
    }
}

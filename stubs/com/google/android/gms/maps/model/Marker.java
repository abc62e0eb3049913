/*
 * Stand-in for the maps service's marker: its title and position; there is no info window to
 * show, as nothing is drawn.
 */
package com.google.android.gms.maps.model;

public final class Marker {
    private final String title;
    private final LatLng position;

    public Marker(String title, LatLng position) {
        this.title = title;
        this.position = position;
    }

    public void showInfoWindow() {
    }

    public String getTitle() {
        return title;
    }

    public LatLng getPosition() {
        return position;
    }
}

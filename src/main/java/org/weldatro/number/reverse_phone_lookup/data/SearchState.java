/*
 * Holds the current search in static fields shared by every screen in the process: the phone and
 * state entered, the chosen address and its coordinates, and a result count and offset. The values
 * last only as long as the process and are never saved.
 */
package org.weldatro.number.reverse_phone_lookup.data;

import org.weldatro.number.reverse_phone_lookup.model.PhoneRecord;

/**
 * Stores the search input and the current selection.
 */
public class SearchState {
    /**
     * Both fields are reset to 0 by PhoneEntryFragment whenever a new phone and state are saved.
     */
    private static int resultOffset;
    private static int resultCount;

    private static String phone;
    private static String state;
    private static float latitude;
    private static float longitude;
    private static PhoneRecord selectedAddress;

    public static String getPhone() {
        return phone;
    }

    public static void setPhone(String phone) {
        // The phone is stored lowercased with every dash removed, so "555-1234" becomes "5551234".
        // A null argument throws.
        SearchState.phone = phone.toLowerCase().replace("-", "");
    }

    public static String getState() {
        return state;
    }

    public static void setState(String state) {
        SearchState.state = state;
    }

    public static PhoneRecord getSelectedAddress() {
        return selectedAddress;
    }

    public static void setSelectedAddress(PhoneRecord selectedAddress) {
        SearchState.selectedAddress = selectedAddress;
    }

    public static float getLatitude() {
        return latitude;
    }

    public static void setLatitude(float latitude) {
        SearchState.latitude = latitude;
    }

    public static float getLongitude() {
        return longitude;
    }

    public static void setLongitude(float longitude) {
        SearchState.longitude = longitude;
    }

    public static void setResultCount(int resultCount) {
        SearchState.resultCount = resultCount;
    }

    public static int getResultCount() {
        return resultCount;
    }

    public static int getResultOffset() {
        return resultOffset;
    }

    public static void setResultOffset(int resultOffset) {
        SearchState.resultOffset = resultOffset;
    }
}

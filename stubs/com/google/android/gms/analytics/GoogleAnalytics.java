/*
 * Stand-in for the analytics service (nothing is sent from here): getInstance gives the instance,
 * setLocalDispatchPeriod sets the dispatch period, newTracker gives a tracker whose
 * enableExceptionReporting turns that report on.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public void setLocalDispatchPeriod(int dispatchPeriodSeconds) {
    }

    /**
     * The tracking id is ignored here; the library's tracker sends to that property.
     */
    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }

    public static final class Tracker {
        public void enableExceptionReporting(boolean enabled) {
        }
    }
}

/*
 * Stand-in for the analytics service (nothing is sent from here): a(Context) gives the instance,
 * a(int) sets the dispatch period, a(String) gives a tracker whose a(boolean) turns a report on.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public final class d {
    private static d instance;

    public static synchronized d a(Context context) {
        if (instance == null) {
            instance = new d();
        }
        return instance;
    }

    public void a(int dispatchPeriodSeconds) {
    }

    public Tracker a(String trackingId) {
        return new Tracker();
    }

    public static final class Tracker {
        public void a(boolean enabled) {
        }
    }
}

/*
 * Initializes the Facebook SDK and a Google Analytics tracker when the process starts, before any
 * activity runs. The tracker reports uncaught exceptions and dispatches stored hits every 15
 * seconds.
 */
package org.weldatro.number.reverse_phone_lookup;

import android.app.Application;

import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.GoogleAnalytics;

/**
 * Application initialization
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FacebookSdk.sdkInitialize(getApplicationContext());

        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
        analytics.setLocalDispatchPeriod(15);
        analytics.newTracker(getString(R.string.google_analytics)).enableExceptionReporting(true);
    }
}

package org.weldatro.number.reverse_phone_lookup;

import android.app.Application;

import com.facebook.h;
import com.google.android.gms.analytics.d;

/**
 * Application initialization
 */
public class App extends Application {
    /**
     * Runs once per process start, before any activity or fragment is created.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        h.a(getApplicationContext());

        d tracker = d.a(this);
        d.a(this).a(15);
        tracker.a(getString(R.string.google_analytics)).a(true);
    }
}

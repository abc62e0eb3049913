/*
 * Stand-in for the maps service's initializer; the stand-in maps need no set-up.
 */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    public static int initialize(Context context) {
        return 0;
    }
}

/*
 * Stand-in for the Facebook SDK's start-up call a(Context); the SDK's services are not rebuilt.
 */
package com.facebook;

import android.content.Context;

public final class h {
    public static void a(Context context) {
    }
}

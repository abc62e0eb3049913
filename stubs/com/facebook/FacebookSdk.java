/*
 * Stand-in for the Facebook SDK's start-up call; the SDK's services are not rebuilt.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}

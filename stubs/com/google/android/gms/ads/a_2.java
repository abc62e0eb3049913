/*
 * Stand-in for the ads service's ad listener: a() when an ad has loaded, a(int) when it could not
 * load, c() when it is closed.
 */
package com.google.android.gms.ads;

public abstract class a_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void c() {
    }
}

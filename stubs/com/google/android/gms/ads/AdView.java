/*
 * Stand-in for the ads service's banner: a plain view in the layout's place. a(request) loads,
 * a() resumes, b() pauses, c() destroys; there is no ad to show.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(c_2 request) {
    }

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }
}

/*
 * Stand-in: the shortened name under which the sources call AppCompatActivity. Each member hands
 * on to the real appcompat-v7 class.
 */
package android.support.v7.a;

import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

public class d extends AppCompatActivity {
    public void a(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public FragmentManager f() {
        return getSupportFragmentManager();
    }
}

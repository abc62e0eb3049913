/*
 * Supplies a view pager with eight screens in a fixed order, from the splash screen at position 0
 * to the thanks screen at position 7. The pager asks getCount for the page total and calls getItem
 * whenever it needs a page's fragment. The adapter keeps no list of fragments, so each call to
 * getItem builds a new instance.
 */
package org.weldatro.number.reverse_phone_lookup.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import org.weldatro.number.reverse_phone_lookup.screens.EmailFragment;
import org.weldatro.number.reverse_phone_lookup.screens.MapFragment;
import org.weldatro.number.reverse_phone_lookup.screens.PhoneEntryFragment;
import org.weldatro.number.reverse_phone_lookup.screens.RatingFragment;
import org.weldatro.number.reverse_phone_lookup.screens.SearchResultsFragment;
import org.weldatro.number.reverse_phone_lookup.screens.SplashFragment;
import org.weldatro.number.reverse_phone_lookup.screens.SuggestedApplicationsFragment;
import org.weldatro.number.reverse_phone_lookup.screens.ThanksFragment;

public class ScreenPagerAdapter extends FragmentPagerAdapter {
    /**
     * Set by the constructor; no method shown here reads it.
     */
    private Context context;

    public ScreenPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to 7 matches no case and returns null. getCount keeps the pager's
        // positions inside that range.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new SplashFragment();
                break;
            case 1:
                fragment = new SuggestedApplicationsFragment();
                break;
            case 2:
                fragment = new RatingFragment();
                break;
            case 3:
                fragment = new PhoneEntryFragment();
                break;
            case 4:
                fragment = new SearchResultsFragment();
                break;
            case 5:
                fragment = new MapFragment();
                break;
            case 6:
                fragment = new EmailFragment();
                break;
            case 7:
                fragment = new ThanksFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must equal the number of cases in getItem. Raising it without adding a case makes
        // getItem return null for the new position.
        return 8;
    }
}

/*
 * Stand-in: the shortened name under which the sources extend the support library's
 * FragmentPagerAdapter.
 */
package android.support.v4.app;

public abstract class r extends FragmentPagerAdapter {
    public r(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
}

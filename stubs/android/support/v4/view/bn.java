/* Stand-in for the support library's ViewPager.SimpleOnPageChangeListener (obfuscated name android.support.v4.view.bn). */
package android.support.v4.view;

public class bn extends com.android.internal.widget.ViewPager.SimpleOnPageChangeListener {

    @Override
    public void onPageSelected(int position) {
        a(position);
    }

    /** onPageSelected(int) */
    public void a(int position) {
        super.onPageSelected(position);
    }
}

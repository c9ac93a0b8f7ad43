/* Stand-in for the support library's FragmentManager: wraps the activity's android.app.FragmentManager. */
package android.support.v4.app;

public class FragmentManager {
    public final android.app.FragmentManager fm;

    public FragmentManager(android.app.FragmentManager fm) {
        this.fm = fm;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(fm.beginTransaction());
    }

    public android.app.Fragment findFragmentById(int id) {
        return fm.findFragmentById(id);
    }
}

/* Stand-in for the support library's FragmentManager (obfuscated name android.support.v4.a.u): wraps android.app.FragmentManager. */
package android.support.v4.a;

public class u extends android.support.v4.app.FragmentManager {

    public u(android.app.FragmentManager fm) {
        super(fm);
    }

    /** beginTransaction() */
    public android.support.v4.app.FragmentTransaction a() {
        return new android.support.v4.app.FragmentTransaction(fm.beginTransaction());
    }

    /** findFragmentById(int) */
    public android.app.Fragment a(int id) {
        return fm.findFragmentById(id);
    }
}

/* Stand-in for the support library's FragmentTransaction (obfuscated member names): wraps android.app.FragmentTransaction. */
package android.support.v4.app;

public class FragmentTransaction {
    public final android.app.FragmentTransaction ft;

    public FragmentTransaction(android.app.FragmentTransaction ft) {
        this.ft = ft;
    }

    /** replace(int, Fragment) */
    public FragmentTransaction a(int containerId, android.app.Fragment fragment) {
        ft.replace(containerId, fragment);
        return this;
    }

    /** commit() */
    public int a() {
        return ft.commit();
    }
}

/* Stand-in for the support library's FragmentTransaction (obfuscated name android.support.v4.a.ag): wraps android.app.FragmentTransaction. */
package android.support.v4.a;

public class ag extends android.support.v4.app.FragmentTransaction {

    public ag(android.app.FragmentTransaction ft) {
        super(ft);
    }

    /** addToBackStack(String) */
    public ag a(String name) {
        ft.addToBackStack(name);
        return this;
    }
}

/* Stand-in for the support library's FragmentActivity (obfuscated name android.support.v4.a.p). */
package android.support.v4.a;

public class p extends android.support.v4.app.FragmentActivity {

    /** getSupportFragmentManager() */
    public u f() {
        return new u(getFragmentManager());
    }
}

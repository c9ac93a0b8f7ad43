/* Stand-in for the support library's FragmentActivity (obfuscated name android.support.v4.a.p). */
package android.support.v4.a;

public class p extends android.support.v4.app.FragmentActivity {

    /** getSupportFragmentManager() */
    public android.support.v4.app.FragmentManager f() {
        return new android.support.v4.app.FragmentManager(getFragmentManager());
    }
}

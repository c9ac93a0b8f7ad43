/* Stand-in for the support library's FragmentTransaction: wraps android.app.FragmentTransaction. */
package android.support.v4.app;

public class FragmentTransaction {
    public final android.app.FragmentTransaction ft;

    public FragmentTransaction(android.app.FragmentTransaction ft) {
        this.ft = ft;
    }

    /**
     * Accepts platform fragments; the support library wants its own Fragment.
     */
    public FragmentTransaction replace(int containerId, android.app.Fragment fragment) {
        ft.replace(containerId, fragment);
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        ft.addToBackStack(name);
        return this;
    }

    public int commit() {
        return ft.commit();
    }
}

/* Stand-in for the support library's ListFragment: the platform android.app.ListFragment. */
package android.support.v4.app;

public class ListFragment extends android.app.ListFragment {
}

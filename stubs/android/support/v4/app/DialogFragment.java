/* Stand-in for the support library's DialogFragment: android.app.DialogFragment, shown through the support manager or transaction. */
package android.support.v4.app;

/**
 * Unlike the support library, where DialogFragment extends the support Fragment, this stub's
 * DialogFragment is not an android.support.v4.app.Fragment.
 */
public class DialogFragment extends android.app.DialogFragment {

    public void show(FragmentManager manager, String tag) {
        show(manager.fm, tag);
    }

    public int show(FragmentTransaction transaction, String tag) {
        return show(transaction.ft, tag);
    }
}

/* Stand-in for the support library's DialogFragment under its real name: the obfuscated android.support.v4.a.l, over android.app.DialogFragment. */
package android.support.v4.app;

public class DialogFragment extends android.support.v4.a.l {
}

/*
 * Stand-in for the support library's DialogFragment (obfuscated name android.support.v4.a.l),
 * over android.app.DialogFragment. onAttach and onCreateDialog go on to the obfuscated spellings
 * a(Activity) and c(Bundle), so an override of either spelling is called.
 */
package android.support.v4.a;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

public class l extends android.app.DialogFragment {

    @Override
    public void onAttach(Activity activity) {
        a(activity);
    }

    /** onAttach(Activity) */
    public void a(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return c(savedInstanceState);
    }

    /** onCreateDialog(Bundle) */
    public Dialog c(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    /** show(FragmentManager, String), the support manager under its real name */
    public void show(android.support.v4.app.FragmentManager manager, String tag) {
        show(manager.fm, tag);
    }

    /** show(FragmentManager, String) */
    public void a(android.support.v4.app.FragmentManager manager, String tag) {
        show(manager.fm, tag);
    }

    /** show(FragmentTransaction, String) */
    public int a(android.support.v4.app.FragmentTransaction transaction, String tag) {
        return show(transaction.ft, tag);
    }

    /** dismiss() */
    public void a() {
        dismiss();
    }

    /** getDialog() */
    public Dialog b() {
        return getDialog();
    }

    /** setCancelable(boolean) */
    public void b(boolean cancelable) {
        setCancelable(cancelable);
    }

    /** setArguments(Bundle) */
    public void g(Bundle args) {
        setArguments(args);
    }

    /** getArguments() */
    public Bundle k() {
        return getArguments();
    }

    /** getActivity() */
    public android.support.v4.app.FragmentActivity n() {
        return (android.support.v4.app.FragmentActivity) getActivity();
    }

    /** getResources() */
    public Resources o() {
        return getResources();
    }

    /** isAdded() */
    public boolean s() {
        return isAdded();
    }

    /** getString(int) */
    public String a(int resId) {
        return getString(resId);
    }

    /** startActivity(Intent) */
    public void a(Intent intent) {
        startActivity(intent);
    }
}

package com.valnofen.lytmobile.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.torrinor.lytmobile.R;

/**
 * Simple List dialog
 *
 */
public class SimpleListDialog extends DialogFragment {

    public final static String TAG = SimpleListDialog.class.getSimpleName();

    /**
     * Nothing goes into the fragment arguments. onCreateDialog reads these statics, which hold
     * whatever the last newInstance set.
     */
    static String[] items;
    private static String title = "";
    static SimpleListListener listener;
    static String callbackTag = "";

    /**
     * Creates new instance according to parameters
     * @param title         title of the dialog
     * @param items          string array of items
     * @param listener      callback implementation containing onItemSelected method
     * @param callbackTag  tag to pass back to listener for identification
     */
    public static SimpleListDialog newInstance(String title, String[] items, SimpleListListener listener, String callbackTag) {

        SimpleListDialog dialog = new SimpleListDialog();

        // The array is stored by reference, and the click listener indexes into it.
        SimpleListDialog.items = items;
        SimpleListDialog.callbackTag = callbackTag;

        SimpleListDialog.title = title;

        SimpleListDialog.listener = listener;

        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Creates the dialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A copy that Android restores, after a rotation or a restart, would answer a screen that is
        // gone, or find no items: it is closed.
        if (savedInstanceState != null) { setShowsDialog(false); dismiss(); return null; }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Unlike the other dialogs here, there is no fallback title, so a null or empty title
        // stays blank.
        builder.setTitle(title);

        builder.setItems(items, new SimpleListClickListener(this));
        builder.setNegativeButton(R.string.cancel, null);

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
	}
}

/*
 * Shows a multi-select list whose labels, tick states, title, callback and tag are static fields
 * set by newInstance. MultiChoiceCheckListener keeps the checked array current as the user taps.
 * MultiChoiceOkListener sets confirmed, collects the selection and reports onConfirmed. Any other
 * dismissal reaches onDismiss, which reports the current ticks through onCancelled. The state is
 * static, so the latest newInstance call decides what every instance shows and reports.
 */
package com.valnofen.lytmobile.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.torrinor.lytmobile.R;

import java.util.ArrayList;

public class MultiChoiceDialog extends DialogFragment {

    public final static String TAG = MultiChoiceDialog.class.getSimpleName();

    private static String[] items;
    static boolean[] checked;
    private static String title = "";

    static MultiChoiceCallback listener;
    static String callbackTag = "";

    /**
     * These are per-instance results that collectSelection fills right before a callback reads
     * them.
     */
    String[] selectedItems;
    int[] selectedIndices;

    /**
     * MultiChoiceOkListener sets this before the dialog closes, so that onDismiss does not also
     * report a cancel.
     */
    boolean confirmed = false;

    public static MultiChoiceDialog newInstance(String title, String[] items, MultiChoiceCallback listener, String callbackTag) {

        MultiChoiceDialog dialog;
        // All entries start unticked, and the lengths match, so the length check in the other
        // overload passes.
        boolean[] checked = new boolean[items.length];

        try {
            dialog = MultiChoiceDialog.newInstance(title, items, checked, listener, callbackTag);
        } catch (Exception e) {
            e.printStackTrace();
            dialog = null;
        }

        return dialog;
    }

    public static MultiChoiceDialog newInstance(String title, String[] items, boolean[] checked, MultiChoiceCallback listener, String callbackTag) {

        MultiChoiceDialog dialog = new MultiChoiceDialog();

        MultiChoiceDialog.items = items;
        MultiChoiceDialog.callbackTag = callbackTag;

        MultiChoiceDialog.title = title;

        MultiChoiceDialog.listener = listener;

        // The caller's array is stored by reference, so ticks made in the dialog are written into
        // that same array.
        MultiChoiceDialog.checked = checked;

        // The check runs after the statics are assigned, so a mismatch still leaves them
        // overwritten. rethrowUnchecked never returns, and the throw here only satisfies the
        // compiler.
        if(items.length != checked.length)
            throw rethrowUnchecked(new Exception("mItems.length != mDefaultSelectedStatus.length"));

        return dialog;
    }

    /**
     * Builds parallel arrays of ticked labels and their positions. For example, items
     * {"a","b","c"} with checked {true,false,true} give {"a","c"} and {0,2}.
     */
    final void collectSelection(){
        ArrayList<String> string = new ArrayList<String>();
        ArrayList<Integer> index = new ArrayList<Integer>();
        for(int i = 0 ; i < checked.length; i++){
            if(checked[i]){
                string.add(items[i]);
                index.add(i);
            }
        }
        selectedItems = new String[string.size()];
        string.toArray(selectedItems);

        selectedIndices = new int[index.size()];
        for(int i = 0 ; i < index.size(); i++){
            selectedIndices[i] = index.get(i);
        }
    }

    /**
     * Creates the dialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(title);

        // The checked array supplies the initial ticks and is also the array the check listener
        // updates.
        builder.setMultiChoiceItems(items, checked, new MultiChoiceCheckListener(this))
                .setPositiveButton(R.string.ok, new MultiChoiceOkListener(this));

        builder.setNegativeButton(R.string.cancel, null);

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
	}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // The Cancel button, the back key and an outside touch all arrive here with confirmed
        // still false, so they report onCancelled with the current ticks. Nothing is reported
        // while the activity is finishing.
        if(!getActivity().isFinishing() && listener != null && !confirmed) {
            collectSelection();
            listener.onCancelled(selectedItems, selectedIndices, callbackTag);
        }
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Because generics are erased, this cast does no check at runtime, so the checked
        // exception is thrown as is without being declared.
        throw (T) thrown;
    }
}

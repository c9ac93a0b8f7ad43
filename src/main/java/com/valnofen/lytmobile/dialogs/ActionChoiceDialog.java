/*
 * Shows a list dialog of actions, with the title held in the fragment's arguments and the actions
 * and listener held in static fields. newInstance must run before the dialog is shown, because
 * onCreateDialog reads the static list that newInstance replaced. Each later newInstance call
 * replaces that list and listener for every instance. Item clicks go to an
 * ActionChoiceClickListener built with this fragment.
 */
package com.valnofen.lytmobile.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.torrinor.lytmobile.R;

import java.util.ArrayList;

public class ActionChoiceDialog extends DialogFragment {

    public final static String TAG = ActionChoiceDialog.class.getSimpleName();

    /**
     * This is static and assigned from the caller's list reference, so changes the caller makes to
     * that list before the dialog is built show up here.
     */
    static ArrayList<ActionType> actions = new ArrayList<ActionType>();
    static ActionTypeListener listener;

    public static ActionChoiceDialog newInstance(String title, ActionTypeListener aListener, ArrayList<ActionType> list){

        ActionChoiceDialog dialog = new ActionChoiceDialog();

        listener = aListener;

        actions = list;

        // A null or empty title is stored as "", and onCreateDialog then uses R.string.action
        // instead.
        String dialogTitle = TextUtils.isEmpty(title) ? "" : title;

        Bundle b = new Bundle();
        b.putString("dialogTitle", dialogTitle);
        dialog.setArguments(b);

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

        // Label i belongs to actions.get(i), so an item's click index points back to the same
        // position in actions.
        Spanned[] chars = new Spanned[actions.size()];
        for(int i = 0; i < actions.size(); i++){
            ActionType action = actions.get(i);
            // Only the DELETE entry is wrapped in a red font tag, which marks it as the
            // destructive choice.
            if(action == ActionType.DELETE){
                chars[i] = Html.fromHtml("<font color=\"#ff0000\">" + getString(action.labelRes) + "</font>");
            } else {
                chars[i] = Html.fromHtml(getString(action.labelRes));
            }
        }

        String title = getArguments().getString("dialogTitle");
        if(TextUtils.isEmpty(title)){
            title = getActivity().getString(R.string.action);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(title)
                .setIcon(R.drawable.alert_icon)
                .setNegativeButton(R.string.cancel, null)
                .setItems(chars, new ActionChoiceClickListener(this));

        AlertDialog dialog = builder.create();
        // Touching outside the dialog closes it the same way the Cancel button does, and neither
        // reports a choice.
        dialog.setCanceledOnTouchOutside(true);

        return  dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}

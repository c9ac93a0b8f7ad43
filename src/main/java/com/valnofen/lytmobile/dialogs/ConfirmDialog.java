/*
 * Builds a yes/no confirmation dialog. newInstance stores three callbacks and a tag in static
 * fields and puts the texts in the arguments bundle. onCreateDialog fills in resource defaults for
 * any blank text and attaches ConfirmOkListener and ConfirmCancelListener, which read those same
 * static fields. A cancel by back press or an outside touch reaches onCancel, which calls
 * cancelListener. Because the state is static, the most recent newInstance call decides the
 * callbacks for every instance.
 */
package com.valnofen.lytmobile.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

import com.torrinor.lytmobile.R;

public class ConfirmDialog extends DialogFragment {

    public final static String TAG = ConfirmDialog.class.getSimpleName();

    static ConfirmPositiveCallback confirmListener;
    static ConfirmNegativeCallback negativeListener;
    private static ConfirmCancelCallback cancelListener;
    /**
     * This is shared by all instances and sent back unchanged to whichever callback fires.
     */
    static String callbackTag = "";

    public static ConfirmDialog newInstance(String title, String message, String positiveButton, String negativeButton, ConfirmPositiveCallback confirmListener, ConfirmNegativeCallback negativeListener, ConfirmCancelCallback cancelListener, String callbackTag) {

        ConfirmDialog dialog = new ConfirmDialog();

        // These writes go through the instance but set static fields, so they overwrite the
        // callbacks and tag of any earlier dialog.
        dialog.callbackTag = callbackTag;

        dialog.confirmListener = confirmListener;

        dialog.negativeListener = negativeListener;

        dialog.cancelListener = cancelListener;

        // The order is title, message, positive label, negative label, and onCreateDialog reads
        // them by that index. A blank entry is stored as "" so that it falls back to a default
        // later.
        String[] array =    {
                                TextUtils.isEmpty(title) ? "" : title,
                                TextUtils.isEmpty(message) ? "" : message,
                                TextUtils.isEmpty(positiveButton) ? "" : positiveButton,
                                TextUtils.isEmpty(negativeButton) ? "" : negativeButton
                            };

        Bundle b = new Bundle();
        b.putStringArray("ArgumentsTag", array);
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

        String[] args = getArguments().getStringArray("ArgumentsTag");

        // Blank entries get resource defaults: a title of "delete", a message of "are you sure",
        // and buttons of "ok" and "no".
        if(TextUtils.isEmpty(args[0])){
            args[0] = getActivity().getString(R.string.delete);
        }

        if(TextUtils.isEmpty(args[1])){
            args[1] = getActivity().getString(R.string.are_you_sure);
        }

        if(TextUtils.isEmpty(args[2])){
            args[2] = getActivity().getString(R.string.ok);
        }

        if(TextUtils.isEmpty(args[3])){
            args[3] = getActivity().getString(R.string.no);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(args[0])
                .setIcon(R.drawable.alert_icon)
                .setMessage(args[1])
                .setPositiveButton(args[2], new ConfirmOkListener(this))
                .setNegativeButton(args[3], new ConfirmCancelListener(this));

        AlertDialog dialog = builder.create();
        // An outside touch counts as a cancel, so it reaches onCancel and calls cancelListener
        // rather than the negative callback.
        dialog.setCanceledOnTouchOutside(true);

        return  dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        if(cancelListener != null) cancelListener.onCancelled(callbackTag);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}

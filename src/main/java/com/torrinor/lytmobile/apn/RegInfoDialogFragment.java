/*
 * Shows registration info together with a button that cancels the registration. newInstance stores
 * title, info and message in static fields that onCreateDialog reads later. onAttach records the
 * host as the StatusResultListener that RegistrationCheckTask reports to. The cancel button's
 * CancelRegClickListener closes this dialog and starts that task.
 */
package com.torrinor.lytmobile.apn;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torrinor.lytmobile.R;

public class RegInfoDialogFragment extends DialogFragment
{
    public static final String TAG = RegInfoDialogFragment.class.getSimpleName();
    /**
     * Static, so each newInstance call replaces these values for every instance. A fragment the
     * system recreates shows whatever was stored last.
     */
    private static String title = "";
    private static String info = "";
    static String message = "";
    static StatusResultListener listener;

    public static RegInfoDialogFragment newInstance(String title, String info, String message) {
        RegInfoDialogFragment fragment = new RegInfoDialogFragment();
        RegInfoDialogFragment.title = title;
        RegInfoDialogFragment.message = message;
        RegInfoDialogFragment.info = info;
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A host that is not a StatusResultListener fails here with a ClassCastException that
            // names the activity.
            listener = (StatusResultListener)((StatusResultListener)activity);
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "must implement Listener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(this.getActivity());
        View view = inflater.inflate(R.layout.lyt_reg_info, null);
        ((TextView)view.findViewById(R.id.regInfo)).setText(info);
        Button button = (Button)view.findViewById(R.id.cancel_reg_btn);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setTitle(title);
        builder.setView(view);
        // The dialog's own Cancel button only closes it; cancelling the registration is done
        // through cancel_reg_btn.
        builder.setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener)null);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        button.setOnClickListener(new CancelRegClickListener(this, dialog));
        return dialog;
    }
}

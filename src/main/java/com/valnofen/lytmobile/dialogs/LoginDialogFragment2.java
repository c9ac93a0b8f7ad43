/*
 * Builds the login dialog for a stored device entry. newInstance keeps the DeviceInfo, the
 * listener and the tag in static fields. onCreateDialog uses the device address as the title,
 * fills the password field from the entry's model, wires the show-password and save-password
 * checkboxes, and leaves OK handling to LoginDialogShowListener. LoginClickListener reads the same
 * statics, so the most recent newInstance call decides which entry is updated and reported.
 */
package com.valnofen.lytmobile.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.torrinor.lytmobile.R;
import com.valnofen.ids.ViewIds;
import com.valnofen.lytmobile.model.DeviceInfo;

public class LoginDialogFragment2 extends DialogFragment {

    // Constants

    public static final String TAG = LoginDialogFragment2.class.getSimpleName();

    // Static context

    static DeviceInfo account;
    static String tag;
    static LoginResultListener listener;

    // Public

    public static LoginDialogFragment2 newInstance(DeviceInfo device, LoginResultListener loginListener, String loginTag) {
        LoginDialogFragment2 instance = new LoginDialogFragment2();
        account = device;
        tag = loginTag;
        listener = loginListener;
        return instance;
    }

    // Override methods

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.lyt_mobile_login_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // OK gets a null listener here; its real handler is attached once the dialog is shown and
        // the button exists.
        builder.setTitle(account.getAddress()).setView(layout).setPositiveButton(R.string.ok, null)
               .setNegativeButton(R.string.cancel, null).setIcon(R.drawable.alert_icon);

        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);

        EditText passwordField = (EditText) layout.findViewById(ViewIds.pass_edit);
        // The field starts out holding whatever the entry's model contains.
        passwordField.setText(account.getModel());

        CheckBox showPasswordCheckbox = (CheckBox) layout.findViewById(ViewIds.showPassChk);
        showPasswordCheckbox.setOnCheckedChangeListener(new PasswordVisibilityListener2(this, passwordField));

        CheckBox savePasswordCheckbox = (CheckBox) layout.findViewById(ViewIds.savePassChk);
        // The box is checked before its listener is attached, so setting this initial state does
        // not trigger SavePasswordListener.
        savePasswordCheckbox.setChecked(true);
        // The show-password checkbox is passed as the third argument, so SavePasswordListener
        // enables and greys that box together with the field.
        savePasswordCheckbox.setOnCheckedChangeListener(new SavePasswordListener(this, passwordField, showPasswordCheckbox));

        dialog.setOnShowListener(new LoginDialogShowListener(this, dialog, passwordField, savePasswordCheckbox));

        return dialog;
    }

}

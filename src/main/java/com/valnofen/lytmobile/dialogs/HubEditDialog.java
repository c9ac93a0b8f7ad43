/*
 * Builds an editing dialog for one stored hub. newInstance stores the hub, label, callback and
 * optional error in static fields, and onCreateDialog later reads them to fill four text fields
 * and attach listener helpers to them. The callback is told onStatusChanged(false) as soon as a
 * dialog is created. The checkbox, its saved preference and the text watcher link the first two
 * fields, and the show listener receives all four fields and the checkbox.
 */
package com.valnofen.lytmobile.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.valnofen.lytmobile.model.DeviceInfo;
import com.torrinor.lytmobile.R;
import com.valnofen.ids.ViewIds;

public class HubEditDialog extends DialogFragment {

    public static final String TAG = HubEditDialog.class.getSimpleName();
    boolean confirmed = false;
    boolean closed = false;
    Button saveButton = null;
    Button connectButton = null;
    /**
     * Static, so every instance shares these four values, and a dialog reads whatever the most
     * recent newInstance call stored.
     */
    static DeviceInfo hub;
    static String hubLabel;
    static ServerCallback editor;
    static String errorMessage;
    /**
     * Per instance and not set by newInstance, so setReadOnly must run before onCreateDialog,
     * where it only disables the first text field.
     */
    private boolean readOnly;

    public static HubEditDialog newInstance(DeviceInfo hubusu, ServerCallback edit, String labelsetme){
        HubEditDialog dialog = new HubEditDialog();
        hub=hubusu;
        hubLabel=labelsetme;
        editor=edit;
        editor.onStatusChanged(false);
        errorMessage = null;
        return dialog;
    }

    /**
     * Same as the three-argument form, but a non-null error is later shown on the password field,
     * which also takes focus.
     */
    public static HubEditDialog newInstance(DeviceInfo hubusu, ServerCallback edit, String labelsetme, String error){
        HubEditDialog dialog = new HubEditDialog();
        hub=hubusu;
        hubLabel=labelsetme;
        editor=edit;
        editor.onStatusChanged(false);
        errorMessage = error;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(android.os.Bundle savedInstanceState) {

        Context appContext = getActivity();
        // Mode 0 is MODE_PRIVATE; the copy preference reads as false when it was never saved.
        SharedPreferences prefs = appContext.getSharedPreferences("lyt_mobile_shared_prefs", 0);
        boolean copyIP = prefs.getBoolean("lyt_mobile_copy_ip", false);

        LayoutInflater inflate = LayoutInflater.from(appContext);
        View dialogView = inflate
                .inflate(R.layout.lyt_impianti_mod_dialog, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.modify).setView(dialogView)
                .setNegativeButton(R.string.cancel, null).setNeutralButton(R.string.save, null).setPositiveButton(R.string.save_n_connect, null);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);

        TextView pass = (TextView) dialogView.findViewById(ViewIds.pass);

        EditText name = (EditText) dialogView.findViewById(ViewIds.impianti_name_edit);
        name.setText(hub.getAddress());
        if (readOnly) {
            name.setEnabled(false);
        }

        CheckBox copy=(CheckBox)dialogView.findViewById(ViewIds.copy_ip);
        EditText IP = (EditText) dialogView.findViewById(ViewIds.impianti_ip_edit);
        IP.setText(hub.getPassword());
        IP.addTextChangedListener(new CopyTextWatcher(this, copy, name, IP));
        IP.setKeyListener(new IpKeyListener(this));

        EditText PORT = (EditText) dialogView.findViewById(ViewIds.impianti_port_edit);
        // The integer channel becomes text through string concatenation, so a channel of 0 shows
        // as "0".
        PORT.setText(""+hub.getChannel());


        EditText passEdit = (EditText) dialogView.findViewById(ViewIds.impianti_pass_edit);
        passEdit.setText(hub.getModel());
        if (errorMessage != null){
            passEdit.requestFocus();
            passEdit.setError(errorMessage);
        }

        copy.setOnClickListener(new CopyIpClickListener(this, copy, name, IP, prefs));
        CheckBox showPassword = (CheckBox)dialogView.findViewById(ViewIds.showPassChk);
        showPassword.setOnCheckedChangeListener(new PasswordVisibilityListener(this, passEdit));
        dialog.setOnShowListener(new ConnectDialogShowListener(this, name, IP, passEdit, PORT, copy));

        // Runs after the click listener is attached, so the simulated click both toggles the
        // checkbox and invokes CopyIpClickListener, as a user tap would.
        if (copyIP) copy.performClick();

        return dialog;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }
}

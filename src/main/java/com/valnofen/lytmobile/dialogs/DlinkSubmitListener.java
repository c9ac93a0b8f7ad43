/*
 * Handles the save button of the D-Link camera dialog. It reads and trims the five fields,
 * validates them, and on success builds a new DlinkCamera. That camera replaces DLinkDialog's
 * static device and goes to the static callback, onAdd in add mode or onModify otherwise. The
 * dialog closes only when validation passes and a callback is set. In modify mode with editing on,
 * it then starts the live view activity for the camera, using the callback object as the intent's
 * context.
 */
package com.valnofen.lytmobile.dialogs;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.EditText;

import com.valnofen.lytmobile.live.LytLiveActivityV2;
import com.torrinor.lytmobile.R;

class DlinkSubmitListener implements View.OnClickListener {
    //-----------------------------------------------------------------------------------------------
    // Data_Members
    //
    final DlinkShowListener owner;
    private final EditText nameField;
    private final EditText ipField;
    private final EditText macField;
    private final EditText usernameField;
    private final EditText passwordField;
    private final DialogInterface dialogInterface;

    //-----------------------------------------------------------------------------------------------
    // Constructor
    //
    DlinkSubmitListener(DlinkShowListener owner, EditText nameField, EditText ipField,
                                EditText macField, EditText usernameField, EditText passwordField,
                                DialogInterface dialog) {
        this.owner = owner;
        this.nameField = nameField;
        this.ipField = ipField;
        this.macField = macField;
        this.usernameField = usernameField;
        this.passwordField = passwordField;
        this.dialogInterface = dialog;
    }

    //-----------------------------------------------------------------------------------------------
    // Method that checks the Data, returns true if any field is invalid
    //
    private boolean validate(String name, String ip, String mac, String username,
                             String password) {
        // Becomes true as soon as any field fails, but every check still runs so each bad field
        // shows its own error.
        boolean done = false;
        // Decides whether the IP text is acceptable; the rules live in InputValidator.
        InputValidator validator = new InputValidator();

        // Checks that the Name is populated
        if (name.length() == 0) {
            // Each failing field asks for focus in turn, so focus ends on the last failing one.
            // For example, with the name and MAC both empty it lands on the MAC field.
            nameField.requestFocus();
            nameField.setError(owner.owner.getString(R.string.error));
            done = true;
        } else {
            // Clearing the error on a valid field removes a message left over from an earlier tap.
            nameField.setError(null);
        }

        // Checks that the IP is valid
        if (!validator.isValid(ip)) {
            ipField.requestFocus();
            ipField.setError(owner.owner.getString(R.string.error));
            done = true;
        } else {
            ipField.setError(null);
        }

        // Checks that MAC is populated
        if (mac.length() == 0) {
            macField.requestFocus();
            macField.setError(owner.owner.getString(R.string.error));
            done = true;
        } else {
            macField.setError(null);
        }

        // Checks that the Username is populated
        if (username.length() == 0) {
            usernameField.requestFocus();
            usernameField.setError(owner.owner.getString(R.string.error));
            done = true;
        } else {
            usernameField.setError(null);
        }

        // The Password may be empty, its error is always cleared
        if (password.length() == 0) {
        	passwordField.setError(null);
        	
        } else {
            passwordField.setError(null);
        }

        return done;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void onClick(View v) {

        // Obtain the Device data for further use
        String name = nameField.getText().toString().trim();
        String ip = ipField.getText().toString().trim();
        String mac = macField.getText().toString().trim();
        String username = usernameField.getText().toString().trim();
        String password = passwordField.getText().toString().trim();

        // A true result means at least one field is invalid; the dialog then stays open with the
        // errors shown.
        boolean error = validate(name, ip, mac, username, password);

        // -1 marks a device without an existing id. When modifying, the old device's id is carried
        // into the new object.
        int id = -1;
        if (DLinkDialog.device != null) {
            id = DLinkDialog.device.getId();
        }

        if (!error) {
        	// A fresh object is built from the fields, so apart from its id nothing from the
        	// previous device is kept. The static device is replaced before either callback runs.
        	DLinkDialog.device = new com.valnofen.lyt.device3.DlinkCamera(username, password, mac, id, name, ip, null);

            // If the dialog was in Add mode, upon accepting, it'll correctly add device
            if (DLinkDialog.addMode) {
                // With no callback set, nothing is reported and the dialog stays open even though
                // the input was valid.
                if (DLinkDialog.api != null) {
                    DLinkDialog.api.onAdd(DLinkDialog.device, DLinkDialog.address);
                    dialogInterface.dismiss();
                }
            }
            // Otherwise, it's in "Modify" mode so it correctly modifies the device's information
            else {
                if (DLinkDialog.api != null) {
                    DLinkDialog.api.onModify(DLinkDialog.device, DLinkDialog.address);
                    dialogInterface.dismiss();
                    // When editing, start the live Activity again with the new information
                    if(DLinkDialog.editing) {
                        // The callback is cast to Context, so in editing mode it must be a Context
                        // such as an Activity, or a ClassCastException is thrown.
                        Intent intent = new Intent((Context) DLinkDialog.api, LytLiveActivityV2.class);
                        intent.putExtra("CAM_ID", DLinkDialog.device.getId());
                        intent.putExtra("LIVE_TYPE", 2);
                        intent.putExtra("CAM_NAME", DLinkDialog.device.getDescription());
                        // Started from the fragment after the dialog has been dismissed, so the
                        // live screen opens with the camera's updated id and description.
                        owner.owner.startActivity(intent);
                    }
                }
            }
        }
    }
}

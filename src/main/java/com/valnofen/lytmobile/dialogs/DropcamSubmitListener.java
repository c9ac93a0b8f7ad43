/*
 * Handles the save button of the Dropcam dialog. It reads and trims the four fields, all of which
 * must be non-empty, and on success builds a new DropcamDevice that replaces DropcamDialog's
 * static device. The device then goes to the static callback, onAdd when addMode is set and
 * onModify otherwise. The dialog closes only on valid input with a callback set. In modify mode
 * with editing on, it then opens the live view activity for the updated camera.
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

class DropcamSubmitListener implements View.OnClickListener {
    //-----------------------------------------------------------------------------------------------
    // Data_Members
    //
    final DropcamShowListener owner;
    private final EditText nameField;
    private final EditText codeField;
    private final EditText userField;
    private final EditText passwordField;
    private final DialogInterface dialogInterface;

    //-----------------------------------------------------------------------------------------------
    // Constructor
    //
    DropcamSubmitListener(DropcamShowListener owner, EditText nameField, EditText codeField,
                                EditText userField, EditText passwordField,
                                DialogInterface dialog) {
        this.owner = owner;
        this.nameField = nameField;
        this.codeField = codeField;
        this.userField = userField;
        this.passwordField = passwordField;
        this.dialogInterface = dialog;
    }

    //-----------------------------------------------------------------------------------------------
    // Method that checks the Data, returns true if any field is invalid
    //
    private boolean validate(String name, String uid, String user, String pass) {
        // Turns true on the first failure, while the later checks still run so every empty field
        // gets an error mark.
        boolean done = false;

        // Checks that the Name is populated
        if (name.length() == 0) {
            // Focus moves to each failing field in turn and ends on the last one. For example,
            // with the name and password empty it lands on the password field.
            nameField.requestFocus();
            nameField.setError(owner.owner.getString(R.string.error));
            done = true;
        } else {
            // Clears any error left from an earlier attempt once the field is filled.
            nameField.setError(null);
        }

        // Checks that the Code is populated
        if (uid.length() == 0) {
            codeField.requestFocus();
            codeField.setError(owner.owner.getString(R.string.error));
            done = true;
        } else {
 	    codeField.setError(null);
        }
        // Checks that the Username is populated
        if (user.length() == 0) {
            userField.requestFocus();
            userField.setError(owner.owner.getString(R.string.error));
            done = true;
        } else {
        	userField.setError(null);
        }

        // Checks that the Password is populated
        if (pass.length() == 0) {
            passwordField.requestFocus();
            passwordField.setError(owner.owner.getString(R.string.error));
            done = true;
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
        String uid  = codeField.getText().toString().trim();
        String user = userField.getText().toString().trim();
        String pass = passwordField.getText().toString().trim();

        // Trimming happens before validation, so a field holding only spaces counts as empty.
        boolean error = validate(name, uid, user, pass);

        // -1 marks a new device; when modifying, the previous device's id is kept in the new
        // object.
        int id = -1;
        if (DropcamDialog.device != null) {
            id = DropcamDialog.device.getId();
        }

        if (!error) {
			// Only the id comes from the previous device; every other value is taken from the
			// fields.
			DropcamDialog.device = new com.valnofen.lyt.device3.DropcamDevice(user, pass, id, name, uid);

            // If the dialog was in Add mode, upon accepting, it'll correctly add device
            if (DropcamDialog.addMode) {
                // Without a callback the valid input is dropped and the dialog stays open.
                if (DropcamDialog.api != null) {
                    DropcamDialog.api.onAdd(DropcamDialog.device, DropcamDialog.address);
                    dialogInterface.dismiss();
                }
            }
            // Otherwise, it's in "Modify" mode so it correctly modifies the device's information
            else {
                if (DropcamDialog.api != null) {
                    DropcamDialog.api.onModify(DropcamDialog.device, DropcamDialog.address);
                    dialogInterface.dismiss();
                    // When editing, start the live Activity again with the new information
                    if(DropcamDialog.editing) {
                        // The callback is cast to Context, so when editing it must be a Context
                        // such as an Activity, or a ClassCastException is thrown.
                        Intent intent = new Intent((Context) DropcamDialog.api, LytLiveActivityV2.class);
                        intent.putExtra("CAM_ID", DropcamDialog.device.getId());
                        intent.putExtra("LIVE_TYPE", 3);
                        intent.putExtra("CAM_NAME", DropcamDialog.device.getDescription());
                        // Launched from the fragment after the dismiss, with the new device's id
                        // and description as extras.
                        owner.owner.startActivity(intent);
                    }
                }
            }
        }
    }
}

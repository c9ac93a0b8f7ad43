/*
 * Handles OK on the add-APN dialog. Only when both text fields are non-empty does it dismiss the
 * dialog and pass the two strings to the static listener. Otherwise it shows a toast and the
 * dialog stays open.
 */
package com.torrinor.lytmobile.apn;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torrinor.lytmobile.R;

class ApnSubmitListener implements android.view.View.OnClickListener
{
    final ApnShowListener owner;
    private final DialogInterface dialog;

    ApnSubmitListener(ApnShowListener _owner, DialogInterface dialog)
    {
        owner = _owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        // With no listener set, the click does nothing, not even dismiss.
        if(AddApnDialog.listener != null) {
            EditText nameInput = (EditText)((AlertDialog)dialog).findViewById(R.id.apn_new_apn_name);
            EditText apnInput = (EditText)((AlertDialog)dialog).findViewById(R.id.apn_new_apn_apn);
            // Only an empty string is rejected. A single space passes this check.
            if(!nameInput.getText().toString().isEmpty() && !apnInput.getText().toString().isEmpty()) {
                ((AlertDialog)dialog).dismiss();
                AddApnDialog.listener.onApnAdded(nameInput.getText().toString(), apnInput.getText().toString());
            } else {
                // owner.owner reaches the AddApnDialog through ApnShowListener to get its activity
                // for the toast.
                Toast.makeText(owner.owner.getActivity(), "Please insert a valid name and apn address", Toast.LENGTH_SHORT).show();
            }
        }
    }
}

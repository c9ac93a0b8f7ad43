/*
 * Handles the OK button of the single-field edit dialog. An empty trimmed value shows an error and
 * keeps the dialog open. Otherwise the keyboard is hidden, the dialog is closed and the value is
 * passed, with the static tag, to the fragment's listener.
 */
package com.valnofen.lytmobile.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.torrinor.lytmobile.R;

class EditFieldClickListener implements View.OnClickListener {
    //-----------------------------------------------------------------------------------------------
    // Data_Members
    //
    final EditFieldShowListener owner;
    private final EditText input;
    private final AlertDialog dialog;
    private final DialogInterface dialogInterface;

    //-----------------------------------------------------------------------------------------------
    // Constructor
    //
    EditFieldClickListener(EditFieldShowListener owner, EditText input,
                          AlertDialog dialog, DialogInterface dialogInterface) {
        this.owner = owner;
        this.input = input;
        this.dialog = dialog;
        this.dialogInterface = dialogInterface;
    }

    @Override
    public void onClick(View v) {

        String value = input.getText().toString().trim();

        // Checks that the value is populated
        if (value.length() == 0) {
            // Whitespace-only input trims to an empty string, so "  " also fails and the dialog
            // stays open.
            input.setError(owner.owner.getString(R.string.invalid));

        } else {
        	// Set the filters again
        	input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
        	input.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            // The soft keyboard is closed through the activity's input method service before the
            // dialog goes away.
            InputMethodManager imm = (InputMethodManager) owner.owner.getActivity()
            		.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The focused view's window token identifies the keyboard's target; HIDE_NOT_ALWAYS
            // keeps a keyboard the user opened explicitly.
            imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // Since we've accepted it, an error can be null
            input.setError(null);
            // ... so we can dismiss the dialog
            dialogInterface.dismiss();
            // The listener is assigned in EditFieldDialog.onAttach; when it is null the value is
            // dropped after the dialog has closed.
            if(owner.owner.listener != null) {
            	// Reports the trimmed value, so leading and trailing spaces never reach the
            	// listener.
            	owner.owner.listener.onValueEntered(value, EditFieldDialog.tag);	
            }
        }
    }
}

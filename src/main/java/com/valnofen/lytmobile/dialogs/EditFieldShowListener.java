/*
 * Runs once the edit dialog is shown. It reapplies the length limit and a text input type, then
 * replaces the OK button's click handling with EditFieldClickListener.
 */
package com.valnofen.lytmobile.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;

class EditFieldShowListener implements DialogInterface.OnShowListener {
    //-----------------------------------------------------------------------------------------------
    // Data_Members
    //
    final EditFieldDialog owner;
    private final EditText input;
    private final AlertDialog dialog;

    //-----------------------------------------------------------------------------------------------
    // Constructor
    //
    EditFieldShowListener(EditFieldDialog owner, EditText input, AlertDialog dialog) {
        this.owner = owner;
        this.input = input;
        this.dialog = dialog;
    }

    
    @Override
    public void onShow(DialogInterface dialog) {
        // The limit is read again from index 2 of the fragment's "ArgumentsTag" array, the one set
        // by newInstance.
        input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(Integer.parseInt(owner.getArguments().getStringArray("ArgumentsTag")[2])) });
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // The positive button only exists after the dialog is shown, which is why the handler is
        // swapped here.
        Button b = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
        // Both the stored AlertDialog and the shown DialogInterface are passed on: the first
        // supplies the focused view and the second is dismissed.
        b.setOnClickListener(new EditFieldClickListener (this, input, this.dialog, dialog));
    }
}

/*
 * Once the dialog shows, wires the picker's save and cancel buttons to listeners that reach the
 * picker through this instance.
 */
package com.valnofen.lytmobile.dialogs;

import android.content.DialogInterface;

class TimePickerShowListener implements DialogInterface.OnShowListener {

    final TimePickerDialog picker;

    TimePickerShowListener(TimePickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        picker.saveButton.setOnClickListener(new TimePickerSaveListener(this));
        picker.cancelButton.setOnClickListener(new TimePickerCancelListener(this));
    }
}

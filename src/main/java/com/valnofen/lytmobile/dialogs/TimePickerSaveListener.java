/*
 * On click, recomputes the duration from the views, passes it and the code to the static callback,
 * then closes the picker.
 */
package com.valnofen.lytmobile.dialogs;

import android.view.View;

class TimePickerSaveListener implements View.OnClickListener {

    final TimePickerShowListener showListener;

    TimePickerSaveListener(TimePickerShowListener showListener) {
        this.showListener = showListener;
    }

    @Override
    public void onClick(View v) {
        showListener.picker.updateDuration();
        TimePickerDialog.callback.onTimeSet(TimePickerDialog.durationMs, TimePickerDialog.code);
        showListener.picker.dialog.dismiss();
    }
}

/*
 * Closes the time picker on cancel without calling the callback or changing the stored duration.
 */
package com.valnofen.lytmobile.dialogs;

import android.view.View;

class TimePickerCancelListener implements View.OnClickListener {

    final TimePickerShowListener showListener;

    TimePickerCancelListener(TimePickerShowListener showListener) {
        this.showListener = showListener;
    }

    @Override
    public void onClick(View v) {
        showListener.picker.dialog.dismiss();
    }
}

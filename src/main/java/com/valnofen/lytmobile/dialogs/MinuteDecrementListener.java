/*
 * Lowers the picker's shown time by one minute, or shows the lower-limit toast if the result would
 * leave the allowed range.
 */
package com.valnofen.lytmobile.dialogs;

import android.view.View;
import android.widget.Toast;

import com.torrinor.lytmobile.R;

class MinuteDecrementListener implements View.OnClickListener {

    final TimePickerDialog picker;

    MinuteDecrementListener(TimePickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        int minutes = Integer.parseInt(picker.minutesView.getText().toString());
        int seconds = Integer.parseInt(picker.secondsView.getText().toString());

        // Both views must hold integer text or parseInt throws; for example, 00:45 gives 45, and
        // 45 - 60 = -15 fails the check.
        int time = minutes * 60 + seconds;
        if (picker.isWithinLimits(time - 60)) {
            picker.showTime(time - 60);
        } else {
            Toast.makeText(picker.getActivity(),
                    picker.getActivity().getResources().getText(R.string.time_lower_limits_excedeed),
                    Toast.LENGTH_LONG)
                    .show();
        }
    }
}

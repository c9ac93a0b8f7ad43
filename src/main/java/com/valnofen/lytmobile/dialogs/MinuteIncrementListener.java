/*
 * Raises the picker's shown time by one minute, or shows the upper-limit toast if the result would
 * leave the allowed range.
 */
package com.valnofen.lytmobile.dialogs;

import android.view.View;
import android.widget.Toast;

import com.torrinor.lytmobile.R;

class MinuteIncrementListener implements View.OnClickListener {

    final TimePickerDialog picker;

    MinuteIncrementListener(TimePickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        int minutes = Integer.parseInt(picker.minutesView.getText().toString());
        int seconds = Integer.parseInt(picker.secondsView.getText().toString());

        int time = minutes * 60 + seconds;
        // For example, 01:30 is 90 seconds, and 150 exceeds 120, so the toast shows and the time
        // stays 01:30.
        if (picker.isWithinLimits(time + 60)) {
            picker.showTime(time + 60);
        } else {
            Toast.makeText(picker.getActivity(),
                    picker.getActivity().getResources().getText(R.string.time_upper_limits_excedeed),
                    Toast.LENGTH_LONG)
                    .show();
        }
    }
}

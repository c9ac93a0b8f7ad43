/*
 * Raises the picker's shown time by one second, or shows the upper-limit toast if the result would
 * leave the allowed range.
 */
package com.valnofen.lytmobile.dialogs;

import android.view.View;
import android.widget.Toast;

import com.torrinor.lytmobile.R;

class SecondIncrementListener implements View.OnClickListener {

    final TimePickerDialog picker;

    SecondIncrementListener(TimePickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        int minutes = Integer.parseInt(picker.minutesView.getText().toString());
        int seconds = Integer.parseInt(picker.secondsView.getText().toString());

        int time = minutes * 60 + seconds;
        // For example, 01:59 is 119 seconds and becomes 02:00, while from 02:00 the value 121
        // exceeds 120 and the toast shows.
        if (picker.isWithinLimits(time + 1)) {
            picker.showTime(time + 1);
        } else {
            Toast.makeText(picker.getActivity(),
                    picker.getActivity().getResources().getText(R.string.time_upper_limits_excedeed),
                    Toast.LENGTH_LONG)
                    .show();
        }
    }
}

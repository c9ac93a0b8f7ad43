/*
 * Lowers the picker's shown time by one second, or shows the lower-limit toast if the result would
 * leave the allowed range.
 */
package com.valnofen.lytmobile.dialogs;

import android.view.View;
import android.widget.Toast;

import com.torrinor.lytmobile.R;

class SecondDecrementListener implements View.OnClickListener {

    final TimePickerDialog picker;

    SecondDecrementListener(TimePickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        int minutes = Integer.parseInt(picker.minutesView.getText().toString());
        int seconds = Integer.parseInt(picker.secondsView.getText().toString());

        int time = minutes * 60 + seconds;
        // For example, 00:02 is 2 seconds, and 1 is below the minimum of 2, so the time stays at
        // 00:02.
        if (picker.isWithinLimits(time - 1)) {
            picker.showTime(time - 1);
        } else {
            Toast.makeText(picker.getActivity(),
                    picker.getActivity().getResources().getText(R.string.time_lower_limits_excedeed),
                    Toast.LENGTH_LONG)
                    .show();
        }
    }
}

/*
 * Dialog fragment for picking a duration of 2 to 120 seconds, shown as minutes and seconds. The
 * arrow listeners read both views, add or subtract 60 or 1 second, and call showTime or show a
 * limit toast. On save, updateDuration turns the views into milliseconds, which go with the code
 * to the static callback. Title, code and callback are static and set by newInstance.
 */
package com.valnofen.lytmobile.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrinor.lytmobile.R;
import com.valnofen.ids.ViewIds;

public class TimePickerDialog extends DialogFragment {
    /**
     * Written by updateDuration just before the save listener passes it on.
     */
    static int durationMs;
    public static final String TAG = TimePickerDialog.class.getSimpleName();
    static String code = "";

    private static String title = "";

    /**
     * Kept so that the save and cancel listeners can dismiss it.
     */
    AlertDialog dialog;

    private ImageView minutesUpArrow;
    private ImageView minutesDownArrow;
    TextView minutesView;

    private ImageView secondsUpArrow;
    private ImageView secondsDownArrow;
    TextView secondsView;

    LinearLayout saveButton;
    LinearLayout cancelButton;

    private static String minutesLabel;
    private static String secondsLabel;

    static TimeSetListener callback;

    public static TimePickerDialog newInstance(String title, String code, TimeSetListener listener) {

        TimePickerDialog timePickerDialog = new TimePickerDialog();
        TimePickerDialog.code = code;
        TimePickerDialog.title = title;
        callback = listener;
        return timePickerDialog;
    }

    // allowed range is 2 to 120 seconds
    final boolean isWithinLimits(int timeValue) {
        // The bounds are inclusive, so 2 and 120 pass while 1 and 121 do not.
        return timeValue <= 120 && timeValue >= 2;
    }

    final void updateDuration() {
        int minutes = Integer.parseInt(minutesView.getText().toString());
        int seconds = Integer.parseInt(secondsView.getText().toString());
        // For example, "01" and "15" give 75 seconds, which is 75000.
        durationMs = (minutes * 60 + seconds) * 1000;
    }

    protected void showTime(int time) {
        // For example, 75 splits into 1 minute and 15 seconds.
        int minutes = time / 60;
        int seconds = time - minutes * 60;

        // Minutes always get one leading zero, which fits the range, since minutes are at most 2.
        minutesLabel = "0" + minutes;
        // Seconds are padded only below 10, so 65 shows as 01 and 05.
        if (seconds <= 9) {
            secondsLabel = "0" + seconds;
        } else {
            secondsLabel = Integer.toString(seconds);
        }

        minutesView.setText(minutesLabel);
        secondsView.setText(secondsLabel);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialogView = inflater.inflate(R.layout.lyt_time_picker, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(title).setView(dialogView);
        dialog = builder.create();

        minutesUpArrow = (ImageView) dialogView.findViewById(ViewIds.up_arrow_minutes);
        minutesDownArrow = (ImageView) dialogView.findViewById(ViewIds.down_arrow_minutes);
        minutesView = (TextView) dialogView.findViewById(ViewIds.select_number_minutes);

        secondsUpArrow = (ImageView) dialogView.findViewById(ViewIds.up_arrow_seconds);
        secondsDownArrow = (ImageView) dialogView.findViewById(ViewIds.down_arrow_seconds);
        secondsView = (TextView) dialogView.findViewById(ViewIds.select_number_seconds);

        saveButton = (LinearLayout) dialogView.findViewById(ViewIds.save);
        cancelButton = (LinearLayout) dialogView.findViewById(ViewIds.cancel);

        minutesUpArrow.setOnClickListener(new MinuteIncrementListener(this));
        minutesDownArrow.setOnClickListener(new MinuteDecrementListener(this));

        secondsUpArrow.setOnClickListener(new SecondIncrementListener(this));
        secondsDownArrow.setOnClickListener(new SecondDecrementListener(this));

        // The save and cancel buttons are wired only once the dialog shows.
        dialog.setOnShowListener(new TimePickerShowListener(this));
        return dialog;
    }
}

/*
 * Receives the chosen start date, shows it on the tapped option and stores it on the fragment.
 */
package com.valnofen.lytmobile.dialogs;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

class FromDateSetListener implements DatePickerDialog.OnDateSetListener {
    final FromDateClickListener clickListener;
    private final View view;

    FromDateSetListener(FromDateClickListener fromdateclicklistener, View view1) {
        clickListener = fromdateclicklistener;
        view = view1;
    }

    /**
     * DatePicker months are zero-based, so the label adds 1 while the stored month stays
     * zero-based: a picked month of 2 shows as 3.
     */
    @Override
    public void onDateSet(DatePicker datepicker, int year, int month, int day)
    {
        ((TextView)view).setText((new StringBuilder("Date from: ")).append(day).append("/").append(month + 1).append("/").append(year).toString());
        ((TextView)view).setTextColor(android.graphics.Color.WHITE);
        // The stored values also seed the next from-date picker.
        clickListener.owner.fromDay = day;
        clickListener.owner.fromMonth = month;
        clickListener.owner.fromYear = year;
    }
}

package com.valnofen.lytmobile.dialogs;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

class ToDateSetListener implements DatePickerDialog.OnDateSetListener {
    final ToDateClickListener clickListener;
    private final View view;

    ToDateSetListener(ToDateClickListener todateclicklistener, View view1) {
        clickListener = todateclicklistener;
        view = view1;
    }

    /**
     * The label shows month + 1 because DatePicker months are zero-based, while the stored month
     * stays zero-based.
     */
    @Override
    public void onDateSet(DatePicker datepicker, int year, int month, int day)
    {
        ((TextView)view).setText((new StringBuilder("Date to: ")).append(day).append("/").append(month + 1).append("/").append(year).toString());
        ((TextView)view).setTextColor(android.graphics.Color.WHITE);
        clickListener.owner.toDay = day;
        clickListener.owner.toMonth = month;
        clickListener.owner.toYear = year;
        // Setting the flag in onDateSet lets the dismiss that follows confirmation trigger the
        // reload in ResearchListFragment.onDismiss, provided the from-date picker was opened too.
        clickListener.owner.toDateChosen = 1;
    }
}

/*
 * Opens a date picker for the end of a date-range search, seeded with the fragment's current
 * to-date. The choice reaches the fragment through ToDateSetListener.
 */
package com.valnofen.lytmobile.dialogs;

import android.app.DatePickerDialog;
import android.view.View;

import com.torrinor.lytmobile.R;

class ToDateClickListener implements View.OnClickListener {
    final ResearchListFragment owner;

    ToDateClickListener(ResearchListFragment fragment) {
        owner = fragment;
    }

    @Override
	public void onClick(final View view)
    {
        DatePickerDialog dialog = new DatePickerDialog(owner.rootView.getContext(), new ToDateSetListener(this, view), owner.toYear, owner.toMonth, owner.toDay);
        dialog.setTitle(owner.getString(R.string.select));
        dialog.show();
        // Unlike the from picker, opening this one sets no flag. toDateChosen is set only when a
        // date is confirmed, and the fragment's onDismiss then checks both flags.
        dialog.setOnDismissListener(owner);
    }
}

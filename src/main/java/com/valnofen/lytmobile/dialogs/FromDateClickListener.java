/*
 * Opens a date picker for the start of a date-range search, seeded with the fragment's current
 * from-date, and reports the pick through FromDateSetListener.
 */
package com.valnofen.lytmobile.dialogs;

import android.app.DatePickerDialog;
import android.view.View;

import com.torrinor.lytmobile.R;

class FromDateClickListener implements View.OnClickListener {
    final ResearchListFragment owner;

    FromDateClickListener(ResearchListFragment fragment) {
        owner = fragment;
    }

    @Override
	public void onClick(final View view)
    {
        DatePickerDialog dialog = new DatePickerDialog(owner.rootView.getContext(), new FromDateSetListener(this, view), owner.fromYear, owner.fromMonth, owner.fromDay);
        // Marks the start date as picked. The flag is set when the picker opens, before any date
        // is confirmed, and ResearchListFragment.onDismiss reads it together with toDateChosen.
        owner.pickingFromDate = 1;
        dialog.setTitle(owner.getString(R.string.select));
        dialog.show();
        // The fragment's onDismiss runs when this picker closes, whether or not a date was set.
        dialog.setOnDismissListener(owner);
    }
}

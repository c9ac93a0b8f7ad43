/*
 * Click handler that opens the special-days list screen through the week picker it was built with.
 */
package com.valnofen.lytmobile.rules;

import android.view.View;

class OpenSpecialDaysListener implements View.OnClickListener {
    final WeekPickerActivity activity;

    OpenSpecialDaysListener(WeekPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openSpecialDays();
    }

}

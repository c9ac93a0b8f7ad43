/*
 * Shows or hides the picker container and the OK view together each time the bound view is
 * clicked.
 */
package com.valnofen.lytmobile.dialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class ToggleVisibilityListener implements View.OnClickListener{
    final TimePickerDialog2 dialog;

    private final LinearLayout layout;
    private final TextView okView;

    ToggleVisibilityListener(TimePickerDialog2 aDialog, LinearLayout aLayout, TextView aTextView){
        this.dialog = aDialog;
        layout = aLayout;
        okView = aTextView;
    }

    @Override
    public void onClick(View view) {
        // Only the container's visibility decides the result. GONE or INVISIBLE makes both views
        // VISIBLE, and VISIBLE makes both GONE, so the OK view always ends up matching the
        // container.
        if(layout.getVisibility() == View.VISIBLE){
            layout.setVisibility(View.GONE);
            okView.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            okView.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Shows or hides the camera title of the live view as the show-title check box is checked or
 * unchecked.
 */
package com.valnofen.lytmobile.views;

import android.widget.CompoundButton;

class ShowTitleCheckListener implements CompoundButton.OnCheckedChangeListener {
    final LivePlayerViewMobileV3 view;

    ShowTitleCheckListener(LivePlayerViewMobileV3 view) {
        this.view = view;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        view.setShowCamTitle(isChecked);
    }
}

/*
 * Repaints the live view's last frame whenever the fit-screen box changes, because chooseRect
 * reads that box to size the frame.
 */
package com.valnofen.lytmobile.views;

import android.widget.CompoundButton;

class FitScreenCheckListener implements CompoundButton.OnCheckedChangeListener {
    final LivePlayerViewMobileV3 view;

    FitScreenCheckListener(LivePlayerViewMobileV3 view) {
        this.view = view;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        view.redrawFrame();
    }
}

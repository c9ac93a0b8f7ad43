/*
 * Toggles the live view's flash state, swaps the bulb icon to match, then tells the listener the
 * new state.
 */
package com.valnofen.lytmobile.views;

import android.view.View;

import com.torrinor.lytmobile.R;

class BulbClickListener implements View.OnClickListener {
    final LivePlayerViewMobileV3 view;

    BulbClickListener(LivePlayerViewMobileV3 view) {
        this.view = view;
    }

    public void onClick(View v) {
        // Without a listener the click is ignored entirely, so the state and the icon stay
        // unchanged.
        if (view.liveViewListener != null) {
            view.bulbOn = !view.bulbOn;
            if (view.bulbOn) {
                view.flashButton.setImageResource(R.drawable.bulb_on);
            } else {
                view.flashButton.setImageResource(R.drawable.bulb_off);
            }
            view.liveViewListener.onBulbChanged(view.bulbOn);
        }

    }
}

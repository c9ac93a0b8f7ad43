/*
 * Runs the delayed hide of the live view's control panel.
 */
package com.valnofen.lytmobile.views;

import android.os.Handler;
import android.os.Message;

class ControlHandler extends Handler {
    final LivePlayerViewMobileV3 view;

    ControlHandler(LivePlayerViewMobileV3 view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Message 1 is posted by scheduleHide with a 3 s delay and starts the fade-out.
            case 1:
                view.controlPanel.startAnimation(view.hideAnimation);
                break;
        }
    }
}

/*
 * Forwards start/stop clicks with the view's current live state; the listener decides whether to
 * start or stop, and without one nothing happens.
 */
package com.valnofen.lytmobile.views;

import android.view.View;

class StartStopClickListener implements View.OnClickListener {
    final LivePlayerViewMobileV3 view;

    StartStopClickListener(LivePlayerViewMobileV3 view) {
        this.view = view;
    }

    public void onClick(View arg0) {
        if (view.liveViewListener != null)
            view.liveViewListener.onStartStopClicked(view.live);
    }
}

/*
 * Keeps the control panel's visibility in step with its fade-out animation.
 */
package com.valnofen.lytmobile.views;

import android.view.View;
import android.view.animation.Animation;

class ControlAnimationListener implements Animation.AnimationListener {
    final LivePlayerViewMobileV3 view;

    ControlAnimationListener(LivePlayerViewMobileV3 view) {
        this.view = view;
    }

    public void onAnimationStart(Animation animation) {
        // Drops any queued hide so the handler cannot restart the fade partway through.
        view.cancelHide();
        view.animating = true;
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        // A touch during the fade sets pendingHide, so the panel ends visible instead of hidden.
        if (view.pendingHide) {
            view.controlPanel.setVisibility(View.VISIBLE);
        } else {
            view.controlPanel.setVisibility(View.INVISIBLE);
        }
        view.animating = false;
        view.cancelHide();
    }
}

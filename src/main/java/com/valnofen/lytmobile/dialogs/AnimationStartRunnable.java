/*
 * Starts the dialog's shake animation when the posted view runs this, and skips the call if the
 * animation is already running.
 */
package com.valnofen.lytmobile.dialogs;

class AnimationStartRunnable implements Runnable {

    final ShakeReconnectDialog dialog;

    AnimationStartRunnable(ShakeReconnectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (!dialog.shakeAnimation.isRunning()) {
            dialog.shakeAnimation.start();
        }
    }
}

/*
 * Runs on the UI thread to push the owner's current configs into the grid adapter, skipping the
 * update if refreshing was paused after it was posted.
 */
package com.torrinor.lytmobile.activities;

class HomeMenuRefreshRunnable implements Runnable {

    final HomeMenuPollingRunnable owner;

    HomeMenuRefreshRunnable(HomeMenuPollingRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!HomeMenu.refreshPaused) {
            owner.owner.adapter.setItems(owner.owner.configs);
            owner.owner.adapter.notifyDataSetChanged();
        }
    }
}

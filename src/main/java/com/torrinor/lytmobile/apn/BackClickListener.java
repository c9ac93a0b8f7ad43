/*
 * Returns the settings flipper to its previous page with right-slide animations and restores the
 * first page's controls. The title comes back from the static field, the negative button becomes a
 * visible Refresh bound to a new createOkListener listener, and the positive button is hidden
 * again.
 */
package com.torrinor.lytmobile.apn;

import android.view.View;

import com.torrinor.lytmobile.R;

class BackClickListener implements View.OnClickListener {
    /**
     * Parent dialog.
     */
    final WifiSettingsDialogFragment owner;

    BackClickListener(final WifiSettingsDialogFragment source) {
        this.owner = source;
    }

    @Override
    public void onClick(final View v) {
        owner.flipper.setInAnimation(owner.getActivity(), R.anim.slide_in_right);
        owner.flipper.setOutAnimation(owner.getActivity(), R.anim.slide_out_right);
        owner.flipper.showPrevious();
        owner.dialog.setTitle(WifiSettingsDialogFragment.title);
        // This repeats the button setup done in SetupDialogShowListener.onShow, so going back
        // reproduces the state the dialog opened with.
        owner.backButton.setOnClickListener(owner.createOkListener());
        owner.backButton.setText(owner.getString(R.string.refresh));
        owner.backButton.setVisibility(View.VISIBLE);
        owner.okButton.setVisibility(View.INVISIBLE);
    }
}

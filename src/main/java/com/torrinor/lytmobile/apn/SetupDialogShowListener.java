/*
 * Sets up the setup dialog's buttons once it is shown, because AlertDialog.getButton returns them
 * only after show. The positive and negative buttons are stored on the owner. The negative one
 * becomes a visible Refresh button bound to createOkListener, and the positive one is hidden and
 * given a SetupConfirmClickListener with the form's six fields.
 */
package com.torrinor.lytmobile.apn;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.torrinor.lytmobile.R;

/**
 * Dialog on show listener.
 */
class SetupDialogShowListener implements DialogInterface.OnShowListener {
    /**
     * Parent dialog.
     */
    final WifiSettingsDialogFragment owner;

    private final EditText passwordField;
    private final EditText gatewayField;
    private final EditText prefixField;
    private final EditText dns1Field;
    private final EditText dns2Field;
    private final EditText ipField;

    SetupDialogShowListener(final WifiSettingsDialogFragment owner,
                            final EditText passwordField,
                            final EditText gatewayField,
                            final EditText prefixField,
                            final EditText dns1Field,
                            final EditText dns2Field,
                            final EditText ipField) {
        this.owner = owner;
        this.passwordField = passwordField;
        this.gatewayField = gatewayField;
        this.prefixField = prefixField;
        this.dns1Field = dns1Field;
        this.dns2Field = dns2Field;
        this.ipField = ipField;
    }

    @Override
    public void onShow(final DialogInterface dialog) {
        owner.okButton = owner.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        owner.backButton = owner.dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        owner.backButton.setOnClickListener(owner.createOkListener());
        owner.backButton.setText(owner.getString(R.string.refresh));
        owner.backButton.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the button's space in the layout; BackClickListener applies this same
        // setup when returning to the first page.
        owner.okButton.setVisibility(View.INVISIBLE);
        // A listener set directly on the button replaces AlertDialog's default handler, so a
        // failed validation leaves the dialog open; SetupConfirmClickListener dismisses it itself.
        owner.okButton.setOnClickListener(new SetupConfirmClickListener(this,
                passwordField,
                gatewayField,
                prefixField,
                dns1Field,
                dns2Field,
                ipField));
    }
}

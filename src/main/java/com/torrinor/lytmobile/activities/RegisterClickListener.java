/*
 * Click handler that asks the registration activity to load a new captcha image.
 */
package com.torrinor.lytmobile.activities;

import android.view.View;

class RegisterClickListener implements View.OnClickListener {

    final RegisterActivity owner;

    RegisterClickListener(RegisterActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.loadCaptcha();
    }

}

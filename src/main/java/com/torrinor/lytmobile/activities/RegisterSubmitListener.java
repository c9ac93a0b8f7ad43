/*
 * Copies every registration input field's text into the matching RegisterActivity field, then
 * calls attemptSignUp.
 */
package com.torrinor.lytmobile.activities;

import android.view.View;

class RegisterSubmitListener implements View.OnClickListener {

    final RegisterActivity owner;

    RegisterSubmitListener(RegisterActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.email = owner.mailInput.getText().toString();
        owner.password = owner.passwordInput.getText().toString();
        owner.repassword = owner.repasswordInput.getText().toString();
        owner.firstName = owner.firstNameInput.getText().toString();
        owner.lastName = owner.lastNameInput.getText().toString();
        owner.nation = owner.nationInput.getText().toString();
        owner.city = owner.cityInput.getText().toString();
        owner.address = owner.addressInput.getText().toString();
        owner.phone = owner.phoneInput.getText().toString();
        owner.captchaText = owner.captchaInput.getText().toString();
        // The fields are read first because RegisterTask later takes email, password, captchaText
        // and the rest from the activity fields, not from the views.
        owner.attemptSignUp();
    }

}

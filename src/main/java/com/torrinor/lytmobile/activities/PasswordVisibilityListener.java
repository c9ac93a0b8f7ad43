/*
 * Switches the password field between plain and masked text when the show-password checkbox
 * changes.
 */
package com.torrinor.lytmobile.activities;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener
{
  final LoginActivity activity;

  PasswordVisibilityListener(LoginActivity activity)    { this.activity = activity; }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)   {
    if (isChecked)
      activity.passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    else
      activity.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());

    // Places the cursor after the last character, so typing carries on at the end after the
    // switch.
    activity. passwordField.setSelection(activity.passwordField.getText().length());
  }
}

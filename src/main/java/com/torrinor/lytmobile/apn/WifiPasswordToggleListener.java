/*
 * Shows or masks the wifi password as the show-password checkbox changes.
 */
package com.torrinor.lytmobile.apn;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

class WifiPasswordToggleListener
  implements CompoundButton.OnCheckedChangeListener
{
  final WifiSettingsDialogFragment parent;
  private final EditText passwordField;
  
  WifiPasswordToggleListener(WifiSettingsDialogFragment parent, EditText passwordField)
  {
    this.parent = parent;
    this.passwordField = passwordField;
  }
  
  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    if (isChecked) {
      passwordField.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    } else {
      passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
    // The new transformation method moves the cursor, so it is set back to the end. For a
    // 10-character password that is setSelection(10).
    passwordField.setSelection(passwordField.getText().length());
  }
}

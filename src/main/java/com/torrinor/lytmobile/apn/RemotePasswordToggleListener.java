/*
 * Shows or masks the remote-access password as the show-password checkbox is checked or cleared.
 */
package com.torrinor.lytmobile.apn;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

class RemotePasswordToggleListener
  implements CompoundButton.OnCheckedChangeListener
{
  final RemoteAccessDialogFragment parent;
  private final EditText passwordField;
  
  RemotePasswordToggleListener(RemoteAccessDialogFragment parent, EditText passwordField)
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
    // Swapping the transformation method moves the cursor, so it is reset to the end. With "abc"
    // in the field, setSelection(3) puts it after the c.
    passwordField.setSelection(passwordField.getText().length());
  }
}

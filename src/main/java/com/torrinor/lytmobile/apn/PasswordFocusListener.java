/*
 * On every focus change of the wifi password field, whether it gains or loses focus, this posts a
 * ShowKeyboardRunnable to the field's queue so the keyboard request runs after the current event.
 */
package com.torrinor.lytmobile.apn;

import android.view.View;
import android.widget.EditText;

class PasswordFocusListener
  implements View.OnFocusChangeListener
{
  final WifiSettingsDialogFragment parent;
  private final EditText passwordField;
  
  PasswordFocusListener(WifiSettingsDialogFragment parent, EditText passwordField)
  {
    this.parent = parent;
    this.passwordField = passwordField;
  }
  
  @Override
  public void onFocusChange(View view, boolean hasFocus)
  {
    passwordField.post(new ShowKeyboardRunnable(this, passwordField));
  }
}

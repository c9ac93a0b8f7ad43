/*
 * Asks the input method manager to show the soft keyboard for the wifi password field. The
 * activity is reached through the PasswordFocusListener's fragment.
 */
package com.torrinor.lytmobile.apn;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ShowKeyboardRunnable
  implements Runnable
{
  final PasswordFocusListener parent;
  private final EditText inputField;
  
  ShowKeyboardRunnable(PasswordFocusListener listener, EditText editText)
  {
    this.parent = listener;
    this.inputField = editText;
  }
  
  @Override
  public void run()
  {
    InputMethodManager inputMethodManager = (InputMethodManager)parent.parent.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
    inputMethodManager.showSoftInput(inputField, 1);
  }
}

/*
 * Runs once the remote-access dialog is shown, which is when its buttons can be looked up. It
 * hands the input views, the save box and the dialog to a RemoteAccessClickListener on the OK
 * button.
 */
package com.torrinor.lytmobile.apn;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

class RemoteAccessShowListener
  implements DialogInterface.OnShowListener
{
  private final EditText passwordInput;
  private final CheckBox saveCheckBox;
  final RemoteAccessDialogFragment parent;
  private final EditText usernameInput;
  
  RemoteAccessShowListener(RemoteAccessDialogFragment parent, EditText usernameInput, EditText passwordInput, CheckBox saveCheckBox)
  {
    this.parent = parent;
    this.usernameInput = usernameInput;
    this.passwordInput = passwordInput;
    this.saveCheckBox = saveCheckBox;
  }
  
  @Override
  public void onShow(DialogInterface dialogInterface)
  {
    // -1 is DialogInterface.BUTTON_POSITIVE. Setting a click listener directly on the button
    // replaces the builder's default, so OK no longer closes the dialog by itself.
    Button okButton = ((AlertDialog)dialogInterface).getButton(-1);
    okButton.setOnClickListener(new RemoteAccessClickListener(this, usernameInput, passwordInput, saveCheckBox, dialogInterface));
  }
}

/*
 * Validates an OK press in the remote-access dialog. Username and password are trimmed and checked
 * in that order, so only the first empty field is marked. When both are filled it checks the
 * network, stores or clears the saved credentials, closes the dialog and passes the new and
 * previous usernames to the RemoteAccessListener.
 */
package com.torrinor.lytmobile.apn;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.torrinor.lytmobile.R;
import com.valnofen.lytmobile.actions.DeviceUtils;
import com.valnofen.lytmobile.model.Credentials;

class RemoteAccessClickListener
  implements View.OnClickListener
{
  private final EditText passwordInput;
  final RemoteAccessShowListener parent;
  private final DialogInterface dialogInterface;
  private final EditText usernameInput;
  private final CheckBox saveCheckBox;
  
  RemoteAccessClickListener(RemoteAccessShowListener parent, EditText usernameInput, EditText passwordInput, CheckBox saveCheckBox, DialogInterface dialogInterface)
  {
    this.parent = parent;
    this.usernameInput = usernameInput;
    this.passwordInput = passwordInput;
    this.saveCheckBox = saveCheckBox;
    this.dialogInterface = dialogInterface;
  }
  
  @Override
  public void onClick(View view)
  {
    // Trimming means input made only of spaces counts as empty.
    String username = this.usernameInput.getText().toString().trim();
    String password = this.passwordInput.getText().toString().trim();
    
    if (TextUtils.isEmpty(username))
    {
      this.usernameInput.setError(parent.parent.getActivity().getString(R.string.error));
    }
    else
    {
      this.usernameInput.setError(null);
      if (TextUtils.isEmpty(password))
      {
        this.passwordInput.setError(parent.parent.getActivity().getString(R.string.error));
      }
      else
      {
        this.passwordInput.setError(null);
        // With no connection the dialog stays open and the fragment's shared toast shows the
        // no-network text.
        if (!DeviceUtils.isNetworkConnected(parent.parent.getActivity()))
        {
        	 parent.parent.toast.setText(R.string.no_network);
        	 parent.parent.toast.show();
        }
        else if (RemoteAccessDialogFragment.listener != null)
        {
	        if(saveCheckBox.isChecked())
          		DeviceUtils.saveCredentials(parent.parent.getActivity(), new Credentials(username, password));
	        else
	        	DeviceUtils.saveCredentials(parent.parent.getActivity(), new Credentials("", ""));
	        
	        this.dialogInterface.dismiss();
	        // The third argument is the username given to RemoteAccessDialogFragment.newInstance,
	        // not the one just typed.
	        RemoteAccessDialogFragment.listener.onCredentials(username, password, RemoteAccessDialogFragment.username);
        }
      }
    }
  }
}

/*
 * Asks for remote-access credentials. newInstance keeps the title and the current username in
 * static fields, and onAttach stores the host as the RemoteAccessListener. onCreateDialog prefills
 * the fields from the credentials DeviceUtils has stored and wires the show-password and
 * save-account checkboxes. It leaves OK handling to RemoteAccessShowListener, which installs
 * RemoteAccessClickListener for validation.
 */
package com.torrinor.lytmobile.apn;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.torrinor.lytmobile.R;
import com.valnofen.lytmobile.actions.DeviceUtils;
import com.valnofen.lytmobile.model.Credentials;

public class RemoteAccessDialogFragment
  extends DialogFragment
{
  public static final String TAG = RemoteAccessDialogFragment.class.getSimpleName();
  private static String title = "";
  static RemoteAccessListener listener;
  /**
   * RemoteAccessClickListener reads this as the previous username. Because it is static, a newer
   * newInstance call replaces it for every instance.
   */
  static String username = "";
  
  /**
   * Created once per dialog; RemoteAccessClickListener reuses it through setText instead of making
   * a new toast on each press.
   */
  Toast toast;
  
  public static RemoteAccessDialogFragment newInstance(String title, String username)
  {
    RemoteAccessDialogFragment fragment = new RemoteAccessDialogFragment();
    RemoteAccessDialogFragment.title = title;
    RemoteAccessDialogFragment.username = username;
    return fragment;
  }
  
  @Override
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
    try
    {
      // A host that does not implement RemoteAccessListener gets a ClassCastException naming the
      // activity.
      listener = (RemoteAccessListener)activity;
    }
    catch (ClassCastException localClassCastException)
    {
      throw new ClassCastException(activity.toString() + "must implement Listener");
    }
  }
  
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
	  // If the save box was unchecked at the last accepted OK, the stored credentials are empty
	  // strings, so both fields start blank.
	  Credentials credentials = DeviceUtils.loadCredentials(getActivity());
	  String emailAddress = credentials.getUsername();
	  String password = credentials.getPassword();
	  
	  toast = Toast.makeText(getActivity(),"",Toast.LENGTH_SHORT);
    
    LayoutInflater inflater = LayoutInflater.from(getActivity());
    View localView = inflater.inflate(R.layout.lyt_remote_access_dialog, null);
    
    EditText userName = (EditText)localView.findViewById(R.id.editTextUsername);
    userName.setText(emailAddress);
    EditText password1 = (EditText)localView.findViewById(R.id.editTextPassword);
    password1.setText(password);
    CheckBox showPassword = (CheckBox)localView.findViewById(R.id.show_password);
    CheckBox saveAccount = (CheckBox)localView.findViewById(R.id.save_account);
    // The save-account box does nothing on change; its state is only read when OK is pressed.
    saveAccount.setOnCheckedChangeListener(new SaveAccountCheckListener(this));
    
    showPassword.setOnCheckedChangeListener(new RemotePasswordToggleListener(this, password1));
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(title);
    builder.setView(localView);
    // OK gets no handler here. AlertDialog buttons exist only after show, so
    // RemoteAccessShowListener attaches the validating handler then, and that handler replaces the
    // default one that would always close the dialog.
    builder.setPositiveButton(R.string.ok, (DialogInterface.OnClickListener)null);
    builder.setNegativeButton(R.string.cancel, (DialogInterface.OnClickListener)null);
    
    AlertDialog dialog = builder.create();
    dialog.setCanceledOnTouchOutside(true);
    dialog.setOnShowListener(new RemoteAccessShowListener(this, userName, password1, saveAccount));
    return dialog;
  }
}

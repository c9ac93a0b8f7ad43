/*
 * Builds a dialog for entering a username and password, pre-filled from stored credentials when
 * they are marked saved. newInstance records the title in static state that onCreateDialog later
 * reads. onAttach requires the host activity to be a ResultListener and keeps it in a static
 * field. No click handler is set on the buttons when the dialog is built; a show listener is given
 * both text fields instead, and a checkbox drives a password visibility toggle.
 */
package com.torrinor.lytmobile.apn;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.torrinor.lytmobile.R;
import com.valnofen.lyt.LytApplication;
import com.valnofen.lytmobile.actions.DeviceUtils;
import com.valnofen.lytmobile.model.Credentials;

public class RegisterDialogFragment extends DialogFragment {

   public static final String TAG = RegisterDialogFragment.class.getSimpleName();
   static ResultListener listener;
   private static String title = "";
   static String message = "";

   String pendingUsername = "";
   String pendingPassword = "";

   /**
    * Title and message are static, so they must be set by this call before the dialog is created,
    * and any later call replaces them for every instance.
    */
   public static RegisterDialogFragment newInstance(String inTitle, String inMessage) {
      RegisterDialogFragment f = new RegisterDialogFragment();
      title = inTitle;
      message = inMessage;
      return f;
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      // An activity that does not implement ResultListener fails at attach time with a rethrown
      // ClassCastException that names the activity.
      try {
         listener = (ResultListener) activity;
      } catch (ClassCastException e) {
         throw new ClassCastException(activity.toString()
               + "must implement Listener");
      }
   }

   @Override
   public Dialog onCreateDialog(Bundle state) {

      LayoutInflater inflater = LayoutInflater.from(getActivity());

      View view = inflater.inflate(R.layout.lyt_register_dialog, null);
      final EditText editUser = (EditText) view
            .findViewById(R.id.editTextUsername);
      final EditText editPassword = (EditText) view
            .findViewById(R.id.editTextPassword);
      CheckBox showPassword = (CheckBox) view
            .findViewById(R.id.show_password);

      Context context = LytApplication.getAppContext();
      final Credentials credentials = DeviceUtils.loadCredentials(context);

      // The fields stay empty unless the loaded credentials report being saved.
      if (credentials.isSaved()) {
         editUser.setText(credentials.getUsername());
         editPassword.setText(credentials.getPassword());
      }

      showPassword
            .setOnCheckedChangeListener(new PasswordToggleListener(this, editPassword));

      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
      builder.setTitle(title);
      builder.setView(view);
      // No click listeners are passed here; the ValidateShowListener set below receives the
      // fragment and both edit fields once the dialog is shown.
      builder.setPositiveButton(R.string.ok, null);
      builder.setNegativeButton(R.string.cancel, null);
      AlertDialog dialog = builder.create();
      dialog.setCanceledOnTouchOutside(true);
      dialog.setOnShowListener(new ValidateShowListener(this, editUser, editPassword));
      return dialog;
   }
}

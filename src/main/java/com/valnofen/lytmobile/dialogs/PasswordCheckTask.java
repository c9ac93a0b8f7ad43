package com.valnofen.lytmobile.dialogs;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.torrinor.lytmobile.R;
import com.valnofen.lytmobile.activities.BaseMenuActivity;
import com.valnofen.lytmobile.settings.MobileApplication;
import com.valnofen.lytmobile.data.remote.SessionManager;

/**
 * Sends the password change for the selected password type ("local_pass" or
 * "master_pass") and reports the result to the dialog's listener.
 */
class PasswordCheckTask extends AsyncTask<Void, Void, Void> {
	final ChangePasswordDialog2 owner;
	private ProgressDialog progressDialog;
	private boolean passwordValid = false;
	
	PasswordCheckTask(ChangePasswordDialog2 owner) {
		this.owner = owner;
	}

	/**
	 * Runs on the background thread. Only the two known types send a change; any other message
	 * leaves passwordValid false.
	 */
	protected Void checkPassword(Void... params) {
		if (ChangePasswordDialog2.message.equals("local_pass")) {
			// change local password
			passwordValid = MobileApplication.scenarioProvider.changeLocalPassword(owner.oldPassword,
					owner.newPassword);
		} else if (ChangePasswordDialog2.message.equals("master_pass")) {
			// change master password
			passwordValid = MobileApplication.scenarioProvider.changeMasterPassword(owner.oldPassword,
					owner.newPassword);
		}
		return null;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return checkPassword(params);
	}

	@Override
	protected void onCancelled() {
	}

	@Override
	protected void onPreExecute() {
		// The owner's activity must be a BaseMenuActivity, or this cast throws.
		progressDialog = ((BaseMenuActivity) owner.getActivity()).createProgressDialog();
		progressDialog.setCancelable(false); // disable dismiss by tapping
												// outside of the dialog
		progressDialog.setMessage(owner.getString(R.string.sending_command));
		progressDialog.show();
	}

	/** 
     * Dismisses the progress dialog and reports the result to the listener.
	 * @param result unused
	 **/
	protected void onResult(Void result) {
	
		// Guarded so that a progress dialog that is already closed is not dismissed again.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		
		if (ChangePasswordDialog2.listener != null) {
			ChangePasswordDialog2.listener.onPasswordChangeResult(passwordValid,
					ChangePasswordDialog2.message);
			// The session password is saved only after a successful change of the admin's own
			// (master) password, and only when a listener is registered.
			if (passwordValid && ChangePasswordDialog2.message.equals("master_pass")) {
				// save new password to the app session
				SessionManager.savePassword(owner.newPassword);
			}
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		onResult(result);
	}
}

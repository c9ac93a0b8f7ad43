/*
 * Sends one add or delete command for UsersListActivity off the main thread, then reports the
 * outcome on it. onPreExecute shows a cancelable progress dialog whose listeners cancel the task.
 * doInBackground branches on the static pendingAction and stores the ResponseCode in the activity.
 * The task takes no parameters, so selectedUser, the row flags and remainingUsers must all be set
 * before execute.
 */
package com.torrinor.lytmobile.users;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;

import com.torrinor.lytmobile.R;
import com.torrinor.lytmobile.connection.LYTApplicationContext;
import com.valnofen.lyt.apn.LytException;
import com.valnofen.lyt.protocol.getlist.ListFilter;
import com.valnofen.lyt.net.protocol.commands.ResponseCode;
import com.valnofen.lyt.utilities.DeviceType;
import com.valnofen.lytmobile.actions.DeviceLoader;

import java.util.HashMap;

/**
 * Runs the pending add or delete through client in the background, then reports and updates
 * the list.
 */
public class UsersSendTask extends AsyncTask<Void, String, Void> {
	/**
	 * Owner whose fields supply the command's input and receive its result.
	 */
	final UsersListActivity activity;
	ProgressDialog progressDialog;


	public UsersSendTask(UsersListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		switch (UsersListActivity.pendingAction) {
		case UsersListActivity.ADD_USER:
			try {

				// The installation's note and the new user's name make up the request; the
				// response is kept for onPostExecute.
				activity.commandResult = LYTApplicationContext.client.addEntry(LYTApplicationContext.selectedInstallation.getNote(),activity.selectedUser);
			} catch (LytException e) {
				Log.d("UserListActivity", e.getMessage());
				activity.showToast(e.getMessage());
			}
			break;

		case UsersListActivity.DELETE_USER:
			try {

				// Every selected row is deleted; the result is that of the last call.
				for (int i = 0; i < activity.items.size(); i++)
					if (((HashMap) activity.items.get(i)).get("0").equals("1"))
						activity.commandResult = LYTApplicationContext.client.deleteUser(LYTApplicationContext.selectedInstallation.getNote(),(String) ((HashMap) activity.items.get(i)).get("description"));
			} catch (LytException e) {
				Log.d("UserListActivity", e.getMessage());
				activity.showToast(e.getMessage());
			}
			break;
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {

		if (!activity.sendTask.isCancelled()) {

			switch (UsersListActivity.pendingAction) {
			case UsersListActivity.ADD_USER:
				// Any code other than OK counts as failure, including null when no command has
				// completed yet.
				if (activity.commandResult != ResponseCode.OK) {
					activity.showToast("Errore aggiunta nuovo utente");
				} else {
					activity.showToast("Utente aggiunto");
				}

				// Reloads the users whatever the outcome; the new list arrives through
				// onDevicesLoaded.
				DeviceLoader dl = new DeviceLoader(activity, activity, "");
				dl.load(DeviceType.USER, true, ListFilter.FILTER_ALL);
				break;
			case UsersListActivity.DELETE_USER:
				if (activity.commandResult != ResponseCode.OK) {
					activity.showToast("Errore cancellazione utente");
				} else {
					if (activity.deleteMessage.length() > 0) {
						// Cuts the final newline, so "Delete: B\nC\n" becomes "Delete: B\nC".
						activity.deleteMessage = activity.deleteMessage.substring(0, activity.deleteMessage.lastIndexOf("\n"));
						activity.showToast(activity.deleteMessage);
					}
				}

				// The list is narrowed to the rows kept in onPositive instead of being reloaded.
				// Finishing the action mode then clears the flags and refreshes the adapter
				// through onDestroyActionMode.
				activity.items.clear();
				activity.items.addAll(activity.remainingUsers);
				activity.selectedCount = 0;
				activity.actionMode.finish();
				break;
			}

		}
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onCancelled() {

	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(activity.context);
		progressDialog.setCancelable(true);
		progressDialog.setMessage(activity.context.getString(R.string.sending_command));
		progressDialog.setTitle("Send Command");
		// The negative button gets no message here; UsersSendTaskShowListener gives it a click
		// handler once the dialog is shown.
		progressDialog.setButton(Dialog.BUTTON_NEGATIVE, activity.context.getString(R.string.cancel), (Message) null);
		// Cancelling the dialog, by the back key or by that button, cancels the send task.
		progressDialog.setOnCancelListener(new UsersSendTaskCancelListener(this));
		progressDialog.setOnShowListener(new UsersSendTaskShowListener(this));
		progressDialog.show();

	}

}

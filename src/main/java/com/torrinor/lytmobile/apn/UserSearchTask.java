/*
 * Looks up a guest user by name for AddGuestDialog on a worker thread. onPreExecute shows the
 * progress bar and a search message. Only when the network is connected does the background step
 * copy the typed name into the dialog and ask the client to search the selected installation.
 * Afterwards the result code and failure flag drive the UI. A found user enables the positive
 * button and keeps guestName; not found or an error disables it and clears guestName.
 */
package com.torrinor.lytmobile.apn;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.torrinor.lytmobile.R;
import com.torrinor.lytmobile.connection.LYTApplicationContext;
import com.valnofen.lyt.apn.LytException;
import com.valnofen.lyt.net.protocol.commands.ResponseCode;
import com.valnofen.lytmobile.actions.DeviceUtils;

class UserSearchTask extends AsyncTask<Void, Integer, Void> {

	/**
	 * Stays null when the network is down or the search threw.
	 */
	ResponseCode result = null;
	/**
	 * Set only when searchUsers throws LytException.
	 */
	boolean failed = false;

	final AddGuestDialog owner;

	UserSearchTask(AddGuestDialog owner) {
		this.owner = owner;
	}

	@Override
	protected void onPreExecute () {
		owner.progressBar.setVisibility(View.VISIBLE);
		owner.messageText.setVisibility(View.VISIBLE);
		owner.messageText.setTextColor(Color.BLACK);
		owner.messageText.setText(R.string.search);
	}

	protected Void searchInBackground (Void... params) {
		if (DeviceUtils.isNetworkConnected(AddGuestDialog.hostActivity.getApplicationContext())) {
			try {
				// Stored before the search so that a found result leaves the name in the dialog
				// for later use.
				owner.guestName = owner.guestInput.getText().toString();
				result = LYTApplicationContext.client.searchUsers(LYTApplicationContext.selectedInstallation.getNote(), owner.guestName);
			} catch (LytException e) {
				Log.d(owner.tag, e.getMessage());
				failed = true;
			}
		}
		return null;
	}

	protected void showSearchResult (Void _v) {
		// Re-enabled on every path through this method.
		owner.searchButton.setClickable(true);
		if (this.isCancelled()) {
			owner.messageText.setVisibility(View.GONE);
			owner.progressBar.setVisibility(View.GONE);
			owner.guestName = null;
		} else if (result == ResponseCode.OK) {
			owner.messageText.setText(R.string.found);
			owner.progressBar.setVisibility(View.GONE);
			owner.guestInput.setTextColor(owner.getResources().getColor(R.color.green_light));
			owner.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setClickable(true);
		} else if (result == ResponseCode.NO) {
			owner.messageText.setText(R.string.not_existing_user);
			owner.progressBar.setVisibility(View.GONE);
			owner.guestInput.setTextColor(owner.getResources().getColor(R.color.orange_light));
			owner.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setClickable(false);
			owner.guestName = null;
		} else if (failed) {
			owner.messageText.setText(R.string.error);
			owner.progressBar.setVisibility(View.GONE);
			owner.guestInput.setTextColor(owner.getResources().getColor(R.color.orange_light));
			owner.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setClickable(false);
			owner.guestName = null;
		}
	}

	protected void publishSearchProgress (Integer... values) {
		// No progress is published by this task; the call only reaches the AsyncTask default.
		super.onProgressUpdate(values);
	}

	@Override
	protected Void doInBackground (Void... params) {
		return searchInBackground(params);
	}

	@Override
	protected void onProgressUpdate (Integer... values) {
		publishSearchProgress(values);
	}

	@Override
	protected void onPostExecute (Void _v) {
		showSearchResult(_v);
	}
}

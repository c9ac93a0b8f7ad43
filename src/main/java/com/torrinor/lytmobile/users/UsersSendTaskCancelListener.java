/*
 * Cancel hook on the progress dialog that cancels the activity's current send task, interrupting
 * it if it is running, and logs the event.
 */
package com.torrinor.lytmobile.users;

import android.content.DialogInterface;
import android.util.Log;

class UsersSendTaskCancelListener implements DialogInterface.OnCancelListener {
	final UsersSendTask task;

	UsersSendTaskCancelListener(UsersSendTask task) {
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Goes through the activity's sendTask field, which holds the latest task started.
		task.activity.sendTask.cancel(true);
		Log.i("UserListActivity", "SendCommand is cancelled");
		
	}
}

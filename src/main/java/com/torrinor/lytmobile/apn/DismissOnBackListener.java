/*
 * Back-key handler for the firmware update dialog. It dismisses only when the owner is not running
 * and its task has finished.
 */
package com.torrinor.lytmobile.apn;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.KeyEvent;

class DismissOnBackListener implements DialogInterface.OnKeyListener
{
	final FirmwareUpdateDialog owner;

	DismissOnBackListener (FirmwareUpdateDialog _owner)
	{
		owner= _owner;
	}

	@Override
	public boolean onKey (DialogInterface dialog, int keyCode,
			KeyEvent event)
	{
		boolean processed= false;
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if ((event.getAction() == KeyEvent.ACTION_UP) && !event.isCanceled()) {
				if (!owner.running && (owner.task.getStatus()== AsyncTask.Status.FINISHED)) dialog.dismiss();
				// The release is consumed even when the dialog stays open, so Back cannot close it
				// while an update is still going.
				processed= true;
			}
		}
		return( processed);
	}
}

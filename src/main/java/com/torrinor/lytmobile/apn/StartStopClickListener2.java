/*
 * Click handler for the Hue reset dialog's button that picks its action from the button's current
 * label.
 */
package com.torrinor.lytmobile.apn;

import android.view.View;

import com.torrinor.lytmobile.R;

class StartStopClickListener2 implements View.OnClickListener
{
	final HueResetDialog owner;

	StartStopClickListener2 (HueResetDialog _owner)
	{
		owner= _owner;
	}

	@Override
	public void onClick (View v)
	{	// button label indicates the action
		// restart the reset process
		if (owner.stopButton.getText().equals(owner.getString(R.string.start))) {
			// startTask refuses while a task is still unfinished, and the user then sees the error
			// toast.
			if (!owner.startTask(0)) {
				owner.toast.setText(R.string.error);
				owner.toast.show();
			}

		} else if (owner.stopButton.getText().equals(owner.getString(R.string.stop))) {

		}
	}
}

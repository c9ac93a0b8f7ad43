/*
 * Undoes a failed rule toggle on the UI thread by flipping the checkbox back and showing an error
 * toast.
 */
package com.torrinor.lytmobile.rules;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.torrinor.lytmobile.R;

class ToggleRuleUiUpdate implements Runnable {
	final ToggleRuleTask task;
	private final CheckBox box;




	ToggleRuleUiUpdate(final ToggleRuleTask toggleRuleTask, final CheckBox checkBox) {
		task = toggleRuleTask;
		box = checkBox;
	}




	// Reverts the checkbox and shows an error when the rule state could not be changed
	@Override
	public void run() {
		try {
			box.setChecked(!(box.isChecked()));
			// A new toast is made only if none exists or the previous one is no longer visible, so
			// quick repeated failures show a single message.
			if (task.listener.activity.toast2 == null || task.listener.activity.toast2.getView().getWindowVisibility() != View.VISIBLE) {
				task.listener.activity.toast2 = Toast.makeText(task.listener.activity.getApplicationContext(), R.string.error, Toast.LENGTH_SHORT);
				task.listener.activity.toast2.show();
			}
		} catch (Exception e) {
			e.toString();
		}
	}
}

/*
 * Toggles whether the target field mirrors the source field, and stores the checkbox state in
 * preferences under a fixed key. When checked, the target takes the source text and is disabled,
 * and focus moves to the source. When unchecked, the target is enabled and focused for editing.
 */
package com.valnofen.lytmobile.dialogs;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

class CopyIpClickListener implements View.OnClickListener {
	final HubEditDialog owner;
	private final CheckBox copyCheck;
	private final EditText targetText;
	private final EditText sourceText;
	private final SharedPreferences prefs;
	
	CopyIpClickListener(HubEditDialog owner, 
			CheckBox copyCheck, 
			EditText targetText, EditText sourceText, SharedPreferences prefs) {
		this.owner = owner;
		this.copyCheck = copyCheck;
		this.targetText = targetText;
		this.sourceText = sourceText;
		this.prefs = prefs;
	}
	
	@Override
	public void onClick(View view) {
		if (copyCheck.isChecked()) {
			targetText.setText(sourceText.getText());
			sourceText.requestFocus();
			// Right after the copy both fields hold the same text, so the target's length puts the
			// cursor at the end of the source.
			sourceText.setSelection(targetText.getText().length());
			targetText.setEnabled(false);
		} else {
			targetText.setEnabled(true);
			targetText.requestFocus();
			targetText.setSelection(targetText.getText().length());						
		}
		
		final SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("lyt_mobile_copy_ip", copyCheck.isChecked());
		// commit writes the flag synchronously, so it is stored before onClick returns.
		editor.commit();
	}
	
}

/*
 * Keeps the target field equal to the source field while the copy checkbox is checked; it acts
 * only after each change and leaves the other two callbacks empty.
 */
package com.valnofen.lytmobile.dialogs;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.EditText;

class CopyTextWatcher implements TextWatcher {
	final HubEditDialog owner;
	private final CheckBox copyCheck;
	private final EditText targetText;
	private final EditText sourceText;

	CopyTextWatcher(HubEditDialog dialog, CheckBox copyCheck,
			EditText targetText, EditText sourceText) {
		owner = dialog;
		this.copyCheck = copyCheck;
		this.targetText = targetText;
		this.sourceText = sourceText;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// When the box is unchecked nothing happens, so the target keeps whatever text it last
		// held.
		if (copyCheck.isChecked()) {
			targetText.setText(sourceText.getText().toString());
			return;
		}
		
	}

	@Override
	public void beforeTextChanged(CharSequence sequence, int i, int j, int k) {}

	@Override
	public void onTextChanged(CharSequence sequence, int i, int j, int k) {}
	
}

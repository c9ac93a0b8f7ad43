/*
 * Handles the comparison dialog's OK button. It builds a JSON array of the chosen comparison
 * symbol and the value as text, stores it on the shared capability, reports it with the setting
 * key and closes the dialog.
 */
package com.valnofen.lytmobile.dialogs;

import android.view.View;

import com.valnofen.lyt.device3.ValueType;

import org.json.JSONArray;

class ComparisonApplyListener implements View.OnClickListener {
	final ComparisonShowListener owner;
	private final ValueType setting;
	
	ComparisonApplyListener(ComparisonShowListener owner, ValueType setting) {
		this.owner = owner;
		this.setting = setting;
	}

	@Override
    public void onClick(View button) {   		
		if (ComparisonDialogFragment.listener != null) {
    		final JSONArray result = new JSONArray();
    		// OK only becomes visible after an item click, which sets selectedOption.
    		result.put(owner.owner.selectedOption.symbol);
			switch (setting) {
				case INTEGER:
					// INTEGER truncates, so 21.5 becomes "21". Other value types add only the
					// symbol.
					result.put(""+(int)owner.owner.value);
					break;
				case DOUBLE:
					result.put(""+owner.owner.value);
					break;		
			}
			ComparisonDialogFragment.capability.setChosenValues(result);
			ComparisonDialogFragment.listener.onLinkResult(ComparisonDialogFragment.capability, ComparisonDialogFragment.settingKey);
        	owner.owner.dialog.dismiss();
		}
	}
}

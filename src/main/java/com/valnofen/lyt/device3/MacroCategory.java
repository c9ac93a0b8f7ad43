/*
 * Display categories for events, each with a numeric code, a string resource id for its label and
 * a drawable resource id for its icon; LytEvent maps every event type to one of them.
 */
package com.valnofen.lyt.device3;

import android.app.Activity;

import com.torrinor.lytmobile.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum MacroCategory {

	MACRO_ADD(1,		R.string.macro_add,				R.drawable.adding),
	MACRO_REMOVE(2,		R.string.macro_remove,				R.drawable.delete),
	MACRO_FAIL(3,		R.string.macro_fail,				R.drawable.failed),
	MACRO_LOG(4,		R.string.macro_log,				R.drawable.log),
	MACRO_ALARM(5,		R.string.macro_alarm,				R.drawable.alarm_v2),
	MACRO_CHANGE_STATE(6, R.string.macro_change_state,		R.drawable.change_state),
	MACRO_WARNING(7,	R.string.macro_warning,			R.drawable.warning),
	MACRO_EDIT(8,		R.string.macro_edit,				R.drawable.edit),
	MACRO_RULE_EXECUTION(9, R.string.macro_rule_execution, R.drawable.rule_execution),
	/**
	 * Reuses the log label and icon, so it looks the same as MACRO_LOG on screen.
	 */
	MACRO_DEBUG(100, R.string.macro_log, R.drawable.log);

	public final int code;
	public final int labelResId;
	public final int iconResId;

	private  MacroCategory(int code, int labelResId, int iconResId) {
		this.code = code;
		this.labelResId = labelResId;
		this.iconResId = iconResId;
	}

	public static List getSelectableValues() {
		List values = Arrays.asList(values());
		ArrayList result = new ArrayList();
		// The loop stops one short of the end, so the last declared constant is left out: of the
		// ten constants, the nine before MACRO_DEBUG are returned.
		for (int index=0; index<values.size()-1; index++) {
			result.add(values.get(index));
		}
		return result;
	}

	/**
	 * Resolves the label through the activity's resources, so it follows the app's current
	 * language.
	 */
	public String getLabel(Activity activity) {
		return activity.getResources().getString(labelResId);
	}
}

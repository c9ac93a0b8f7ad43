package com.valnofen.lyt.device3;

import android.app.Activity;

import com.app.res.Drawables;
import com.app.res.Strings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public enum MacroCategory {

	/**
	 * Codes 1 to 9 follow declaration order; MACRO_DEBUG is set apart at 100.
	 */
	MACRO_ADD(1,		Strings.macro_add,				Drawables.adding),
	MACRO_REMOVE(2,		Strings.macro_remove,				Drawables.delete),
	MACRO_FAIL(3,		Strings.macro_fail,				Drawables.failed),
	MACRO_LOG(4,		Strings.macro_log,				Drawables.log),
	MACRO_ALARM(5,		Strings.macro_alarm,				Drawables.alarm_v2),
	MACRO_CHANGE_STATE(6, Strings.macro_change_state,		Drawables.change_state),
	MACRO_WARNING(7,	Strings.macro_warning,			Drawables.warning),
	MACRO_EDIT(8,		Strings.macro_edit,				Drawables.edit),
	MACRO_RULE_EXECUTION(9, Strings.macro_rule_execution, Drawables.rule_execution),
	/**
	 * Reuses the log label and icon.
	 */
	MACRO_DEBUG(100, Strings.macro_log, Drawables.log);

	public final int code;
	public final int labelResId;
	public final int iconResId;

	private  MacroCategory(int code, int labelResId, int iconResId) {
		this.code = code;
		this.labelResId = labelResId;
		this.iconResId = iconResId;
	}

	/**
	 * Stops one short of the end, so the last constant, MACRO_DEBUG, is never offered; it has to
	 * stay last.
	 */
	public static List getSelectableValues() {
		List values = Arrays.asList(values());
		ArrayList result = new ArrayList();
		for (int index=0; index<values.size()-1; index++) {
			result.add(values.get(index));
		}
		return result;
	}

	public String getLabel(Activity activity) {
		return activity.getResources().getString(labelResId);
	}
}

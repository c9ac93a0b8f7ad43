package com.valnofen.lyt.device.action;

import com.app.res.Strings;

public enum ActionState {
	/**
	 * ERROR is -1; the other states count up from 0, with PENDING at 2 as the starting state.
	 */
	ERROR(-1,	Strings.error_action_msg),
	DONE_OK(0,	Strings.action_done),
	DONE_FAIL(1,	Strings.action_failed),
	PENDING(2,	Strings.pending_action),
	TO_RETRY(3,	Strings.retry_action_msg);
	public final int code;
	public final int messageResId;

	private ActionState(int code, int messageResId) {
		this.code=code;
		this.messageResId =messageResId;

	}
}

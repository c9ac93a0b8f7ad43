/*
 * Lifecycle states of an action, each pairing a numeric code from -1 for ERROR to 3 for TO_RETRY
 * with an Android string resource for its message.
 */
package com.valnofen.lyt.device.action;

import com.torrinor.lytmobile.R;

public enum ActionState {
	ERROR(-1,	R.string.error_action_msg),
	DONE_OK(0,	R.string.action_done),
	DONE_FAIL(1,	R.string.action_failed),
	PENDING(2,	R.string.pending_action),
	TO_RETRY(3,	R.string.retry_action_msg);
	public final int code;
	public final int messageResId;

	private ActionState(int code, int messageResId) {
		this.code=code;
		this.messageResId =messageResId;

	}
}

package com.torrinor.lytmobile.scenarios;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0, sent by schedulePoll after its delay, lifts the polling pause.
 */
class PauseHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			ScenariosListActivity.pollingPaused = false;
			break;
		default:
			break;
		}
	}
}

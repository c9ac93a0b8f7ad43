package com.torrinor.lytmobile.scenarios;

class RefreshRunnable implements Runnable {
	
	final PollRunnable poller;
	
	RefreshRunnable(PollRunnable poller) {
		this.poller = poller;
	}
	
	@Override
	public void run() {
		// Checked again on the UI thread because a pause may have begun after the fetch.
		if(!ScenariosListActivity.pollingPaused)
			poller.activity.updateList(poller.activity.polledScenarios);
	}
	
}

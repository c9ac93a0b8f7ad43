package com.torrinor.lytmobile.scenarios;

import com.valnofen.lytmobile.adapter.CheckListener;

import java.util.HashMap;

class CheckChangeListener implements CheckListener {
	
	final ScenariosListActivity activity;
	
	CheckChangeListener(ScenariosListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckChanged(int position, boolean isChecked) {
		// Stored before the task starts, because the task reads selectedScenarioId to choose the
		// target.
		activity.selectedScenarioId = activity.adapter.getSectionId(position);

		if (isChecked) {
			((HashMap) activity.items.get(position)).put("chkBoxChecked", "1");
		} else {
			((HashMap) activity.items.get(position)).put("chkBoxChecked", "0");
		}

		// Refresh the UI to show click
		activity.adapter.notifyDataSetChanged();
		
		// When ScenarioCommandTask finishes it schedules a 500 ms resume, which replaces this 5000
		// ms one.
		activity.pausePolling();
		// Give some time (5s) before polling starts again after this command
		activity.schedulePoll(5000);

		if (isChecked) {										
			activity.commandTask = new ScenarioCommandTask(activity);
			activity.commandTask.execute(ScenariosListActivity.CMD_ACTIVATE);
		}
		else {
			activity.commandTask = new ScenarioCommandTask(activity);
			activity.commandTask.execute(ScenariosListActivity.CMD_DEACTIVATE);
		}
	}
}

package com.torrinor.lytmobile.scenarios;

import android.os.AsyncTask;

import com.torrinor.lytmobile.R;
import com.valnofen.lyt.protocol.getlist.ListFilter;
import com.valnofen.lyt.h.b.setstate.StateAction;
import com.valnofen.lyt.h.b.setstate.StateCategory;
import com.valnofen.lyt.utilities.DeviceType;
import com.valnofen.lytmobile.actions.DeviceUtils;
import com.valnofen.lytmobile.settings.MobileApplication;

import java.util.ArrayList;

/**
 * Runs one command (activate, deactivate or delete) off the UI thread, then reloads all scenarios
 * so the list shows the result. Polling stays paused and a progress dialog stays up meanwhile.
 */
class ScenarioCommandTask extends AsyncTask<Integer, Integer, Void> {
	
	private ArrayList fetchedScenarios;
	
	final ScenariosListActivity activity;
	
	ScenarioCommandTask(ScenariosListActivity activity) {
		this.activity = activity;
	}
	

	protected Void runCommand(Integer... cmd) {

		// Delete devices which are selected
		if(ScenariosListActivity.CMD_DELETE == cmd[0]) {
			// Deletes every row marked as selected.
			for(int i = 0; i < activity.items.size(); i++) {
				if(activity.adapter.isItemSelected(i)) {
					MobileApplication.scenarioProvider.remove(activity.adapter.getSection(i));											
				}						
			}	
		} 
		else if (ScenariosListActivity.CMD_ACTIVATE==cmd[0]) {
			MobileApplication.scenarioProvider.setState(StateCategory.CATEGORY_SCENARIO, StateAction.ACTIVATION, activity.selectedScenarioId);
		}
		else if (ScenariosListActivity.CMD_DEACTIVATE==cmd[0]) {				
			MobileApplication.scenarioProvider.setState(StateCategory.CATEGORY_SCENARIO, StateAction.DEACTIVATION, activity.selectedScenarioId);
		}
		
		fetchedScenarios = DeviceUtils.loadDevices(DeviceType.SCENARIO, true, ListFilter.FILTER_ALL);
		
		return null;
	}

	protected void applyResult(Void result) {
	
		// Once the activity is finishing, no UI work is done.
		if(!activity.isFinishing()) {
			
			// Reset because updateList clears the selection on every row.
			activity.selectedCount = 0;
			
			// Refresh list even if Activity is paused
			activity.updateList(fetchedScenarios);
			
			if(activity.actionMode != null)
				activity.actionMode.finish();				

			if (activity.progressDialog10.isShowing()) {
				activity.progressDialog10.dismiss();									
			} 
			// Resumes polling after 500 ms, replacing any pending resume such as the 5000 ms one
			// set by a checkbox toggle.
			activity.schedulePoll(500);			
		}
		
	}

	@Override
	protected void onCancelled() {
	}

	@Override
	protected void onPostExecute(Void result) {
		applyResult(result);
	}

	@Override
	protected void onPreExecute() {
		activity.pausePolling();
		activity.progressDialog10 = activity.createProgressDialog();
		activity.progressDialog10.setCancelable(false);
		activity.progressDialog10.setMessage(activity.getString(R.string.sending_command));
		activity.progressDialog10.setOnCancelListener(new CancelListener(this));
		activity.progressDialog10.show();		
	}

	@Override
	protected Void doInBackground(Integer... params) {
		return runCommand(params);
	}
}

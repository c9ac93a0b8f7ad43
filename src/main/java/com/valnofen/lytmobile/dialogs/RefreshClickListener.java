package com.valnofen.lytmobile.dialogs;

import android.view.View;
import com.valnofen.lytmobile.settings.MobileApplication;

/*
 * Reloads the battery status and shows it in the battery dialog
 */
class RefreshClickListener implements View.OnClickListener {
	final BatteryDialogFragment owner;
	
	RefreshClickListener(BatteryDialogFragment fragment) {
		owner = fragment;
	}
	
	@Override
	public void onClick(View v) {
		owner.setContentVisible(false);
		// The new status is stored in the static field before the views are updated, so a dialog
		// created later also starts from it.
		BatteryDialogFragment.batteryStatus = MobileApplication.scenarioProvider.getBatteryStatus();
		owner.updateBatteryStatus(BatteryDialogFragment.batteryStatus);
		owner.setContentVisible(true);
	}
}

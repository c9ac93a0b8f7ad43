/*
 * Handles the confirm button of the delete-rules dialog. It removes each selected rule through the
 * scenario provider, reloads the rule list and shows an OK toast. The reload delivers the fresh
 * list to RulesListActivity.onDevicesLoaded, which rebuilds the adapter.
 */
package com.torrinor.lytmobile.rules;

import android.content.DialogInterface;
import android.widget.Toast;

import com.torrinor.lytmobile.R;
import com.valnofen.lyt.device3.AbstractDevice;
import com.valnofen.lyt.utilities.DeviceType;
import com.valnofen.lytmobile.actions.DeviceLoader;
import com.valnofen.lytmobile.settings.MobileApplication;

import java.util.ArrayList;

class DeleteRulesClickListener implements DialogInterface.OnClickListener {
	final RulesActionModeCallback callback;
	private final ArrayList rulesToDelete;




	DeleteRulesClickListener(final RulesActionModeCallback actionModeCallback, final ArrayList rules) {
		callback = actionModeCallback;
		rulesToDelete = rules;
	}




	@SuppressWarnings("unchecked")
	@Override
	public void onClick(final DialogInterface d, final int arg1) {
		// An empty selection does nothing: no removal, no reload and no toast.
		if (rulesToDelete.size() != 0) {
			for (int i = 0; i < rulesToDelete.size(); i++) {
				MobileApplication.scenarioProvider.remove((AbstractDevice) rulesToDelete.get(i));
			}
					new DeviceLoader(callback.activity, callback.activity, "").load(DeviceType.RULE, true);
					Toast.makeText(callback.activity.context, callback.activity.getString(R.string.ok), Toast.LENGTH_SHORT).show();
		}
	}




}

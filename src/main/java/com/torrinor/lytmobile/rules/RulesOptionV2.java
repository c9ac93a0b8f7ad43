/*
 * Reuses the shared rule editor activity and supplies the application's scenario provider as its
 * LytOperations rule service; onCreate only delegates to the base class.
 */
package com.torrinor.lytmobile.rules;

import android.os.Bundle;

import com.valnofen.lyt.apn.LytOperations;
import com.valnofen.lytmobile.settings.MobileApplication;
import com.valnofen.lytmobile.rules.RuleEditBaseActivity;

public class RulesOptionV2 extends RuleEditBaseActivity {
	@Override
	public LytOperations getRuleService() {
		return MobileApplication.scenarioProvider;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}

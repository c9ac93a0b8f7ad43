/*
 * Passes a click, with the position fixed at bind time, to the adapter's ScenarioListener, and
 * does nothing when no listener is set.
 */
package com.valnofen.lytmobile.adapter;

import android.view.View;

class ScenarioClickListener implements View.OnClickListener {
	final ScenarioAdapter adapter;
	private final int position;
	
	ScenarioClickListener(ScenarioAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if (adapter.listener != null)
			adapter.listener.onItemClick(position);
	}
}

/*
 * Passes a long press with its fixed position to the adapter's ScenarioListener. It always returns
 * true, consuming the press even when no listener is set.
 */
package com.valnofen.lytmobile.adapter;

import android.view.View;

class ScenarioLongClickListener implements View.OnLongClickListener {
	final ScenarioAdapter adapter;
	private final int position;
	
	ScenarioLongClickListener(ScenarioAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View view) {
		if (adapter.listener != null)
			adapter.listener.onItemLongClick(position);

		return true;
	}
}

/*
 * Makes a tapped comparison the only selected one and redraws the grid. It then reveals OK,
 * records the matching Comparison constant and shows its symbol.
 */
package com.valnofen.lytmobile.dialogs;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valnofen.lyt.device3.Comparison;

class ComparisonItemClickListener implements AdapterView.OnItemClickListener {
	final ComparisonDialogFragment owner;
	private final ComparisonItemAdapter adapter;
	private final TextView symbolView;

	ComparisonItemClickListener(ComparisonDialogFragment owner, ComparisonItemAdapter adapter, TextView symbolView) {
		this.owner = owner;
		this.adapter = adapter;
		this.symbolView = symbolView;
	}

	@Override
    public void onItemClick(
    		AdapterView<?> parent, 
    		View view, 
    		int position, 
    		long id) {
		// Clearing every flag first leaves exactly one row highlighted.
		for (int i = 0; i < owner.items.size();i++) {
			((ComparisonItem) owner.items.get(i)).setSelected(0);
		}
		((ComparisonItem) owner.items.get(position)).setSelected(1);
		adapter.notifyDataSetChanged();
		owner.okButton.setVisibility(View.VISIBLE);
		// The position indexes Comparison.values(), so the grid's label order must match the
		// enum's.
		owner.selectedOption = Comparison.values()[position]; 
		symbolView.setText(owner.selectedOption.symbol);
    }
}

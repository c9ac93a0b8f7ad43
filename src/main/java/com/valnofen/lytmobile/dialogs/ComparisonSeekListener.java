/*
 * Converts seek bar progress into the dialog's value as min plus progress times step. It shows the
 * value with the capability's unit symbol, as a whole number for INTEGER and as a double for
 * DOUBLE.
 */
package com.valnofen.lytmobile.dialogs;

import android.widget.SeekBar;
import android.widget.TextView;

import com.valnofen.lyt.device3.ValueType;

class ComparisonSeekListener implements SeekBar.OnSeekBarChangeListener {
	final ComparisonDialogFragment owner;
	private final double min;
	private final double step;
	private final ValueType setting;
	private final TextView valueView;
	
	ComparisonSeekListener(ComparisonDialogFragment owner, double min, double step, ValueType setting, TextView valueView) {
		this.owner = owner;
		this.min = min;
		this.step = step;
		this.setting = setting;
		this.valueView = valueView;
	}

	@Override
    public void onProgressChanged(SeekBar seekBar, int percent, boolean fromTouch) {
		// Example: min 10, step 0.5 and progress 7 give 13.5, which an INTEGER capability shows as
		// 13.
		owner.value = min + percent * step;
		// Other value types store the value but leave the text unchanged.
		switch (setting) {
			case INTEGER:
				valueView.setText((int) owner.value + " " + ComparisonDialogFragment.capability.getValueUnit().symbol);
				break;
				
			case DOUBLE:
				valueView.setText(owner.value + " " + ComparisonDialogFragment.capability.getValueUnit().symbol);
				break;		
		}
    }

	@Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

	@Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}

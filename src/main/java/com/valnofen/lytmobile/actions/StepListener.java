/*
 * A single-method callback that passes an int position to its implementer.
 */
package com.valnofen.lytmobile.actions;

public interface StepListener {
	void onStep(int position);
}

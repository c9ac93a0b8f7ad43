/*
 * Receives the running shake count from ShakeDetector after each shake that is counted.
 */
package com.valnofen.lytmobile.actions;

public interface ShakeListener {
	void onShake(int count);
}

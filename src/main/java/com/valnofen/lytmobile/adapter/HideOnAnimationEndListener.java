package com.valnofen.lytmobile.adapter;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides rowSix of the adapter's current viewHolder only once the animation ends. GONE also
 * frees its space in the layout.
 */
class HideOnAnimationEndListener implements Animation.AnimationListener {
	final DeviceListAdapter owner;
	
	HideOnAnimationEndListener(DeviceListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.viewHolder.rowSix.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}
}

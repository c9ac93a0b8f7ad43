package com.valnofen.lytmobile.adapter;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides rowSeven of the adapter's current viewHolder when the animation ends. GONE also
 * frees its space in the layout.
 */
class SecondHideAnimationListener implements Animation.AnimationListener {
	final DeviceListAdapter owner;
	
	SecondHideAnimationListener(DeviceListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.viewHolder.rowSeven.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}
}

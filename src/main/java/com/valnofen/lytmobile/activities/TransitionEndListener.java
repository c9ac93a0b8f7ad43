/*
 * When the splash animation ends, it starts whatever activity getNextActivity returns and finishes
 * the splash so back does not return to it; start and repeat events are ignored.
 */
package com.valnofen.lytmobile.activities;

import android.content.Intent;
import android.view.animation.Animation;

class TransitionEndListener implements Animation.AnimationListener {

	final SplashActivity owner;

	TransitionEndListener(SplashActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		Intent intent = new Intent();
		intent.setClass(owner, owner.getNextActivity());
		owner.startActivity(intent);
		owner.finish();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}
	@Override
	public void onAnimationStart(Animation animation) {}
}

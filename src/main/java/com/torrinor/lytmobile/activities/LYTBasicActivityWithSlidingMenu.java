/*
 * Base activity that puts a sliding navigation menu behind the screen content. onCreate installs a
 * NavigationMenuFragment in R.id.menu_frame on first creation, or looks up the fragment restored
 * after re-creation, and then styles the SlidingMenu. The action bar home button and the hardware
 * menu key both toggle the menu.
 */
package com.torrinor.lytmobile.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.actionbarsherlock.view.MenuItem;
import com.torrinor.lytmobile.R;
import com.torrinor.lytmobile.apn.NavigationMenuFragment;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.valnofen.lytmobile.activities.BaseMenuActivity;
import com.valnofen.lytmobile.dialogs.MenuFragment;

public class LYTBasicActivityWithSlidingMenu extends BaseMenuActivity {
	protected MenuFragment menuFragment;
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			toggle();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// set the Behind View
		if (savedInstanceState == null) {
			FragmentTransaction t = getSupportFragmentManager().beginTransaction();
			menuFragment = new NavigationMenuFragment();
			t.replace(R.id.menu_frame, menuFragment);
			t.commit();
		}
		else
		{
			menuFragment=(MenuFragment)getSupportFragmentManager().findFragmentById(R.id.menu_frame);
		}

		// customize the SlidingMenu
		SlidingMenu sm = getSlidingMenu();
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.shadow);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeDegree(0.35f);
		sm.setTouchModeAbove(1);
		if (actionBar != null) {
			actionBar.setIcon(R.drawable.menu_button);
		}

	}
	

	/**
	 * Slides the menu away and shows the content (the menu's tap on the screen already shown).
	 */
	public void closeMenu() {
		getSlidingMenu().showContent(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	
		// Checking for a repeat count of 0 means that holding the key down toggles the menu only
		// once.
		if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0) {
	
				toggle();
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}


}

/*
 * Sliding navigation menu listing the app's main screens, each a MenuItem2 pairing a string
 * resource with the activity class it opens. The list is built once the activity exists and is
 * handed to the MenuFragment base through setMenuItems. getCurrentClass names HomeMenu as the
 * current screen, and choosing the current item only closes the sliding menu.
 */
package com.torrinor.lytmobile.apn;

import android.os.Bundle;

import com.torrinor.lytmobile.R;
import com.torrinor.lytmobile.activities.HomeMenu;
import com.torrinor.lytmobile.activities.LYTBasicActivityWithSlidingMenu;
import com.torrinor.lytmobile.activities.MainRecordActivity;
import com.torrinor.lytmobile.devices.DevicesListActivityV2;
import com.torrinor.lytmobile.events.EventsListActivityV2;
import com.torrinor.lytmobile.lytsetting.SettingListActivity;
import com.torrinor.lytmobile.rules.RulesListActivity;
import com.torrinor.lytmobile.scenarios.ScenariosListActivity;
import com.torrinor.lytmobile.users.UsersListActivity;
import com.valnofen.lytmobile.dialogs.MenuFragment;
import com.valnofen.lytmobile.dialogs.MenuItem2;

import java.util.ArrayList;

public class NavigationMenuFragment extends MenuFragment{

	@Override
	public void onActivityCreated (Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ArrayList<MenuItem2> menuItems = new ArrayList<MenuItem2>();
		menuItems.add(new MenuItem2(this, R.string.home, HomeMenu.class));
		menuItems.add(new MenuItem2(this, R.string.devices, DevicesListActivityV2.class));
		menuItems.add(new MenuItem2(this, R.string.events, EventsListActivityV2.class));
		menuItems.add(new MenuItem2(this, R.string.rules, RulesListActivity.class));
		menuItems.add(new MenuItem2(this, R.string.scenarios, ScenariosListActivity.class));
		menuItems.add(new MenuItem2(this, R.string.recordings, MainRecordActivity.class));
		menuItems.add(new MenuItem2(this, R.string.users, UsersListActivity.class));
		menuItems.add(new MenuItem2(this, R.string.settings, SettingListActivity.class));
		setMenuItems(menuItems);
	}

	@Override
	protected Class getCurrentClass() {
		// Always HomeMenu, whichever activity hosts this fragment.
		return HomeMenu.class;
	}

	@Override
	protected void onCurrentItemSelected (){
		// If the host is not a LYTBasicActivityWithSlidingMenu, the cast throws
		// ClassCastException. That exception is caught and printed, and the menu stays open.
		try {
			((LYTBasicActivityWithSlidingMenu)activity).closeMenu();
		}  catch (Exception e) {
			e.printStackTrace();
		}

	}

}

/*
 * Base for a navigation list. Subclasses supply the entries through setMenuItems, the class they
 * stand for, and what happens when the current entry is tapped. A tap looks up the entry's
 * activity class and either starts it or, when the host already is that class, calls
 * onCurrentItemSelected. The tapped position travels in the intent as currentSelectedItem, and
 * setMenuItems reads it back from the new activity's intent to mark that entry selected. activity
 * is set in onActivityCreated, so setMenuItems and MenuItem2 construction must come after it.
 */
package com.valnofen.lytmobile.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import com.torrinor.lytmobile.R;
import com.valnofen.lytmobile.settings.MobileApplication;

import java.util.ArrayList;

public abstract class MenuFragment extends android.support.v4.app.ListFragment {
	protected Class selectedClass;
	protected android.support.v4.app.FragmentActivity activity;
	protected MenuAdapter adapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Mode 1 selects an alternative list layout; any other mode gets the default one.
		if (MobileApplication.getMode() == 1) {
			return inflater.inflate(R.layout.lyt_menu_list_vodafone, container, false);
		}
		return inflater.inflate(R.layout.lyt_menu_list, container, false);
	}
		
	protected abstract Class getCurrentClass();
	protected abstract void onCurrentItemSelected();
	
	/**
	 * The host is finished whenever it is not this menu's class. Choosing this menu's own class
	 * then only plays the slide transition and starts nothing; any other class is started with the
	 * intent.
	 */
	protected void navigateTo(Intent intent, Class cls) {
		if (!activity.getClass().equals(getCurrentClass())) {
			activity.finish();
		}
		
		if (cls.equals(getCurrentClass())) {
			/*
			 * Only run an activity transition if the activity that's
			 * selected is this one. Otherwise we can just let the activity finish
			 * and proceed to the new one
			 */
			activity.overridePendingTransition(R.anim.activity_slide_in_left, R.anim.activity_slide_out_left);
			return;
		}
		
		intent.setClass(activity, cls);
		startActivity(intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = (android.support.v4.app.FragmentActivity) getActivity();
	}
	
	@Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		/*
		 * Find which class we need to go to
		 */
		Intent intent = new Intent();
		intent.putExtra("currentSelectedItem", position);
		// If the target activity is already on top of the task, it is reused rather than stacked
		// again.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		
		selectedClass = ((MenuItem2) adapter.getItem(position)).getActivityClass();
		// Entries with no activity class do nothing when tapped.
		if (selectedClass != null) {
			if (!(activity.getClass().equals(selectedClass))) {
				navigateTo(intent, selectedClass);
			} else {
				onCurrentItemSelected();
			}
		} 
	}
	
	public void setMenuItems(ArrayList menuList) {
		adapter = new MenuAdapter(this, activity);
		
		/*
		 * Add all the menu items to the adapter
		 * specific to the activity this menu is on
		 */
		for (MenuItem2 item : (ArrayList<MenuItem2>) menuList) {
			adapter.add(item);
		}		
		setListAdapter(adapter);
		
		// Get the current selected item
		int currentSelectedItem = activity.getIntent().getIntExtra("currentSelectedItem", 0);
		if (currentSelectedItem >= 0 && currentSelectedItem < adapter.getCount()) {
			((MenuItem2) adapter.getItem(currentSelectedItem)).selected = true;
		}
		setListAdapter(adapter);
	}
	
}

/*
 * One menu entry: a title resolved from a string resource, an icon resource or NO_ICON, the
 * activity it opens, and a selected flag that MenuAdapter reads.
 */
package com.valnofen.lytmobile.dialogs;

public class MenuItem2 {
	public String title;
	public int iconRes;
	public boolean selected;
	public Class activityClass;
	public static final int NO_ICON = -100;
	final MenuFragment owner;
	
	public MenuItem2(MenuFragment menuFragment, int titleResId, Class activityClass) {
		owner = menuFragment;
		selected = false;
		// Reads the fragment's activity, so the item can only be built after onActivityCreated has
		// set it.
		title = menuFragment.activity.getString(titleResId);
		setActivityClass(activityClass);
		iconRes = NO_ICON;
	}

	public Class getActivityClass() {
		return activityClass;
	}

	public void setActivityClass(Class activityClass) {
		this.activityClass = activityClass;
	}
}

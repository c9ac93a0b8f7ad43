/*
 * Moves the activity's ViewPager to the page whose index equals the selected tab's position;
 * unselecting or reselecting a tab does nothing.
 */
package com.torrinor.lytmobile.events;

import android.app.ActionBar;
import android.app.FragmentTransaction;

/**
 * A tab index is used directly as the page index, the reverse of PageChangeListener.
 */
class EventTabListener implements ActionBar.TabListener {
    final EventsListActivityV2 activity;

    EventTabListener(EventsListActivityV2 eventListActivity) {
        activity = eventListActivity;
    }

    // called when a tab is selected; shows the page of the same index
    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        // The tab order and the page order must match: with tabs A, B, C, selecting B (position 1)
        // shows page 1.
        activity.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }
}

package com.torrinor.lytmobile.events;

import android.support.v4.view.ViewPager;

/**
 * A page position is used directly as the tab index, so tabs and pages must be added in the same
 * order.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final EventsListActivityV2 activity;

    PageChangeListener(EventsListActivityV2 eventListActivity) {
        activity = eventListActivity;
    }

    // called when a page is selected; keeps the action bar tab in sync
    @Override
    public void onPageSelected(int position) {
        activity.actionBar2.setSelectedNavigationItem(position);
    }
}

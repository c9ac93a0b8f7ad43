/*
 * Stand-in for SlidingMenu's SlidingFragmentActivity: the activity's view is a SlidingMenu,
 * setContentView fills its content and setBehindContentView its menu frame.
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Never checks that both views were set, unlike SlidingMenu, whose onPostCreate then throws.
 */
public class SlidingFragmentActivity extends com.actionbarsherlock.app.SherlockFragmentActivity {
    private SlidingMenu slidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
        super.setContentView(slidingMenu);
    }

    @Override
    public void setContentView(int layoutResID) {
        slidingMenu.above.removeAllViews();
        getLayoutInflater().inflate(layoutResID, slidingMenu.above);
    }

    public void setBehindContentView(int layoutResID) {
        slidingMenu.behind.removeAllViews();
        getLayoutInflater().inflate(layoutResID, slidingMenu.behind);
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    public void toggle() {
        slidingMenu.toggle();
    }
}

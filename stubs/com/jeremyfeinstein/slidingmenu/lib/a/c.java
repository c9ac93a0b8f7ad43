/*
 * Stand-in for SlidingMenu's SlidingFragmentActivity (obfuscated name
 * com.jeremyfeinstein.slidingmenu.lib.a.c): the activity's view is a SlidingMenu, setContentView
 * fills its content and g(int) its menu frame.
 */
package com.jeremyfeinstein.slidingmenu.lib.a;

import android.os.Bundle;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class c extends com.actionbarsherlock.app.SherlockFragmentActivity {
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

    /** setBehindContentView(int) */
    public void g(int layoutResID) {
        slidingMenu.behind.removeAllViews();
        getLayoutInflater().inflate(layoutResID, slidingMenu.behind);
    }

    /** getSlidingMenu() */
    public SlidingMenu p() {
        return slidingMenu;
    }

    /** toggle() */
    public void q() {
        slidingMenu.toggle();
    }
}

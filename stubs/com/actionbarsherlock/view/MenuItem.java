/* Stand-in for ActionBarSherlock's MenuItem: wraps android.view.MenuItem. */
package com.actionbarsherlock.view;

/**
 * A wrapping class, where ActionBarSherlock's MenuItem is an interface.
 */
public class MenuItem {
    public static final int SHOW_AS_ACTION_ALWAYS = android.view.MenuItem.SHOW_AS_ACTION_ALWAYS;
    public final android.view.MenuItem item;

    public MenuItem(android.view.MenuItem item) {
        this.item = item;
    }

    public MenuItem setIcon(int iconRes) {
        item.setIcon(iconRes);
        return this;
    }

    public int getItemId() {
        return item.getItemId();
    }

    public void setShowAsAction(int actionEnum) {
        item.setShowAsAction(actionEnum);
    }
}

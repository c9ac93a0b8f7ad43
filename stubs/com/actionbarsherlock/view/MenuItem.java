/* Stand-in for ActionBarSherlock's MenuItem under its real name: the obfuscated com.actionbarsherlock.b.h over android.view.MenuItem. */
package com.actionbarsherlock.view;

public class MenuItem extends com.actionbarsherlock.b.h {
    public static final int SHOW_AS_ACTION_ALWAYS = android.view.MenuItem.SHOW_AS_ACTION_ALWAYS;

    public MenuItem(android.view.MenuItem item) {
        super(item);
    }

    @Override
    public MenuItem a(int iconRes) {
        super.a(iconRes);
        return this;
    }

    public MenuItem setIcon(int iconRes) {
        return a(iconRes);
    }

    public int getItemId() {
        return b();
    }

    public void setShowAsAction(int actionEnum) {
        b(actionEnum);
    }
}

/* Stand-in for ActionBarSherlock's Menu under its real name: the obfuscated com.actionbarsherlock.b.f over android.view.Menu. */
package com.actionbarsherlock.view;

public class Menu extends com.actionbarsherlock.b.f {

    public Menu(android.view.Menu menu) {
        super(menu);
    }

    public MenuItem add(int groupId, int itemId, int order, int titleRes) {
        return a(groupId, itemId, order, titleRes);
    }
}

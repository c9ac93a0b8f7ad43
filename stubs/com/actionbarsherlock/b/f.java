/* Stand-in for ActionBarSherlock's Menu (obfuscated name com.actionbarsherlock.b.f): wraps android.view.Menu. */
package com.actionbarsherlock.b;

import com.actionbarsherlock.view.MenuItem;

public class f {
    public final android.view.Menu menu;

    public f(android.view.Menu menu) {
        this.menu = menu;
    }

    /** add(int, int, int, int) */
    public MenuItem a(int groupId, int itemId, int order, int titleRes) {
        return new MenuItem(menu.add(groupId, itemId, order, titleRes));
    }

    /** add(int, int, int, CharSequence) */
    public MenuItem a(int groupId, int itemId, int order, CharSequence title) {
        return new MenuItem(menu.add(groupId, itemId, order, title));
    }

    /** addSubMenu(int, int, int, CharSequence) */
    public k b(int groupId, int itemId, int order, CharSequence title) {
        return new k(menu.addSubMenu(groupId, itemId, order, title));
    }
}

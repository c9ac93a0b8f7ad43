/* Stand-in for ActionBarSherlock's SubMenu (obfuscated name com.actionbarsherlock.b.k): wraps android.view.SubMenu. */
package com.actionbarsherlock.b;

import com.actionbarsherlock.view.MenuItem;

public class k extends f {

    public k(android.view.SubMenu menu) {
        super(menu);
    }

    /** getItem(): the item that opens this submenu */
    public MenuItem u() {
        return new MenuItem(((android.view.SubMenu) menu).getItem());
    }
}

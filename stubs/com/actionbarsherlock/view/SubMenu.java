/* Stand-in for ActionBarSherlock's SubMenu: wraps android.view.SubMenu. */
package com.actionbarsherlock.view;

public class SubMenu extends Menu {

    public SubMenu(android.view.SubMenu menu) {
        super(menu);
    }

    /** The item that opens this submenu. */
    public MenuItem getItem() {
        return new MenuItem(((android.view.SubMenu) menu).getItem());
    }
}

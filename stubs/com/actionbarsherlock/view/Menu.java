/* Stand-in for ActionBarSherlock's Menu: wraps android.view.Menu. */
package com.actionbarsherlock.view;

/**
 * A wrapping class, where ActionBarSherlock's Menu is an interface.
 */
public class Menu {
    public final android.view.Menu menu;

    public Menu(android.view.Menu menu) {
        this.menu = menu;
    }

    public MenuItem add(int groupId, int itemId, int order, int titleRes) {
        return new MenuItem(menu.add(groupId, itemId, order, titleRes));
    }

    public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
        return new MenuItem(menu.add(groupId, itemId, order, title));
    }

    public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
        return new SubMenu(menu.addSubMenu(groupId, itemId, order, title));
    }
}

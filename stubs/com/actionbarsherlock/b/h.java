/* Stand-in for ActionBarSherlock's MenuItem (obfuscated name com.actionbarsherlock.b.h): wraps android.view.MenuItem. */
package com.actionbarsherlock.b;

public class h {
    public final android.view.MenuItem item;

    public h(android.view.MenuItem item) {
        this.item = item;
    }

    /** setIcon(int) */
    public h a(int iconRes) {
        item.setIcon(iconRes);
        return this;
    }

    /** getItemId() */
    public int b() {
        return item.getItemId();
    }

    /** setShowAsAction(int) */
    public void b(int actionEnum) {
        item.setShowAsAction(actionEnum);
    }
}

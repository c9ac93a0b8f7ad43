/* Stand-in for ActionBarSherlock's ActionMode (obfuscated name com.actionbarsherlock.b.a_2): wraps android.view.ActionMode. */
package com.actionbarsherlock.b;

public class a_2 {
    public final android.view.ActionMode mode;

    public a_2(android.view.ActionMode mode) {
        this.mode = mode;
    }

    /** setTitle(int) */
    public void a(int resId) {
        mode.setTitle(resId);
    }

    public void setTitle(CharSequence title) {
        mode.setTitle(title);
    }

    /** setSubtitle(CharSequence) */
    public void b(CharSequence subtitle) {
        mode.setSubtitle(subtitle);
    }

    /** finish() */
    public void b() {
        mode.finish();
    }
}

/* Stand-in for ActionBarSherlock's ActionBar (obfuscated name com.actionbarsherlock.a.a_2): wraps android.app.ActionBar. */
package com.actionbarsherlock.a;

public class a_2 {
    public final android.app.ActionBar bar;

    public a_2(android.app.ActionBar bar) {
        this.bar = bar;
    }

    /** hide() */
    public void a() {
        bar.hide();
    }

    /** setDisplayHomeAsUpEnabled(boolean) */
    public void a(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** setIcon(int) */
    public void a(int resId) {
        bar.setIcon(resId);
    }

    /** setTitle(CharSequence) */
    public void a(CharSequence title) {
        bar.setTitle(title);
    }

    /** setTitle(int) */
    public void b(int resId) {
        bar.setTitle(resId);
    }
}

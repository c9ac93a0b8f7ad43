/*
 * Stand-in for the support library's Fragment (obfuscated name android.support.v4.a.m), over
 * android.app.Fragment. Each platform callback goes on to the obfuscated spelling that subclasses
 * override.
 */
package android.support.v4.a;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class m extends android.support.v4.app.Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        d(savedInstanceState);
    }

    /** onCreate(Bundle) */
    public void d(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    /** onCreateView(LayoutInflater, ViewGroup, Bundle) */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        E();
    }

    /** onResume() */
    public void E() {
        super.onResume();
    }

    /** getString(int) */
    public String a(int resId) {
        return getString(resId);
    }
}

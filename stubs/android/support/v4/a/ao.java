/*
 * Stand-in for the support library's ListFragment (obfuscated name android.support.v4.a.ao), over
 * android.app.ListFragment. Each platform callback goes on to the obfuscated spelling that
 * subclasses override.
 */
package android.support.v4.a;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ao extends android.app.ListFragment {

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
    public void onActivityCreated(Bundle savedInstanceState) {
        a(savedInstanceState);
    }

    /** onActivityCreated(Bundle) */
    public void a(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        e(outState);
    }

    /** onSaveInstanceState(Bundle) */
    public void e(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        a(l, v, position, id);
    }

    /** onListItemClick(ListView, View, int, long) */
    public void a(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
    }

    /** setListAdapter(ListAdapter) */
    public void a(ListAdapter adapter) {
        setListAdapter(adapter);
    }

    /** getActivity() */
    public android.support.v4.app.FragmentActivity n() {
        return (android.support.v4.app.FragmentActivity) getActivity();
    }

    /** startActivity(Intent) */
    public void a(Intent intent) {
        startActivity(intent);
    }
}

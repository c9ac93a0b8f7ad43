/*
 * Serves a fixed list of fragments to a view pager: the page count is the list size, and each
 * position returns the list's element cast to Fragment. It also keeps the activity it was built
 * with and a DataSource given through setPageSource.
 */
package com.valnofen.lytmobile.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valnofen.lytmobile.dialogs.DataSource;

import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    private Activity activity;

    private List pages;

    private DataSource pageSource;

    private static int pageLimit = 3;


    public FragmentListPagerAdapter(FragmentManager fm, List pages, Activity a) {
        super(fm);
        this.pages = pages;

        activity = a;

    }

    @Override
    public Fragment getItem(int position) {

        // FragmentPagerAdapter calls this only when its manager holds no fragment for the position
        // yet; a non-Fragment element throws ClassCastException.
        return (Fragment) pages.get(position);
    }

    public void setPageSource(DataSource source) {
        this.pageSource = source;
    }


    @Override
    public int getCount() {

        return pages.size();
    }
}

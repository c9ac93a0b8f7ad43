/*
 * Signs in through StandInScreens, opens the home menu, taps its third entry to reach
 * EventsListActivityV2, and checks the hub's event history shown on the four pager pages. A filter
 * is applied by selecting a tab and tapping the option with the matching text inside the page's
 * first row. After each tap the test waits for the loading dialogs to close. The date range is set
 * through the date pickers that those options open.
 */
package com.torrinor.lytmobile.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torrinor.lytmobile.R;
import com.torrinor.lytmobile.activities.HomeMenu;
import com.torrinor.lytmobile.activities.MainActivity;
import com.torrinor.lytmobile.activities.StandInScreens;
import com.valnofen.ids.ViewIds;
import com.valnofen.lytmobile.adapter.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The events screen that the sliding menu opens: the hub's event history and its filters. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest extends StandInScreens {

    EventsListActivityV2 open() throws Exception {
        MainActivity main = signedIn("owner@example.com", "admin");
        ((ListView) main.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        HomeMenu home = next(main, HomeMenu.class);
        ListView menu = (ListView) home.findViewById(android.R.id.list);
        // Position 2 is the events entry; its row is built with getView so the click carries a
        // real view.
        menu.performItemClick(menu.getAdapter().getView(2, null, menu), 2, 0);
        EventsListActivityV2 events = next(home, EventsListActivityV2.class);
        // The list is only read after the first load's progress dialog has closed.
        loaded();
        return events;
    }

    /** Waits until the pages' loading dialogs have gone (a date picker may stay open). */
    static void loaded() throws InterruptedException {
        // Only showing ProgressDialogs count, so an open DatePickerDialog does not block the wait.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    /** The list on a page: 0 all, 1 macro category, 2 device type, 3 dates. */
    static ListView page(EventsListActivityV2 events, int index) {
        // The pager adapter hands back the Fragment for that page, and its view holds the list.
        Fragment page = (Fragment) ((FragmentListPagerAdapter) events.viewPager.getAdapter()).getItem(index);
        return (ListView) page.getView().findViewById(android.R.id.list);
    }

    /** Each event row as its label and its day and time. */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // Starts after the header views, so only event rows are read; each entry is the label, a
        // space, then the date text, which holds a newline between day and time.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(ViewIds.event)).getText() + " " + ((TextView) row.findViewById(ViewIds.date)).getText());
        }
        return rows;
    }

    /** Taps the page's option that shows this text. */
    static void tap(ListView list, String option) throws InterruptedException {
        // The options sit in the linearLayout of the adapter's first row; every child whose text
        // equals the option is clicked.
        ViewGroup options = (ViewGroup) list.getAdapter().getView(0, null, list).findViewById(ViewIds.linearLayout);
        for (int i = 0; i < options.getChildCount(); i++)
            if (option.contentEquals(((TextView) options.getChildAt(i)).getText())) options.getChildAt(i).performClick();
        loaded();
    }

    /** Opens the tab and taps one of its options. */
    static ListView filter(EventsListActivityV2 events, int tab, String option) throws InterruptedException {
        // The tab is selected first so its page is shown before its option is tapped.
        events.getActionBar().getTabAt(tab).select();
        tap(page(events, tab), option);
        return page(events, tab);
    }

    /** Sets the date picker that is open (month from 0) and confirms it. */
    static void pick(int year, int month, int day) throws InterruptedException {
        // The latest dialog must be the date picker that the tapped option opened.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true); // the picker's dismissal starts the load
        loaded();
    }

    /** Picks the range on the dates page. */
    static ListView range(EventsListActivityV2 events, int fromDay, int toDay) throws InterruptedException {
        // Opens the dates tab through its from-date option, picks the start day, then does the
        // same for the end day.
        ListView byDate = filter(events, 3, events.getString(R.string.research_fromdate));
        pick(2026, 11, fromDay);
        tap(byDate, events.getString(R.string.research_todate));
        pick(2026, 11, toDay);
        return byDate;
    }

    @Test
    public void listShowsTheHubsEvents() throws Exception {
        EventsListActivityV2 events = open();
        List<String> all = rows(page(events, 0));
        // The title count of five is the login that open() just made plus the four history events
        // checked below.
        assertEquals(events.getString(R.string.events) + " (5)", events.getActionBar().getTitle());
        // the newest first: the login just made, then the hub's history
        assertTrue(all.get(0).startsWith(events.getString(R.string.macro_log)));
        assertEquals(Arrays.asList(events.getString(R.string.macro_change_state) + " 2026-12-03\n23:00",
                events.getString(R.string.macro_alarm) + " 2026-12-02\n22:10",
                events.getString(R.string.macro_change_state) + " 2026-12-01\n08:05",
                events.getString(R.string.macro_log) + " 2026-12-01\n08:00"), all.subList(1, 5));
    }

    @Test
    public void eachFilterShowsJustTheEventsThatMatchIt() throws Exception {
        EventsListActivityV2 events = open();
        // Page 1 filters by macro category (alarm), page 2 by device type (scenario), and page 3
        // by a one-day range that holds two events.
        assertEquals(Arrays.asList(events.getString(R.string.macro_alarm) + " 2026-12-02\n22:10"),
                rows(filter(events, 1, events.getString(R.string.macro_alarm))));
        assertEquals(Arrays.asList(events.getString(R.string.macro_change_state) + " 2026-12-03\n23:00"),
                rows(filter(events, 2, events.getString(R.string.scenario))));
        assertEquals(Arrays.asList(events.getString(R.string.macro_change_state) + " 2026-12-01\n08:05",
                events.getString(R.string.macro_log) + " 2026-12-01\n08:00"), rows(range(events, 1, 1)));
    }

    @Test
    public void rangeEndingBeforeItStartsIsSentAsPickedAndShowsNoEvent() throws Exception {
        EventsListActivityV2 events = open();
        // The start day comes after the end day; the range is sent as picked.
        ListView byDate = range(events, 3, 1);
        assertEquals(0, rows(byDate).size());
        // With no event rows, the first adapter row carries the empty text, and it must be
        // visible.
        TextView empty = (TextView) byDate.getAdapter().getView(0, null, byDate).findViewById(android.R.id.empty);
        assertEquals(events.getString(R.string.empty), empty.getText().toString());
        assertEquals(View.VISIBLE, empty.getVisibility());
        // Without events the title shows no count in brackets.
        assertEquals(events.getString(R.string.events), events.getActionBar().getTitle());
    }
}

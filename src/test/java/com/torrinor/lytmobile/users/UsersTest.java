/*
 * Walks the hub users screen through Robolectric. home signs in to the account, opens its hub
 * called Home with the hub password and returns the HomeMenu. users opens the Users entry of the
 * sliding menu, and the other helpers read rows, dialogs and action bar items. Every step that
 * depends on the cloud's answer is followed by a waitFor on a visible result. The tests add a
 * guest found by a search, remove two guests at once, and check that a name the cloud answers with
 * an error is not added.
 */
package com.torrinor.lytmobile.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torrinor.lytmobile.R;
import com.torrinor.lytmobile.activities.HomeMenu;
import com.torrinor.lytmobile.activities.MainActivity;
import com.torrinor.lytmobile.activities.StandInScreens;
import com.valnofen.ids.ViewIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The users screen that the sliding menu opens for a hub of the account, against the stand-in cloud. */
@RunWith(RobolectricTestRunner.class)
public class UsersTest extends StandInScreens {

    /** From a screen with the sliding menu, its Users entry. */
    static UsersListActivity users(android.app.Activity from) throws Exception {
        ListView menu = (ListView) from.findViewById(android.R.id.list);
        // Position 6 of the sliding menu's list is the Users entry, and next returns the activity
        // this click started.
        menu.performItemClick(menu.getAdapter().getView(6, null, menu), 6, 0);
        UsersListActivity users = next(from, UsersListActivity.class);
        // Waits until the list has an adapter before returning the screen, so callers can read
        // rows at once.
        waitFor(() -> list(users).getAdapter() != null);
        return users;
    }

    /** Signed in, the account's hub "Home" connected with its password. */
    HomeMenu home() throws Exception {
        MainActivity main = signedIn("owner@example.com", "admin");
        ListView hubs = (ListView) main.findViewById(android.R.id.list);
        // A one-element array because the lambda cannot assign a local; it stays -1 until a row
        // shows Home, and if several rows do, the last one wins.
        int[] home = {-1};
        waitFor(() -> {
            for (int i = 0; i < hubs.getAdapter().getCount(); i++)
                if ("Home".contentEquals(((TextView) hubs.getAdapter().getView(i, null, hubs).findViewById(R.id.displayName)).getText())) home[0] = i;
            return home[0] >= 0;
        });
        // Clicking the hub row opens a password dialog; its positive button signs in, after which
        // HomeMenu is started.
        hubs.performItemClick(null, home[0], 0);
        ((EditText) dialog().findViewById(ViewIds.pass_edit)).setText("admin");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return next(main, HomeMenu.class);
    }

    static AlertDialog dialog() throws InterruptedException {
        // Calls waitFor with a condition that always holds, then takes the most recent dialog;
        // callers use it right after a click that opens one.
        waitFor(() -> true);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static ListView list(UsersListActivity users) {
        // The users rows are in the front part of the sliding menu, while users() and the return
        // step look the menu's list up directly on the activity.
        return (ListView) users.getSlidingMenu().above.findViewById(android.R.id.list);
    }

    static List<String> names(UsersListActivity users) {
        List<String> names = new ArrayList<>();
        // Each row is built fresh from the adapter and its description text read, so names
        // reflects the adapter's current data.
        for (int i = 0; i < list(users).getAdapter().getCount(); i++)
            names.add(((TextView) list(users).getAdapter().getView(i, null, list(users)).findViewById(ViewIds.description)).getText().toString());
        return names;
    }

    /** The add-guest dialog after a search for the name; returns the message that it shows. */
    static String search(AlertDialog add, String name) throws InterruptedException {
        ((EditText) add.findViewById(R.id.search_guest_et)).setText(name);
        add.findViewById(R.id.search_guest_btn).performClick();
        // The search is done when the progress bar is GONE, and the message then reads either the
        // found string or the error string.
        waitFor(() -> add.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return ((TextView) add.findViewById(R.id.textMsg)).getText().toString();
    }

    /** The view on the screen (action bar included) that is labelled with this text. */
    static View shown(View view, String text) {
        // String.valueOf turns a missing content description into "null", so a view without one
        // does not match a real label; the search is depth first and returns the first match.
        if (text.contentEquals(String.valueOf(view.getContentDescription()))) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void guestFoundByNameIsAddedThenTwoAreRemovedAtOnce() throws Exception {
        HomeMenu home = home();
        UsersListActivity users = users(home);
        // The account's hub starts with one guest.
        assertEquals(Arrays.asList("guest@example.com"), names(users));
        // Menu item 0 opens the add-guest dialog.
        shadowOf(users).clickMenuItem(0);
        AlertDialog add = dialog();
        assertEquals(users.getString(R.string.found), search(add, "friend@example.com"));
        // The positive button adds the user that was found; the wait lasts until the list shows
        // two rows, with the new one appended.
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> names(users).size() == 2);
        assertEquals(Arrays.asList("guest@example.com", "friend@example.com"), names(users));

        // Menu item 2 starts the selection mode, and clicks select rows 0 and 1.
        shadowOf(users).clickMenuItem(2);
        list(users).performItemClick(null, 0, 0);
        list(users).performItemClick(null, 1, 0);
        View[] delete = new View[1];
        // The Delete item of the selection bar is found by its label anywhere in the window,
        // waiting until it is shown.
        waitFor(() -> (delete[0] = shown(users.getWindow().getDecorView(), users.getString(R.string.delete))) != null);
        delete[0].performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> names(users).isEmpty());
        assertTrue(names(users).isEmpty());
        // back home through the sliding menu, then Users again: the cloud has none left
        ListView menu = (ListView) users.findViewById(android.R.id.list);
        // Position 0 of the menu goes back home and finishes this screen; opening Users again
        // loads the list anew, so an empty list shows the deletion reached the cloud.
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        assertTrue(users.isFinishing());
        assertTrue(names(users(home)).isEmpty());
    }

    @Test
    public void nameTheCloudDoesNotKnowIsRefused() throws Exception {
        UsersListActivity users = users(home());
        shadowOf(users).clickMenuItem(0);
        AlertDialog add = dialog();
        assertEquals(users.getString(R.string.error), search(add, "nobody@example.com"));
        // After a refused search, the positive button neither closes the dialog nor adds anyone.
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(add.isShowing());
        assertEquals(Arrays.asList("guest@example.com"), names(users));
    }
}

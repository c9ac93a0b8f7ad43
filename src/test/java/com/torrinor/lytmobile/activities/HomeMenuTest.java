package com.torrinor.lytmobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torrinor.lytmobile.R;
import com.torrinor.lytmobile.devices.DevicesListActivityV2;
import com.torrinor.lytmobile.events.EventsListActivityV2;
import com.torrinor.lytmobile.lytsetting.SettingListActivity;
import com.torrinor.lytmobile.rules.RulesListActivity;
import com.torrinor.lytmobile.scenarios.ScenariosListActivity;
import com.torrinor.lytmobile.users.UsersListActivity;
import com.valnofen.ids.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home menu that a hub login opens: scenario shortcuts, the sliding menu, Disconnect. */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest extends StandInScreens {

    /**
     * Both tests start here: a stored password ("admin") lets the click on row 0 of the
     * installations list connect without a prompt, and the HomeMenu that MainActivity starts is
     * returned.
     */
    HomeMenu open() throws Exception {
        MainActivity main = signedIn("owner@example.com", "admin");
        ((ListView) main.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        return next(main, HomeMenu.class);
    }

    /**
     * Builds a fresh cell view from the adapter and reads one TextView in it, so the text follows
     * the adapter's current data whether or not the grid has laid out its children.
     */
    static String cell(GridView grid, int position, int textId) {
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(textId)).getText().toString();
    }

    @Test
    public void addRunChangeAndDeleteAScenarioShortcut() throws Exception {
        HomeMenu home = open();
        GridView grid = (GridView) home.findViewById(R.id.gridview);
        // Clicking cell 0 opens a list of scenarios; picking its first entry fills the cell with
        // "Good night", shown as deactivated.
        grid.performItemClick(null, 0, 0);
        waitFor(() -> dialog() != null && dialog().getListView() != null);
        shadowOf(dialog()).clickOnItem(0);
        assertEquals("Good night", cell(grid, 0, ViewIds.name));
        assertEquals(home.getString(R.string.deactivated), cell(grid, 0, ViewIds.info));

        grid.performItemClick(null, 0, 0);
        // A second click on the filled cell runs the scenario, and its info text changes only once
        // the reply arrives.
        waitFor(() -> home.getString(R.string.attivato).equals(cell(grid, 0, ViewIds.info)));
        assertEquals(home.getString(R.string.attivato), cell(grid, 0, ViewIds.info));

        // A long click opens the shortcut's options; option 1 leads to a second list whose entry
        // 1, "Welcome home", replaces the scenario.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        shadowOf(dialog()).clickOnItem(1);
        waitFor(() -> "Welcome home".equals(String.valueOf(shadowOf(dialog()).getItems()[1])));
        shadowOf(dialog()).clickOnItem(1);
        assertEquals("Welcome home", cell(grid, 0, ViewIds.name));

        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        // Option 0 of the same options removes the shortcut, leaving a single cell in the adapter.
        shadowOf(dialog()).clickOnItem(0);
        assertEquals(1, grid.getAdapter().getCount());
        home.finish();
    }

    @Test
    public void slidingMenuReachesEverySectionAndDisconnectReturns() throws Exception {
        HomeMenu home = open();
        ListView menu = (ListView) home.findViewById(android.R.id.list);
        // The order must match menu rows 1 to 7, so row i + 1 is expected to start sections[i];
        // row 0 is not checked.
        Class<?>[] sections = {DevicesListActivityV2.class, EventsListActivityV2.class, RulesListActivity.class,
                ScenariosListActivity.class, MainRecordActivity.class, UsersListActivity.class, SettingListActivity.class};
        for (int i = 0; i < sections.length; i++) {
            // The rendered row view is passed along with its position, so a listener that reads
            // the clicked view gets a real one.
            menu.performItemClick(menu.getAdapter().getView(i + 1, null, menu), i + 1, 0);
            assertEquals(sections[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // Options item 0 is expected to finish HomeMenu, returning to the list beneath it.
        shadowOf(home).clickMenuItem(0);
        assertTrue(home.isFinishing());
    }
}

/*
 * Drives the Scenarios screens through Robolectric, from the home menu's sliding menu into
 * ScenariosListActivity and then ScenarioOptActivityV2, and checks each outcome by loading the
 * scenarios back from the hub. Before each test the hub is started, the cloud host properties are
 * pointed at an unused loopback port, and MobileApplication's statics are set so the app's
 * scenario provider talks to the hub. The helpers repeatedly idle the main looper with short
 * sleeps so replies from background work get run, and they poll the latest AlertDialog until the
 * wanted list item shows. openScenarios sets the static home and scenarios fields that stop()
 * later finishes. The assertions rely on the hub's seed of two scenarios with "Good night" first.
 */
package com.torrinor.lytmobile.scenarios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torrinor.lytmobile.R;
import com.torrinor.lytmobile.activities.HomeMenu;
import com.valnofen.lytmobile.dialogs.MenuItem2;
import com.valnofen.lytmobile.scenarios.ScenarioOptActivityV2;
import com.valnofen.ids.ViewIds;
import com.valnofen.lyt.apn.LocalLytProtocol;
import com.valnofen.lyt.device3.Scenario;
import com.valnofen.lyt.utilities.DeviceType;
import com.valnofen.lytmobile.actions.DeviceUtils;
import com.valnofen.lyt.protocol.getlist.ListFilter;
import com.valnofen.lyt.utilities.SlotDescriptor;
import com.valnofen.lytmobile.model.DeviceInfo;
import com.valnofen.lytmobile.settings.MobileApplication;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInHub;

/** The Scenarios section from the home menu against the stand-in hub; each result is read back from the hub. */
@RunWith(RobolectricTestRunner.class)
public class ScenarioJobsTest {
    StandInHub hub;
    /**
     * Static so the static openScenarios can assign them; stop() finishes both after each test.
     */
    static HomeMenu home;
    static ScenariosListActivity scenarios;

    @Before
    public void start() throws Exception {
        hub = StandInHub.start(0);
        // The home menu's push registration goes to the cloud: a free loopback port, not the fixed host.
        try (ServerSocket free = new ServerSocket(0)) {
            // The try closes the socket before the app connects, so only the port number is kept.
            System.setProperty("lyt.cloud.host", "127.0.0.1:" + free.getLocalPort());
        }
        System.setProperty("lyt.cloud.plainHttp", "true");
        // Every scenario request from the app goes through this admin session on the hub's port;
        // its error callback ignores errors.
        MobileApplication.scenarioProvider = LocalLytProtocol.create("127.0.0.1", hub.port(), "admin", e -> { });
        MobileApplication.selectedInstallation = new DeviceInfo();
        MobileApplication.deviceFilter.setEnabled(true); // as the login with the master password sets it
    }

    @After
    public void stop() throws Exception {
        // Both fields must have been set by openScenarios during the test.
        home.finish();
        scenarios.finish();
        idle(); // a poll in progress ends before the hub stops and the next test starts
        idle();
        hub.stop();
    }

    /**
     * Thirty rounds of a 20 ms sleep and a looper idle, about 600 ms: the sleep lets worker
     * threads post their results and the idle runs them.
     */
    static void idle() throws Exception {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Picks the text in the list dialog that shows it, once the hub's answer has opened it. */
    static void choose(String text) throws Exception {
        List<String> seen = new ArrayList<>();
        // Up to 20 polls, each followed by idle(), so about 12 s before giving up.
        for (int wait = 0; wait < 20; wait++, idle()) {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // Cleared each round so that index i in seen matches adapter item i and the error
            // shows only the last dialog's items.
            seen.clear();
            // A latest dialog with no list view is not the choice dialog yet; the round is skipped
            // and polled again.
            for (int i = 0; d.getListView() != null && i < d.getListView().getAdapter().getCount(); i++) {
                seen.add(d.getListView().getAdapter().getItem(i).toString());
                if (seen.get(i).equals(text)) {
                    shadowOf(d).clickOnItem(i);
                    idle();
                    return;
                }
            }
        }
        // Reached only when no round showed the text.
        throw new AssertionError("no " + text + " in " + seen);
    }

    /**
     * which is an AlertDialog.BUTTON_* constant; the button belongs to the most recently shown
     * dialog.
     */
    static void button(int which) throws Exception {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        idle();
    }

    /**
     * Renders each action as label:primary, or label:primary/secondary when there is a second
     * target, e.g. "Kitchen switch:Activated/Deactivated".
     */
    static List<String> actions(Scenario s) {
        List<String> out = new ArrayList<>();
        for (Object o : s.getActions()) {
            SlotDescriptor a = (SlotDescriptor) o;
            out.add(a.getLabel() + ":" + a.getPrimaryTarget().getLocalizedDescription()
                    + (a.getSecondaryTarget() == null ? "" : "/" + a.getSecondaryTarget().getLocalizedDescription()));
        }
        return out;
    }

    /**
     * Reloads from the hub on every call, so each check sees what the hub stored and not the
     * screen's copy.
     */
    static List<Scenario> hubScenarios() {
        return DeviceUtils.loadDevices(DeviceType.SCENARIO, true, ListFilter.FILTER_ALL);
    }

    /** Home menu, then the sliding menu's Scenarios entry. */
    static ScenariosListActivity openScenarios() throws Exception {
        home = Robolectric.buildActivity(HomeMenu.class).setup().get();
        idle();
        // Opens the sliding menu so its list can be clicked.
        home.toggle();
        ListView menu = home.getSlidingMenu().behind.findViewById(android.R.id.list);
        // Matches by the title string resource, so the entry's position in the menu does not
        // matter.
        for (int i = 0; i < menu.getAdapter().getCount(); i++)
            if (((MenuItem2) menu.getAdapter().getItem(i)).title.equals(home.getString(R.string.scenarios)))
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, 0);
        // Robolectric only records the started intent; the next activity is built from it by hand.
        Intent next = shadowOf(home).getNextStartedActivity();
        scenarios = Robolectric.buildActivity(ScenariosListActivity.class, next).setup().get();
        idle();
        return scenarios;
    }

    /**
     * A fresh row view with no convertView, so clicks on it reach the listeners the adapter
     * attaches.
     */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void scenariosAreActivatedDeactivatedAndDeleted() throws Exception {
        ScenariosListActivity screen = openScenarios();
        // The scenario list lives in the sliding menu's above view.
        ListView list = screen.getSlidingMenu().above.findViewById(android.R.id.list);
        assertEquals("Good night", ((TextView) row(list, 0).findViewById(ViewIds.description)).getText().toString());
        row(list, 0).findViewById(ViewIds.chkBox).performClick(); // activate
        idle();
        // The checkbox click sends the activation; the hub's own state is checked, not the
        // checkbox.
        assertTrue(hubScenarios().get(0).isActivated());
        row(list, 0).findViewById(ViewIds.chkBox).performClick(); // deactivate
        idle();
        assertFalse(hubScenarios().get(0).isActivated());
        shadowOf(screen).clickMenuItem(1); // Modify: select both, Delete, confirm
        // Selects both seeded scenarios.
        list.performItemClick(row(list, 0), 0, 0);
        list.performItemClick(row(list, 1), 1, 0);
        screen.onPause(); // the phone locked and unlocked: the selection stays
        screen.onResume();
        idle();
        // Item id 0 of the action mode's menu is the Delete step named above.
        screen.actionMode.mode.getMenu().performIdentifierAction(0, 0);
        idle();
        button(AlertDialog.BUTTON_POSITIVE);
        // Both seeded scenarios are gone from the hub and the screen list is emptied too.
        assertEquals(0, hubScenarios().size());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void newScenarioIsSavedWithItsActionsInOrder() throws Exception {
        ScenariosListActivity screen = openScenarios();
        shadowOf(screen).clickMenuItem(0); // Add
        // Kept so the editor's result can be handed back to the list screen later.
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        ScenarioOptActivityV2 editor = Robolectric.buildActivity(ScenarioOptActivityV2.class, intent).setup().get();
        idle();
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(ViewIds.editValue)).setText("Evening");
        button(AlertDialog.BUTTON_POSITIVE);
        editor.findViewById(ViewIds.button_addDevice).performClick();
        idle();
        choose("Kitchen switch");
        choose("Activated");
        // Confirming after Activated asks for a second state, which becomes the action's secondary
        // target.
        button(AlertDialog.BUTTON_POSITIVE);
        choose("Deactivated");
        editor.findViewById(ViewIds.button_addDevice).performClick();
        idle();
        choose("Bedroom shutter");
        choose("Downward");
        // Declining the second state leaves only a primary target, giving "Bedroom
        // shutter:Downward".
        button(AlertDialog.BUTTON_NEGATIVE);
        editor.findViewById(ViewIds.button_addDevice).performClick();
        idle();
        choose("Colour light");
        choose("Activated");
        button(AlertDialog.BUTTON_NEGATIVE);
        ListView rows = editor.findViewById(ViewIds.scenario_element_listView);
        // Row 0 is the name header and actions start at row 1, so 1 + 2 is the Colour light
        // action.
        row(rows, 1 + 2).findViewById(ViewIds.linea0).performClick(); // the third action, below the name header
        idle();
        choose("Delete");
        editor.findViewById(ViewIds.save).performClick();
        idle();
        button(AlertDialog.BUTTON_POSITIVE);
        // Robolectric does not deliver activity results; the editor's result code is passed to the
        // list screen by hand.
        shadowOf(screen).receiveResult(intent, shadowOf(editor).getResultCode(), null);
        idle();
        ListView list = screen.getSlidingMenu().above.findViewById(android.R.id.list);
        // The new scenario comes after the two seeded ones, at row 2.
        assertEquals("Evening", ((TextView) row(list, 2).findViewById(ViewIds.description)).getText().toString());
        assertEquals("[Kitchen switch:Activated/Deactivated, Bedroom shutter:Downward]", actions(hubScenarios().get(2)).toString());
    }

    @Test
    public void seededScenarioIsRenamedAndLosesAnAction() throws Exception {
        ScenariosListActivity screen = openScenarios();
        ListView list = screen.getSlidingMenu().above.findViewById(android.R.id.list);
        list.performItemClick(row(list, 0), 0, 0); // Good night
        ScenarioOptActivityV2 editor = Robolectric.buildActivity(ScenarioOptActivityV2.class,
                shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        idle();
        ListView rows = editor.findViewById(ViewIds.scenario_element_listView);
        ((EditText) row(rows, 0).findViewById(ViewIds.modify_name)).setText("Late night");
        row(rows, 1).findViewById(ViewIds.linea0).performClick(); // the first action
        idle();
        choose("Delete");
        editor.findViewById(ViewIds.save).performClick();
        idle();
        button(AlertDialog.BUTTON_POSITIVE);
        Scenario saved = hubScenarios().get(0);
        assertEquals("Late night", saved.getDescription());
        // Good night starts with two actions, so deleting the first leaves only "Shutter down".
        assertEquals(1, saved.getActions().size());
        assertEquals("Shutter down", ((SlotDescriptor) saved.getActions().get(0)).getLabel());
    }

    @Test
    public void turnedEditorKeepsItsScenarioAndClosesTheTypeChoice() throws Exception {
        ScenariosListActivity screen = openScenarios();
        ListView list = screen.getSlidingMenu().above.findViewById(android.R.id.list);
        list.performItemClick(row(list, 0), 0, 0); // Good night
        // The controller is kept so the activity can be recreated below.
        ActivityController<ScenarioOptActivityV2> editor = Robolectric.buildActivity(ScenarioOptActivityV2.class,
                shadowOf(screen).getNextStartedActivityForResult().intent).setup();
        idle();
        ListView rows = editor.get().findViewById(ViewIds.scenario_element_listView);
        // The last row is the add row.
        row(rows, rows.getAdapter().getCount() - 1).performClick(); // add: the type choice opens
        idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        editor.recreate(); // the phone is turned
        idle();
        // Recreation replaces the views, so the list is looked up again.
        rows = editor.get().findViewById(ViewIds.scenario_element_listView);
        assertEquals("Good night", ((EditText) row(rows, 0).findViewById(ViewIds.modify_name)).getText().toString());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // stop() finishes only home and scenarios, so the editor is finished here.
        editor.get().finish();
    }
}

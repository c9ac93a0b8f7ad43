/*
 * Drives the Devices screen under Robolectric the way a user does. Every test signs in, opens the
 * hub from the installations list and picks Devices from the home menu. It then acts through list
 * rows, dialogs, long-press menus and the options menu, and checks the result on the hub. Results
 * are read back either through a fresh LocalLytProtocol client (onHub) or straight from the hub's
 * JSON state (stored). Commands and list polls run off the main thread, so each check goes through
 * waitFor, and settled or nextPoll separates one command from the next. devices() sets the home
 * and screen fields, and leave() finishes those screens before the base class stops the hub.
 */
package com.torrinor.lytmobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import org.robolectric.shadows.ShadowDialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.GridView;
import android.widget.Spinner;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.torrinor.lytmobile.R;
import com.torrinor.lytmobile.devices.DevicesListActivityV2;
import com.torrinor.lytmobile.devices.IrRemoteControlActivity;
import com.valnofen.lytmobile.activities.RemoteControlSetup;
import com.valnofen.lytmobile.activities.NetatmoThermostatDialogActivity;
import com.valnofen.lyt.remote.AirConditionCode;
import com.valnofen.lytmobile.adapter.DeviceListAdapter;
import com.valnofen.lyt.apn.LocalLytProtocol;
import com.valnofen.lyt.device3.AbstractDevice;
import com.valnofen.lyt.device3.ZwDevice;
import com.valnofen.lyt.device3.ZBDevice;
import com.valnofen.lyt.device3.CapacitiveKeysDevice;
import com.valnofen.lyt.device3.ActionType3;
import com.valnofen.lyt.device3.ScenarioAction;
import org.robolectric.shadows.ShadowToast;
import com.valnofen.lyt.utilities.AppUtils;
import com.valnofen.ids.ViewIds;
import com.valnofen.lyt.protocol.getlist.ListCategory;
import com.valnofen.lyt.protocol.getlist.ListFilter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Devices section's jobs, from the app's start, against the stand-in hub; each result is read back from the hub. */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest extends StandInScreens {

    /**
     * The home menu opened by devices(); kept so that leave() can finish it.
     */
    HomeMenu home;
    /**
     * The Devices screen in use; a test that turns the phone replaces it with the recreated one,
     * so leave() finishes the latest instance.
     */
    DevicesListActivityV2 screen;

    /** From the app's start: the installations list, the hub's home menu, then Devices in the sliding menu. */
    DevicesListActivityV2 devices() throws Exception {
        // The stored hub password, "admin", is the same one onHub gives its own client, so the app
        // and the tests log in alike.
        MainActivity main = signedIn("owner@example.com", "admin");
        ((ListView) main.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        // next() waits until MainActivity has started an intent, then builds that activity from
        // it.
        home = next(main, HomeMenu.class);
        ListView menu = (ListView) home.findViewById(android.R.id.list);
        // Position 1 of the sliding menu is Devices; a real row view from the adapter is passed
        // instead of null.
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 0);
        // Assigned before returning so that leave() can finish this screen even if the test fails
        // later.
        return screen = next(home, DevicesListActivityV2.class);
    }

    /** Leaves the screens and lets their polling threads see it before the hub goes away. */
    @After
    public void leave() throws InterruptedException {
        // Finishing first lets the screens' polling threads see that they are done during the wait
        // below.
        if (screen != null) screen.finish();
        if (home != null) home.finish();
        // JUnit 4 runs this method before the base class's own @After, so the hub is still up
        // during the wait. The waitFor loop keeps idling the main looper for about 1200 ms of wall
        // time.
        long end = System.currentTimeMillis() + 1200;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** The list on the screen that shows the hub's devices. */
    static ListView list(View view) {
        // Depth-first search of the view tree; the result is the first ListView whose adapter is a
        // DeviceListAdapter.
        if (view instanceof ListView && ((ListView) view).getAdapter() instanceof DeviceListAdapter)
            return (ListView) view;
        // For a view that is not a ViewGroup the condition fails at once, so leaves end the loop
        // without a cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            if (list(((ViewGroup) view).getChildAt(i)) != null)
                return list(((ViewGroup) view).getChildAt(i));
        // Null while the list is not yet in the tree; names() relies on this to return an empty
        // list instead of failing.
        return null;
    }

    /**
     * Device names in adapter order. Each row is built fresh with getView(i, null, list), so the
     * names follow the adapter's current data rather than the rows on screen.
     */
    static List<String> names(Activity screen) {
        ListView list = list(screen.getWindow().getDecorView());
        List<String> names = new ArrayList<>();
        // Without the list the result is empty, so waitFor conditions built on names() can be
        // evaluated before the screen has loaded.
        if (list != null)
            for (int i = 0; i < list.getAdapter().getCount(); i++)
                names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.device_name)).getText().toString());
        return names;
    }

    /** The row that shows the named device, as the list draws it. */
    static View row(Activity screen, String name) {
        // Unlike names(), this expects the device list to be present already; callers first wait
        // for the name to appear.
        ListView list = list(screen.getWindow().getDecorView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A freshly built row carries the listeners the adapter sets in getView, so clicks on
            // its child views reach the app.
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.device_name)).getText().toString()))
                return row;
        }
        // A missing device fails the test with its name.
        throw new AssertionError("no row " + name);
    }

    static int icon(View row, int id) {
        // Reads, through Robolectric's shadow, the resource id the row's drawable was created
        // from, so tests can compare it with R.drawable.dev_on or dev_off.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The device as the hub now holds it, read back through the app's client. */
    AbstractDevice onHub(int id) throws Exception {
        for (Object item : LocalLytProtocol.create("127.0.0.1", hub.port(), "admin", e -> { })
                .getList(ListCategory.CATEGORY_DEVICE, ListFilter.FILTER_ALL).getAll())
            if (((AbstractDevice) item).getId() == id)
                return (AbstractDevice) item;
        // Null once the hub no longer holds the device; the delete checks rely on this.
        return null;
    }

    @Test
    public void listShowsTheHubsDevicesAndFollowsTheirState() throws Exception {
        devices();
        // The list fills asynchronously after the screen opens, so the first device name is
        // awaited before any other check.
        waitFor(() -> names(screen).contains("Kitchen switch"));
        assertTrue(names(screen).containsAll(Arrays.asList("Living room dimmer", "Bedroom shutter", "Colour light", "Garden camera", "Nest thermostat")));
        // Before any command the switch is drawn off.
        assertEquals(R.drawable.dev_off, icon(row(screen, "Kitchen switch"), R.id.action_button2));
        // Someone else switches it on: the list shows it at its next poll.
        LocalLytProtocol.create("127.0.0.1", hub.port(), "admin", e -> { }).activate(onHub(2));
        // The change made through the second client shows only after the list polls the hub again.
        waitFor(() -> icon(row(screen, "Kitchen switch"), R.id.action_button2) == R.drawable.dev_on);
        assertEquals(R.drawable.dev_on, icon(row(screen, "Kitchen switch"), R.id.action_button2));
    }

    @Test
    public void tapSwitchesADeviceOnAndOff() throws Exception {
        devices();
        waitFor(() -> names(screen).contains("Kitchen switch"));
        // A tap on the row's dynamic area toggles the switch.
        row(screen, "Kitchen switch").findViewById(R.id.dynamic_area).performClick();
        // onHubQuiet is used inside the lambda because a BooleanSupplier cannot throw checked
        // exceptions.
        waitFor(() -> ((ZwDevice) onHubQuiet(2)).getState() == 1);
        assertEquals(1, ((ZwDevice) onHub(2)).getState());
        // Waits until the row shows the switch on, so the second tap starts from the state the
        // list shows.
        waitFor(() -> icon(row(screen, "Kitchen switch"), R.id.action_button2) == R.drawable.dev_on);
        row(screen, "Kitchen switch").findViewById(R.id.dynamic_area).performClick();
        waitFor(() -> ((ZwDevice) onHubQuiet(2)).getState() == 0);
        assertEquals(0, ((ZwDevice) onHub(2)).getState());
        // A ZigBee light goes through its own protocol path.
        settled();
        row(screen, "Colour light").findViewById(R.id.dynamic_area).performClick();
        // A single tap is expected to leave state 0, so the hub holds this light at a non-zero
        // state to start with.
        waitFor(() -> ((ZBDevice) onHubQuiet(5)).getState() == 0);
        assertEquals(0, ((ZBDevice) onHub(5)).getState());
    }

    /** Waits for the progress dialog of a command to close, as a user does before the next tap. */
    static void settled() throws InterruptedException {
        // Returns once no shown dialog is a ProgressDialog still showing. It also returns at once
        // when no such dialog was ever shown.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    /** Lets the 5 s pass after a command, after which the list polls the hub again. */
    static void nextPoll() throws InterruptedException {
        // The command's progress dialog closes first, and only then is the clock moved.
        settled();
        // idleFor moves the main looper's clock forward by 5 s, so messages posted with that delay
        // run without any real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    /** The hub's own record of a device (its JSONOBJ), or null when it holds none. */
    JSONObject stored(int id) {
        // Reads the hub's JSON state directly; each entry of "devices" wraps the device record
        // under JSONOBJ.
        try {
            JSONArray devices = hubState().getJSONArray("devices");
            for (int i = 0; i < devices.length(); i++) {
                JSONObject obj = devices.getJSONObject(i).getJSONObject("JSONOBJ");
                // The id is taken from UID, else TAG_ID, else ID, else -1. For example, the Wemo
                // record added below matches id 19 through its UID.
                if (obj.optInt("UID", obj.optInt("TAG_ID", obj.optInt("ID", -1))) == id)
                    return obj;
            }
            return null;
        } catch (Exception e) {
            // JSON errors are checked exceptions; wrapping them lets stored() be called inside
            // waitFor lambdas.
            throw new AssertionError(e);
        }
    }

    /**
     * The index comes from the adapter item's description rather than the drawn text, giving the
     * position a long-press listener expects.
     */
    static int position(Activity screen, String name) {
        ListView list = list(screen.getWindow().getDecorView());
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (name.equals(((AbstractDevice) list.getAdapter().getItem(i)).getDescription()))
                return i;
        throw new AssertionError("no row " + name);
    }

    static void longPress(Activity screen, String name) {
        ListView list = list(screen.getWindow().getDecorView());
        // Calls the long-press listener directly with a null view, then idles the looper so the
        // dialog it opens is showing.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position(screen, name), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void setALevelMoveAShutterAndColourALight() throws Exception {
        devices();
        waitFor(() -> names(screen).contains("Radiator valve"));
        // OK on the untouched slider sends the value where it stands: the range's start.
        row(screen, "Radiator valve").findViewById(R.id.dynamic_area).performClick();
        // OK on the dialog as opened, with the slider untouched.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // That untouched value reaches the hub as 4.
        waitFor(() -> ((ZwDevice) onHubQuiet(16)).getTemperature() == 4f);
        assertEquals(4f, ((ZwDevice) onHub(16)).getTemperature(), 0);
        settled();
        row(screen, "Radiator valve").findViewById(R.id.dynamic_area).performClick();
        ((SeekBar) dialog().findViewById(R.id.seekLevel)).setProgress(3);
        // Slider progress is set to 3, then OK sends it.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // With 4 at progress 0, progress 3 arrives as 5.5, i.e. 4 + 3 × 0.5.
        waitFor(() -> ((ZwDevice) onHubQuiet(16)).getTemperature() == 5.5f);
        assertEquals(5.5f, ((ZwDevice) onHub(16)).getTemperature(), 0);
        settled();

        // action_button drives the shutter one way; the hub's record then holds TAG_STATE 1.
        row(screen, "Bedroom shutter").findViewById(R.id.action_button).performClick();
        // The shutter's state is read from the hub's raw record instead of a parsed device.
        waitFor(() -> stored(4).optJSONObject("TAG_DATA").optInt("TAG_STATE") == 1);
        assertEquals(1, stored(4).getJSONObject("TAG_DATA").getInt("TAG_STATE"));
        settled();
        // action_button3 drives it back, and TAG_STATE returns to 0.
        row(screen, "Bedroom shutter").findViewById(R.id.action_button3).performClick();
        waitFor(() -> stored(4).optJSONObject("TAG_DATA").optInt("TAG_STATE") == 0);
        assertEquals(0, stored(4).getJSONObject("TAG_DATA").getInt("TAG_STATE"));
        settled();

        // A tap on the light's status opens the colour dialog.
        row(screen, "Colour light").findViewById(R.id.device_status).performClick();
        View grid = dialog().findViewById(ViewIds.gridview);
        // A synthetic ACTION_DOWN at (5, 5) picks the colour under that point of the grid.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The picked colour is read as the text the dialog shows, before OK closes it.
        String picked = ((TextView) dialog().findViewById(ViewIds.newColor)).getText().toString();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The text is split into colour components so it can be compared with the array the hub
        // reports.
        int[] rgb = AppUtils.parseColorComponents(picked);
        waitFor(() -> Arrays.equals(rgb, ((ZBDevice) onHubQuiet(5)).getColor()));
        assertArrayEquals(rgb, ((ZBDevice) onHub(5)).getColor());
    }

    @Test
    public void colourPickerShutterButtonsAndActionsOpenWhenThePhoneIsTurnedAreClosed() throws Exception {
        devices();
        waitFor(() -> names(screen).contains("Bedroom shutter"));
        // names() follows adapter order, so its index opens the panel of that device; the panel
        // dialog is titled with the device name.
        screen.onPanelOpened(names(screen).indexOf("Bedroom shutter"));
        assertTrue(showing("Bedroom shutter"));
        // turned() recreates the activity as a rotation does and returns the new instance, which
        // the following steps use.
        screen = turned(screen);
        // No dialog holding the shutter's up button is still showing after the turn.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && d.findViewById(ViewIds.up) != null));
        // The recreated screen loads its list again before its rows can be used.
        waitFor(() -> names(screen).contains("Colour light"));
        row(screen, "Colour light").findViewById(R.id.device_status).performClick();
        assertTrue(dialog().findViewById(ViewIds.gridview).isShown());
        screen = turned(screen);
        // Likewise, no colour grid is showing after the second turn.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && d.findViewById(ViewIds.gridview) != null));
        waitFor(() -> names(screen).contains("Colour light"));
        // A long-press opens the action dialog titled with the device name; the third turn must
        // close it.
        longPress(screen, "Colour light");
        assertTrue(showing("Colour light"));
        screen = turned(screen);
        assertFalse(showing("Colour light"));
    }

    @Test
    public void dimmerShowsItsLevelAndStepsUpAndDown() throws Exception {
        devices();
        waitFor(() -> names(screen).contains("Living room dimmer"));
        // The row shows the dimmer's level as text, with a space before the percent sign.
        assertEquals("61 %", ((TextView) row(screen, "Living room dimmer").findViewById(R.id.info_value)).getText().toString());
        row(screen, "Living room dimmer").findViewById(R.id.action_button).performClick();
        // The hub's TAG_DIMMER moves in steps of 20: up gives 80, and down from there gives 60.
        waitFor(() -> stored(3).optJSONObject("TAG_DATA").optInt("TAG_DIMMER") == 80);
        assertEquals(80, stored(3).getJSONObject("TAG_DATA").getInt("TAG_DIMMER"));
        // The list shows the new level only after its next poll. For a stored value of 80 it draws
        // "81 %".
        nextPoll();
        waitFor(() -> "81 %".equals(((TextView) row(screen, "Living room dimmer").findViewById(R.id.info_value)).getText().toString()));
        row(screen, "Living room dimmer").findViewById(R.id.action_button3).performClick();
        waitFor(() -> stored(3).optJSONObject("TAG_DATA").optInt("TAG_DIMMER") == 60);
        assertEquals(60, stored(3).getJSONObject("TAG_DATA").getInt("TAG_DIMMER"));
    }

    @Test
    public void wemoSwitchesOnThenOff() throws Exception {
        // The hub knows a Wemo plug, switched off.
        String cap = "{'TAG_I/O': '%s', 'TAG_TYPE': 'Complex', 'TAG_CAPABILITY_NAME': 'BOOLEAN_STATE', 'TAG_VALUE_NAME': 'TAG_STATE', 'TAG_VALUE_TYPE': 'boolean',"
                + " 'TAG_CHOSEN_VALUES': [], 'TAG_MODULE_INFO': 'WEMO_MODULE', 'TAG_DESCRIPTION': {'TAG_DEF_DESC': 'State'}, 'TAG_ACTION_ID': 4}";
        // Added before devices(), so the first load of the list already includes the plug. The
        // capability template is filled once for Input and once for Output.
        hubState().getJSONArray("devices").put(new JSONObject("{'LIST_TYPE': 'switch', 'CLASS': 'wemo', 'JSONOBJ': {'Protocol_Version': 2, 'UID': 19,"
                + " 'TAG_DEV_TYPE': 10002, 'TAG_DESCRIPTION': 'Wemo plug', 'TAG_REACHABLE': true, 'TAG_PROT_TYPE': 3, 'STANDARD_ICON': 'switch', 'TAG_MODULE_INFO': 'WEMO_MODULE',"
                + " 'TAG_STATUS': [{'TAG_STATE': 'false'}], 'TAG_CAPABILITY_LIST': {'TAG_INPUT': [" + String.format(cap, "Input") + "], 'TAG_OUTPUT': [" + String.format(cap, "Output") + "], 'TAG_PROTOCOL': []}}}"));
        devices();
        waitFor(() -> names(screen).contains("Wemo plug"));
        // Each tap is followed by nextPoll, because the icon changes only when the list reads the
        // hub again.
        row(screen, "Wemo plug").findViewById(R.id.dynamic_area).performClick();
        nextPoll();
        waitFor(() -> icon(row(screen, "Wemo plug"), R.id.action_button2) == R.drawable.dev_on);
        // The hub keeps the state as the string "true" inside the TAG_STATUS array, not as a
        // boolean.
        assertEquals("[{\"TAG_STATE\":\"true\"}]", stored(19).getJSONArray("TAG_STATUS").toString());
        row(screen, "Wemo plug").findViewById(R.id.dynamic_area).performClick();
        nextPoll();
        waitFor(() -> icon(row(screen, "Wemo plug"), R.id.action_button2) == R.drawable.dev_off);
        assertEquals("[{\"TAG_STATE\":\"false\"}]", stored(19).getJSONArray("TAG_STATUS").toString());
    }

    @Test
    public void renameAndDeleteADevice() throws Exception {
        devices();
        waitFor(() -> names(screen).contains("Kitchen switch"));
        // In the long-press dialog of an ordinary device, item 1 is rename and item 0 is delete.
        longPress(screen, "Kitchen switch");
        shadowOf(dialog()).clickOnItem(1);
        ((EditText) dialog().findViewById(ViewIds.editValue)).setText("Pantry switch");
        // The new name is typed into the edit field, then confirmed.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The hub changes first; the list shows the new name after its own refresh.
        waitFor(() -> "Pantry switch".equals(onHubQuiet(2).getDescription()));
        assertEquals("Pantry switch", onHub(2).getDescription());
        waitFor(() -> names(screen).contains("Pantry switch"));

        longPress(screen, "Pantry switch");
        shadowOf(dialog()).clickOnItem(0);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // onHub returns null once the hub has removed the device.
        waitFor(() -> onHubQuiet(2) == null);
        assertNull(onHub(2));
        waitFor(() -> !names(screen).contains("Pantry switch"));
        assertFalse(names(screen).contains("Pantry switch"));

        // The hub's touch keys are reset: their program is cleared, and the app reports no error.
        settled();
        // For the hub's touch keys, item 0 of the same dialog resets the keys instead of deleting
        // the device.
        longPress(screen, "Hub touch keys");
        shadowOf(dialog()).clickOnItem(0);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After the reset the first key's action type is KA_NONE.
        waitFor(() -> ((CapacitiveKeysDevice) onHubQuiet(18)).getKeysProgram().getItem(0).getType() == ActionType3.KA_NONE);
        assertEquals(ActionType3.KA_NONE, ((CapacitiveKeysDevice) onHub(18)).getKeysProgram().getItem(0).getType());
        settled();
        // Passes both when another toast was the latest and when no toast was shown at all.
        assertFalse(screen.getString(R.string.error).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Picks an entry of the Add (0) or Delete (1) action's list. */
    static void menu(Activity screen, int action, String entry) {
        // The action number is used as the menu item id: 0 for Add and 1 for Delete.
        shadowOf(screen).clickMenuItem(action);
        AlertDialog list = dialog();
        // Entries are matched on String.valueOf of each adapter item; every matching entry is
        // clicked.
        for (int i = 0; i < list.getListView().getAdapter().getCount(); i++)
            if (entry.equals(String.valueOf(list.getListView().getAdapter().getItem(i))))
                shadowOf(list).clickOnItem(i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void includeNameAndExcludeAZwaveDevice() throws Exception {
        devices();
        waitFor(() -> names(screen).contains("Kitchen switch"));
        // Add → device starts an inclusion on the hub.
        menu(screen, 0, screen.getString(R.string.device));
        // The naming dialog, with its device icon, appears once the hub reports the new device.
        waitFor(() -> dialog().findViewById(R.id.dev_icon) != null);
        ((EditText) dialog().findViewById(ViewIds.editValue)).setText("Porch switch");
        // The new device is named, then confirmed.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The hub gives the newly included device id 20.
        waitFor(() -> stored(20) != null && "Porch switch".equals(stored(20).optString("TAG_DESCRIPTION")));
        assertEquals("Porch switch", stored(20).getString("TAG_DESCRIPTION"));
        waitFor(() -> names(screen).contains("Porch switch"));
        assertTrue(names(screen).contains("Porch switch"));

        settled();
        // Delete → Z-Wave names no device; the hub's exclusion removes the one included above.
        menu(screen, 1, screen.getString(R.string.zwave));
        waitFor(() -> stored(20) == null && !names(screen).contains("Porch switch"));
        assertNull(stored(20));
        assertFalse(names(screen).contains("Porch switch"));
    }

    @Test
    public void addPhilipsHueResetsTheHubsLights() throws Exception {
        devices();
        waitFor(() -> names(screen).contains("Colour light"));
        menu(screen, 0, screen.getString(R.string.hue));
        // Adding a Hue bridge makes the hub drop the colour light, id 5, and the list follows.
        waitFor(() -> stored(5) == null && !names(screen).contains("Colour light"));
        assertNull(stored(5));
        assertFalse(names(screen).contains("Colour light"));
    }

    /** The texts of the events that the hub has logged. */
    String hubLog() {
        try {
            // The events array is turned into its JSON text, so callers can search it with
            // contains.
            return hubState().getJSONArray("events").toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void addUseAndRemoveAnAirConditionerRemote() throws Exception {
        devices();
        // One remote, numbered 13, is present before the wizard runs.
        waitFor(() -> names(screen).contains("Remote control 13"));
        addAirConditionerRemote();
        // Before any addition the list holds 16 devices, so the first new remote makes 17.
        waitFor(() -> names(screen).size() == 17);
        // A second new remote gets its own id: both are listed.
        settled();
        addAirConditionerRemote();
        waitFor(() -> names(screen).size() == 18);
        assertEquals(18, names(screen).size());
        // With two new remotes listed, this takes the first one in adapter order that is not
        // number 13.
        String added = names(screen).stream().filter(n -> n.startsWith("Remote control") && !n.endsWith(" 13")).findFirst().get();

        // A tap on the remote row's battery_level view starts the remote control screen.
        row(screen, added).findViewById(R.id.battery_level).performClick();
        // The started intent is taken off the queue and built into the activity by hand.
        Intent open = shadowOf(screen).getNextStartedActivity();
        IrRemoteControlActivity remote = Robolectric.buildActivity(IrRemoteControlActivity.class, open).setup().get();
        remote.findViewById(R.id.fan).performClick();
        // The hub logs each IR code it sends as "<label> sent".
        waitFor(() -> hubLog().contains(AirConditionCode.CODE_AIR_FAN.getLabel() + " sent"));
        assertTrue(hubLog().contains(AirConditionCode.CODE_AIR_FAN.getLabel() + " sent"));
        remote.finish();

        settled();
        // Delete → remote control opens a list of remotes; the added one is clicked by name.
        menu(screen, 1, screen.getString(R.string.remotecontrol));
        AlertDialog remotes = dialog();
        for (int i = 0; i < remotes.getListView().getAdapter().getCount(); i++)
            if (added.equals(remotes.getListView().getAdapter().getItem(i)))
                shadowOf(remotes).clickOnItem(i);
        waitFor(() -> !names(screen).contains(added));
        assertFalse(names(screen).contains(added));
    }

    /** The wizard of Add → remote control: an air conditioner, Daikin, its first codeset confirmed. */
    void addAirConditionerRemote() throws Exception {
        menu(screen, 0, screen.getString(R.string.remotecontrol));
        // After the wizard dialog opens, position 2 of the type spinner is selected for the air
        // conditioner.
        AlertDialog wizard = dialog();
        ((Spinner) wizard.findViewById(ViewIds.typespin)).setSelection(2);
        // Idling lets the app fill the brand spinner for the chosen type before a brand is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        Spinner brands = (Spinner) wizard.findViewById(ViewIds.brandspin);
        // Searches the brands by name, because their positions depend on the list the app loaded.
        for (int i = 0; i < brands.getAdapter().getCount(); i++)
            if ("Daikin".equals(brands.getAdapter().getItem(i)))
                brands.setSelection(i);
        shadowOf(Looper.getMainLooper()).idle();
        // setcode sends the first codeset; the hub logs "aircondition Daikin" when it receives it.
        wizard.findViewById(ViewIds.setcode).performClick();
        waitFor(() -> hubLog().contains("aircondition Daikin"));
        // OK on the confirmation dialog keeps the codeset and adds the remote.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void programARemoteWithAScenario() throws Exception {
        devices();
        waitFor(() -> names(screen).contains("Bitron remote"));
        // A tap on the remote's row starts RemoteControlSetup, which is built from the started
        // intent.
        row(screen, "Bitron remote").findViewById(R.id.dynamic_area).performClick();
        RemoteControlSetup setup = Robolectric.buildActivity(RemoteControlSetup.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        ListView slots = (ListView) setup.findViewById(R.id.remote_control_element_listView);
        // The slot adapter is set asynchronously after the setup screen loads.
        waitFor(() -> slots.getAdapter() != null);
        // Slot 1's click layout opens a chooser; the wait expects exactly two entries in its list.
        slots.getAdapter().getView(1, null, slots).findViewById(ViewIds.click_layout).performClick();
        waitFor(() -> dialog() != null && dialog().getListView() != null && dialog().getListView().getAdapter().getCount() == 2);
        shadowOf(dialog()).clickOnItem(0);
        // Save, then confirm in the dialog that follows.
        setup.findViewById(R.id.save).performClick();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits both for the hub's record to hold the program and for the setup screen to finish.
        waitFor(() -> stored(17).optJSONObject("TAG_DATA").has("TAG_REMOTE_PROG") && setup.isFinishing());
        assertTrue(stored(17).getJSONObject("TAG_DATA").getJSONArray("TAG_REMOTE_PROG").toString().contains("\"SCENARIO_ID\":1"));

        // The hub's touch keys: the second key gets the first scenario.
        settled();
        row(screen, "Hub touch keys").findViewById(R.id.dynamic_area).performClick();
        RemoteControlSetup keys = Robolectric.buildActivity(RemoteControlSetup.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        ListView keySlots = (ListView) keys.findViewById(R.id.remote_control_element_listView);
        waitFor(() -> keySlots.getAdapter() != null);
        // The latest dialog before the tap, so the wait below can tell the new chooser from the
        // one left over from the Bitron remote.
        AlertDialog before = dialog();
        keySlots.getAdapter().getView(1, null, keySlots).findViewById(ViewIds.click_layout).performClick();
        waitFor(() -> dialog() != before && dialog().getListView() != null && dialog().getListView().getAdapter().getCount() == 2);
        shadowOf(dialog()).clickOnItem(0);
        keys.findViewById(R.id.save).performClick();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // After saving, the touch keys' second slot holds a ScenarioAction.
        waitFor(() -> ((CapacitiveKeysDevice) onHubQuiet(18)).getKeysProgram().getItem(1) instanceof ScenarioAction && keys.isFinishing());
        assertEquals(1, ((ScenarioAction) ((CapacitiveKeysDevice) onHub(18)).getKeysProgram().getItem(1)).getScenarioId());
    }

    @Test
    public void setANestAndANetatmoThermostat() throws Exception {
        devices();
        waitFor(() -> names(screen).contains("Nest thermostat"));
        row(screen, "Nest thermostat").findViewById(R.id.dynamic_area).performClick();
        AlertDialog modes = dialog();
        GridView grid = (GridView) modes.findViewById(R.id.gridview);
        // Grid item 1 picks the mode.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 0);
        ((SeekBar) modes.findViewById(R.id.seekLevel)).setProgress(24);
        // Slider progress is set to 24, then OK sends it.
        modes.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The hub records mode and temperature as one string; progress 24 arrives as "heat:21.0".
        waitFor(() -> stored(14).toString().contains("heat:21.0"));
        assertTrue(stored(14).getJSONArray("TAG_STATUS").toString().contains("\"TAG_MODES\":\"heat:21.0\""));
        settled();

        row(screen, "Netatmo thermostat").findViewById(R.id.dynamic_area).performClick();
        // The Netatmo screen is started for a result, so its intent is taken from the for-result
        // queue.
        Intent open = shadowOf(screen).getNextStartedActivityForResult().intent;
        NetatmoThermostatDialogActivity netatmo = Robolectric.buildActivity(NetatmoThermostatDialogActivity.class, open).setup().get();
        netatmo.findViewById(ViewIds.away_switch).performClick();
        netatmo.findViewById(ViewIds.ok_button).performClick();
        // The Netatmo screen's OK is followed by a confirmation dialog, confirmed here before
        // idling.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Hands the Netatmo screen's result code and intent back to the Devices screen, as Android
        // delivers onActivityResult.
        shadowOf(screen).receiveResult(open, shadowOf(netatmo).getResultCode(), shadowOf(netatmo).getResultIntent());
        waitFor(() -> stored(15).toString().contains("\"TAG_MODES\":\"away\""));
        assertTrue(stored(15).getJSONArray("TAG_STATUS").toString().contains("\"TAG_MODES\":\"away\""));
    }

    AbstractDevice onHubQuiet(int id) {
        // Wraps the checked exceptions of onHub so it can be called from BooleanSupplier lambdas.
        try { return onHub(id); } catch (Exception e) { throw new RuntimeException(e); }
    }
}

/*
 * Drives the Devices list screen under Robolectric against a hub served by StandInHub on a local
 * port. It covers searching for and adding a Foscam, adding a D-Link, editing a Foscam and a
 * Dropcam, opening live view for each camera kind, and starting recordings. Each test works the
 * menus and dialogs as a user would, then checks the outcome on the hub through
 * MobileApplication.scenarioProvider rather than on the screen. open sets that static provider and
 * the other app-wide state before the activity is built, and stop finishes the activity before the
 * hub stops. The helpers pace every step by sleeping and draining the main looper, because the
 * hub's replies reach the screen only when posted tasks run.
 */
package com.torrinor.lytmobile.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.torrinor.lytmobile.R;
import com.valnofen.ids.ViewIds;
import com.valnofen.lyt.apn.LocalLytProtocol;
import com.valnofen.lyt.device3.AbstractDevice;
import com.valnofen.lyt.camera.CameraSegment;
import com.valnofen.lyt.device3.DlinkCamera;
import com.valnofen.lyt.device3.DropcamDevice;
import com.valnofen.lyt.device3.FoscamDevice;
import com.valnofen.lyt.protocol.getlist.ListCategory;
import com.valnofen.lyt.protocol.getlist.ListFilter;
import com.valnofen.lytmobile.actions.DeviceUtils;
import com.valnofen.lytmobile.live.LytLiveActivityV2;
import com.valnofen.lytmobile.model.DeviceInfo;
import com.valnofen.lytmobile.settings.MobileApplication;
import com.valnofen.lytmobile.views.LivePlayerViewMobileV3;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInHub;

/** The camera jobs of the Devices list against the stand-in hub; each result is read back from the hub. */
@RunWith(RobolectricTestRunner.class)
public class CameraJobsTest {
    /**
     * Started anew for each test in open; the app's protocol and onHub both connect to the port it
     * reports.
     */
    StandInHub hub;
    /**
     * Kept so that a test can recreate the activity as a turn of the phone would. devices is then
     * reassigned, and device and row read devices, so they always use the current instance.
     */
    ActivityController<DevicesListActivityV2> controller;
    DevicesListActivityV2 devices;

    @Before
    public void open() throws Exception {
        hub = StandInHub.start(0);
        // Every protocol call, from the screen and from onHub, goes through this static provider,
        // so it has to point at this test's hub before the activity is built.
        MobileApplication.scenarioProvider = LocalLytProtocol.create("127.0.0.1", hub.port(), "admin", e -> { });
        MobileApplication.selectedInstallation = new DeviceInfo();
        MobileApplication.deviceFilter.setEnabled(true); // as the login with the master password sets it
        DeviceUtils.refreshReady();
        // setup() runs the activity through create, start and resume, so the device list starts
        // loading here.
        controller = Robolectric.buildActivity(DevicesListActivityV2.class).setup();
        devices = controller.get();
        // 50 rounds of idle are about a second of sleeping, which gives the first device list time
        // to arrive from the hub.
        idle(50);
    }

    @After
    public void stop() throws Exception {
        devices.finish();
        idle(60); // a poll in progress ends before the hub stops and the next test starts
        hub.stop();
    }

    @Test
    public void foscamFoundOnTheLanIsAddedThenEdited() throws Exception {
        // The first options menu item opens the chooser of device types that choose then picks
        // from.
        shadowOf(devices).clickMenuItem(0);
        idle(5);
        choose(devices.getString(R.string.foscam));
        addsTheFoundCamera();
        // The search ended with the save: a second one runs.
        shadowOf(devices).clickMenuItem(0);
        idle(5);
        choose(devices.getString(R.string.foscam));
        TextView status = ShadowAlertDialog.getLatestAlertDialog().findViewById(ViewIds.textMsg);
        // Polls for up to 100 rounds until the status text reads the search string. If it never
        // does, the assert that follows reports a clear failure.
        for (int i = 0; i < 100 && !status.getText().toString().equals(devices.getString(R.string.search)); i++) idle(1);
        assertEquals(devices.getString(R.string.search), status.getText().toString());
        ShadowAlertDialog.getLatestAlertDialog().findViewById(ViewIds.stop_btn).performClick();
        idle(100);

        // The long click goes straight to the list's listener, with a freshly built row, the
        // device's index in the screen's own list and id 0. This opens the row's options.
        devices.listView.getOnItemLongClickListener().onItemLongClick(devices.listView, row("Porch camera"), devices.devices.indexOf(device("Porch camera")), 0);
        idle(5);
        choose(devices.getString(R.string.modify));
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) edit.findViewById(ViewIds.name_edit)).setText("Porch");
        ((EditText) edit.findViewById(ViewIds.pass_edit)).setText("secret");
        ((Spinner) edit.findViewById(ViewIds.type_edit)).setSelection(1);
        // The Foscam editor is saved with its neutral button, while the D-Link and Dropcam dialogs
        // below use the positive one.
        edit.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle(50);
        // Looking the camera up under its new name "Porch" checks the rename and the password in
        // one step, because onHub finds nothing under a name the hub does not hold.
        assertEquals("secret", ((FoscamDevice) onHub("Porch")).getPassword());
    }

    @Test
    public void foscamSearchGoesOnWhenThePhoneIsTurned() throws Exception {
        shadowOf(devices).clickMenuItem(0);
        idle(5);
        choose(devices.getString(R.string.foscam));
        // recreate() destroys the activity and builds a new one, as a turn of the phone would.
        // devices must be reassigned because the old instance is gone, and the search result is
        // then expected in the new instance's dialog.
        devices = controller.recreate().get(); // while the search runs
        idle(5);
        addsTheFoundCamera();
    }

    @Test
    public void liveViewShowsTheHubsFramesForEachCameraKind() throws Exception {
        for (String camera : new String[] { "Garden camera", "Hub camera", "Garage camera", "Nursery camera" }) {
            // action_button opens live view. Robolectric only records the started intent, so the
            // test builds LytLiveActivityV2 from it by hand.
            row(camera).findViewById(R.id.action_button).performClick();
            Intent intent = shadowOf(devices).getNextStartedActivity();
            ActivityController<LytLiveActivityV2> live = Robolectric.buildActivity(LytLiveActivityV2.class, intent).setup();
            LivePlayerViewMobileV3 player = live.get().findViewById(ViewIds.live_player);
            // Waits up to 250 rounds, about five seconds, for the player to report live frames.
            for (int i = 0; i < 250 && !player.isLive(); i++) idle(1);
            assertEquals(camera, player.getCamTitle().toString());
            assertTrue(camera, player.isLive());
            assertEquals(devices.getString(R.string.live_streaming), player.getControlBarInfo());
            // The live activity is taken down through pause, stop and destroy, in Android's order,
            // before the next camera's row is clicked.
            live.pause().stop().destroy();
            idle(5);
        }
    }

    @Test
    public void dlinkIsAddedAndDropcamEdited() throws Exception {
        shadowOf(devices).clickMenuItem(0);
        idle(5);
        choose(devices.getString(R.string.dlink));
        AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) add.findViewById(ViewIds.dlink_name_edit)).setText("Shed camera");
        ((EditText) add.findViewById(ViewIds.dlink_ip_edit)).setText("192.168.0.53");
        ((EditText) add.findViewById(ViewIds.dlink_port_edit)).setText("80");
        ((EditText) add.findViewById(ViewIds.dlink_user_edit)).setText("admin");
        ((EditText) add.findViewById(ViewIds.dlink_pass_edit)).setText("shed");
        // The positive button saves the new camera, which the hub is then asked for by its typed
        // name.
        add.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(50);
        assertEquals("192.168.0.53", ((DlinkCamera) onHub("Shed camera")).getIp());

        devices.listView.getOnItemLongClickListener().onItemLongClick(devices.listView, row("Nursery camera"), devices.devices.indexOf(device("Nursery camera")), 0);
        idle(5);
        choose(devices.getString(R.string.modify));
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) edit.findViewById(ViewIds.name_edit)).setText("Nursery");
        ((EditText) edit.findViewById(ViewIds.code_edit)).setText("e5f6");
        // The code typed into code_edit comes back from the hub through getUid. The new name must
        // match for onHub to find the camera.
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(50);
        assertEquals("e5f6", ((DropcamDevice) onHub("Nursery")).getUid());
    }

    @Test
    public void recordingStartsAndStopsOrRunsForAPickedDuration() throws Exception {
        // A click on action_button3 toggles recording: the first click starts it and the second
        // stops it. Each state is read back from the hub after about a second.
        row("Garage camera").findViewById(R.id.action_button3).performClick();
        idle(50);
        assertTrue(((DlinkCamera) onHub("Garage camera")).getRecording());
        row("Garage camera").findViewById(R.id.action_button3).performClick();
        idle(50);
        assertEquals(false, ((DlinkCamera) onHub("Garage camera")).getRecording());

        // A long click on the same button opens a duration picker instead of toggling.
        row("Garden camera").findViewById(R.id.action_button3).performLongClick();
        idle(50);
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        // One tap on the minutes up arrow, then save.
        picker.findViewById(ViewIds.up_arrow_minutes).performClick();
        picker.findViewById(ViewIds.save).performClick();
        idle(5);
        CameraSegment last = null;
        // The loop keeps the last of the provider's records, which is the one the picker's save is
        // expected to have added.
        for (Object r : MobileApplication.scenarioProvider.getRecords()) last = (CameraSegment) r;
        assertEquals("10", last.getCamId());
        assertEquals(62, last.getNumber());
    }

    /**
     * Each round sleeps 20 ms so the hub and background threads can progress, then runs every task
     * posted to the main looper. idle(50) is about one second of sleeping.
     */
    static void idle(int times) throws Exception {
        for (int i = 0; i < times; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Picks the first entry of the latest alert dialog whose toString equals the text exactly. The
     * scan has no upper limit, so the text must be present.
     */
    static void choose(String text) throws Exception {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        int i = 0;
        while (!dialog.getListView().getAdapter().getItem(i).toString().equals(text)) i++;
        shadowOf(dialog).clickOnItem(i);
        idle(5);
    }

    /** Waits for the hub's search to list the Porch camera, then adds it. */
    static void addsTheFoundCamera() throws Exception {
        // During the search the latest dialog shows a status line and no list. The wait, up to 500
        // rounds, ends once the latest alert dialog has a list view, which holds the found
        // cameras.
        for (int i = 0; i < 500 && ShadowAlertDialog.getLatestAlertDialog().getListView() == null; i++) idle(1); // the hub searches
        AlertDialog found = ShadowAlertDialog.getLatestAlertDialog();
        // The found camera must be the first entry; selecting it and pressing the positive button
        // adds it.
        assertEquals("Porch camera", found.getListView().getAdapter().getItem(0).toString());
        shadowOf(found).clickOnItem(0);
        found.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(50);
        assertTrue(onHub("Porch camera") instanceof FoscamDevice);
    }

    /** A device as the hub lists it now. */
    static AbstractDevice onHub(String name) throws Exception {
        // Asks the hub for its whole device list on every call and matches the description
        // exactly. Returns null when nothing matches.
        for (Object d : MobileApplication.scenarioProvider.getList(ListCategory.CATEGORY_DEVICE, ListFilter.FILTER_ALL).getAll())
            if (((AbstractDevice) d).getDescription().equals(name)) return (AbstractDevice) d;
        return null;
    }

    /**
     * Unlike onHub, this looks in the screen's own list, the one its rows are built from.
     */
    AbstractDevice device(String name) {
        for (Object d : devices.devices)
            if (((AbstractDevice) d).getDescription().equals(name)) return (AbstractDevice) d;
        return null;
    }

    View row(String name) {
        ListView list = devices.listView;
        // Builds a fresh row view from the adapter at the device's index instead of taking a child
        // on screen, so it works whether or not that row is laid out.
        return list.getAdapter().getView(devices.devices.indexOf(device(name)), null, list);
    }
}

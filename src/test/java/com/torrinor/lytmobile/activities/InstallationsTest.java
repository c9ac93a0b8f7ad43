package com.torrinor.lytmobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torrinor.lytmobile.AppStartTest;
import com.torrinor.lytmobile.R;
import com.valnofen.ids.ViewIds;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import standin.StandInHub;

/** The installations list (MainActivity) and what it reaches, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class InstallationsTest extends StandInScreens {

    @Test
    public void listShowsLocalHubsThenTheAccountsHubsAndRefreshes() throws Exception {
        MainActivity main = signedIn("owner@example.com", "admin");
        waitFor(() -> rows(main).contains("Holiday house"));
        // The local "Test hub" heads the list and the account's hubs "Home" and "Holiday house"
        // close it.
        assertEquals("Test hub", rows(main).get(0));
        assertEquals(Arrays.asList("Home", "Holiday house"), rows(main).subList(rows(main).size() - 2, rows(main).size()));
        // Clearing earlier toasts means the success text found later can only come from this menu
        // action.
        ShadowToast.reset();
        shadowOf(main).clickMenuItem(6);
        waitFor(() -> main.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(main.getString(R.string.success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void connectAsksThePasswordThenOpensTheHomeMenu() throws Exception {
        // With an empty stored password, connecting first asks for one in a dialog.
        MainActivity main = signedIn("owner@example.com", "");
        ((ListView) main.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        AlertDialog prompt = dialog();
        type(prompt.getWindow().getDecorView(), ViewIds.pass_edit, "admin");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Finishing the HomeMenu here keeps it from staying open after the test.
        next(main, HomeMenu.class).finish();
    }

    @Test
    public void hubsFoundOnTheNetworkAreAdded() throws Exception {
        MainActivity main = signedIn("owner@example.com", "admin");
        shadowOf(main).clickMenuItem(4); // Modify: delete the hub that the start's search added
        ListView list = (ListView) main.findViewById(android.R.id.list);
        // The row is found by its label, and its delete button needs the dialog's positive button
        // to confirm.
        list.getAdapter().getView(rows(main).indexOf("ALYT_DD:EE:FF"), null, list).findViewById(R.id.delete).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !rows(main).contains("ALYT_DD:EE:FF"));
        assertFalse(rows(main).contains("ALYT_DD:EE:FF"));
        main.actionMode.mode.getMenu().performIdentifierAction(8, 0); // Search
        // The search dialog is kept so the loop below can tell when another dialog has replaced
        // it.
        AlertDialog search = dialog();
        // The search waits 10 s after the last reply.
        for (int i = 0; i < 2 && dialog() == search; i++) waitFor(() -> dialog() != search);
        // The found hub is the first entry of the result list; the positive button adds it.
        shadowOf(dialog()).clickOnItem(0);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows(main).contains("ALYT_DD:EE:FF"));
        assertTrue(rows(main).contains("ALYT_DD:EE:FF"));
        ShadowToast.reset();
        main.actionMode.mode.getMenu().performIdentifierAction(8, 0); // found again, it is not offered again
        // The wait is repeated at most once more, until the search ends with a toast.
        for (int i = 0; i < 2 && ShadowToast.getLatestToast() == null; i++) waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(main.getString(R.string.no_available_hub), ShadowToast.getTextOfLatestToast());
        // Searching again must not have added a second row with the same name.
        assertEquals(1, rows(main).stream().filter("ALYT_DD:EE:FF"::equals).count());
    }

    @Test
    public void hubsAddedByHandAreStoredUnlessTheirAddressAndPortAreListed() throws Exception {
        MainActivity main = signedIn("owner@example.com", "admin");
        // The account's hubs are awaited first, so the list is complete before any hub is added by
        // hand.
        waitFor(() -> rows(main).contains("Holiday house"));
        addByHand(main, "Garage hub", "127.0.0.1");
        loggedIn(main);
        addByHand(main, "Attic hub", "127.0.0.2");
        loggedIn(main);
        // Same address and the same port as "Garage hub", so this entry is refused with the error
        // toast.
        addByHand(main, "Copy hub", "127.0.0.1");
        assertEquals(main.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        loggedIn(main);
        // A new app start reads only what was stored, so the two accepted hubs must be there and
        // the refused one absent.
        List<String> again = rows(next(AppStartTest.start(), MainActivity.class));
        assertTrue(again.containsAll(Arrays.asList("Garage hub", "Attic hub")));
        assertFalse(again.contains("Copy hub"));
    }

    private void addByHand(MainActivity main, String name, String address) throws Exception {
        shadowOf(main).clickMenuItem(4);
        main.actionMode.mode.getMenu().performIdentifierAction(0, 0);
        AlertDialog edit = dialog();
        type(edit.getWindow().getDecorView(), ViewIds.impianti_name_edit, name);
        type(edit.getWindow().getDecorView(), ViewIds.impianti_ip_edit, address);
        type(edit.getWindow().getDecorView(), ViewIds.impianti_port_edit, "" + hub.port());
        type(edit.getWindow().getDecorView(), ViewIds.impianti_pass_edit, "wrong");
        edit.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
    }

    @Test
    public void addEditAndDeleteAnInstallation() throws Exception {
        // A second account, so the list holds no hubs from the owner's account.
        MainActivity main = signedIn("friend@example.com", "admin");
        addByHand(main, "Garage hub", "127.0.0.1");
        loggedIn(main);
        assertTrue(rows(main).contains("Garage hub"));

        shadowOf(main).clickMenuItem(4);
        ListView list = (ListView) main.findViewById(android.R.id.list);
        int garage = rows(main).indexOf("Garage hub");
        // In Modify mode a row click opens that hub's edit dialog instead of connecting.
        list.performItemClick(null, garage, 0);
        type(dialog().getWindow().getDecorView(), ViewIds.impianti_port_edit, "99999999999");
        dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertNotNull(((EditText) dialog().findViewById(ViewIds.impianti_port_edit)).getError()); // too big a port
        // A valid port replaces the rejected one and the neutral button saves again.
        type(dialog().getWindow().getDecorView(), ViewIds.impianti_port_edit, "8081");
        dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        loggedIn(main);
        shadowOf(main).clickMenuItem(4);
        assertEquals("127.0.0.1:8081", ((TextView) list.getAdapter().getView(garage, null, list).findViewById(R.id.ip_address)).getText().toString());
        list.getAdapter().getView(garage, null, list).findViewById(R.id.delete).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !rows(main).contains("Garage hub"));
        assertFalse(rows(main).contains("Garage hub"));
    }

    @Test
    public void logOutThenSignInFromTheListAboutAndPush() throws Exception {
        MainActivity main = signedIn("owner@example.com", "admin");
        shadowOf(main).clickMenuItem(7);
        // Options item 7 opens the about dialog, whose version text starts with "v ".
        assertTrue(((TextView) dialog().findViewById(ViewIds.version_text)).getText().toString().startsWith("v "));
        // Signing in is expected to register a notification id with the cloud before the push
        // dialog is tried.
        waitFor(() -> PushRegistrationTest.notificationId(cloud) != null);
        // Options item 9 opens the push dialog; unchecking its box must remove the cloud
        // registration.
        shadowOf(main).clickMenuItem(9);
        ((CheckBox) dialog().findViewById(R.id.push_enabled_status_checkbox)).setChecked(false);
        waitFor(() -> PushRegistrationTest.notificationId(cloud) == null);
        assertNull(PushRegistrationTest.notificationId(cloud));
        shadowOf(main).clickMenuItem(9);
        // Reopening the dialog shows the box still unchecked, and checking it registers again.
        assertFalse(((CheckBox) dialog().findViewById(R.id.push_enabled_status_checkbox)).isChecked());
        ((CheckBox) dialog().findViewById(R.id.push_enabled_status_checkbox)).setChecked(true);
        waitFor(() -> PushRegistrationTest.notificationId(cloud) != null);
        assertNotNull(PushRegistrationTest.notificationId(cloud));

        // Options item 2, once confirmed, starts LoginActivity and a fresh MainActivity without
        // the account's hubs.
        shadowOf(main).clickMenuItem(2);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainActivity signedOut = next(main, MainActivity.class);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(rows(signedOut).contains("Home"));
        // Options item 3 asks for account details; signing in with them brings "Home" back into
        // the same list.
        shadowOf(signedOut).clickMenuItem(3);
        AlertDialog account = dialog();
        type(account.getWindow().getDecorView(), R.id.editTextUsername, "owner@example.com");
        type(account.getWindow().getDecorView(), R.id.editTextPassword, "secret");
        account.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows(signedOut).contains("Home"));
        assertTrue(rows(signedOut).contains("Home"));
    }

    @Test
    public void lostHubIsReconnectedByShakingThePhone() throws Exception {
        SensorManager sensors = (SensorManager) app().getSystemService(android.content.Context.SENSOR_SERVICE);
        // The accelerometer must exist before MainActivity starts so that it can listen for the
        // shake.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        MainActivity main = signedIn("owner@example.com", "admin");
        ((ListView) main.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        HomeMenu home = next(main, HomeMenu.class);
        // The port is kept so the hub can come back later at the same address the installation
        // stores.
        int port = hub.port();
        hub.stop();
        ((GridView) home.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        // A one-slot array lets the lambda hand the started intent out of waitFor.
        Intent[] back = new Intent[1];
        waitFor(() -> (back[0] = shadowOf(main).getNextStartedActivity()) != null);
        home.finish();
        // The intent sent back by the failed connection is handed to MainActivity directly, which
        // then shows the reconnect dialog.
        main.onNewIntent(back[0]);
        waitFor(() -> main.getString(R.string.reconnect).equals(String.valueOf(shadowOf(dialog()).getTitle())));
        assertEquals(main.getString(R.string.reconnect), shadowOf(dialog()).getTitle().toString());

        // With the hub running again, an acceleration of 30 on the x axis acts as the shake that
        // retries the connection.
        hub = StandInHub.start(port);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {30, 0, 0}).build());
        // A successful reconnection opens HomeMenu again, which is then finished.
        next(main, HomeMenu.class).finish();
    }
}

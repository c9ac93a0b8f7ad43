/*
 * Drives the hub's settings screen under Robolectric against the hub from StandInScreens, reached
 * through sign-in, the installations list and the home menu's last entry. Each test taps a
 * settings row by its label and works the dialog or screen that opens. It then checks the change
 * through a second session opened by hubSide, or through the app's own installation data. The
 * helpers wrap the main looper and the shadows: until polls a condition with a timeout, dialog and
 * click drain the looper around dialog work, and row, tap and list find settings rows by their
 * first line. The default time zone is captured per test and restored after it, because one test
 * changes it.
 */
package com.torrinor.lytmobile.lytsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torrinor.lytmobile.R;
import com.valnofen.ids.ViewIds;
import com.valnofen.lyt.apn.LocalLytProtocol;
import com.valnofen.lyt.apn.LytOperations;
import com.torrinor.lytmobile.activities.HomeMenu;
import com.torrinor.lytmobile.activities.MainActivity;
import com.torrinor.lytmobile.activities.StandInScreens;
import com.valnofen.lyt.battery.SettingCategory;
import com.valnofen.lyt.h.b.registration.RegistrationStatus;
import com.valnofen.lyt.protocol.command.LoginState;
import com.valnofen.lytmobile.settings.MobileApplication;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The hub's settings (SettingListActivity), reached as a user does: installations list, hub
 * login, home menu, sliding menu, Settings. Each job is done on the screen against the stand-in
 * hub, then the changed setting is read back from the hub.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends StandInScreens {

    /**
     * The settings screen reached in openSettings, which every test reads and taps.
     */
    Activity settings;
    /**
     * JUnit makes a new instance for each test, so this holds the default zone as it was when that
     * test started.
     */
    final TimeZone zone = TimeZone.getDefault();

    @Before
    public void openSettings() throws Exception {
        // Signing in shows the installations list, and clicking its first entry leads on to the
        // home menu.
        MainActivity main = signedIn("owner@example.com", "admin");
        ((ListView) main.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        HomeMenu home = next(main, HomeMenu.class);
        ListView menu = (ListView) home.findViewById(android.R.id.list);
        int last = menu.getAdapter().getCount() - 1; // Settings, the menu's last entry
        menu.performItemClick(menu.getAdapter().getView(last, null, menu), last, 0);
        settings = next(home, SettingListActivity.class);
        // The hub name row gets its second line only once the settings have come from the hub, so
        // every test starts with a filled list.
        until(() -> !row(settings, R.string.lytName).isEmpty());
    }

    @After
    public void restoreZone() {
        // Restoring the zone keeps the one set in setsHubClockToPhoneAndShowsBattery from leaking
        // into later tests in the same JVM.
        TimeZone.setDefault(zone);
    }

    /** A session of its own on the stand-in hub, to read back what the app changed. */
    LytOperations hubSide(String password) {
        // A separate login with the given password, so that read-backs do not go through the app's
        // own session. Checked exceptions become IllegalStateException so the call fits inside
        // until's BooleanSupplier, which declares none; until treats such a RuntimeException as
        // not yet.
        try {
            return LocalLytProtocol.create("127.0.0.1", hub.port(), password, e -> { });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void setsHubClockToPhoneAndShowsBattery() throws Exception {
        // The hub's battery level is changed under the app before the row is tapped, so the 96
        // shown must come from a fresh read.
        hubState().getJSONObject("battery").put("BATTERY_LEVEL_PERCENTAGE", 96); // the hub's battery changes meanwhile
        tap(R.string.battery_status);
        until(() -> dialog().findViewById(ViewIds.batterybar) != null);
        assertEquals(96, ((ProgressBar) dialog().findViewById(ViewIds.batterybar)).getProgress());
        click(DialogInterface.BUTTON_NEGATIVE);
        // After the dialog closes, the row's second line has been refreshed to start with the same
        // 96%.
        assertTrue(row(settings, R.string.battery_status).startsWith("96%"));

        // The phone's zone is switched before the clock is sent; restoreZone puts it back after
        // the test.
        TimeZone.setDefault(TimeZone.getTimeZone("Pacific/Kiritimati"));
        tap(R.string.date);
        click(DialogInterface.BUTTON_POSITIVE);
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        // The format has no zone, so it parses the hub's string in the phone's new default zone.
        // The 60000 ms bound holds only if the hub now holds the phone's local wall time; a clock
        // kept in another zone would be off by whole hours.
        SimpleDateFormat hubClock = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        long hubTime = hubClock.parse(hubSide("admin").getDateTime()).getTime();
        assertTrue(Math.abs(hubTime - System.currentTimeMillis()) < 60000);
    }

    @Test
    public void changesAdminPasswordRefusingMistypedConfirmation() throws Exception {
        tap(R.string.change_password);
        // Item 0 of this choice is the admin password; the next test uses item 1, the guest one.
        shadowOf((AlertDialog) dialog()).clickOnItem(0);
        until(() -> dialog().findViewById(ViewIds.editTextOldPwd) != null);
        Dialog change = dialog();
        type(change, ViewIds.editTextOldPwd, "admin");
        type(change, ViewIds.editTextNewPwd, "s3cret-new");
        type(change, ViewIds.editTextNewPwdAgain, "s3cret-nwe");
        click(DialogInterface.BUTTON_POSITIVE);
        // A mismatched confirmation leaves an error on the last field and keeps the dialog open,
        // so the same dialog is retyped below.
        assertNotNull(((EditText) change.findViewById(ViewIds.editTextNewPwdAgain)).getError());
        assertTrue(change.isShowing());

        type(change, ViewIds.editTextNewPwdAgain, "s3cret-new");
        click(DialogInterface.BUTTON_POSITIVE);
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        // After the change, the app keeps the new admin password as the selected installation's
        // getModel value, and a fresh login with it reaches admin level.
        assertEquals("s3cret-new", MobileApplication.selectedInstallation.getModel());
        assertEquals(LoginState.LEVEL_ADMIN, hubSide("s3cret-new").getLoginState());
    }

    @Test
    public void changesGuestPasswordKeepingTheAdminsOwn() throws Exception {
        tap(R.string.change_password);
        shadowOf((AlertDialog) dialog()).clickOnItem(1);
        until(() -> dialog().findViewById(ViewIds.editTextOldPwd) != null);
        type(dialog(), ViewIds.editTextOldPwd, "admin");
        type(dialog(), ViewIds.editTextNewPwd, "guest-new");
        type(dialog(), ViewIds.editTextNewPwdAgain, "guest-new");
        click(DialogInterface.BUTTON_POSITIVE);
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast's trailing "true" marks success. The guest password then logs in at user
        // level, while the installation keeps "admin".
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("true"));
        assertEquals(LoginState.LEVEL_USER, hubSide("guest-new").getLoginState());
        assertEquals("admin", MobileApplication.selectedInstallation.getModel());
    }

    @Test
    public void setsUpHubWifiOnPickedNetwork() throws Exception {
        tap(R.string.wifi_configuration);
        until(() -> dialog().findViewById(R.id.viewFlipper) != null);
        Dialog wifi = dialog();
        ListView networks = (ListView) wifi.findViewById(android.R.id.list);
        // Item 1 of the listed networks, which the saved settings show to be Guest_WIFI.
        networks.performItemClick(null, 1, 1);
        type(wifi, R.id.editTextPassword, "guest-pass");
        // The dialog holds a view flipper, and the toast that marks the save comes only after the
        // positive button has been pressed twice.
        click(DialogInterface.BUTTON_POSITIVE);
        click(DialogInterface.BUTTON_POSITIVE);
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        org.json.JSONObject saved = ((LocalLytProtocol) hubSide("admin")).getSettings(SettingCategory.CATEGORY_WIFI_NETWORKS);
        // The saved JSON serves as the assertion message, shown if the SSID is missing.
        assertTrue(saved.toString(), saved.toString().contains("Guest_WIFI"));

        tap(R.string.wifi_configuration); // again, now with a static address
        // getLatestDialog could still return the first Wi-Fi dialog, so the wait also requires a
        // different one.
        until(() -> dialog() != wifi && dialog().findViewById(R.id.viewFlipper) != null);
        Dialog fixed = dialog();
        ((ListView) fixed.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        // Item 0 is Home_WIFI. Clicking use_dhcp turns DHCP off, as the saved USE_DHCP false
        // confirms.
        fixed.findViewById(R.id.use_dhcp).performClick();
        type(fixed, R.id.editTextIP, "192.168.1.50");
        type(fixed, R.id.editTextGateway, "192.168.1.1");
        type(fixed, R.id.editTextMask, "24");
        type(fixed, R.id.editTextDNS1, "192.168.1.1");
        type(fixed, R.id.editTextDNS2, "1.1.1.1");
        type(fixed, R.id.editTextPassword, "home-pass");
        click(DialogInterface.BUTTON_POSITIVE);
        click(DialogInterface.BUTTON_POSITIVE);
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        saved = ((LocalLytProtocol) hubSide("admin")).getSettings(SettingCategory.CATEGORY_WIFI_NETWORKS);
        assertEquals(saved.toString(), "192.168.1.50", saved.getString("IP"));
        assertEquals(false, saved.getBoolean("USE_DHCP"));
        assertEquals("Home_WIFI", saved.getJSONObject("WIFI_NETWORK").getString("SSID"));
    }

    @Test
    public void turnsOnRoamingAndAddsAnApn() throws Exception {
        until(() -> !row(settings, R.string.mobile_networks).isEmpty()); // the SIM is known
        tap(R.string.mobile_networks);
        Activity mobile = next(settings, MobileNetworksActivity.class);
        // The default APN name is filled in once the data connection has been read from the hub.
        until(() -> ((TextView) mobile.findViewById(R.id.mobile_networks_default_apn_name)).getText().length() > 0);
        mobile.findViewById(R.id.mobile_networks_on_off_roaming_tb).performClick();
        // The roaming toggle is checked on the hub, not on the screen.
        until(() -> hubSide("admin").getDataConnection().isRoamingStatus());

        mobile.findViewById(R.id.mobile_networks_apn_layout_id).performClick();
        Activity apns = next(mobile, APNDisplayListActivity.class);
        // The APN list starts with one entry.
        until(() -> list(apns.getWindow().getDecorView()).getAdapter().getCount() == 1);
        // Options item 0 opens the new-APN dialog, whose confirmation starts APNEditorActivity for
        // a result.
        shadowOf(apns).clickMenuItem(0);
        type(dialog(), R.id.apn_new_apn_name, "Work");
        type(dialog(), R.id.apn_new_apn_apn, "work.example");
        click(DialogInterface.BUTTON_POSITIVE);
        // Robolectric records the editor's start without running it. The test therefore builds the
        // editor, backs out of it to set its result, and hands that result to the list with
        // receiveResult.
        android.content.Intent edit = shadowOf(apns).getNextStartedActivityForResult().intent;
        Activity editor = Robolectric.buildActivity(APNEditorActivity.class, edit).setup().get();
        editor.onBackPressed();
        shadowOf(apns).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        until(() -> list(apns.getWindow().getDecorView()).getAdapter().getCount() == 2);
        assertTrue(hubSide("admin").getDataConnection().getJson().toString().contains("work.example"));

        ListView rows = list(apns.getWindow().getDecorView());
        // getChildAt needs the rows to be laid out; child 1 is the new Work entry.
        rows.getChildAt(1).findViewById(R.id.radio_button).performClick(); // select Work
        until(() -> hubSide("admin").getDataConnection().getDefaultApn().getName().equals("Work"));

        rows = list(apns.getWindow().getDecorView());
        rows.performItemClick(rows.getChildAt(1), 1, 1); // edit Work's name
        edit = shadowOf(apns).getNextStartedActivityForResult().intent;
        ActivityController<APNEditorActivity> editing = Robolectric.buildActivity(APNEditorActivity.class, edit).setup();
        ListView fields = list(editing.get().getWindow().getDecorView());
        // Item 0 of the editor's fields is the name, which opens a text dialog.
        fields.performItemClick(fields.getChildAt(0), 0, 0);
        type(dialog(), R.id.apn_text_field, "Office");
        click(DialogInterface.BUTTON_POSITIVE);
        editor = editing.recreate().get(); // the phone turned: the edit stays
        fields = list(editor.getWindow().getDecorView());
        fields.performItemClick(fields.getChildAt(0), 0, 0); // the name's dialog, open as the phone turns back
        // The dialog's title is kept so that showing can check, after the next recreation, that no
        // dialog with that title is still up.
        String field = String.valueOf(shadowOf(dialog()).getTitle());
        editor = editing.recreate().get();
        assertFalse(showing(field));
        editor.onBackPressed();
        shadowOf(apns).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        until(() -> hubSide("admin").getDataConnection().getJson().toString().contains("Office"));

        list(apns.getWindow().getDecorView()).getChildAt(0).performLongClick(); // delete the first APN
        shadowOf((AlertDialog) dialog()).clickOnItem(0);
        // The first APN, the one holding internet.example, must be gone from the hub, and the list
        // must be back to one row.
        until(() -> !hubSide("admin").getDataConnection().getJson().toString().contains("internet.example"));
        until(() -> list(apns.getWindow().getDecorView()).getAdapter().getCount() == 1);

        mobile.findViewById(R.id.mobile_networks_on_off_network_tb).performClick(); // mobile data off
        until(() -> !hubSide("admin").getDataConnection().isDataStatus());
    }

    @Test
    public void showsVersionThenInstallsFirmwareUpdate() throws Exception {
        tap(R.string.firmware_version);
        // The firmware dialog's text ends with the value the hub returns from getSessionKey.
        assertTrue(((TextView) dialog().findViewById(ViewIds.hubText)).getText().toString().endsWith(hubSide("admin").getSessionKey()));
        click(DialogInterface.BUTTON_NEGATIVE);

        tap(R.string.update);
        // The update dialog's positive button is waited on until it reads OK, then pressed to
        // install.
        until(() -> ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).getText().equals(settings.getString(R.string.ok)));
        click(DialogInterface.BUTTON_POSITIVE);
        until(() -> settings.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast()));
        // After the install, getSessionKey on a fresh session reports "1.9.0".
        assertEquals("1.9.0", hubSide("admin").getSessionKey());
    }

    @Test
    public void unlinksHubFromCloudAndRegistersItAgain() throws Exception {
        tap(R.string.serverConfig);
        // While the hub is registered, the cloud dialog shows a cancel registration button.
        until(() -> dialog().findViewById(R.id.cancel_reg_btn) != null);
        dialog().findViewById(R.id.cancel_reg_btn).performClick();
        until(() -> hubSide("admin").getRegistrationInfo().registrationStatus == RegistrationStatus.NOT_REGISTERED);

        // A wrong password must fail with a toast built from two strings joined by a space, and
        // must leave the hub unregistered.
        register("owner@example.com", "wrong");
        String failed = settings.getString(R.string.lytReg) + " " + settings.getString(R.string.failed_capital);
        until(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(RegistrationStatus.NOT_REGISTERED, hubSide("admin").getRegistrationInfo().registrationStatus);
        register("owner@example.com", "secret");
        until(() -> hubSide("admin").getRegistrationInfo().registrationStatus == RegistrationStatus.REGISTERED);
    }

    private void register(String user, String password) throws Exception {
        // With the hub unregistered, the same row now opens a dialog with user name and password
        // fields.
        tap(R.string.serverConfig);
        until(() -> dialog().findViewById(R.id.editTextUsername) != null);
        type(dialog(), R.id.editTextUsername, user);
        type(dialog(), R.id.editTextPassword, password);
        click(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void renamesHubThenRestoresFactoryDefaults() throws Exception {
        tap(R.string.lytName);
        type(dialog(), ViewIds.editValue, "Cottage by the lake");
        click(DialogInterface.BUTTON_POSITIVE);
        // The name row's second line follows the hub's new name.
        until(() -> row(settings, R.string.lytName).equals("Cottage by the lake"));
        assertEquals("Cottage by the lake", hubSide("admin").getRegistrationInfo().lytName);

        tap(R.string.restore_factory_default);
        click(DialogInterface.BUTTON_POSITIVE);
        // After the reset the app goes back to MainActivity, and the hub's name is back to its
        // default.
        next(settings, MainActivity.class);
        assertEquals("ALYT_DD:EE:FF", hubSide("admin").getRegistrationInfo().lytName);
    }

    /** Waits on the main looper until the condition holds (background tasks run meanwhile). */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 300 rounds of about 20 ms each, some six seconds plus looper work. The
        // condition is tested right after the looper is drained, so results that were just posted
        // count.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // A RuntimeException, such as a view or list that is not there yet, counts as not yet.
            // An AssertionError is an Error and is not caught, so row fails at once on an unknown
            // label.
            try {
                if (condition.getAsBoolean()) return;
            } catch (RuntimeException notYet) {
            }
            Thread.sleep(20);
        }
        // If the condition never holds, the test fails here.
        throw new AssertionError("timed out");
    }

    static Dialog dialog() {
        // Draining the looper first lets a dialog that was posted for display be shown, so that it
        // is the latest one.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The latest dialog must be an AlertDialog. The looper is drained after the click so that the
     * handlers' posted work runs before the next step.
     */
    static void click(int button) {
        ((AlertDialog) dialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only sets the text; no looper work runs, so the dialog's own handling waits for the next
     * drain.
     */
    static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /** The second line of the row whose label is the given string ("" when none). */
    static String row(Activity screen, int label) {
        ListView list = list(screen.getWindow().getDecorView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            HashMap item = (HashMap) list.getAdapter().getItem(i);
            if (screen.getString(label).equals(item.get("first_row")))
                return item.get("second_row") == null ? "" : (String) item.get("second_row");
        }
        throw new AssertionError("no row " + screen.getString(label));
    }

    void tap(int label) {
        // Toasts are cleared first, so the waits on getTextOfLatestToast see only what this tap
        // leads to.
        ShadowToast.reset();
        ListView list = list(settings.getWindow().getDecorView());
        // Every row whose first line matches is clicked, through its laid-out child view.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (settings.getString(label).equals(((HashMap) list.getAdapter().getItem(i)).get("first_row")))
                list.performItemClick(list.getChildAt(i), i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen's list of settings rows (the sliding menu has a list of its own). */
    static ListView list(View view) {
        // A depth-first search that returns the first ListView backed by a TwoRowsAdapter, which
        // skips the sliding menu's list. Returns null when the tree has none.
        if (view instanceof ListView && ((ListView) view).getAdapter() instanceof com.valnofen.lytmobile.adapter.TwoRowsAdapter)
            return (ListView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }
}

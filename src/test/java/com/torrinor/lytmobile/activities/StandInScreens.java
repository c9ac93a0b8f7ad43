package com.torrinor.lytmobile.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torrinor.lytmobile.AppStartTest;
import com.torrinor.lytmobile.R;
import com.valnofen.lytmobile.actions.DeviceUtils;
import com.valnofen.lytmobile.model.Credentials;
import com.valnofen.lytmobile.model.DeviceInfo;
import com.valnofen.lytmobile.model.DeviceType;

import com.valnofen.lyt.net.BaseRequest;
import com.valnofen.lytmobile.database.DatabaseManager;

import java.lang.reflect.Field;
import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInCloud;
import standin.StandInHub;

/**
 * The screens of sign-in, installations and home menu as a user drives them, against the stand-in
 * hub and cloud started on free loopback ports; the app's fixed addresses are set to them.
 */
public abstract class StandInScreens {
    protected StandInHub hub;
    protected StandInCloud cloud;
    /** The screens that next() opened: the polling ones poll until they finish. */
    static final List<Activity> opened = new ArrayList<>();

    @Before
    public void startStandIns() throws Exception {
        int discovery = freePort();
        hub = StandInHub.start(0, discovery);
        System.setProperty("lyt.cloud.host", "127.0.0.1:" + freePort());
        System.setProperty("lyt.cloud.plainHttp", "true");
        // The cloud's default address is read once per run: the cloud goes where it points.
        String frozen = BaseRequest.defaultBaseUrl;
        int port = frozen.matches("http://127\\.0\\.0\\.1:\\d+") ? Integer.parseInt(frozen.replaceAll(".*:", "")) : freePort();
        BaseRequest.plainHttp = true;
        cloud = StandInCloud.start(port, "http://127.0.0.1:" + hub.port());
        System.setProperty("lyt.cloud.host", "127.0.0.1:" + port);
        System.setProperty("lyt.discovery.address", "127.0.0.1");
        System.setProperty("lyt.discovery.port", "" + discovery);
        System.setProperty("lyt.discover.host", "127.0.0.1");
        System.setProperty("lyt.discover.port", "" + hub.port());
        System.setProperty("lyt.discover.id", "admin");
        // A new run of the app starts with a new database.
        Field instance = DatabaseManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        DatabaseManager.tableName = "";
    }

    @After
    public void stopStandIns() throws Exception {
        // What the screens started ends before the next test's app starts.
        for (Activity screen : opened) if (!(screen instanceof MainActivity)) screen.finish();
        opened.clear();
        controllers.clear();
        long end = System.currentTimeMillis() + 1200; // a poll in progress ends before the hub stops
        waitFor(() -> System.currentTimeMillis() > end);
        waitFor(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0);
        cloud.stop();
        hub.stop();
    }

    /** The stand-in hub's state, as it answers from it. */
    protected JSONObject hubState() {
        try {
            Field state = StandInHub.class.getDeclaredField("s");
            state.setAccessible(true);
            return (JSONObject) state.get(hub);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static int freePort() throws Exception {
        try (DatagramSocket socket = new DatagramSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * Runs the main thread until the condition holds (tasks run on their own threads), for up to
     * 30 s: the first screens of a run load their classes slowly on a small machine.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity that the given one started, created as Android would. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).peekNextStartedActivity()) != null);
        assertNotNull(expected.getSimpleName() + " started", started[0]);
        shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(expected, started[0]).setup();
        controllers.put(controller.get(), controller);
        opened.add(controller.get());
        return controller.get();
    }

    protected static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    /** The screen as Android recreates it when the phone is turned. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T turned(T screen) throws Exception {
        ActivityController<T> controller = (ActivityController<T>) controllers.remove(screen);
        T turned = controller.recreate().get();
        controllers.put(turned, controller);
        opened.add(turned);
        waitFor(() -> true);
        return turned;
    }

    static void type(View root, int id, String text) {
        root.findViewById(id).requestFocus();
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Signed in to the cloud as the user (remembered), with one local hub stored with this password. */
    protected MainActivity signedIn(String user, String hubPassword) throws Exception {
        DeviceUtils.saveCredentials(app(), new Credentials(user, "secret"));
        LoginActivity.storeValue(app(), "TRUE", "check");
        DatabaseManager.getInstance(app()).createInstallationTable(user);
        DatabaseManager.getInstance(app()).insertInstallation(new DeviceInfo("Test hub", "127.0.0.1", hub.port(),
                hubPassword, "USER_NAME", DeviceType.LYT_LOCAL.code, "1", "EXTRA_INFO", "11:22:33:44:55:66"), user);
        MainActivity main = next(AppStartTest.start(), MainActivity.class);
        // The search for hubs on the network that every start runs adds the stand-in hub.
        waitFor(() -> rows(main).contains("ALYT_DD:EE:FF"));
        return main;
    }

    /** Waits for the login that the list started. */
    static void loggedIn(MainActivity main) throws InterruptedException {
        waitFor(() -> main.loginTask.getStatus() == AsyncTask.Status.FINISHED);
    }

    /** The names that the list shows, row by row. */
    static List<String> rows(MainActivity main) {
        ListView list = (ListView) main.findViewById(android.R.id.list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.displayName)).getText().toString());
        return names;
    }

    static AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Whether a dialog with this title is open. */
    protected static boolean showing(String title) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog shown : ShadowDialog.getShownDialogs())
            if (shown.isShowing() && shown instanceof AlertDialog && title.equals(String.valueOf(shadowOf((AlertDialog) shown).getTitle())))
                return true;
        return false;
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static android.content.Context app() {
        return RuntimeEnvironment.getApplication();
    }
}

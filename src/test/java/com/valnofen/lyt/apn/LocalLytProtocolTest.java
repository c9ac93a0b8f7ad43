/*
 * Exercises the connection layer as the app creates it, LocalLytProtocol.create for direct
 * sessions and ApiService for cloud access, against StandInHub and StandInCloud on loopback.
 * Before each test the hub starts, the cloud starts with the hub's URL, and the cloud host
 * properties point at the cloud's port over plain HTTP. Tests cover the login level, a wrong
 * password, stopping a Z-Wave removal, switching a device and reading it back, and reaching the
 * hub through the cloud.
 */
package com.valnofen.lyt.apn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valnofen.lyt.device3.ZwDevice;
import com.valnofen.lyt.learning.state.LearningRequests;
import com.valnofen.lyt.net.ApiService;
import com.valnofen.lyt.protocol.command.LoginState;
import com.valnofen.lyt.protocol.getlist.ListCategory;
import com.valnofen.lyt.protocol.getlist.ListFilter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInCloud;
import standin.StandInHub;

/**
 * The connection layer as the app creates it (LocalLytProtocol.create, ApiService), against the
 * stand-in hub and cloud on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalLytProtocolTest {

    static final ErrorCallback NO_CALLBACK = errorCode -> { };
    StandInHub hub;
    StandInCloud cloud;

    @Before
    public void startStandIns() throws Exception {
        hub = StandInHub.start(0);
        // The cloud is given the hub's URL so it can relay requests from the cloud client.
        cloud = StandInCloud.start(0, "http://127.0.0.1:" + hub.port());
        System.setProperty("lyt.cloud.host", "127.0.0.1:" + cloud.port());
        System.setProperty("lyt.cloud.plainHttp", "true");
    }

    @After
    public void stopStandIns() {
        cloud.stop();
        hub.stop();
    }

    LytOperations login(String password) throws LytException {
        return LocalLytProtocol.create("127.0.0.1", hub.port(), password, NO_CALLBACK);
    }

    /**
     * Fetches the full device list on every call, so a state read after a command reflects the
     * hub.
     */
    static ZwDevice device(LytOperations hub, int id) {
        for (Object item : hub.getList(ListCategory.CATEGORY_DEVICE, ListFilter.FILTER_ALL).getAll())
            if (item instanceof ZwDevice && ((ZwDevice) item).getId() == id)
                return (ZwDevice) item;
        // Reached when no ZwDevice in the list has the id.
        throw new AssertionError("no device " + id);
    }

    @Test
    public void masterPasswordGivesAdminLevel() throws Exception {
        assertEquals(LoginState.LEVEL_ADMIN, login("admin").getLoginState());
    }

    @Test
    public void wrongPasswordIsWrongLogin() {
        try {
            login("not-the-password");
            // An AssertionError is not a LytException, so this passes through the catch and fails
            // the test.
            throw new AssertionError("logged in with a wrong password");
        } catch (LytException e) {
            assertEquals(ErrorCode.WRONG_LOGIN, e.getErrorType());
        }
    }

    @Test
    public void zwaveRemovalIsStoppedAsARemoval() throws Exception {
        LytOperations session = LocalLytProtocol.create("127.0.0.1", hub.port(), "admin", NO_CALLBACK);
        assertTrue(session.startZwaveRemoving());
        assertTrue(session.stopZwaveRemoving());
        // The stop must have been sent with the stop-removing path, not another learning command.
        assertEquals(Command.EHTTP_CMD_24_STOP_REMOVING.getPath(), LearningRequests.lastCommand);
    }

    @Test
    public void switchedDeviceReadsBackSwitched() throws Exception {
        LytOperations lyt = login("admin");
        ZwDevice kitchen = device(lyt, 2);
        // The seeded device 2 starts off (0) and must read 1 after activate.
        assertEquals(0, kitchen.getState());
        assertTrue(lyt.activate(kitchen));
        assertEquals(1, device(lyt, 2).getState());
    }

    @Test
    public void cloudListsHubsAndRelaysToRemoteHub() throws Exception {
        ApiService client = new ApiService("owner@example.com", "secret", null);
        // The first owned hub in the cloud's account info must carry the hub's public code.
        JSONObject owned = client.fetchInfo().getJSONArray("OWNED_LYT_LIST").getJSONObject(0);
        assertEquals(hub.publicCode(), owned.getString("PUBLIC_CODE"));

        // A session opened through the cloud by public code, not by host and port.
        LytOperations remote = client.fetchDetails(owned.getString("PUBLIC_CODE"), "owner@example.com", "admin", NO_CALLBACK);
        assertTrue(remote.activate(device(remote, 2)));
        // Checked over a direct local login, so the change reached the hub itself.
        assertEquals(1, device(login("admin"), 2).getState());
    }
}

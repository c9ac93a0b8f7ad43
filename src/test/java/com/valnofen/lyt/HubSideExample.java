/*
 * Runs, without assertions, two parts that no screen starts, and prints what they produce:
 * WifiConnectTask with Wi-Fi on, then ListRequest against a StandInCloud on loopback. The system
 * properties point the cloud client at that server over plain HTTP and must be set before
 * fetchList.
 */
package com.valnofen.lyt;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.valnofen.lyt.net.ListRequest;
import com.valnofen.lyt.wifi.WifiConnectTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInCloud;

/** The README's example of the hub-side parts that no screen starts: the access point and the server-list fetch. */
@RunWith(RobolectricTestRunner.class)
public class HubSideExample {
    @Test
    public void run() throws Exception {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi is switched on first, so the print shows whether the task turned it off.
        wifi.setWifiEnabled(true);
        new WifiConnectTask().run();   // the stored Wi-Fi data is in hotspot mode: Wi-Fi goes off for the access point
        System.out.println("Wi-Fi on after WifiConnectTask: " + wifi.isWifiEnabled());

        // The second argument is a loopback URL in place of a hub's, since nothing in this example
        // goes through to a hub.
        StandInCloud cloud = StandInCloud.start(0, "http://127.0.0.1:1");
        System.setProperty("lyt.cloud.host", "127.0.0.1:" + cloud.port());
        System.setProperty("lyt.cloud.plainHttp", "true");
        // what DailyRefreshTask fetches each day: log in with the registration code, read the server list
        System.out.println("servers: " + new ListRequest("LYT0001", code -> System.out.println("error " + code)).fetchList());
        cloud.stop();
    }
}

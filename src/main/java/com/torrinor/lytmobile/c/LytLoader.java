/*
 * Entry point for loading a user's device list. load() records the credentials and starts a new
 * LytListTask, which reads this object's context, credentials and callback.
 */
package com.torrinor.lytmobile.c;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.valnofen.lytmobile.model.DeviceInfo;
import com.valnofen.lytmobile.model.DeviceType;

public class LytLoader {
    Context context;
    LytListCallback listener;
    LytListTask loadTask;
    String userName;
    String password;


    public LytLoader(Context context, LytListCallback listener) {
        this.context = context;
        this.listener = listener;

    }


    /**
     * Address, port and hardware address are fixed; only the name and id come from the server.
     * userName is the one from the latest load().
     */
    final DeviceInfo createLytEntry(String name, String id){
        String realIp = "192.168.1.1";
        int realPort = 8080;

        return new DeviceInfo(name, realIp, realPort, "", userName, DeviceType.LYT_REMOTE.code ,"1", id, "00:00:00:00:00:00");
    }

    @SuppressLint({ "InlinedApi",  "NewApi" })
	public void load(String userName, String password) {

        this.userName = userName;
        this.password = password;

        // Replaces loadTask, so the running task and CancelListener see whichever task was started
        // last.
        loadTask = new LytListTask(this);

        // From HONEYCOMB on, the thread pool lets the task run alongside other AsyncTasks instead
        // of queueing behind them.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            loadTask.execute();
        }

    }




}

/*
 * Loops on a background thread, loading all devices every half second and posting them to the UI
 * thread through DeviceListUpdateRunnable. The loop ends once the activity is finishing or its
 * active flag is cleared, and while the shared static pause flag is set it skips fetching.
 */
package com.torrinor.lytmobile.devices;

import android.util.Log;

import com.valnofen.lyt.protocol.getlist.ListFilter;
import com.valnofen.lyt.utilities.DeviceType;
import com.valnofen.lytmobile.actions.DeviceUtils;

import java.util.ArrayList;

/**
 * Fetches device list and updates view in background.
 */
class DevicePollingRunnable implements Runnable
{
    final DevicesListActivityV2 activity;
    
    
    DevicePollingRunnable(final DevicesListActivityV2 activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void run()
    {
        while (!activity.isFinishing() && activity.active)
        {
            try
            {
                // Interrupts are swallowed, so interrupting the thread only cuts one wait short;
                // stopping depends on the loop condition.
                Thread.sleep(500);
            }
            catch (InterruptedException e)
            {
            }
            
            if (!DevicesListActivityV2.refreshPaused)
            {
                Log.i("ttt", "DevList polling running");
                
                final ArrayList devices = DeviceUtils.loadDevices(DeviceType.ALL_DEVICE, true,
                                                                  ListFilter.FILTER_ALL);
                
                // While the activity's load task is running, the fetched list is not posted.
                if (!DeviceUtils.isTaskRunning(activity.loadTask))
                {
                    activity.runOnUiThread(new DeviceListUpdateRunnable(this, devices));
                }
            }
            else
            {
                Log.i("ttt", "DevList polling paused");
            }
        }
        
        Log.i("ttt", "DevList polling stopped");
    }
}

/*
 * Hands a device list fetched by the poller to the activity on the UI thread.
 */
package com.torrinor.lytmobile.devices;

import java.util.ArrayList;

/**
 * Carries the updated device list to the UI thread.
 */
class DeviceListUpdateRunnable implements Runnable
{
    private final ArrayList devices;
    final DevicePollingRunnable poller;
    
    
    DeviceListUpdateRunnable(final DevicePollingRunnable poller, final ArrayList devices)
    {
        this.poller = poller;
        this.devices = devices;
    }
    
    @Override
    public void run()
    {
        // Checked again here because a pause can start between the background fetch and this run;
        // the list is then dropped.
        if (!DevicesListActivityV2.refreshPaused)
        {
            poller.activity.updateDeviceList(devices);
        }
    }
}

/*
 * Clears the device list's shared static pause flag when a message with what equal to 0 arrives;
 * other codes are ignored.
 */
package com.torrinor.lytmobile.devices;

import android.os.Handler;
import android.os.Message;

/**
 * When awakens, resumes device list polling.
 */
class PollResumeHandler extends Handler
{
    @Override
    public void handleMessage(final Message msg)
    {
        switch (msg.what)
        {
            case 0:
                DevicesListActivityV2.refreshPaused = false;
                break;
        }
    }
}

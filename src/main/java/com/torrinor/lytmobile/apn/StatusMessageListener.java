/*
 * Single-method callback through which a sender delivers one status string.
 */
package com.torrinor.lytmobile.apn;

public interface StatusMessageListener {
    public void onStatusMessage(final String sender);
}

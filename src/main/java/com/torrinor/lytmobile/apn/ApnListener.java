/*
 * Callback for the add-APN dialog: a submitted name and APN pair, or a cancel.
 */
package com.torrinor.lytmobile.apn;

public interface ApnListener
{
    void onApnAdded(String name, String apn);
    void onCancel();
}

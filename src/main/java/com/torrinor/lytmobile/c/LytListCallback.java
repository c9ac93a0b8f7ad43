/*
 * Reports a list load's outcome, on the UI thread, with the credentials used.
 */
package com.torrinor.lytmobile.c;

import java.util.ArrayList;

public interface LytListCallback {
    void onLytListLoaded(ArrayList lytList, String username, String password);
    void onLoadFailed(String username, String password, String error);
}

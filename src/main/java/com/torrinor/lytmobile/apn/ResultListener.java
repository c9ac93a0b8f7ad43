/*
 * Callback for an operation's outcome: whether it succeeded, plus a message to go with it.
 */
package com.torrinor.lytmobile.apn;

public interface ResultListener
{
    void onResult(boolean success, String message);
}

/*
 * Receives the credentials accepted in the remote-access dialog, together with the username the
 * dialog was opened with.
 */
package com.torrinor.lytmobile.apn;

public abstract interface RemoteAccessListener
{
  public abstract void onCredentials(String username, String password, String oldUserName);
}

/*
 * Saves the activity's current username and password through DeviceUtils when the box is checked,
 * and saves empty strings when it is unchecked. The saved values are the ones held at the moment
 * the box changes.
 */
package com.torrinor.lytmobile.activities;

import android.widget.CompoundButton;

import com.valnofen.lytmobile.actions.DeviceUtils;
import com.valnofen.lytmobile.model.Credentials;

class RememberCredentialsListener implements CompoundButton.OnCheckedChangeListener
{
  final LoginActivity activity;
  
  RememberCredentialsListener(LoginActivity activity)   { this.activity = activity; }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked)
      DeviceUtils.saveCredentials(activity, new Credentials(activity.username, activity.password));
    else
      DeviceUtils.saveCredentials(activity, new Credentials("", ""));
  }
}

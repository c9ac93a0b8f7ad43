/*
 * Opens RegisterActivity on click when a network is available. Otherwise it shows the no-network
 * message through the activity's existing toast, which must already be set.
 */
package com.torrinor.lytmobile.activities;

import android.content.Intent;
import android.view.View;

import com.torrinor.lytmobile.R;

class RegisterClickListener2 implements View.OnClickListener
{
  final LoginActivity activity;

  RegisterClickListener2(LoginActivity activity)    { this.activity = activity; }

  @Override
  public void onClick(View view) { 
    if (!activity.hasNetwork()) {
      activity.toast.setText(R.string.no_network);
      activity.toast.show();
    }
    else {
        Intent intent = new Intent(activity.context, RegisterActivity.class);
        activity.startActivity(intent);
    }
  }
}

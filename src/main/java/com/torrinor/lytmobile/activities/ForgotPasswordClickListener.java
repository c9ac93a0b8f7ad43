/*
 * Opens the password-recovery page in LytBrowserActivity, with a localized title, when a network
 * is available; otherwise it shows a no-network message.
 */
package com.torrinor.lytmobile.activities;

import android.content.Intent;
import android.view.View;

import com.torrinor.lytmobile.R;

class ForgotPasswordClickListener implements View.OnClickListener
{
  final LoginActivity activity;

  ForgotPasswordClickListener(LoginActivity activity)    { this.activity = activity; }

  @Override
  public void onClick(View view) { 
    if (!activity.hasNetwork()) {
      // This reuses the activity's existing toast, so activity.toast must already be set when the
      // click arrives.
      activity.toast.setText(R.string.no_network);
      activity.toast.show();
    }
    else {
        Intent intent = new Intent(activity.context, LytBrowserActivity.class);
        intent.putExtra(LytBrowserActivity.titleExtraKey, activity.getResources().getString(R.string.forgotten_password));
        // The page address can be overridden through the lyt.forgot.url system property.
        intent.putExtra(LytBrowserActivity.urlExtraKey, System.getProperty("lyt.forgot.url", "https://www.vendor.example/myaccount/EN/forgot_password.php"));
        activity.startActivity(intent);
    }
  }
}

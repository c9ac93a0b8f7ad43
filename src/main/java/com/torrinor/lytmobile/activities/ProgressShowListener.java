/*
 * When the login progress dialog is shown, gives its negative button (id -2, BUTTON_NEGATIVE) a
 * BackButtonListener that wraps this listener.
 */
package com.torrinor.lytmobile.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;

class ProgressShowListener implements DialogInterface.OnShowListener {
   final LoginTask task;

   ProgressShowListener(LoginTask task) {
      this.task = task;
   }

   @Override
   public void onShow(DialogInterface dialog) {
      ((AlertDialog)dialog).getButton(-2).setOnClickListener(new BackButtonListener(this));
   }
}

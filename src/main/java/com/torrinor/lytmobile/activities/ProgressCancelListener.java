/*
 * Cancels the owning LoginTask, allowing interruption, whenever its progress dialog is cancelled,
 * for example by the back key.
 */
package com.torrinor.lytmobile.activities;

import android.content.DialogInterface;

class ProgressCancelListener implements DialogInterface.OnCancelListener {
   final LoginTask task;

   ProgressCancelListener(LoginTask task) {
      this.task = task;
   }

   @Override
   public void onCancel(DialogInterface dialog) {
      this.task.cancel(true);
   }
}

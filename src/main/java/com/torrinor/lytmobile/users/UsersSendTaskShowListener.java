/*
 * After the progress dialog is shown, gives its negative button a UsersSendTaskButtonListener as
 * its click handler. This waits for onShow because an AlertDialog's buttons exist only once the
 * dialog is created; before that, getButton returns null.
 */
package com.torrinor.lytmobile.users;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

class UsersSendTaskShowListener implements DialogInterface.OnShowListener {
        final UsersSendTask task;
          
        UsersSendTaskShowListener(UsersSendTask task) {
          this.task = task;
        }
              
        @Override
        public void onShow(DialogInterface dialog) {
          Button b = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE);
          b.setOnClickListener(new UsersSendTaskButtonListener(this));  
        }
}

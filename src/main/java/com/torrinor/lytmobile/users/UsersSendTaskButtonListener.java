/*
 * Routes a tap on the progress dialog's cancel button to the dialog's back action, which cancels a
 * cancelable dialog and, through its cancel listener, the send task.
 */
package com.torrinor.lytmobile.users;

import android.view.View;

class UsersSendTaskButtonListener implements View.OnClickListener {
        final UsersSendTaskShowListener listener;
              
        UsersSendTaskButtonListener(UsersSendTaskShowListener listener) {
          this.listener = listener;
        }
              
        @Override
        public void onClick(View v) {
          listener.task.progressDialog.onBackPressed();
        }
}

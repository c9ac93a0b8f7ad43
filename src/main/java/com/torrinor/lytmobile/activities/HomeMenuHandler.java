/*
 * Reacts to messages posted to this handler: a message whose what is 0 clears
 * HomeMenu.refreshPaused, and any other value is ignored.
 */
package com.torrinor.lytmobile.activities;

import android.os.Handler;
import android.os.Message;

class HomeMenuHandler extends Handler {

   @Override
   public void handleMessage(Message msg) {
      switch(msg.what) {
      case 0:
         HomeMenu.refreshPaused = false;
         break;
      default:
         break;
      }
   }
}

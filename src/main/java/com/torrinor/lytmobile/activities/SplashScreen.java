/*
 * Supplies LoginActivity.class as getNextActivity and splash_screen_new as the background resource
 * for SplashActivity.
 */
package com.torrinor.lytmobile.activities;

import com.torrinor.lytmobile.R;
import com.valnofen.lytmobile.activities.SplashActivity;

public class SplashScreen extends SplashActivity {

   @Override
   protected Class getNextActivity() {
      return LoginActivity.class;
   }

   @Override
   protected int getBackgroundResource(){
      return R.drawable.splash_screen_new;
   }

}

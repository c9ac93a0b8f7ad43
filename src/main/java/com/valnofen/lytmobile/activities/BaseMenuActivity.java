/*
 * Base screen with a sliding side menu for the app's activities. onCreate sets up the slide-in
 * transition, one reusable toast, the application object and an action bar with the up arrow
 * enabled, and the other methods rely on those. finish plays the opposite slide, and the home
 * button ends the screen through finish. A dialog made by createProgressDialog is dismissed in
 * onDestroy if it is still showing.
 */
package com.valnofen.lytmobile.activities;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import com.valnofen.R;
import com.valnofen.lytmobile.settings.MobileApplication;

public class BaseMenuActivity extends com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity{
	public MobileApplication app = null;
	private Toast toast;
	public ProgressDialog progressDialog;
	protected com.actionbarsherlock.app.ActionBar actionBar;
		
	@Override 
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item){
		boolean result = false; 
		// The home (up) button closes the screen the same way as finish; every other item goes to
		// the superclass.
		switch (item.getItemId()) { 
	        case android.R.id.home: 
	        	finish(); 
	        	result = true;
	        	break;

	        default:
		        result = super.onOptionsItemSelected(item); 
		        break;
	        } 
		return result;
	}

	public void setActionBarTitle(CharSequence text) {
		actionBar.setTitle(text);
	}
	
	public void showToast(String text){	
		// The single Toast built in onCreate is reused, so a new message replaces the text of the
		// current one instead of queuing another toast.
		toast.setText(text);
		toast.show();
	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_slide_in_right,R.anim.activity_slide_out_right);
	}
	
	public void setActionBarLogo(int resId) {
		// Despite the method name, this sets the action bar title from a string resource.
		actionBar.setTitle(resId);
	}
	
	public void showToastResource(int res){	
		showToast(getString(res));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int i = 0;
		i = this.getResources().getConfiguration().orientation;
	    if (i == Configuration.ORIENTATION_LANDSCAPE){

	    } 
	    else  
	      i = getResources().getConfiguration().orientation;  
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.activity_slide_in_left,R.anim.activity_slide_out_left);
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		app = (MobileApplication) getApplication();
		actionBar = getSupportActionBar();
		// Only the up arrow is guarded against a missing action bar; setActionBarTitle and
		// setActionBarLogo use actionBar unchecked.
		if(actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
		setBehindContentView(R.layout.lyt_menu_frame);
		getSlidingMenu().setTouchModeAbove(2);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the latest dialog from createProgressDialog is tracked here, so an earlier one
		// created by a second call is not dismissed.
		if(progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}
	
	public ProgressDialog createProgressDialog(){
		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		return progressDialog;
	}
}

/*
 * Shows the mobile data and roaming switches and the default APN for the selected installation,
 * keeping them in step with a background handler. onCreate wires the views, fetches the handler
 * from LooperThread and asks for the current state with code 1. Replies arrive at
 * MobileNetworksHandler through replyMessenger. Switch changes go out through sendToggle as code
 * 2, and when the activity is truly finishing, onDestroy posts code 255. The state is requested
 * again on every resume after a pause.
 */
package com.torrinor.lytmobile.lytsetting;

import android.app.ProgressDialog;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torrinor.lytmobile.R;
import com.torrinor.lytmobile.activities.LYTBasicActivityWithSlidingMenu;
import com.torrinor.lytmobile.connection.LYTApplicationContext;
import com.valnofen.lytmobile.dialogs.ConfirmDialog;

public class MobileNetworksActivity extends LYTBasicActivityWithSlidingMenu 
{
	ToggleButton networkToggle;
	ToggleButton roamingToggle;
	RelativeLayout apnLayout;
	private boolean wasPaused;
	/**
	 * Starts false; while false, sendToggle shows the no-SIM dialog instead of sending anything.
	 */
	boolean serviceConnected;
	
	/**
	 * updateToggle sets this to whether the switch disagreed with the reported state.
	 */
	boolean networkOn = false;
    boolean roamingOn = false;
    
    ProgressDialog progressDialog7;
    
    private Handler replyHandler;
    private Messenger replyMessenger;
    private CompoundButton.OnCheckedChangeListener roamingListener;
    private android.view.View.OnClickListener apnClickListener;
	private Handler serviceHandler;
	private CompoundButton.OnCheckedChangeListener networkListener;
	
	
	/**
	 * Creates the reply handler, listeners and messenger up front, so onCreate can attach them
	 * straight away.
	 */
	public MobileNetworksActivity()
	{
	    networkOn = false;
	    roamingOn = false;
	    progressDialog7 = null;
	    serviceConnected = false;
	    wasPaused = false;
	    serviceHandler = null;
	    replyHandler = new MobileNetworksHandler(this);
	    networkListener = new MobileDataToggleListener(this);
	    roamingListener = new RoamingToggleListener(this);
	    apnClickListener = new ApnListOpenListener(this);
	    replyMessenger = new Messenger(replyHandler);	
	}
   

    // This method sends a request to enable/disable the
    // Roaming / Mobile Data option
    void sendToggle(String s, boolean flag) 
    {
        // One message carries one operation: the bundle maps s to flag, and MOBILE_SET_OPERATIONS
        // lists s as the only key to apply.
        if(serviceConnected) 
        {
            Object obj = null;
            Bundle bundle = new Bundle();
            obj = Message.obtain(serviceHandler, 2);
            ((Message) (obj)).replyTo = replyMessenger;
            bundle.putBoolean(s, flag);
            bundle.putStringArray("MOBILE_SET_OPERATIONS", new String[] {
                s
            });
            ((Message) (obj)).setData(bundle);
            sendCommand(((Message) (obj)));
        } 
        else 
        {
            showNoSimDialog();
        }
    }

	/**
	 * The dialog is shown before the message is posted and cannot be dismissed with back.
	 */
	private void sendCommand(Message message)
	{
		progressDialog7 = createProgressDialog();
		progressDialog7.setCancelable(false);
		progressDialog7.setMessage(getString(R.string.sending_command));
		progressDialog7.show();
		serviceHandler.sendMessage(message);
	}
	
    void showApnDetails(String apnTitle, String apnUrl)
    {
        ((TextView) apnLayout.findViewById(R.id.mobile_networks_default_apn_name)).setText(apnTitle);
        ((TextView) apnLayout.findViewById(R.id.mobile_networks_default_apn_apn)).setText(apnUrl);
    }
    
    private  int getActionBarHeight()
    {
    	int[] abSzAttr = new int[] { android.R.attr.actionBarSize };
    	TypedValue tv = new TypedValue();
    	TypedArray a = obtainStyledAttributes(tv.data, abSzAttr);
    	int actionBarSize = a.getDimensionPixelSize(0, -1);
    	a.recycle();
    	return actionBarSize;
    } 
    
    private void requestState()
    {
        // Code 1 asks for the current state; the reply goes to replyHandler.
        Message msg = Message.obtain(this.serviceHandler, 1);
        msg.replyTo = this.replyMessenger;
        sendCommand(msg);
    }
        
    final void showConnectionError() 
    {
    	// Create an instance of the dialog fragment and show it
    	android.support.v4.app.DialogFragment dialog = ConfirmDialog.newInstance("", getString(R.string.error_connection), getString(R.string.ok), getString(R.string.cancel), null, null, null, "");
    	// Not cancelable, so it closes only through its buttons.
    	dialog.setCancelable(false);
    	dialog.show(getSupportFragmentManager(), "CONNECTION_ERROR");
    }
    
    final void showNoSimDialog() {
        // Create an instance of the dialog fragment and show it
        android.support.v4.app.DialogFragment dialog = ConfirmDialog.newInstance(getString(R.string.apn_sim_dialog_title), getString(R.string.apn_sim_dialog_no_sim), getString(R.string.ok), getString(R.string.cancel), null, null, null,"");
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "NO_SIM_CARD_DIALOG");
    }
    
    private void requestShutdown()
    {
    	// Code 255 goes out without replyTo and without a progress dialog.
    	Message msg = Message.obtain(serviceHandler, 255);
    	this.serviceHandler.sendMessage(msg);
    }
    
    /**
     * Does nothing once finishing. Names other than the two switch keys are ignored.
     */
    public void updateToggle(String extra, Boolean state)
    {
        if(isFinishing())
            return;
        
        if(extra.equals("MOBILE_NETWORK_ON")) 
        {
            // remember whether the toggle differs from the reported state
            if((this.networkOn = networkToggle.isChecked() ^ state))
            {
                // For example, a checked switch with state false gives true ^ false = true, so
                // networkOn becomes true and the switch unchecks; equal values give false and no
                // change. The flag is written before setChecked because setChecked runs the
                // switch's change listener whenever the state changes.
                networkToggle.setChecked(state);
            }
        }
        else if(extra.equals("MOBILE_ROAMING_ON")) 
        {
            // Same rule for roaming: roamingOn is true only when the switch had to be flipped.
            if((this.roamingOn = roamingToggle.isChecked() ^ state)) 
            {
                roamingToggle.setChecked(state);
            }
        }
    }
    
    @Override
    public void onBackPressed()
    {
        finish();
    	super.onBackPressed();
    }
    

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
    	setContentView(R.layout.lyt_mobile_networks_activity_layout);
        LooperThread looperthread = LooperThread.getInstance();
        setTitle(LYTApplicationContext.selectedInstallation.getAddress());
        setActionBarLogo(R.string.settings);

        // Reference views
        networkToggle = (ToggleButton)findViewById(R.id.mobile_networks_on_off_network_tb);
        roamingToggle = (ToggleButton)findViewById(R.id.mobile_networks_on_off_roaming_tb);
        apnLayout = (RelativeLayout)findViewById(R.id.mobile_networks_apn_layout_id);

        // Set listeners/handlers to views
        networkToggle.setOnCheckedChangeListener(networkListener);
        roamingToggle.setOnCheckedChangeListener(roamingListener);
        apnLayout.setOnClickListener(apnClickListener);
        
        // adjust layout position below action bar...
		int resizePixel = getActionBarHeight();
		// Pushes the whole layout down by one action-bar height.
		LinearLayout mainlayout = (LinearLayout)findViewById(R.id.mobile_networks_activity_layout_id);
		mainlayout.setPadding(0, resizePixel,0,0);

        // Get the service handler ...
        serviceHandler = looperthread.getHandler();

        // Request the current state ...
        requestState();
	}
	
	
	@Override
	protected void onDestroy()
	{
		// Only a real finish posts the shutdown, not a recreation such as rotation.
		if(isFinishing())
            requestShutdown();
		super.onDestroy();
	}

    @Override
    protected void onPause() 
    {
    	// wasPaused is never reset, so every resume after the first pause requests the state
    	// again.
    	wasPaused = true;
    	super.onPause();
    }

    @Override
    protected void onResume() 
    {
    	// If the Activity was paused, ask for the states again.
        if(this.wasPaused) 
        {
            // The first resume after onCreate skips this, because onCreate has already asked.
            requestState();
        }
        super.onResume();
    }


    
        
}

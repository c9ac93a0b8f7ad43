/*
 * Shows the device's battery state in an alert dialog: a charging label, a battery or USB icon, a
 * level bar, a refresh button and a cancel button. newInstance must be called first, because it
 * puts the title and status into static fields that onCreateDialog reads instead of fragment
 * arguments. onAttach stores the host activity as the static listener that CancelClickListener2
 * calls. RefreshClickListener calls back into updateBatteryStatus and setContentVisible, which
 * need the views bound in onCreateDialog.
 */
package com.valnofen.lytmobile.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.torrinor.lytmobile.R;
import com.valnofen.ids.ViewIds;
import com.valnofen.lyt.battery.BatteryStatus;

public class BatteryDialogFragment extends android.support.v4.app.DialogFragment {
	/**
	 * Static, so every instance shares it; newInstance sets it and RefreshClickListener replaces
	 * it after each refresh.
	 */
	static BatteryStatus batteryStatus;
	public static final String TAG = BatteryDialogFragment.class.getSimpleName();
	AlertDialog dialog;
	
	// *****Resources from the layout*****
    private TextView chargingText;
    private ImageView batteryImage;
    private ImageView usbImage;
    private ProgressBar batteryBar;
    private Button batteryButton;
    private Context context;
    private View loadingSpinner;
    // the main content view
    private View content;
    // *****Vars to track information about status******
    private static boolean charging = false;
    private static boolean batteryPowered = false;
    private static boolean usbPowered = false;
    static String title = "";
    /**
     * Only newInstance sets it; a refresh replaces batteryStatus but not this value, so the cancel
     * callback reports the level captured when newInstance ran.
     */
    static int level = 0;
    private int animationTime;
	/**
	 * Static and set in onAttach from the host activity; CancelClickListener2 reads it through the
	 * class.
	 */
	public static BatteryDialogListener listener;
	
	/**
	 * The instance gets no arguments; all state goes into static fields, so a second call
	 * overwrites what any earlier instance will show.
	 */
	public static BatteryDialogFragment newInstance(String title, BatteryStatus status) {
		BatteryDialogFragment instance = new BatteryDialogFragment();
		BatteryDialogFragment.title = title;
		charging = status.isCharging();
		batteryPowered = status.isBatteryPowered();
		usbPowered = status.isUsbPowered();
		level = status.getLevel();
		batteryStatus = status;
		return instance;
	}
	
	/**
	 * Needs the views bound by onCreateDialog. There are three cases: charging and battery-powered
	 * shows only the battery icon, charging otherwise shows only the USB icon, and not charging
	 * hides both and prefixes the label with the "not" string and a space. The bar gets the raw
	 * level in every case.
	 */
	void updateBatteryStatus(BatteryStatus status) {
		if (status.isCharging()) {
        	chargingText.setText(getString(R.string.in_charge));
        	if (status.isBatteryPowered()) {
        		//show battery charging icon
        		batteryImage.setVisibility(View.VISIBLE);
        		usbImage.setVisibility(View.INVISIBLE);
        	} else {
        		//show usb charging icon
        		usbImage.setVisibility(View.VISIBLE);
        		batteryImage.setVisibility(View.INVISIBLE);
        	}
        } else {
        	chargingText.setText(getString(R.string.not) + " " + getString(R.string.in_charge));
        	//hide all other icons
        	batteryImage.setVisibility(View.INVISIBLE);
    		usbImage.setVisibility(View.INVISIBLE);
        }
        //set battery progressbar to the current level value
    	batteryBar.setProgress(status.getLevel());
	}
	
	 /**
     * Shows either the content or the loading spinner in its place.
     */
    void setContentVisible(boolean visible) {
    	// Exactly one of the two is laid out at a time, since the hidden one is GONE rather than
    	// INVISIBLE.
    	if (visible) {
	        content.setVisibility(View.VISIBLE);
	        loadingSpinner.setVisibility(View.GONE);
    	} else {
    		content.setVisibility(View.GONE);
	        loadingSpinner.setVisibility(View.VISIBLE);
    	}
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Verify that the host activity implements the callback interface
        this.context = activity;
        // A host that does not implement BatteryDialogListener fails here at attach time, with the
        // activity named in the message, rather than later on cancel.
        try {
            // Keep the listener so we can send events to the host
        	listener = (BatteryDialogListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + "must implement Listener");
        }
    }
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		View layout = LayoutInflater.from(this.getActivity()).inflate(R.layout.lyt_battery_activity_crossfade, null);
		chargingText = (TextView) layout.findViewById(ViewIds.chargingText);
        batteryImage = (ImageView) layout.findViewById(ViewIds.batteryimage);
        usbImage = (ImageView)layout.findViewById(ViewIds.usbimage);
        batteryBar = (ProgressBar) layout.findViewById(ViewIds.batterybar);
        batteryButton = (Button) layout.findViewById(ViewIds.batterybutton);
        batteryButton.setText(getString(R.string.battery_status));
        loadingSpinner = layout.findViewById(ViewIds.loading_spinner);
        // the main content view
        content = layout.findViewById(ViewIds.content);
        animationTime = this.getResources().getInteger(android.R.integer.config_shortAnimTime);
		AlertDialog.Builder alertDialogBuilder = new 
		AlertDialog.Builder(this.getActivity());
		alertDialogBuilder
			.setTitle(title)
			.setView(layout);

		alertDialogBuilder.setNegativeButton(R.string.cancel, new 
				CancelClickListener2(this)); 
		
		dialog = alertDialogBuilder.create();
		// An outside touch cancels the dialog without going through the negative button, so the
		// listener hears only about cancel-button presses.
		dialog.setCanceledOnTouchOutside(true);
		// Fills the views from the stored status before the dialog is returned, so its first
		// display already shows values.
		updateBatteryStatus(batteryStatus);
		batteryButton.setOnClickListener(new RefreshClickListener(this));
		return dialog;
    }

}

/*
 * Shows a dialog-style editor for a thermostat's mode and returns the user's choice to the calling
 * activity. onCreate parses the device JSON from the "device" extra into static fields: current
 * temperature, mode, until-time, the frost-guard, away and program temperatures, and program
 * details. It then binds the views and calls one show*Mode method, which repaints the dial,
 * switches and labels and sets currentMode. The +/- handlers go through
 * incrementTemp/decrementTemp, which always end in manual mode. Confirming through the dialog
 * leads to saveResult, which packs currentMode and its values into a "capability" extra and
 * finishes with RESULT_OK.
 */
package com.valnofen.lytmobile.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.torrinor.lytmobile.R;
import com.valnofen.ids.ViewIds;
import com.valnofen.lyt.device3.Capability;
import com.valnofen.lyt.device3.CapabilityType;
import com.valnofen.lyt.device.DeviceInfo;
import com.valnofen.lyt.utilities.AppUtils;

import com.b.nest.device.DeviceAction;
import lyt.common.api.model.device.capability.values.ThermostatMode;
import netatmo.client.module.info.NetatmoModule;

/**
 * Most parsed values are static, so they outlive one instance and carry over between launches. A
 * key missing from a later device status leaves the earlier value in place rather than clearing
 * it.
 */
public class NetatmoThermostatDialogActivity extends Activity implements View.OnClickListener {
    private static String awayTemp;
    protected static double currentTemp;
    private static String frostTemp;
    private static Capability deviceCapability;
    private static String mode;
    private static ArrayList modeCapabilities = new ArrayList<>();
    /**
     * Every mode entry offered by the device's first capability; showMaxMode and showManualMode
     * search it by "TAG_LABEL".
     */
    private static JSONArray modeArray = new JSONArray();
    /**
     * The mode entry last matched by label. If no entry matches, the previous match stays in place
     * and its ranges are reused.
     */
    private static JSONObject selectedMode = new JSONObject();
    private static String modesTitle = "";
    private static double registerValue;
    private static String modeValue;
    private static String programName;
    private static String programDuration;
    /**
     * Set by onClick before the confirm dialog opens: 0 for OK, -1 for Back.
     */
    static int resultCode = -1;

    private static String programTemp;
    /**
     * Absolute end time in epoch seconds, read from "TAG_REGISTER" when the mode is not program; 0
     * means none was reported.
     */
    static double untilTime;
    private ImageView awayIcon;
    ImageView awaySwitch;
    Button okButton;
    Button backButton;
    private ImageView fgIcon;
    ImageView fgSwitch;
    private ImageView modeIcon;
    private TextView modeTextView;
    private ImageView offView;
    private ImageView timingView;
    private TextView tempTextView;
    private SeekBar untilSeekBar;
    TextView untilTextView;
    private double selectedTemp;
    private ImageView maxView;
    private ImageView minusView;
    private ImageView plusView;
    private String pendingValue = null;
    /**
     * Range descriptors of the selected mode. Index 0 bounds the temperature; index 1 bounds the
     * until-time seek bar.
     */
    private JSONArray rangeValues = new JSONArray();
    /**
     * Minutes from now until the chosen mode ends; saveResult sends it for manual and max.
     */
    static double remainingMinutes;
    Boolean awayActive = false;
    Boolean fgActive = false;
    ThermostatMode currentMode = null;
    boolean pendingChange = false;
    boolean locked = false;
    
    private final long repeatDelay = 150L;
    /**
     * Written by both updateUntilTime (from index 1) and the temperature handlers (from index 0),
     * so it holds whichever of them ran last.
     */
    double tempStep;
    double minTemp;
	Handler repeatHandler  = new Handler();
    
    /**
     * Off shows a fixed icon and the temperature that ThermostatMode gives for off; the until seek
     * bar is hidden because off has no end time.
     */
    final void showOffMode(){
    	resetSwitches();
    	 untilSeekBar.setVisibility(View.GONE);
    	 modeIcon.setVisibility(View.VISIBLE);
	      modeIcon.setImageResource(R.drawable.netatmo_off_mode);
		   untilTextView.setText("");
		   // Every temperature label is the number followed by the same two-character suffix. The
		   // +/- handlers split on that suffix's first character to read the number back.
		   tempTextView.setText(new StringBuilder().append(ThermostatMode.getTemperature(ThermostatMode.off)).append("\ufffdC").toString());
		   modeTextView.setText(ThermostatMode.getLabel(ThermostatMode.off));
		
		   currentMode = ThermostatMode.off;
    }
   
    /**
     * Both switches go off together; only showAwayMode and showFrostGuardMode turn one back on.
     */
    private void resetSwitches(){
    	awayActive = false;
 		fgActive = false;
 		this.awaySwitch.setImageResource(R.drawable.netatmo_switch_off);
 		this.fgSwitch.setImageResource(R.drawable.netatmo_switch_off);
    }
    /**
     * Max shows the until seek bar instead of the mode icon, so it loads its own range descriptors
     * before setting the bar up.
     */
    final void showMaxMode(){
    	resetSwitches();
		   untilSeekBar.setVisibility(View.VISIBLE);
	       modeIcon.setVisibility(View.INVISIBLE);
			   tempTextView.setText(new StringBuilder().append(ThermostatMode.getTemperature(ThermostatMode.max)).append("\ufffdC").toString());
			   modeTextView.setText(ThermostatMode.getLabel(ThermostatMode.max));
			
			   currentMode = ThermostatMode.max;
			
			   try {
				   // A JSON error in one entry is ignored so the search goes on to the next entry.
				   for(int t =0; t< modeArray.length(); t ++) {
					  try {
						 
						if(modeArray.getJSONObject(t).getString("TAG_LABEL").equals(ThermostatMode.getLabel(ThermostatMode.max))) {
							 selectedMode =  modeArray.getJSONObject(t);
							 break;
						}
					} catch (JSONException e) {
						
					}
				   }
				
				// Throws if the entry lacks "TAG_CATEGORY" or the array; the catch below then
				// skips updateUntilTime and the bar keeps its old setup.
				rangeValues = selectedMode.getJSONObject("TAG_CATEGORY").getJSONArray("TAG_SET_N_VALUES_ARRAY");
				 
			updateUntilTime();
				
			} catch (JSONException e) {
				e.printStackTrace();
			}  
			
    }
@Override
protected  void onCreate(Bundle savedInstanceState) {
	
        super.onCreate(savedInstanceState);
       
        // Any JSON failure below jumps past all parsing, but the layout is still built further
        // down. Fields then keep their defaults or earlier static values.
        String device = this.getIntent().getStringExtra("device");
	    try {
			DeviceInfo deviceInfo = new DeviceInfo(new JSONObject(device));
			 modesTitle = getString(R.string.modes);
				setTitle(modesTitle);
		 // Only the first capability is used; its value-name key locates the
		 // "<mode>:<temperature>" status entry.
		 deviceCapability = deviceInfo.getCapabilities().getCapability(0);
		 String statusKey = deviceCapability.getValueName().key;
		
		 modeArray = deviceInfo.getCapabilities().getCapability(0).getCapabilityListValues();
		 modeCapabilities = Capability.getLabels(modeArray);
		
		 JSONArray statusList = deviceInfo.getStatusList();
		 String newStatus = null;
		 // Each lookup loop takes the first status entry where the key is present and not null;
		 // entries that fail to parse are skipped.
		 if(statusList != null) {
			 for(int i =0; i<statusList.length(); i ++) {
    			try {
    				if(!statusList.getJSONObject(i).isNull(statusKey)) {
    					newStatus =statusList.getJSONObject(i).getString(statusKey);
    					break;
    				}
				} catch (JSONException e) {
				}
    		}
			 if(newStatus != null) {
				
				 // The status value has the form "<mode>:<temperature>"
				 if(deviceCapability.getCapabilityType().equals(CapabilityType.CAPABILITY_LIST)) {
					 
					 // A status of "X:20.5" gives mode "X" and currentTemp 20.5. With no ':' in
					 // the status, components[1] throws an out-of-bounds error that no catch here
					 // handles.
					 String[] components= newStatus.split(":");
					 currentTemp = Double.valueOf(components[1]);
					 mode = components[0];
					 
				 }
			 }
			 String register = null;
			 for(int i =0; i<statusList.length(); i ++) {
	    			try {
	    				if(!statusList.getJSONObject(i).isNull("TAG_REGISTER")) {
	    					register =statusList.getJSONObject(i).getString("TAG_REGISTER");
	    					break;
	    				}
					} catch (JSONException e) {
					}
	    		}
			 // "TAG_REGISTER" means different things by mode. In program mode it is a register
			 // value and "TAG_MODE" is read too; otherwise it is the until time in epoch seconds.
			 if(register != null) {
				 if(ThermostatMode.getLabel(ThermostatMode.program).equals(mode)) {
					 registerValue = Double.valueOf(register);
					 String modeString = null;
					 for(int i =0; i<statusList.length(); i ++) {
			    			try {
			    				if(!statusList.getJSONObject(i).isNull("TAG_MODE")) {
			    					modeString =statusList.getJSONObject(i).getString("TAG_MODE");
			    					break;
			    				}
							} catch (JSONException e) {
							}
			    		}
					 if(modeString != null) {
						 modeValue = modeString;
				 }
			 }
				 else {
					 untilTime = Double.valueOf(register);
				 }
			 }
			 else {
				 // With no register, updateUntilTime falls back to its default of 180 minutes.
				 untilTime = 0;
			 }
			 String hgTemp = null;
			 for(int i =0; i<statusList.length(); i ++) {
	    			try {
	    				if(!statusList.getJSONObject(i).isNull("hg_temp")) {
	    					hgTemp =statusList.getJSONObject(i).getString("hg_temp");
	    					break;
	    				}
					} catch (JSONException e) {
					}
	    		}
			 if(hgTemp != null) {
			 // Passing through Double normalises the text. For example, "7" becomes "7.0", which
			 // matches the format the +/- handlers read back.
			 frostTemp = String.valueOf(Double.valueOf(hgTemp));
			 }
			 String awayTempString = null;
			 for(int i =0; i<statusList.length(); i ++) {
	    			try {
	    				if(!statusList.getJSONObject(i).isNull("away_temp")) {
	    					awayTempString =statusList.getJSONObject(i).getString("away_temp");
	    					break;
	    				}
					} catch (JSONException e) {
					}
	    		}
			 if(awayTempString != null) {
			 awayTemp = String.valueOf(Double.valueOf(awayTempString));
			 }
			 String programTempString = null;
			 for(int i =0; i<statusList.length(); i ++) {
	    			try {
	    				if(!statusList.getJSONObject(i).isNull("program_temp")) {
	    					programTempString =statusList.getJSONObject(i).getString("program_temp");
	    					break;
	    				}
					} catch (JSONException e) {
					}
	    		}
			 
			 if(programTempString != null) {
			 programTemp = String.valueOf(Double.valueOf(programTempString));
			 }
			 String programDurationString = null;
			 for(int i =0; i<statusList.length(); i ++) {
	    			try {
	    				if(!statusList.getJSONObject(i).isNull("program_duration")) {
	    					programDurationString =statusList.getJSONObject(i).getString("program_duration");
	    					break;
	    				}
					} catch (JSONException e) {
					}
	    		}
			 if(programDurationString != null) {
			 programDuration = programDurationString;
			 }
			 String programNameString = null;
			 for(int i =0; i<statusList.length(); i ++) {
	    			try {
	    				if(!statusList.getJSONObject(i).isNull("program_name")) {
	    					programNameString =statusList.getJSONObject(i).getString("program_name");
	    					break;
	    				}
					} catch (JSONException e) {
					}
	    		}
			 if(programNameString != null) {
			 programName = programNameString;
			 }
		 }
		 
	    } catch (JSONException e) {
		}
	    // Views are bound only after parsing, and the show*Mode calls below must come after this
	    // binding because they write to these views.
	    setContentView(R.layout.lyt_netatmo_expendable_view);
	    okButton = (Button) findViewById(ViewIds.ok_button);
	    backButton = (Button) findViewById(ViewIds.back_button);
	  
	    okButton.setOnClickListener(this);
	    backButton.setOnClickListener(this);
	    awaySwitch = (ImageView) findViewById(ViewIds.away_switch);
	    fgSwitch = (ImageView) findViewById(ViewIds.fg_switch);
	    minusView = (ImageView) findViewById(ViewIds.minus_view);
	    plusView = (ImageView) findViewById(ViewIds.plus_view);
	    offView = (ImageView) findViewById(ViewIds.off_view);
	    maxView = (ImageView) findViewById(ViewIds.max_view);
	    awayIcon = (ImageView) findViewById(ViewIds.away_icon);
	    awayIcon.setVisibility(View.VISIBLE);
	    fgIcon = (ImageView) findViewById(ViewIds.fg_icon);
	    fgIcon.setVisibility(View.VISIBLE);
	    timingView = (ImageView) findViewById(ViewIds.timing_view);
	    modeIcon = (ImageView) findViewById(ViewIds.mode_icon);
	    untilTextView = (TextView) findViewById(ViewIds.until_textView);
	    tempTextView = (TextView) findViewById(ViewIds.temp_textView);
	    modeTextView = (TextView) findViewById(ViewIds.mode_textView);
	    untilSeekBar = (SeekBar) findViewById(ViewIds.until_seek_bar);
	   
	    // This first shows the raw status temperature; any show*Mode call below may replace it.
	    tempTextView.setText(new StringBuilder().append(currentTemp).append("\ufffdC").toString());
	    AppUtils.applyOpen24Font(tempTextView,this);
	    modeTextView.setText(mode);
	    
	    // The mode is matched against ThermostatMode labels; a null or unknown mode leaves the
	    // plain view with just the status temperature.
	    if(mode == null) {
	    	// No mode reported: keep the default view.
	    }
	    else if(mode.equals(ThermostatMode.getLabel(ThermostatMode.away))) {
	    	showAwayMode();
	    }
	    else if(mode.equals(ThermostatMode.getLabel(ThermostatMode.hg))) {
	    	showFrostGuardMode();
	    }
	    else if(mode.equals(ThermostatMode.getLabel(ThermostatMode.manual))) {
	    	// In manual mode, selectedTemp is read back from the label just written, so saveResult
	    	// has a value even when no button is pressed.
	    	selectedTemp = Double.valueOf(tempTextView.getText().toString().split("\ufffd")[0]);
	    	showManualMode();
	    }
	    else if(mode.equals(ThermostatMode.getLabel(ThermostatMode.program))) {
	    	showProgramMode();
	    }
	    else if(mode.equals(ThermostatMode.getLabel(ThermostatMode.max))) {
	    	showMaxMode();
	    }
	    else if(mode.equals(ThermostatMode.getLabel(ThermostatMode.off))) {
	    	showOffMode();
	    }
	    
	    // Listeners are attached last, so no tap can reach a handler before the fields above are
	    // set.
	    awaySwitch.setOnClickListener(new SwitchToggleListener(this));
	    fgSwitch.setOnClickListener(new SecondSwitchToggleListener(this));
	    offView.setOnClickListener(new ThermostatActionListener(this));
	    maxView.setOnClickListener(new OffClickListener(this));
	    timingView.setOnClickListener(new SetTimeClickListener(this));
	    plusView.setOnClickListener(new IncrementClickListener(this));
	    plusView.setOnLongClickListener(new IncrementLongPressListener(this));
	    plusView.setOnTouchListener(new IncrementTouchListener(this));
	    minusView.setOnClickListener(new DecrementClickListener(this));
	    minusView.setOnLongClickListener(new DecrementLongPressListener(this));
	    minusView.setOnTouchListener(new DecrementTouchListener(this));
	    
	    }
/**
 * Away and frost guard are exclusive; each turns its own switch on and the other off, and hides
 * the until bar.
 */
final void showAwayMode() {
	awayActive = true;
	fgActive = false;
	this.awaySwitch.setImageResource(R.drawable.netatmo_switch_on);
	this.fgSwitch.setImageResource(R.drawable.netatmo_switch_off);
	 untilSeekBar.setVisibility(View.GONE);
	 modeIcon.setVisibility(View.VISIBLE);
     modeIcon.setImageResource(R.drawable.netatmo_away_mode);
	   untilTextView.setText("");
	   // If "away_temp" was never reported, the label shows "null" followed by the suffix.
	   tempTextView.setText(new StringBuilder().append(awayTemp).append("\ufffdC").toString());
	   modeTextView.setText(ThermostatMode.getLabel(ThermostatMode.away));
	
	   currentMode = ThermostatMode.away;
}
 final void showFrostGuardMode() {
	awayActive = false;
	fgActive = true;
	this.awaySwitch.setImageResource(R.drawable.netatmo_switch_off);
	this.fgSwitch.setImageResource(R.drawable.netatmo_switch_on);
	 untilSeekBar.setVisibility(View.GONE);
	 modeIcon.setVisibility(View.VISIBLE);
     modeIcon.setImageResource(R.drawable.netatmo_fg_mode);
	   untilTextView.setText("");
	   tempTextView.setText(new StringBuilder().append(frostTemp).append("\ufffdC").toString());
	   modeTextView.setText(ThermostatMode.getLabel(ThermostatMode.hg));
	
	   currentMode = ThermostatMode.hg;
}
@Override
public void onClick(View v) {
	// Both buttons open the same confirm dialog; only resultCode differs.
	int id = v.getId();
	if (id == ViewIds.ok_button) {
		 resultCode = 0;
		showConfirmDialog();		
	} else if (id == ViewIds.back_button) {
		resultCode = -1;
		showConfirmDialog();	
	}
	}
/**
 * The positive button goes to ExitConfirmListener and the negative one to NoOpDialogListener;
 * nothing is saved until one of them acts.
 */
protected void showConfirmDialog() {
	  AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setMessage(R.string.are_you_sure).setTitle(R.string.save);
	    builder.setPositiveButton(R.string.ok, new ExitConfirmListener(this));
	    builder.setNegativeButton(R.string.cancel, new NoOpDialogListener(this));
	    AlertDialog dialog = builder.create();
		dialog.show();

	}
/**
 * Program mode shows the program name and end time instead of the seek bar; the until label
 * changes only when a duration is known.
 */
protected void showProgramMode() {
	resetSwitches();
	   untilSeekBar.setVisibility(View.GONE);
	   modeIcon.setVisibility(View.VISIBLE);
	   modeIcon.setImageResource(R.drawable.netatmo_time_small);
	   tempTextView.setText(new StringBuilder().append(programTemp).append("\ufffdC").toString());
	   modeTextView.setText(ThermostatMode.getLabel(ThermostatMode.program));
	   
	   currentMode = ThermostatMode.program;
	   
		  if(programDuration != null) {
		  Calendar cal = GregorianCalendar.getInstance(Locale.ITALY);
			// programDuration is read as milliseconds since the epoch and shown as the hour and
			// minute of that instant.
			cal.setTime(new Date((Long.valueOf(programDuration))));
			
			// Hours and minutes are zero-padded to two digits, so 9:05 shows as "09:05".
			String hour=cal.get(Calendar.HOUR_OF_DAY)<10 ? "0"+String.valueOf(cal.get(Calendar.HOUR_OF_DAY)) :String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
			String minute = cal.get(Calendar.MINUTE)<10 ? "0"+String.valueOf(cal.get(Calendar.MINUTE)) :String.valueOf(cal.get(Calendar.MINUTE));
			
			untilTextView.setText(programName+" "+getString(R.string.until)+" "+hour+":"+minute);
		  }
}
 /**
  * Every temperature change passes through here. It switches to manual, turns both switches off,
  * finds the manual entry and rebuilds the until bar.
  */
 protected void showManualMode() {
	resetSwitches();
	
	   modeIcon.setVisibility(View.INVISIBLE);
  
	   untilSeekBar.setVisibility(View.VISIBLE);
	this.awaySwitch.setImageResource(R.drawable.netatmo_switch_off);
	this.fgSwitch.setImageResource(R.drawable.netatmo_switch_off);
	   currentMode = ThermostatMode.manual;
	   modeTextView.setText(ThermostatMode.getLabel(ThermostatMode.manual));

	   try {
		   for(int t =0; t< modeArray.length(); t ++) {
			  try {
				 
				if(modeArray.getJSONObject(t).getString("TAG_LABEL").equals(ThermostatMode.getLabel(ThermostatMode.manual))){
					
					selectedMode =  modeArray.getJSONObject(t);
					 
					 break;
				}
					 
			} catch (JSONException e) {
				
			}
		   }	
		
		// From this point, rangeValues holds the manual mode's ranges, so the temperature handlers
		// read the manual step and maximum.
		rangeValues = selectedMode.getJSONObject("TAG_CATEGORY").getJSONArray("TAG_SET_N_VALUES_ARRAY");
		 
		updateUntilTime();
	
	} catch (JSONException e) {
		e.printStackTrace();
	}  

   }

// Sets up the seek bar and label for the time (in minutes from now) until which the mode stays active.
protected void updateUntilTime() {
	   // Defaults to 180 minutes when no end time exists. Otherwise it uses the whole minutes
	   // left: untilTime = now + 5400 gives 90.
	   int timeSelection = 180;
	   long startTime = System.currentTimeMillis()/1000;
	   
	if(untilTime!=0)
	   timeSelection = (int) ((untilTime-startTime)/60);
	
	try {
		// Index 1 describes the seek bar. Its step converts minutes to progress; with step 30, min
		// 0 and max 720, 90 minutes gives progress 3 of 24.
		JSONObject rangeValue = rangeValues.getJSONObject(1).getJSONObject("TAG_RANGE");
		 tempStep = rangeValues.getJSONObject(1).getDouble("TAG_STEP");
		double maxTemp =rangeValue.getDouble("TAG_MAX");
	   minTemp =rangeValue.getDouble("TAG_MIN");
	   rangeValues.getJSONObject(1).getString("TAG_VALUE_UNIT");
	   // remainingMinutes takes the selection directly, so the until label shows the time-based
	   // end even though progress is rounded down to a whole step.
	   untilSeekBar.setProgress((int) (timeSelection/tempStep));
		   
	   untilSeekBar.setMax((int) ((maxTemp-minTemp)/tempStep)); 
		   int selectedTime = timeSelection;
		   remainingMinutes = selectedTime;
			// The end time is now plus the selected minutes, converted back to milliseconds for
			// Date.
			long start = (long) (startTime + remainingMinutes*60);
			
			Calendar cal = GregorianCalendar.getInstance(Locale.ITALY);
			cal.setTime(new Date((start)*1000));
			
			String hour=cal.get(Calendar.HOUR_OF_DAY)<10 ? "0"+String.valueOf(cal.get(Calendar.HOUR_OF_DAY)) :String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
			String minute = cal.get(Calendar.MINUTE)<10 ? "0"+String.valueOf(cal.get(Calendar.MINUTE)) :String.valueOf(cal.get(Calendar.MINUTE));
			
			untilTextView.setText(getString(R.string.until)+" "+hour+":"+minute);
			
			// The listener is attached again each time this runs, replacing the previous one.
			untilSeekBar.setOnSeekBarChangeListener( new UntilTimeSeekListener(this));
	} catch (JSONException e) {
	}
	  
}

public void decrementTemp() {
	double maxTemp =30D;
	tempStep = .5;
	
	// The minimum is the frost-guard temperature, so frostTemp must have been parsed first;
	// Double.valueOf(null) throws.
	minTemp = Double.valueOf(frostTemp);
	try {
		// Fallbacks are a step of 0.5 and a maximum of 30. If "TAG_RANGE" is missing, both are
		// kept; if only "TAG_STEP" fails, the maximum stays 30.
		JSONObject rangeValue = rangeValues.getJSONObject(0).getJSONObject("TAG_RANGE");
		 tempStep = rangeValues.getJSONObject(0).getDouble("TAG_STEP");
		 maxTemp =rangeValue.getDouble("TAG_MAX");
	} catch (JSONException e) {
	}
	// The current value is read back from the label, not a field, so it always matches what is on
	// screen.
	currentTemp= Double.valueOf(tempTextView.getText().toString().split("\ufffd")[0]);
	
	// This lowers the value by one step while it is above the minimum. With step 0.5 and min 7.0,
	// 19.5 becomes 19.0; values below the range are raised to the minimum.
	if(currentTemp<=(maxTemp) && currentTemp>minTemp){
		currentTemp = currentTemp-tempStep;
		
	}else if(currentTemp>maxTemp){
		currentTemp= maxTemp;
	}
	else if(currentTemp<minTemp) {
		currentTemp= minTemp;
	}
	tempTextView.setText(new StringBuilder().append(currentTemp).append("\ufffdC").toString());
	selectedTemp = currentTemp;
	// Any change moves the thermostat into manual mode and resets the until bar.
	showManualMode(); 
	 
}

// Builds the output capability for the selected mode and returns it to the caller.
public void saveResult(){
Capability c = deviceCapability;
Capability output = null;
try {
// The output copies the device capability's name, type and list values, and adds the SET_VALUE
// action.
output = new Capability("Output",CapabilityType.CAPABILITY_LIST);				
output.setValueName(c.getValueName());
output.setValueType(c.getValueType());
output.setCapabilityListValues(c.getCapabilityListValues());
output.setModuleInfo(NetatmoModule.getModuleName());
output.setActionDescription(DeviceAction.SET_VALUE.resourceId, DeviceAction.SET_VALUE.code, DeviceAction.SET_VALUE.localizedName(DeviceAction.SET_VALUE.resourceId));
JSONArray dValues = null;
	
	// Manual sends mode, temperature and minutes, for example "<mode>:21.0-90.0"; max sends
	// "<mode>:90.0"; other modes send only the mode. If currentMode is null here, equals throws
	// NullPointerException, which no catch handles.
	if(currentMode.equals(ThermostatMode.manual)) {
			dValues = new JSONArray();
			dValues.put(currentMode.toString()+":"+selectedTemp+"-"+remainingMinutes);
	}else if(currentMode.equals(ThermostatMode.max)) {
		dValues = new JSONArray();
		dValues.put(currentMode.toString()+":"+remainingMinutes);
	}else {
				dValues = new JSONArray();
				dValues.put(currentMode.toString());
			}
		
	output.setChosenValues(dValues);

// The result reuses the launching intent, so the original "device" extra comes back along with
// "capability".
Intent data = getIntent().putExtra("capability", output.getJson().toString());

setResult(Activity.RESULT_OK, data);    

// finish runs only when building the result succeeded; JSON or argument errors leave the dialog
// open.
finish();
			
} 	catch (IllegalArgumentException e) {
	
	}catch (JSONException e) {
}
}


/**
 * This mirrors decrementTemp with the same fallbacks and sources for min, max and step.
 */
public void incrementTemp() {
	double maxTemp =30D;
	tempStep = .5;
	
	minTemp = Double.valueOf(frostTemp);
	try {
		JSONObject rangeValue = rangeValues.getJSONObject(0).getJSONObject("TAG_RANGE");
		 tempStep = rangeValues.getJSONObject(0).getDouble("TAG_STEP");
		 maxTemp =rangeValue.getDouble("TAG_MAX");
	} catch (JSONException e) {
	}
	currentTemp= Double.valueOf(tempTextView.getText().toString().split("\ufffd")[0]);
	
	// This raises the value by one step while it is below the maximum, so with step 0.5, 29.5
	// becomes 30.0. A value exactly at the maximum matches no branch and stays unchanged.
	if(currentTemp<(maxTemp) && currentTemp>=minTemp){
		currentTemp = currentTemp+tempStep;
	}else if(currentTemp<minTemp) {
		currentTemp= minTemp;
	}
	else if(currentTemp>maxTemp){
		currentTemp= maxTemp;
	}
	tempTextView.setText(new StringBuilder().append(currentTemp).append("\ufffdC").toString());
	selectedTemp = currentTemp;
	showManualMode(); 
	 
}
}

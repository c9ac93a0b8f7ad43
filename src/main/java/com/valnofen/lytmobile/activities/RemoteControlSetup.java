/*
 * Edits which scenario each key of a remote triggers, for capacitive key panels and one ZBDevice
 * remote type. The device arrives as JSON in the intent's "RemoteControl" extra. Its key program
 * (config) is turned into one Setting row per slot by rebuildElements and shown through
 * KeysAdapter or RemoteControlAdapter. A tapped row reaches onStep, which either offers delete or
 * a new config, or loads scenarios through DeviceLoader. onDevicesLoaded shows a ListChoiceDialog,
 * and onItemSelected writes the choice into config. Saving asks for confirmation and starts a
 * ConnectionCheckTask, while isSaved copies config back to the device and stores it.
 */
package com.valnofen.lytmobile.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valnofen.R;
import com.valnofen.lyt.device3.Action;
import com.valnofen.lyt.device3.AbstractDevice;
import com.valnofen.lyt.device3.CapacitiveKeysDevice;
import com.valnofen.lyt.device3.ScenarioAction;
import com.valnofen.lyt.device3.ScenarioOperation;
import com.valnofen.lyt.device3.WidgetArray;
import com.valnofen.lyt.device3.ZBDevice;
import com.valnofen.lyt.utilities.DeviceType;
import com.valnofen.lyt.utilities.TraceLogger;
import com.valnofen.lytmobile.adapter.KeysAdapter;
import com.valnofen.lytmobile.adapter.RemoteControlAdapter;
import com.valnofen.lytmobile.settings.MobileApplication;
import com.valnofen.lytmobile.actions.DeviceListener;
import com.valnofen.lytmobile.actions.DeviceLoader;
import com.valnofen.lytmobile.actions.Setting;
import com.valnofen.lytmobile.actions.StepListener;
import com.valnofen.lytmobile.dialogs.ActionChoiceDialog;
import com.valnofen.lytmobile.dialogs.ActionTypeListener;
import com.valnofen.lytmobile.dialogs.ActionType;
import com.valnofen.lytmobile.dialogs.ItemSelectionListener;
import com.valnofen.lytmobile.dialogs.ListChoiceDialog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteControlSetup extends BaseMenuActivity implements ItemSelectionListener, ActionTypeListener, DeviceListener, StepListener{
 
	/**
	 * Description read from the device JSON in onCreate; initViews copies it into initialName.
	 */
	String name;
	private String initialName;
	/**
	 * Set by valid name edits, scenario picks and deletes. When true, back needs a second press,
	 * and isSaved writes to the device.
	 */
	boolean modified;
	/**
	 * position is the tapped row index later used by delete; selectedId is the getKind of that
	 * row's Setting and is used as the config slot in onItemSelected.
	 */
	private int selectedId, position;
	/**
	 * Device code from the intent's "Device" extra, 0 when absent; it decides which of the two
	 * device fields is used everywhere.
	 */
	int deviceType;
	private View footerView, headerView, errorView;
	EditText nameField;
	private TextView saveButton;
	private long lastBackPressTime;
	private Display display;
	private int displayHeight;
	private Intent intent;
	/**
	 * Set only when deviceType is the ZBDevice remote; capacitiveRemote is the counterpart for
	 * capacitive keys.
	 */
	ZBDevice bitronRemote;
	private Action selectedElement;
	private TraceLogger listHelper;
	private WidgetArray config;
	/**
	 * One Setting per config slot, in slot order, rebuilt from config after every change.
	 */
	ArrayList elements;
	private LoadDataTask loadTask;
	/**
	 * Reused for each Modify dialog, so onStep clears it before adding options.
	 */
	private ArrayList actionOptions = new ArrayList();
	ProgressDialog progressDialog11;
	CapacitiveKeysDevice capacitiveRemote;
	ListView listView;
	BaseAdapter adapter;
	

	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Application mode 1 selects an alternate layout for this screen.
		if(MobileApplication.getMode() == 1)
			setContentView(R.layout.lyt_remote_control_edit_vodafone);
		else setContentView(R.layout.lyt_remote_control_edit);
		intent = getIntent();
		deviceType = getIntent().getIntExtra("Device", 0);
		
		// Both device kinds parse the JSON, then start the same progress dialog and LoadDataTask;
		// an unknown deviceType gets neither.
		if(deviceType == DeviceType.CAPACITIVE_KEYS.code)
		{
			// A JSONException or IllegalArgumentException is swallowed, leaving the device, config
			// and name unset while loading still starts.
			try{
				capacitiveRemote = new CapacitiveKeysDevice(new JSONObject(intent.getStringExtra("RemoteControl")));
				config = capacitiveRemote.getKeysProgram();
				name = capacitiveRemote.getDescription();
			}catch (IllegalArgumentException e) {
			} catch (JSONException e) {}	
			progressDialog11 = createProgressDialog();
			loadTask = new LoadDataTask(this);
			loadTask.execute();
		}
		else if(deviceType == DeviceType.BITRON_REMOTE_902010_23.code)
		{
			try{
				bitronRemote = new ZBDevice(new JSONObject(intent.getStringExtra("RemoteControl")));
				config = bitronRemote.getRemoteProgram();
				name = bitronRemote.getDescription();
			}catch (IllegalArgumentException e) {
			} catch (JSONException e) {}	
			progressDialog11 = createProgressDialog();
			loadTask = new LoadDataTask(this);
			loadTask.execute();
		}
	}

	/**
	 * Maps each config slot to a Setting. A KA_SCENARIO slot becomes a row with the name() of its
	 * action and the scenario id, and every other type becomes a placeholder Setting(i, i). For
	 * example, slot 2 holding scenario 7 yields Setting(2, false, true, that name, 7).
	 */
	private void rebuildElements(){
		elements = new ArrayList();
		String text = "+";
		// id carries over between iterations but is only passed for scenario rows, which always
		// set it first.
		int size = config.getSize(), id =-1;
		
		for(int i = 0; i < size; i++){
			Action action = config.getItem(i);
			switch (action.getType()) {
				case KA_SCENARIO:
					ScenarioAction scenario = (ScenarioAction)action;
					id = scenario.getScenarioId();
					text = scenario.getAction().name();
					break;
				default: text = "+";
					break;
			}
			// text doubles as the marker: "+" means the slot holds no scenario.
			if(text.equals("+")) elements.add(new Setting(i, i));
			else 
				elements.add(new Setting(i, false,true, text, id));
		}
	}
	
	@Override
	public void onBackPressed() {
		// An unmodified screen closes at once; otherwise confirmExit requires a second back within
		// two seconds.
		if(!modified)
			super.onBackPressed();
		else
			confirmExit();
	}

	private void confirmExit(){
		
		// Example: a first press at 10,000 ms records the time and warns; a press at 11,500 ms
		// satisfies 10,000 + 2000 > 11,500 and leaves with RESULT_CANCELED, while one at 12,500 ms
		// warns again and restarts the window. lastBackPressTime starts at 0, so the first press
		// always warns.
		if(lastBackPressTime + 2000 > System.currentTimeMillis()) {
			setResult(RESULT_CANCELED);
			finish();
		}
		else{
			lastBackPressTime = System.currentTimeMillis();
			Resources res =getResources();
			String above = res.getString(R.string.remote_control);
			String text = String.format(res.getString(R.string.exit_without_saving), above);
			showToast(text);
		}
	}

	/**
	 * Builds the list around the rows: it resets modified, inflates the name header and the save
	 * footer, fills the name field and pads the list below the action bar. It reads loadTask and
	 * the parsed device, so it must run after onCreate has set them.
	 */
	final void initViews() {
		Resources res =getResources();
		modified = false;
		listHelper = new TraceLogger(loadTask);
		listView = (ListView)findViewById(R.id.remote_control_element_listView);
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		headerView = inflater.inflate(R.layout.lyt_remote_control_edit_header, null);
			 // For capacitive keys the header is inflated but not attached to the list; nameField
			 // and attachListeners still use it.
			 if (deviceType == DeviceType.CAPACITIVE_KEYS.code){} 
			else if(deviceType == DeviceType.BITRON_REMOTE_902010_23.code){
				listView.addHeaderView(headerView);
			} 

		footerView = inflater.inflate(R.layout.lyt_rule_edit_footer_v4, null);
		listView.addFooterView(footerView);
		listView.setDividerHeight(0);
		nameField = (EditText) headerView.findViewById(R.id.modify_name);
		saveButton = (TextView) footerView.findViewById(R.id.save);
		display = getWindowManager().getDefaultDisplay();
		displayHeight = display.getHeight(); 
		initialName = name;
		
		if(deviceType == DeviceType.CAPACITIVE_KEYS.code) nameField.setText(capacitiveRemote.getDescription());
		else if(deviceType == DeviceType.BITRON_REMOTE_902010_23.code) nameField.setText(bitronRemote.getDescription());
		// Top padding equal to the action bar height pushes the first row below the bar.
		int top = getActionBarHeight();
		listView.setPadding(0, top, 0, 0);
	}
	
	/**
	 * Reads android.R.attr.actionBarSize as a pixel size, with -1 when it cannot be resolved, and
	 * recycles the TypedArray before returning.
	 */
	private int getActionBarHeight(){
		final int[] attributes = new int[] { android.R.attr.actionBarSize };
		TypedValue tv = new TypedValue();
		TypedArray a = obtainStyledAttributes(tv.data, attributes);
		final int height = a.getDimensionPixelSize(0, -1);
		a.recycle();
		return height;
    }
	
	/** Add listener to the selected views */
	final void attachListeners() {
		// Device name EditText
		nameField.addTextChangedListener(new NameTextWatcher(this));
		// Both listeners reject names that trim to empty or reach 17 characters, but only the text
		// watcher applies valid ones.
		nameField.setOnFocusChangeListener(new NameFocusListener(this));
		// Save button
		saveButton.setOnClickListener(new SaveClickListener(this));
		
		
	}

	private void pickScenario(int selected){
		// Passes this activity as the DeviceListener with the "SC_NEW_CONFIG" tag; its
		// onDevicesLoaded then offers the scenarios found.
		new DeviceLoader(RemoteControlSetup.this, this, "SC_NEW_CONFIG").load(DeviceType.SCENARIO, false);
	}

	/**
	 * Receives the tapped row index. Rows whose Setting is not enabled get a Modify dialog with
	 * Delete and New config, while enabled rows go straight to scenario picking. position and
	 * selectedId are stored first because later callbacks read them instead of their own
	 * arguments.
	 */
	@Override
	public void onStep(int selected) {
		
		position = selected;
		selectedId = ((Setting)elements.get(selected)).getKind();
		if(!((Setting)elements.get(selected)).isEnabled())
		{
			// Without clearing, the shared list would gain two more options on every tap.
			actionOptions.clear();		
			selectedElement = config.getItem(selected);
			actionOptions.add(ActionType.DELETE);
			actionOptions.add(ActionType.NEW_CONFIG);
			
			ActionChoiceDialog actionChoiceDialog = ActionChoiceDialog.newInstance(getString(R.string.modify), RemoteControlSetup.this, actionOptions);
			actionChoiceDialog.show(getSupportFragmentManager(), ""); 
		}
		else pickScenario(selected);
	}

	@Override
	public void onActionSelected(int selected, ActionType action) {
		if(action == ActionType.DELETE){
			deleteElement(position);
		}
		else if(action == ActionType.NEW_CONFIG){
			pickScenario(selected);
		}
		
	}

	/**
	 * Writes the chosen scenario's id into slot selectedId with a TOGGLE operation. It then
	 * rebuilds the rows and sets a new adapter, so the list reflects config.
	 */
	@Override
	public void onItemSelected(AbstractDevice _device, String tag) {
		modified = true;

		config.setItem(selectedId, _device.getId(), ScenarioOperation.TOGGLE);
        	rebuildElements();
        // Every deviceType other than capacitive keys uses RemoteControlAdapter.
        if (deviceType == DeviceType.CAPACITIVE_KEYS.code) {
        	adapter = new KeysAdapter(app, elements, this);
        	listView.setAdapter(adapter);
        }
        else {
        	adapter = new RemoteControlAdapter(app, elements, this);
        	listView.setAdapter(adapter);
        } 
	}

	@Override
	public void onTypeSelected(DeviceType type, String tag) {

	}

	/**
	 * An empty result only shows a no-data toast. A scenario result opens a ListChoiceDialog with
	 * this activity as listener, so a pick arrives in onItemSelected; other types are ignored.
	 */
	@Override
	public void onDevicesLoaded(ArrayList result,DeviceType type, String tag) {

		if(result.size() == 0)showToastResource(R.string.no_data);
		else if(type == DeviceType.SCENARIO){
			ListChoiceDialog listChoiceDialog = ListChoiceDialog.newInstance(getString(type.nameRes), result, false, RemoteControlSetup.this, "SC_NEW_CONFIG");
			listChoiceDialog.show(getSupportFragmentManager(), null);
		}
	}

	/**
	 * Empties the slot at the given index, which onActionSelected supplies from position. It marks
	 * the screen modified and rebuilds the rows and adapter the same way onItemSelected does.
	 */
	public void deleteElement(int selectedIndex){
        config.clearItem(selectedIndex);
        modified = true;
        rebuildElements();
	    if (deviceType == DeviceType.CAPACITIVE_KEYS.code) {
	    	adapter = new KeysAdapter(app, elements, this);
	    	listView.setAdapter(adapter);
	    }
	    else {
	    	adapter = new RemoteControlAdapter(app, elements, this);
	    	listView.setAdapter(adapter);
	    }
	}

	/**
	 * Resets initialName to the loaded name and rebuilds rows from config; it does not touch
	 * nameField or modified.
	 */
	public void restoreName(){
		initialName = name;
		rebuildElements();
	}

	/**
	 * Only an empty raw name is rejected here, with a field error and focus; text is not trimmed,
	 * so "   " passes. Anything else opens an are-you-sure dialog whose OK starts
	 * ConnectionCheckTask and whose Cancel does nothing.
	 */
	public void saveName(){
		nameField.setError(null);
		String newName = nameField.getText().toString();
		errorView = null;
		if (TextUtils.isEmpty(newName)) {
			nameField.setError(getString(R.string.warning));
			errorView = nameField;
			errorView.requestFocus();
		}
		else{
			AlertDialog.Builder builder = new AlertDialog.Builder(RemoteControlSetup.this);
        	builder.setMessage(R.string.are_you_sure).setTitle(R.string.save);

        	builder.setPositiveButton(R.string.ok, new SaveConfirmListener(this));
        	builder.setNegativeButton(R.string.cancel, new CancelDialogListener(this));
        	Dialog dialog = builder.create();
        	dialog.show();
		}
	}

	/**
	 * Copies config into the device and returns save's result. Nothing modified counts as
	 * success with no call. An unknown device type returns false.
	 */
	public boolean isSaved(){
		boolean success = false;
		
		if(modified){
			if (deviceType == DeviceType.CAPACITIVE_KEYS.code){
				capacitiveRemote.setKeysProgram(config);
				success = MobileApplication.scenarioProvider.save(capacitiveRemote);
			}
			else if(deviceType == DeviceType.BITRON_REMOTE_902010_23.code){
				bitronRemote.setRemoteProgram(config);
				success = MobileApplication.scenarioProvider.save(bitronRemote);
			}
		}
		else success = true;
		return success;
	}

}

/*
 * Drives a screen for building or editing an automation rule made of IF device conditions, THEN
 * device actions, active days, notifications and delays, all shown as one list of rows. onCreate
 * builds a new Rule or parses a passed one, then starts a background load. buildRuleItems flattens
 * the rule into ScheduleRule rows, and refreshRuleList hands them to the adapter after every edit.
 * Choosing a condition or action runs through a chain of dialogs: an asynchronously loaded device
 * list, then a state, value, colour or time dialog whose callback writes into the rule. Fields
 * such as selectedDevice, selectedThenIndex, editedIfIndex, pendingAction and
 * selectingDefaultState carry context from one dialog step to the next, so each step relies on the
 * earlier one having set them.
 */
package com.valnofen.lytmobile.rules;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valnofen.app.R;
import com.valnofen.lyt.commands.ColorRgbCommand;
import com.valnofen.lyt.apn.LytOperations;
import com.valnofen.lyt.protocol.getlist.ListFilter;
import com.valnofen.lyt.device.DeviceInfo;
import com.valnofen.lyt.device3.ActionType2;
import com.valnofen.lyt.device3.AbstractDevice;
import com.valnofen.lyt.device3.Capability;
import com.valnofen.lyt.device3.CapabilityType;
import com.valnofen.lyt.device3.Rule;
import com.valnofen.lyt.notification.delivery.NotificationConfig;
import com.valnofen.lyt.net.protocol.serverlist.UserInfo;
import com.valnofen.lyt.utilities.DeviceType;
import com.valnofen.lyt.utilities.Language;
import com.valnofen.lyt.utilities.LocaleHelper;
import com.valnofen.lyt.utilities.TargetSlot;
import com.valnofen.lyt.utilities.TraceLogger;
import com.valnofen.lytmobile.activities.BaseMenuActivity;
import com.valnofen.lytmobile.adapter.RuleActionListener;
import com.valnofen.lytmobile.adapter.RuleListAdapter;
import com.valnofen.lytmobile.settings.MobileApplication;
import com.valnofen.lytmobile.actions.ColorListener;
import com.valnofen.lytmobile.actions.DeviceListener;
import com.valnofen.lytmobile.actions.DeviceLoader;
import com.valnofen.lytmobile.actions.DeviceUtils;
import com.valnofen.lytmobile.dialogs.ComparisonDialogFragment;
import com.valnofen.lytmobile.dialogs.LinkResultListener;
import com.valnofen.lytmobile.dialogs.ItemSelectionListener;
import com.valnofen.lytmobile.dialogs.ListChoiceDialog;
import com.valnofen.lytmobile.dialogs.MeasureCallback;
import com.valnofen.lytmobile.dialogs.SimpleListDialog;
import com.valnofen.lytmobile.dialogs.SimpleListListener;
import com.valnofen.lytmobile.dialogs.ThermostatCallback;
import com.valnofen.lytmobile.dialogs.TimePickerDialog2;
import com.valnofen.lytmobile.dialogs.TimeSetListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses supply getRuleService, the only abstract member, which decides where storeRule adds
 * or saves the rule; the callbacks of every implemented listener interface are handled here.
 */
public abstract class RuleEditBaseActivity extends BaseMenuActivity
		implements MeasureCallback, ThermostatCallback, TimeSetListener,
		SimpleListListener, LinkResultListener, DeviceListener, ColorListener {
	
	/**
	 * Time of the last back press that showed the leave-without-saving warning, in milliseconds.
	 * It is static, so every instance shares it, and the starting value of -1 keeps the first
	 * press from counting as a second one.
	 */
	private static long lastBackPressTime = -1L;

	String ruleName;
	ListView ruleListView;

	Rule rule;
	private String previousRuleName;
	private TextView saveButtonLabel;
	/**
	 * Taken from the "create" intent extra, defaulting to true; storeRule uses it to choose
	 * between adding and saving.
	 */
	private Boolean isNewRule;
	private int displayHeight = 0;
	/**
	 * Set by every edit callback and by a returned result flagged as changed. It makes back press
	 * ask for confirmation and makes storeRule save an existing rule; an unchanged existing rule
	 * is reported stored without a service call.
	 */
	boolean ruleChanged;
	
	/**
	 * dialogTitle, dialogTag, selectionPending and fragmentTransaction are set by the device
	 * selectors before loading starts, and read later by showIfList or showThenList when the
	 * devices arrive.
	 */
	String dialogTitle;
	String dialogTag;
	boolean selectionPending;
	Intent intent;
	
	/**
	 * Device whose condition is being built; onLinkResult and the color_state branch of
	 * onItemSelected take its id, type and description for the IF slot.
	 */
	protected AbstractDevice stateAction;
	
	private Display display;
	
	EditText ruleNameField;
	ProgressDialog progressDialog;

	private TraceLogger taskLogger;

	private LoadItemsTask loadTask;
	private View headerView;
	private View footerView;
	private android.support.v4.app.DialogFragment currentDialog;
	private ListChoiceDialog ruleListDialog;
	FragmentTransaction fragmentTransaction;
	/**
	 * Position of the IF slot being edited; a value equal to the current IF count means the new
	 * condition is appended instead of inserted at that position.
	 */
	int editedIfIndex;
	ListChoiceDialog thenListDialog;
	private Capability pendingCapabilityAction;
	/**
	 * Rows shown by the adapter; buildRuleItems replaces this list object each time rather than
	 * clearing it.
	 */
	ArrayList<ScheduleRule> ruleItems = new ArrayList<ScheduleRule>();
	RuleListAdapter ruleAdapter;
	/**
	 * Index into the selected device's outputs (or inputs, for color_state) whose capability the
	 * value, time and switch callbacks read.
	 */
	int selectedCapabilityIndex;
	/**
	 * THEN position that saveActionAt and addActionToRule write to.
	 */
	int selectedThenIndex;
	AbstractDevice selectedDevice;
	AbstractDevice defaultStateDevice;
	/**
	 * Duration stored with the next THEN action; addActionToRule sets -1 for REGISTER actions, and
	 * saveActionAt resets it to 0 after each write.
	 */
	int pendingDuration = 0;
	/**
	 * Action kept by addActionToRule until saveActionAt stores it, possibly after a time picker
	 * step in between.
	 */
	private Capability pendingAction;
	private View validationErrorView = null;
	/**
	 * True while a default state is being chosen. The confirm, value and switch callbacks then
	 * store directly through saveActionAt instead of asking for a duration first.
	 */
	private boolean selectingDefaultState;
	SelectionListener ruleFlags;
	DelaySelectionListener ruleState;
	RuleActionListener ruleActionListener = new RuleEditorCallbacks(this);

	private void buildRuleItems() {
		// Rows are rebuilt from scratch in a fixed order: IF slots, an IF add row, THEN slots, a
		// THEN add row, the days row, notification rows and delay rows.
		ruleItems = new ArrayList<ScheduleRule>();

		/** IF state **/
		TargetSlot[] ifSlots = rule.getIfDevices();
		if (rule.getIfCount() != 0) {
			for (int i = 0; i < ifSlots.length; i++) {
				ScheduleRule item = new ScheduleRule(ifSlots[i]);
				ruleItems.add(item);
			}
		}

		// The add row carries the current slot count, which is the index a new condition will
		// take, and true marks it as the IF side; the THEN add row below uses false.
		ScheduleRule ifAdd = new ScheduleRule(ifSlots.length, true);
		this.ruleItems.add(ifAdd);

		/** THEN state **/
		TargetSlot[] thenSlots = rule.getThenDevices();
		for (int i = 0; i < thenSlots.length; i++) {
			ScheduleRule item = new ScheduleRule(thenSlots[i]);
			this.ruleItems.add(item);
		}

		ScheduleRule thenAdd = new ScheduleRule(thenSlots.length, false);
		this.ruleItems.add(thenAdd);

		/** DAYS icon **/
		Boolean[] daysActivity = Rule.dayActivity(rule.getCalendar());
		// Each of the eight activity flags adds a two-letter label and a space when set, or a
		// single underscore when not; the last label has no trailing space. With only flags 0 and
		// 7 set the text is "Lu ______Ex".
		String calendar = "";
		if (daysActivity[0]) {
			calendar += "Lu ";
		} else {
			calendar += "_";
		}
		if (daysActivity[1]) {
			calendar += "Ma ";
		} else {
			calendar += "_";
		}
		if (daysActivity[2]) {
			calendar += "Me ";
		} else {
			calendar += "_";
		}
		if (daysActivity[3]) {
			calendar += "Gi ";
		} else {
			calendar += "_";
		}
		if (daysActivity[4]) {
			calendar += "Ve ";
		} else {
			calendar += "_";
		}
		if (daysActivity[5]) {
			calendar += "Sa ";
		} else {
			calendar += "_";
		}
		if (daysActivity[6]) {
			calendar += "Do ";
		} else {
			calendar += "_";
		}
		if (daysActivity[7]) {
			calendar += "Ex";
		} else {
			calendar += "_";
		}

		ScheduleRule col = new ScheduleRule(calendar, 0);
		col.setDirty(true);
		this.ruleItems.add(col);

		/** NOTIFICATIONS icon **/
		int numNotifications = 0;
		// Up to two channels are collected in order, email before push, so push lands in slot 0
		// when email is off.
		String[] notifications = new String[2];
		if (rule.getNotification() != null) {
			if (rule.getNotification().isByEmail()) {
				notifications[0] = "MAIL";
				numNotifications++;
			}
			if (rule.getNotification().isByPush()) {
				notifications[numNotifications] = "PUSH";
				numNotifications++;
			}
		}

		ScheduleRule notificationItem = col;
		for (int i = 0; i < numNotifications; i++) {
			notificationItem = new ScheduleRule(notifications[i], i);
			// The email row is marked selected, and also marked edited when any THEN slot's
			// primary target has a REGISTER capability.
			if (notifications[i].equals("MAIL")) {
				notificationItem.setSelected(true);
				TargetSlot[] notifyThenDevices = rule.getThenDevices();
				for (TargetSlot targetSlot : notifyThenDevices) {
					if (targetSlot.getPrimaryTarget().getCapabilityType() == CapabilityType.REGISTER) {
						notificationItem.setEdited(true);
					}
				}
			}
			this.ruleItems.add(notificationItem);
		}

		// A placeholder row follows unless both channels are present: with none it gets -4, with
		// one it gets -1. With two, the case leaves notificationItem as the last real row and the
		// check below skips adding it.
		switch (numNotifications) {
		case 2:
			break;
		case 0:
			notificationItem = new ScheduleRule(-4, false);
			break;
		default:
			notificationItem = new ScheduleRule((numNotifications * -1), false);
			break;
		}
		if (numNotifications != 2) {
			this.ruleItems.add(notificationItem);
		}

		/** DELAYS item **/
		int numDelays = 0;

		// Each enabled delay becomes a row with its localized label and its value divided by 1000
		// with an s suffix, in the order voiceless, input, output.
		String[] delays = new String[3];
		if (rule.isVoiceless()) {
			delays[0] = getString(R.string.voiceless) + " "
					+ rule.getVoicelessDelay() / 1000L + "s";
			numDelays++;
		}

		if (rule.isInputDelayEnabled()) {
			delays[numDelays] = getString(R.string.inputdelay) + " "
					+ rule.getInputDelay() / 1000L + "s";
			numDelays++;
		}

		if (rule.isOutputDelayEnabled()) {
			delays[numDelays] = getString(R.string.output_delay) + " "
					+ rule.getOutputDelay() / 1000L + "s";
			numDelays++;
		}

		ScheduleRule delayItem = notificationItem;
		for (int i = 0; i < numDelays; i++) {
			delayItem = new ScheduleRule(delays[i], i, true);
			this.ruleItems.add(delayItem);
		}

		// Same placeholder scheme as the notifications, offset by 5: no delays give -5, one gives
		// -6, two give -7, and all three add no placeholder.
		switch (numDelays) {
		case 3:
			break;
		case 0:
			delayItem = new ScheduleRule(-5, false);
			break;
		default:
			delayItem = new ScheduleRule((numDelays * -1) - 5, false);
			break;
		}
		if (numDelays != 3) {
			this.ruleItems.add(delayItem);
		}
	}
	
	/**
	 * Sets the shared dialog fields and listener first, then loads input-capable devices of every
	 * type. The load completes through onDevicesLoaded with tag "if", which opens the list using
	 * those fields.
	 */
	void showIfDeviceSelector(final View view, final int index) {
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		dialogTitle = getString(R.string.select_device);
		dialogTag = "ifdevice";
		selectionPending = false;
		dialogListener = new DeviceChosenListener(this, index);

		new DeviceLoader(this, this, "if").load(
				DeviceType.ALL_DEVICE,
				true,
				ListFilter.FILTER_INPUT);
	}

	@Override
	public void onDevicesLoaded(final ArrayList list, final DeviceType type, final String tag) {
		// Any tag other than "then" opens the IF list, so the two selectors must pass exactly
		// these tags.
		if (tag.equals("then")) {
			showThenList(list);
		} else {
			showIfList(list);
		}
	}

	/**
	 * Opens a list of the device's output values under the tag "selectstatedevice". It sets
	 * selectingDefaultState, which stays true until showThenDeviceSelector clears it.
	 */
	protected void showDefaultStateSelector(final AbstractDevice item, final int index) {
		
		this.selectingDefaultState = true;
		this.selectedThenIndex = index;
		
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		
		DefaultStateActionListener listener = new DefaultStateActionListener(this, index);
		
		this.defaultStateDevice = item;
		ArrayList<String> defaultStates = item.getCapabilities().getOutputValues();
		android.support.v4.app.DialogFragment defaultStateDialog = SimpleListDialog.newInstance("Select Default State", defaultStates.toArray(new String[defaultStates.size()]), listener, "selectstatedevice");
		
		transaction.addToBackStack(null);
		defaultStateDialog.show(transaction,
			"dialog");
		
	}

	@Override
	public void onTypeSelected(final DeviceType type, final String tag) {
	}
	
	protected void onAddIfClicked() {
		// The current IF count serves as both the edit index and the slot index, so the chosen
		// condition is appended.
		editedIfIndex = rule.getIfDevices().length;
		showIfDeviceSelector(null, rule.getIfDevices().length);
	}

	/**
	 * Lists the device's output values for a THEN slot. DeviceSlotActionListener receives the
	 * pick, and selectedDevice is kept for the later saveActionAt call.
	 */
	protected void showStateSelector(final AbstractDevice device, final int index) {
		android.support.v4.app.DialogFragment ruleDialog;
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
	
		StringBuilder title = new StringBuilder(getString(R.string.select))
				.append(" ").append(getString(R.string.state));
		StringBuilder message = new StringBuilder(getString(R.string.select))
				.append(" ").append(getString(R.string.state)).append(" ")
				.append(getString(R.string.device));
		final DeviceSlotActionListener listener = new DeviceSlotActionListener(
				this, index, device);
		selectedDevice = device;
		ArrayList<String> values = device.getCapabilities().getOutputValues();
	
		ruleDialog = SimpleListDialog.newInstance(title.toString(), values
				.toArray(new String[values.size()]), listener, message.toString());
	
		transaction.addToBackStack(null);
		ruleDialog.show(transaction, "dialog");
	}

	@Override
	public void onSettingsConfirmed(final Capability capability, final String tag) {
		// Default states are written straight into the slot; other actions go through
		// addActionToRule, which may ask for a duration first.
		if (selectingDefaultState) {
			saveActionAt(selectedThenIndex, capability);
		} else {
			addActionToRule(selectedThenIndex, capability);
		}

		refreshRuleList();
		ruleChanged = true;
	}

	@Override
	public void onValueSelected(final double value, final String label) {

		// A new SET_VALUE capability copies name, unit, type, range and step from the chosen
		// output and holds the picked number as its only chosen value, so a pick of 21.5 yields
		// [21.5]. The setters here act only on the new capability.
		Capability selectedCapability = selectedDevice.getCapabilities()
				.getOutput(selectedCapabilityIndex);

		try {
			Capability newCapability = new Capability("Output",
					CapabilityType.SET_VALUE);
			newCapability.setValueName(selectedCapability.getValueName());
			newCapability.setValueUnit(selectedCapability.getValueUnit());
			newCapability.setValueType(selectedCapability.getValueType());
			newCapability.setRange(selectedCapability.getRange());
			newCapability.setStep(selectedCapability.getStep());
			JSONArray values = new JSONArray();
			values.put(value);
			newCapability.setChosenValues(values);

			if (selectingDefaultState) {
				saveActionAt(selectedThenIndex, newCapability);
			} else {
				addActionToRule(selectedThenIndex, newCapability);
			}

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		refreshRuleList();
		ruleChanged = true;
	}

	@Override
	public void onTimeSet(final int duration, final String label) {
		// The chosen output is edited in place: its chosen value becomes the text duration:1000,
		// so 30 becomes "30:1000". It then goes through addActionToRule.
		Capability selectedCapability = selectedDevice.getCapabilities()
				.getOutput(selectedCapabilityIndex);
		JSONArray values = new JSONArray();
		values.put(new String(duration + ":" + "1000"));
		selectedCapability.setChosenValues(values);
		addActionToRule(selectedThenIndex, selectedCapability);

		refreshRuleList();
		ruleChanged = true;
	}

	/**
	 * Keeps the action in pendingAction and closes any open dialog. Non-REGISTER actions then ask
	 * for a duration, and DurationPickerListener continues with the slot index. REGISTER actions
	 * skip the picker and are saved at once with duration -1 and no second action.
	 */
	protected void addActionToRule(final int index, final Capability action) {
		pendingAction = action;
		if (currentDialog != null) {
			currentDialog.dismiss();
		}

		TimePickerDialog2 timeDialog = TimePickerDialog2.newInstance(new DurationPickerListener(this, index));
		if (action.getCapabilityType() != CapabilityType.REGISTER) {
			timeDialog.show(getSupportFragmentManager(), null);
		} else {
			pendingDuration = -1;
			saveActionAt(index, null);
		}
	}
	
	/**
	 * Must run after rule and ruleName are set, since it reads both. It wires up the name field
	 * and save label that setUpListeners and saveRule need.
	 */
	final void initViews() {
		getResources();
		ruleChanged = false;
		
		taskLogger = new TraceLogger(loadTask);

		ruleListView = (ListView) findViewById(R.id.rule_element_listView);

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		// The header holds the name field and the footer the save label; both are looked up in
		// these inflated views, not in the activity layout.
		headerView = inflater.inflate(R.layout.lyt_rule_edit_header_v2, null);
		ruleListView.addHeaderView(headerView);

		footerView = inflater.inflate(R.layout.lyt_rule_edit_footer_v4, null);
		ruleListView.addFooterView(footerView);

		ruleListView.setDividerHeight(0);
		
		ruleNameField = (EditText) headerView.findViewById(R.id.modify_name);
		saveButtonLabel = (TextView) footerView.findViewById(R.id.save);
		display = getWindowManager().getDefaultDisplay();
		// Display.getHeight is a deprecated platform call that gives the height in pixels.
		displayHeight = display.getHeight();

		previousRuleName = ruleName;
		
		if (rule.getNotification() == null) {
			new NotificationConfig(false, false, false);
		} 
		
		ruleNameField.setText(rule.getRuleName());
		
		// Makes the content appear below the actionBar
		final int actionBarHeight = getActionBarHeight();
		ruleListView.setPadding(0, actionBarHeight, 0, 0);
	}
	
	/**
	 * Resolves the theme's actionBarSize to pixels, or -1 when the theme does not define it; the
	 * typed array is recycled because it is a pooled platform object.
	 */
	private int getActionBarHeight() {
	    final int[] attrs = new int[] { android.R.attr.actionBarSize };
	    TypedArray typedArray = obtainStyledAttributes(new TypedValue().data, attrs);
	    int actionBarHeight = typedArray.getDimensionPixelSize(0, -1);
	    typedArray.recycle();
	    
	    return actionBarHeight;
	}
	
	/**
	 * Needs initViews first, since the name field and save label are null until then.
	 */
	final void setUpListeners() {
		ruleNameField.addTextChangedListener(new TitleTextWatcher(this));
		ruleNameField.setOnFocusChangeListener(new TitleFocusListener(this));

		saveButtonLabel.setOnClickListener(new SaveClickListener(this));
	}
	
	@Override
	public void onLinkResult(final Capability newCapability, final String tag) {
		// Inserts at editedIfIndex when an existing condition is being edited, or appends when the
		// index equals the IF count.
		if (editedIfIndex != rule.getIfDevices().length) {
			rule.addIfDevice(editedIfIndex, stateAction.getId(),
					stateAction.getDefaultId(), stateAction.getType().code,
					newCapability, stateAction.getDescription());
		} else {
			rule.appendIfDevice(stateAction.getId(),
					stateAction.getDefaultId(), stateAction.getType().code,
					newCapability, stateAction.getDescription());
		}

		refreshRuleList();
		ruleChanged = true;
	}

	/**
	 * Uses the title, pending flag, listener, tag and transaction stored by showIfDeviceSelector
	 * before the asynchronous load. Each show needs a fresh transaction, because a committed
	 * transaction cannot be committed again.
	 */
	@SuppressWarnings("rawtypes")
	protected void showIfList(final ArrayList list) {
		
		ruleListDialog = ListChoiceDialog.newInstance(dialogTitle, list,
				selectionPending, dialogListener, dialogTag);
		ruleListDialog.show(fragmentTransaction, "dialog");
	}

	/**
	 * Both small list dialogs report back to this activity's onItemSelected, which tells them
	 * apart by the tags "switch" and "color_state".
	 */
	protected void showSwitchDialog(final String title, final String[] items) {
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		SimpleListDialog.newInstance(title, items, this, "switch").show(
				fragmentTransaction, "dialog");
	}

	protected void showColorStateDialog(final String title, final String[] items) {
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		SimpleListDialog.newInstance(title, items, this, "color_state").show(
				fragmentTransaction, "dialog");
	}

	@SuppressWarnings("rawtypes")
	protected void showThenList(final ArrayList list) {
		thenListDialog = ListChoiceDialog.newInstance(dialogTitle, list,
				selectionPending, dialogListener, dialogTag);
		thenListDialog.show(fragmentTransaction, "dialog");
	}

	/**
	 * Set by each device selector with a listener bound to the slot index, then passed to the
	 * device list dialog.
	 */
	ItemSelectionListener dialogListener;

	/**
	 * Picks the condition for an IF slot. Info devices and devices with default id 1, 2 or 3 make
	 * the rule event-based and offer the device's input values. Any other device turns the rule
	 * into a non-event rule and clears all IF conditions instead of opening a dialog.
	 */
	protected void showIfStateSelector(final AbstractDevice device, final int index) {
		android.support.v4.app.DialogFragment ruleDialog;
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		
		new StringBuilder(getString(R.string.select))
				.append(" ").append(getString(R.string.state)).toString();
		new StringBuilder(getString(R.string.select))
				.append(" ").append(getString(R.string.state)).append(" ")
				.append(getString(R.string.device)).toString();
		final SlotActionListener listener = new SlotActionListener(this, index);
	
		if (device instanceof DeviceInfo) {
	
			if (!rule.isEventBased()) {
				try {
					rule.setEventBased(true);
				} catch (JSONException e) {
					Log.e("IfAdapter", "Fail setEventBased");
				}
			}

			selectedDevice = device;

			ArrayList<String> values = device.getCapabilities().getInputValues();
			String[] array = values.toArray(new String[values.size()]);
			String title;
			String message;
			
			// A SIMPLE first input gets the state selection title; any other type gets the plain
			// select title and the tag "select".
			if (device.getCapabilities().getInput(0).getCapabilityType().equals(CapabilityType.SIMPLE)) { 
				title = getString(R.string.state_selection);
				message = new StringBuilder(getString(R.string.select))
					.append(" ").append(getString(R.string.state)).append(" ")
					.append(getString(R.string.device)).toString();
			} else {
				title = getString(R.string.select);
				message = "select";
			}
			
			ruleDialog = SimpleListDialog.newInstance(title, array, listener,
					message);
	
			transaction.addToBackStack(null);
			ruleDialog.show(transaction, "dialog");
		} else {
			switch (device.getDefaultId()) {
			case 1:
			case 2:
			case 3: {
				if (!rule.isEventBased()) {
					try {
						rule.setEventBased(true);
					} catch (JSONException e) {
						Log.e("IfAdapter", "Fail setEventBased");
					}
				}

				selectedDevice = device;

				ArrayList<String> values = device.getCapabilities().getInputValues();
				String[] array = values.toArray(new String[values.size()]);
				String title;
				String message;
				
				if (device.getCapabilities().getInput(0).getCapabilityType().equals(CapabilityType.SIMPLE)) { 
					title = getString(R.string.state_selection);
					message = "selectstatedevice";
				} else {
					title = getString(R.string.select);
					message = "select";
				}
				
				ruleDialog = SimpleListDialog.newInstance(title, array, listener,
						message);
		
				transaction.addToBackStack(null);
				ruleDialog.show(transaction, "dialog");
				break;
			}
			default:
				try {
					rule.setEventBased(false);
					rule.clearIfDevices();
					refreshRuleList();
					ruleChanged = true;
				} catch (JSONException e) {
					Log.e("RulesOption", "Fail setEventBased");
				}
				break;
			}
		}
	}

	/**
	 * Replaces the THEN slot at index if one exists, otherwise appends. The entry combines
	 * selectedDevice, pendingAction as the main action, pendingDuration and the given capability
	 * as a second action, which is null in the REGISTER path.
	 */
	protected void saveActionAt(final int index, final Capability action) {
		if (rule.getThenDevice(index) != null) {
			rule.addThenDevice(index, selectedDevice.getId(),
					selectedDevice.getDefaultId(),
					selectedDevice.getType().code, pendingAction,
					selectedDevice.getDescription(), pendingDuration, action);
		} else {
			rule.appendThenDevice(selectedDevice.getId(),
					selectedDevice.getDefaultId(),
					selectedDevice.getType().code, pendingAction,
					selectedDevice.getDescription(), pendingDuration, action);
		}

		refreshRuleList();
		// Resets the duration so the next action does not reuse it.
		pendingDuration = 0;
		ruleChanged = true;
	}

	/**
	 * The comparison dialog gets its own tag, also stored in dialogTag, along with the label and
	 * the capability to compare.
	 */
	protected void showRuleDialog(final String itemLabel, final Capability capability) {
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		dialogTag = ComparisonDialogFragment.TAG;
		
		ComparisonDialogFragment dialog = ComparisonDialogFragment.newInstance(itemLabel, dialogTag, capability);
		dialog.show(fragmentTransaction, "dialog");
	}

	@Override
	public void onColorPicked(final String action, final int[] rgb, final String label,
			final String tag) {
		// The capability's label comes from the action type's string resource in English, Italian
		// and French, and its chosen values are the three RGB components.
		ActionType2 type = ActionType2.SET_RGB_COLOR;

		int id = type.resId;
		String english = LocaleHelper.getLocalizedString(Language.ENGLISH, id);
		String italian = LocaleHelper.getLocalizedString(Language.ITALIAN, id);
		String french = LocaleHelper.getLocalizedString(Language.FRENCH, id);

		try {
			Capability capability = new Capability("Output", type.label,
					english, italian, french, CapabilityType.SET_COLOR_RGB,
					type.id);
			capability.setChosenValues(ColorRgbCommand
					.createValues(rgb[0], rgb[1], rgb[2]));

			// The tag "then" asks for a duration through addActionToRule; any other tag saves
			// directly into selectedThenIndex.
			if (tag.equals("then")) {
				addActionToRule(selectedThenIndex, capability);
			} else {
				saveActionAt(selectedThenIndex, capability);
			}
		} catch (IllegalArgumentException e) {
		} catch (NullPointerException e) {
		} catch (JSONException e) {
		}
	}

	@Override
	public void onItemSelected(final String item, final int id, final String tag) {
		JSONArray values = new JSONArray();
		values.put(item);
		
		if (tag.equals("color_state")) {
			Capability selectedCapability = selectedDevice.getCapabilities().getInput(selectedCapabilityIndex);
			selectedCapability.setChosenValues(values);
			// Same insert-or-append rule as onLinkResult.
			if (editedIfIndex != rule.getIfDevices().length) {
				rule.addIfDevice(editedIfIndex, stateAction.getId(),
						stateAction.getDefaultId(), stateAction.getType().code,
						selectedCapability, stateAction.getDescription());
			} else {
				rule.appendIfDevice(stateAction.getId(),
						stateAction.getDefaultId(),
						stateAction.getType().code, selectedCapability,
						stateAction.getDescription());
			}
		} else if (tag.equals("switch")) {
			if (selectingDefaultState) {              
				try {
					// A JSON copy of the device's output is made so that setting the chosen state
					// leaves the device's own capability unchanged.
					String cached = selectedDevice.getCapabilities().getOutput(
							selectedCapabilityIndex).getJson().toString();
					Capability selectedCapability = new Capability(new JSONObject(cached));
					selectedCapability.setChosenValues(values);
					saveActionAt(selectedThenIndex, selectedCapability);
				} catch (IllegalArgumentException e) {
				} catch (JSONException e) {
				}
			} else {
				// Here, unlike the default-state path, the device's output capability is changed
				// in place before it is passed on.
				Capability selectedCapability = selectedDevice.getCapabilities().getOutput(
						selectedCapabilityIndex);
				selectedCapability.setChosenValues(values);
				addActionToRule(selectedThenIndex, selectedCapability);
			}
		}

		refreshRuleList();
		ruleChanged = true;
	}

	/**
	 * Validation stops at the first failing check, in this order: empty name; an event-based rule
	 * with no IF condition; then no THEN action together with no email, push or SMS notification.
	 * Each failure puts the same warning on the name field and focuses it. Only a passing rule
	 * reaches the confirmation dialog, whose OK button is handled by ConfirmSaveListener.
	 */
	public void saveRule() throws JSONException {
		ruleNameField.setError(null);
		String title = ruleNameField.getText().toString();

		validationErrorView = null;

		if (TextUtils.isEmpty(title)) {
			ruleNameField.setError(getString(R.string.warning_rule_setting));
			validationErrorView = ruleNameField;
			validationErrorView.requestFocus();
		} else if (rule.getIfDevices().length == 0 && rule.isEventBased()) {
			ruleNameField.setError(getString(R.string.warning_rule_setting));
			validationErrorView = ruleNameField;
			validationErrorView.requestFocus();
		} else {
			boolean thenDevicesEmpty;
			boolean noNotification;
			thenDevicesEmpty = rule.getThenDevices().length == 0;
			// A missing notification config counts as no notification.
			noNotification = !(rule.getNotification() != null && (rule
					.getNotification().isByEmail() || rule.getNotification()
					.isByPush() || rule.getNotification().isBySms()));

			if (thenDevicesEmpty && noNotification) {
				ruleNameField.setError(getString(R.string.warning_rule_setting));
				validationErrorView = ruleNameField;
				validationErrorView.requestFocus();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						this);
				builder.setMessage(R.string.are_you_sure)
						.setTitle(R.string.save);
				builder.setPositiveButton(R.string.ok, new ConfirmSaveListener(this));
				builder.setNegativeButton(R.string.cancel, new NoOpDialogListener(this));
				builder.create().show();
			}
		}
	}

	/**
	 * A new rule is always sent with add. An existing rule is sent with save only when ruleChanged
	 * is set; otherwise success is reported without contacting the service.
	 */
	public boolean storeRule() {
		boolean success = false;
		
		// The only recipient is the logged-in user, and the message and the email subject are the
		// same alert text formatted with the selected installation's address.
		ArrayList<UserInfo> recipients = new ArrayList<UserInfo>();
		recipients.add(new UserInfo(
				DeviceUtils.loadCredentials(this).getUsername()));
		String message = String.format(
				getString(R.string.alert_from), MobileApplication.selectedInstallation.getAddress());

		if (isNewRule) {
			NotificationConfig notificationConfig = rule.getNotification();
			// A missing notification config is replaced by one with all three channels off and
			// attached to the rule, so a rule sent to the service always carries one.
			if (notificationConfig == null) {
				notificationConfig = new NotificationConfig(
						false, false, false);
			}
			
			if (notificationConfig.isByEmail()) {
				notificationConfig.setEmailGuests(recipients);
				notificationConfig.setEmailMessage(message);
				notificationConfig.setEmailSubject(String.format(
						getString(R.string.alert_from),
						MobileApplication.selectedInstallation.getAddress()));
			}
			if (notificationConfig.isByPush()) {
				notificationConfig.setPushGuests(recipients);
				notificationConfig.setPushMessage(message);
			}
			
			rule.setNotification(notificationConfig);
			
			success = getRuleService().add(rule);
		} else if (ruleChanged) {
			NotificationConfig notificationConfig = rule.getNotification();
			if (notificationConfig == null) {
				notificationConfig = new NotificationConfig(
						false, false, false);
			}
			
			if (notificationConfig.isByEmail()) {
				notificationConfig.setEmailGuests(recipients);
				notificationConfig.setEmailMessage(message);
				notificationConfig.setEmailSubject(String.format(
						getString(R.string.alert_from), MobileApplication.selectedInstallation.getAddress()));
			}
			if (notificationConfig.isByPush()) {
				notificationConfig.setPushGuests(recipients);
				notificationConfig.setPushMessage(message);
			}
			
			rule.setNotification(notificationConfig);

			success = getRuleService().save(rule);
		} else {
			success = true;
		}
		
		return success;
	}

	/**
	 * New THEN actions take the index equal to the current THEN count, so they are appended.
	 */
	public void onAddThenClicked() {
		showThenDeviceSelector(null, rule.getThenDevices().length);
	}

	/**
	 * Leaves default-state mode, sets the shared dialog fields, then loads output-capable devices;
	 * onDevicesLoaded routes the "then" result to showThenList.
	 */
	void showThenDeviceSelector(final View view, final int index) {
		selectingDefaultState = false;
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		dialogTitle = getString(R.string.select_device);
		dialogTag = getString(R.string.then_rule) + " " + getString(R.string.device);
		selectionPending = false;
		dialogListener = new DeviceLoadedListener(this, index);

		new DeviceLoader(this, this, "then").load(
			DeviceType.ALL_DEVICE, true, ListFilter.FILTER_OUTPUT);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Request 1 returns a capability as JSON and feeds it to onSettingsConfirmed with an empty
		// tag, so selectingDefaultState decides where it is stored.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			String capability = data.getStringExtra("capability");
			
			try {
				pendingCapabilityAction = new Capability(new JSONObject(capability));
				onSettingsConfirmed(pendingCapabilityAction, "");
			} catch (Exception e) {
			}
		} else {
			// Only request 1 and request 0 are expected, and both only with RESULT_OK. Anything
			// else, including a cancelled request 1, is ignored here.
			if (requestCode != 0 || resultCode != RESULT_OK) {
				return;
			}
			Log.d("Debug", "rule updated");
			try {
				// Request 0 returns a whole edited rule that replaces the current one. Its
				// "changed" flag can only set ruleChanged, never clear it.
				rule = new Rule(new JSONObject(data.getStringExtra("rule")));
			} catch (IllegalArgumentException e1) {
			} catch (JSONException e1) {
			}
			
			refreshRuleList();
			
			boolean changed = data.getBooleanExtra("changed", false);
			ruleChanged = ruleChanged || changed;
		}
	}

	/**
	 * Rebuilds every row from the rule and hands them to the adapter, so ruleAdapter must be set
	 * before any edit callback runs.
	 */
	protected void refreshRuleList() {
		buildRuleItems();
		ruleAdapter.setRules(ruleItems);
		ruleAdapter.notifyDataSetChanged();
	}

	/**
	 * The first press only warns with a toast and records the time. With lastBackPressTime at
	 * 10000, a press at 11500 leaves, while one at 12500 warns again.
	 */
	private void confirmExitWithoutSaving() {
		// A second back press within two seconds leaves without saving
		if (lastBackPressTime + 2000L > System.currentTimeMillis()) {
			setResult(RESULT_CANCELED);
			finish();
		} else {
			lastBackPressTime = System.currentTimeMillis();
			Resources resources = getResources();
			String ruleLabel = resources.getString(R.string.rule);
			showToast(String.format(resources.getString(R.string.exit_without_saving), ruleLabel));
		}
	}

	@Override
	public void onBackPressed() {
		// Without unsaved changes, the back press behaves normally.
		if (ruleChanged) {
			confirmExitWithoutSaving();
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Mode 1 selects an alternate layout; both layouts must provide the views that initViews
		// looks up.
		if (MobileApplication.getMode() == 1) { 
			setContentView(R.layout.lyt_rule_edit_vodafone);
		} else {
			setContentView(R.layout.lyt_rule_edit_v2);
		}

		intent = getIntent();
		// The "create" extra defaults to true, so an intent without it opens a new rule.
		isNewRule = intent.getBooleanExtra("create", true);

		if (isNewRule) {
			ruleName = intent.getStringExtra("rule_name");
			// Falls back to the localized new-rule label when no name is passed.
			if (ruleName == null) {
				ruleName = getString(R.string.new_rule);
			}

			setTitle(ruleName);

			try {
				rule = new Rule(2, ruleName, 1, false, false);
			} catch (JSONException e) {
			}
		} else {
			try {
				// An existing rule arrives as JSON text in the "rule" extra.
				rule = new Rule(new JSONObject(intent.getStringExtra("rule")));
			} catch (IllegalArgumentException e) {
			} catch (JSONException e) {
			}

			ruleName = rule.getRuleName();
		}
		
		progressDialog = createProgressDialog();
		
		// Loading continues in LoadItemsTask, started with no parameters.
		loadTask = new LoadItemsTask(this);
		loadTask.execute(new Void[0]);
	}
	
	/**
	 * Supplies the service that storeRule uses: add for new rules and save for changed ones.
	 */
	public abstract LytOperations getRuleService();
	
	/**
	 * Records the current name as the previous one and builds the rows from the rule, without
	 * handing them to the adapter.
	 */
	protected void onRuleLoaded(final Intent intent) throws JSONException {
		previousRuleName = ruleName;

		if (rule.getNotification() == null) {
			new NotificationConfig(false, false, false);
		}

		buildRuleItems();
	}
}

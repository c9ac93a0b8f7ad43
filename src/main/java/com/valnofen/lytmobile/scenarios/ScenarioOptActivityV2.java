/*
 * Edits a scenario as an ordered list of action rows, each holding a target and an alternate
 * capability, and stores it through MobileApplication.scenarioProvider. onCreate builds the list
 * with a name header and a footer, then loadScenario fills the rows from the static
 * currentScenario or, for a new_creation intent, starts a fresh one and asks for its name. Adding
 * or reconfiguring a row runs an ActionFlow whose outcome returns to onResult, while row edits go
 * through showEditItemDialog, onEventSelected and a dialog per capability kind, each acting on the
 * row at selectedIndex. Edits set currentScenario.modified, which routes back presses through
 * handleExit's save-or-discard prompt.
 */
package com.valnofen.lytmobile.scenarios;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torrinor.lytmobile.R;
import com.valnofen.ids.ViewIds;
import com.valnofen.lyt.LytApplication;
import com.valnofen.lyt.commands.ColorRgbCommand;
import com.valnofen.lyt.commands.ValueDescriptor;
import com.valnofen.lyt.apn.ProtocolVersion;
import com.valnofen.lyt.device3.AbstractDevice;
import com.valnofen.lyt.device3.Capability;
import com.valnofen.lyt.device3.CapabilityType;
import com.valnofen.lyt.device3.Scenario;
import com.valnofen.lyt.protocol.getlist.ListFilter;
import com.valnofen.lyt.utilities.DeviceType;
import com.valnofen.lyt.utilities.SlotDescriptor;
import com.valnofen.lytmobile.activities.BaseMenuActivity;
import com.valnofen.lytmobile.activities.NetatmoThermostatDialogActivity;
import com.valnofen.lytmobile.actions.ActionFlow;
import com.valnofen.lytmobile.actions.ColorListener;
import com.valnofen.lytmobile.actions.ColorPicker;
import com.valnofen.lytmobile.actions.DeviceListener;
import com.valnofen.lytmobile.actions.DeviceUtils;
import com.valnofen.lytmobile.actions.ResultCallback;
import com.valnofen.lytmobile.adapter.ScenarioAdapter;
import com.valnofen.lytmobile.adapter.ScenarioListener;
import com.valnofen.lytmobile.dialogs.CommandItemListener;
import com.valnofen.lytmobile.dialogs.CommandListDialogFragment;
import com.valnofen.lytmobile.dialogs.ConfirmDialog;
import com.valnofen.lytmobile.dialogs.ConfirmNegativeCallback;
import com.valnofen.lytmobile.dialogs.ConfirmPositiveCallback;
import com.valnofen.lytmobile.dialogs.EventChoiceDialogFragment;
import com.valnofen.lytmobile.dialogs.EventSelectionListener;
import com.valnofen.lytmobile.dialogs.EventType;
import com.valnofen.lytmobile.dialogs.ItemSelectionListener;
import com.valnofen.lytmobile.dialogs.ListChoiceDialog;
import com.valnofen.lytmobile.dialogs.MeasureCallback;
import com.valnofen.lytmobile.dialogs.MeasureDialog;
import com.valnofen.lytmobile.dialogs.EditFieldDialog;
import com.valnofen.lytmobile.dialogs.EditFieldListener;
import com.valnofen.lytmobile.dialogs.ThermostatCallback;
import com.valnofen.lytmobile.dialogs.ThermostatDialog;
import com.valnofen.lytmobile.dialogs.TimePickerDialog;
import com.valnofen.lytmobile.dialogs.TimeSetListener;
import com.valnofen.lytmobile.model.DeviceSession;
import com.valnofen.lytmobile.settings.MobileApplication;

import com.b.nest.device.NestThermostat;
import com.b.nest.module.NestModule;
import netatmo.client.module.info.NetatmoModule;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements every dialog and flow callback itself, so each dialog it opens reports back here, and
 * the motivation or event string passed along tells which edit a result belongs to.
 */
public class ScenarioOptActivityV2 extends BaseMenuActivity implements EditFieldListener, MeasureCallback, ThermostatCallback, TimeSetListener, EventSelectionListener, CommandItemListener, ItemSelectionListener, ConfirmNegativeCallback, ConfirmPositiveCallback, DeviceListener, ResultCallback, ColorListener {
    /**
     * Shared across instances. Unless new_creation is set, the caller must fill this before
     * starting the activity, since loadScenario reads it straight away. It is set to null in
     * onDestroy once the screen finishes.
     */
    public static Scenario currentScenario;

    /**
     * Cap on rows checked by the add menu item: at exactly 16 rows it shows a toast instead of
     * starting a new ActionFlow.
     */
    static final int MAX_ACTIONS = 16;

    /**
     * Serves as group, id and order of the add menu item, and as the id matched in
     * onOptionsItemSelected.
     */
    private static final int MODE_TYPE = 0;

    /**
     * Time of the last back press on an empty list, in milliseconds, -1 until the first one;
     * static, so it persists across instances.
     */
    private static long lastExitClickTime = -1;

    /**
     * Thermostat output capabilities built when a CAPABILITY_LIST command is picked for the target
     * or the alternate action.
     */
    private Capability attCapability, deattCapability;

    /**
     * ScenarioItem rows shown by the adapter, in the order saveScenario writes them as actions.
     */
    ArrayList items = new ArrayList();
    /**
     * Reset to 0 after a confirmed multi-row delete.
     */
    int pendingDeleteIndex = 0;
    /**
     * Holds the one string added in onCreate and is passed to every ActionFlow.
     */
    ArrayList actionChoices = new ArrayList();
    private ArrayList editOptions = new ArrayList();

    /**
     * Row that the edit callbacks read and write; -1 until a row is chosen, and onResult points it
     * at a newly added row.
     */
    int selectedIndex = -1;
    /**
     * Read from the new_creation extra; decides whether saving adds a new scenario or saves the
     * existing one, and makes every back press go through handleExit.
     */
    boolean newCreation = false;
    /**
     * Set by onDevicesLoaded according to whether the loaded list was of rules or of other
     * devices.
     */
    boolean ruleChanged = false;
    boolean deviceChanged = false;

    ScenarioAdapter adapter;
    private ListView listView = null;
    EditText nameEdit;
    private TextView saveButton;
    private Context context;
    /**
     * Copy of the capability picked in onItemSelected; the value, time and colour callbacks fill
     * its chosen values before storing it on the row, so they rely on that call coming first.
     */
    private Capability pendingAction;
    /**
     * Row kinds offered by ActionFlow: rules and all devices.
     */
    ArrayList itemTypes;

    com.actionbarsherlock.view.ActionMode.Callback actionBarCallback = new ActionModeCallback(this);
    com.actionbarsherlock.view.ActionMode actionMode;
    ProgressDialog progressDialog12;

    private ScenarioListener itemCallback = new ItemClickHandler(this);

    /**
     * Resolves the theme's actionBarSize in pixels, giving -1 when the theme does not define it;
     * onCreate uses the result as the list's top padding.
     */
    private int getActionBarHeight() {
        TypedValue tv = new TypedValue();
        int[] abSzAttr = new int[]{android.R.attr.actionBarSize};
        TypedArray a = obtainStyledAttributes(tv.data, abSzAttr);
        int actionBarHeight = a.getDimensionPixelSize(0, -1);
        a.recycle();
        return actionBarHeight;
    }

    /**
     * Needs nameEdit and listView set, so onCreate calls it last. An existing scenario's
     * description goes into the name field and each of its actions becomes one row in the same
     * order; a new one starts with no rows.
     */
    private void loadScenario() {
        itemTypes = new ArrayList();
        itemTypes.add(DeviceType.RULE);
        itemTypes.add(DeviceType.ALL_DEVICE);

        newCreation = getIntent().getBooleanExtra("new_creation", false);
        items.clear();

        if (newCreation) {
            String name = getIntent().getStringExtra("new_name");
            try {
                // The new scenario replaces the static one, so the callbacks that set
                // currentScenario.modified have an object to mark.
                currentScenario = new Scenario();
                currentScenario.setDescription(name);
            } catch (JSONException e) {
                finish();
            }
        } else {
            nameEdit.setText(currentScenario.getDescription());
            for (SlotDescriptor s : (List<SlotDescriptor>) currentScenario.getActions()) {
                ScenarioItem item = new ScenarioItem(s);
                items.add(item);
            }
        }
        // The adapter is built after the rows exist and reports row clicks to itemCallback.
        adapter = new ScenarioAdapter(context, items, itemCallback);
        listView.setAdapter(adapter);

        // A new scenario prompts for its name as soon as the list is set up.
        if (newCreation) {
            showScenarioDialog();
        }
    }


    /**
     * With no rows, leaving takes two back presses within 2000 ms: the first stores the time and
     * shows a toast, e.g. presses at 10000 and then 11500 pass the test 10000 + 2000 > 11500 and
     * close with RESULT_CANCELED. With rows, a ConfirmDialog tagged saveDialog asks whether to
     * save, and onPositive or onNegative handles the answer.
     */
    private void handleExit() {
        if (items.size() == 0) {
            if (lastExitClickTime + 2000 > System.currentTimeMillis()) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            } else {
                lastExitClickTime = System.currentTimeMillis();
                Resources resources = getResources();
                String name = resources.getString(R.string.scenario);
                showToast(String.format(resources.getString(R.string.exit_without_saving), name));
            }
        } else {
            // The motivation doubles as the fragment tag and is what onPositive and onNegative
            // match on.
            android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
            String motivation = "saveDialog";
            ConfirmDialog dialog = ConfirmDialog.newInstance(
                    getString(R.string.save),
                    currentScenario.getDescription(),
                    getString(R.string.ok),
                    getString(R.string.no),
                    this,
                    this,
                    null,
                    motivation);
            dialog.show(fm, motivation);
        }
    }

    /**
     * Writes the name field and the rows into a scenario and stores it, returning the provider's
     * result, or false when creating a new Scenario throws JSONException. For a new creation a
     * fresh Scenario is built here rather than reusing currentScenario.
     */
    final boolean saveScenario() {
        boolean result = false;
        Scenario s;
        if (newCreation) {
            try {
                s = new Scenario();
            } catch (JSONException e) {
                return result;
            }
        } else {
            // Existing actions are cleared first so the rows replace them instead of being
            // appended after them.
            currentScenario.clearActions();
            s = currentScenario;
        }
        String name = nameEdit.getText().toString();
        // Surrounding spaces are dropped, so "  Night " is saved as "Night".
        s.setDescription(name.trim());
        // Each row becomes one action, with the row type's code as its type, in list order.
        for (int i = 0; i < items.size(); i++) {
            ScenarioItem item = adapter.getScenario(i);
            s.addAction(item.getNumber(), item.getType().code, item.getPosition(), item.getTarget(), item.getAlternate(), item.getLabel());
        }

        // add stores a new scenario; save overwrites the existing one.
        if (newCreation) {
            result = MobileApplication.scenarioProvider.add(s);
        } else {
            result = MobileApplication.scenarioProvider.save(s);
        }
        return result;
    }

    /**
     * MeasureDialog result: the number becomes the single chosen value of pendingAction, which is
     * then stored as the row's target or alternate according to the event key; any other key
     * stores nothing but still refreshes the row.
     */
    @Override
    public void onValueSelected(double value, String event) {
        ScenarioItem item = adapter.getScenario(selectedIndex);
        JSONArray array = new JSONArray();
        try {
            array.put(value);
        } catch (JSONException e) {
        }
        pendingAction.setChosenValues(array);
        if (EventType.CHANGE_ATT_ACTION.key.equals(event)) {
            item.setTarget(pendingAction);
            currentScenario.modified = true;
        } else if (EventType.CHANGE_DEATT_ACTION.key.equals(event)) {
            currentScenario.modified = true;
            item.setAlternate(pendingAction);
        }
        items.set(selectedIndex, item);
        adapter.notifyDataSetChanged();
    }

    /**
     * Dispatch for the edit menu built in showEditItemDialog; every branch acts on the row at
     * selectedIndex.
     */
    @Override
    public void onEventSelected(int slot, EventType which, String event) {
        if (which == EventType.CHANGE_DEVICE) {
            DeviceType type = adapter.getScenario(selectedIndex).getType();
            // Offers output devices of the row's own type; the pick returns through
            // onItemSelected(AbstractDevice, String).
            ListChoiceDialog dialog = ListChoiceDialog.newInstance(getString(type.nameRes), DeviceUtils.loadDevices(type, false, ListFilter.FILTER_OUTPUT), false, this, "");
            dialog.show(getSupportFragmentManager(), "");
        } else if (which == EventType.DELETE) {
            currentScenario.modified = true;
            // Removing the row shifts every later row up by one index.
            items.remove(selectedIndex);
            adapter.notifyDataSetChanged();
        } else if (which == EventType.CHANGE_ATT_ACTION) {
            AbstractDevice device = adapter.getScenario(selectedIndex).resolve();
            // The event key serves as both the fragment tag and the motivation, so the choice is
            // routed back to onItemSelected as the target action.
            CommandListDialogFragment dialog = CommandListDialogFragment.newInstance(adapter.getScenarioName(selectedIndex), device, ListFilter.FILTER_OUTPUT, false, this, which.key);
            dialog.show(getSupportFragmentManager(), which.key);
        } else if (which == EventType.CHANGE_DEATT_ACTION) {
            AbstractDevice device = adapter.getScenario(selectedIndex).resolve();
            // Same as the target branch but keyed with the alternate event, so the pick is stored
            // as the alternate action.
            CommandListDialogFragment dialog = CommandListDialogFragment.newInstance(adapter.getScenarioName(selectedIndex), device, ListFilter.FILTER_OUTPUT, true, this, which.key);
            dialog.show(getSupportFragmentManager(), which.key);
        } else if (which == EventType.CHANGE_ATT_VALUE || which == EventType.CHANGE_DEATT_VALUE) {

        } else if (which == EventType.NEW_CONFIG) {
            // Reruns the whole flow for this row; its motivation is not addNewItem, so onResult
            // rewrites the row at selectedIndex instead of appending, e.g. row 2 gives the
            // motivation "edit position 2".
            ActionFlow flow = new ActionFlow(this, itemTypes, false, ListFilter.FILTER_OUTPUT, null, false, ListFilter.FILTER_OUTPUT, this, 2, true, actionChoices, "edit position " + selectedIndex);
            flow.startTypeSelect();
        }
    }

    /**
     * Time picker result: the minutes are stored as one string value, e.g. 90 gives "90:200", then
     * placed as target or alternate as in onValueSelected.
     */
    @Override
    public void onTimeSet(int selectedMinutes, String event) {
        ScenarioItem item = adapter.getScenario(selectedIndex);
        JSONArray array = new JSONArray();
        array.put(new String(selectedMinutes + ":" + 200));
        pendingAction.setChosenValues(array);
        if (EventType.CHANGE_ATT_ACTION.key.equals(event)) {
            item.setTarget(pendingAction);
            currentScenario.modified = true;
        } else if (EventType.CHANGE_DEATT_ACTION.key.equals(event)) {
            currentScenario.modified = true;
            item.setAlternate(pendingAction);
        }
        items.set(selectedIndex, item);
        adapter.notifyDataSetChanged();
    }

    /**
     * Second step after a command list pick: a copy goes into pendingAction and, by capability
     * type, a colour, thermostat, value or time dialog opens whose callback completes it; other
     * types are stored on the row as picked. The event key decides target or alternate.
     */
    @Override
    public void onItemSelected(AbstractDevice device, Capability capability, String event) {
        ScenarioItem item = adapter.getScenario(selectedIndex);
        pendingAction = new Capability(capability);
        if (EventType.CHANGE_ATT_ACTION.key.equals(event)) {
            // The picker starts from the row's current target colour when that is also RGB; any
            // failure, such as a row without a target, leaves three zeros.
            if (capability.getCapabilityType() == CapabilityType.SET_COLOR_RGB) {
                int[] rgb = null;
                try {
                    Capability cap = item.getTarget();
                    if (cap.getCapabilityType() == CapabilityType.SET_COLOR_RGB) {
                        rgb = ColorRgbCommand.parseColor(cap.getChosenValues());
                    }
                } catch (Exception e) {
                }
                if (rgb == null) {
                    rgb = new int[3];
                }
                ColorPicker.getInstance().pickRgb(getSupportFragmentManager(), device.getDescription(), rgb, this, event);
            } else if (capability.getCapabilityType() == CapabilityType.CAPABILITY_LIST) {
                attCapability = NestThermostat.buildOutputCapability();
                // The dialog chosen depends on the module info: a Nest match opens
                // ThermostatDialog, a NetatmoModule match opens NetatmoThermostatDialogActivity.
                if (attCapability.getModuleInfo().equals(NestModule.getModuleName())) {
                    ThermostatDialog.newInstance(getString(R.string.modes), event, attCapability, this).show(getSupportFragmentManager(), "");
                } else if (attCapability.getModuleInfo().equals(NetatmoModule.getModuleName())) {
                    Intent intent = new Intent(this, NetatmoThermostatDialogActivity.class);
                    intent.putExtra("device", device.describe(ProtocolVersion.getDefault()).toString());
                    startActivityForResult(intent, 0);
                }
            } else if (capability.getCapabilityType() == CapabilityType.SET_VALUE) {
                String description = capability.getLocalizedDescription();
                String unit = capability.getValueUnit().symbol;
                String type = capability.getValueType().name();
                double[] range = capability.getRange();
                double step = capability.getStep();
                // The descriptor carries the capability's range, step and unit for MeasureDialog,
                // which reports back to onValueSelected since this activity is passed as its
                // callback.
                ValueDescriptor valueDescriptor = new ValueDescriptor(description, unit, type, range, step, "");
                android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
                MeasureDialog newFragment = MeasureDialog.newInstance(device.getDescription(), EventType.CHANGE_ATT_ACTION.key, valueDescriptor, this);
                newFragment.show(fm, "");
            } else if (capability.getCapabilityType() == CapabilityType.REGISTER) {
                // The time picker opens only when DeviceUtils.ready is set; otherwise a toast
                // shows the sdcard_not_present_error string.
                if (DeviceUtils.ready) {
                    FragmentManager fm = getFragmentManager();
                    TimePickerDialog newFragment = TimePickerDialog.newInstance(device.getDescription(), event, this);
                    newFragment.show(fm, "");
                } else {
                    Toast.makeText(LytApplication.getAppContext(), getString(R.string.sdcard_not_present_error), Toast.LENGTH_SHORT).show();
                }
            } else {
                // Commands needing no further input are stored as picked, not as the pendingAction
                // copy.
                item.setTarget(capability);
                currentScenario.modified = true;
                items.set(selectedIndex, item);
                adapter.notifyDataSetChanged();
            }
        } else if (EventType.CHANGE_DEATT_ACTION.key.equals(event)) {
            // Mirrors the target branch above, reading and writing the alternate action instead.
            if (capability.getCapabilityType() == CapabilityType.SET_COLOR_RGB) {
                int[] rgb = null;
                try {
                    Capability cap = item.getAlternate();
                    if (cap.getCapabilityType() == CapabilityType.SET_COLOR_RGB) {
                        rgb = ColorRgbCommand.parseColor(cap.getChosenValues());
                    }
                } catch (Exception e) {
                }
                if (rgb == null) {
                    rgb = new int[3];
                }
                ColorPicker.getInstance().pickRgb(getSupportFragmentManager(), device.getDescription(), rgb, this, event);
            } else if (capability.getCapabilityType() == CapabilityType.CAPABILITY_LIST) {
                deattCapability = NestThermostat.buildOutputCapability();
                if (deattCapability.getModuleInfo().equals(NestModule.getModuleName())) {
                    ThermostatDialog.newInstance(getString(R.string.modes), event, deattCapability, this).show(getSupportFragmentManager(), "");
                } else if (deattCapability.getModuleInfo().equals(NetatmoModule.getModuleName())) {
                    Intent intent = new Intent(this, NetatmoThermostatDialogActivity.class);
                    intent.putExtra("device", device.describe(ProtocolVersion.getDefault()).toString());
                    startActivityForResult(intent, 0);
                }
            } else if (capability.getCapabilityType() == CapabilityType.SET_VALUE) {
                String description = capability.getLocalizedDescription();
                String unit = capability.getValueUnit().symbol;
                String type = capability.getValueType().name();
                double[] range = capability.getRange();
                double step = capability.getStep();
                ValueDescriptor valueDescriptor = new ValueDescriptor(description, unit, type, range, step, "");
                android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
                MeasureDialog newFragment = MeasureDialog.newInstance(device.getDescription(), EventType.CHANGE_DEATT_ACTION.key, valueDescriptor, this);
                newFragment.show(fm, "");
            } else if (capability.getCapabilityType() == CapabilityType.REGISTER) {
                if (DeviceUtils.ready) {
                    FragmentManager fm = getFragmentManager();
                    TimePickerDialog newFragment = TimePickerDialog.newInstance(device.getDescription(), event, this);
                    newFragment.show(fm, "");
                } else {
                    Toast.makeText(LytApplication.getAppContext(), getString(R.string.sdcard_not_present_error), Toast.LENGTH_SHORT).show();
                }
            } else {
                currentScenario.modified = true;
                if (item.hasAlternate() && capability == Capability.getDefault()) {
                    item.setAlternate(null);
                }
                item.setAlternate(capability);
                items.set(selectedIndex, item);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Result of the CHANGE_DEVICE list: the row reloads its device data from the pick through
     * loadFrom.
     */
    @Override
    public void onItemSelected(AbstractDevice device, String motivation) {
        ScenarioItem item = adapter.getScenario(selectedIndex);
        currentScenario.modified = true;
        item.loadFrom(device);
        items.set(selectedIndex, item);
        adapter.notifyDataSetChanged();
    }

    /**
     * ThermostatDialog result: the confirmed capability is stored directly, as target or alternate
     * by motivation.
     */
    @Override
    public void onSettingsConfirmed(Capability capability, String motivation) {
        ScenarioItem item = adapter.getScenario(selectedIndex);
        if (EventType.CHANGE_ATT_ACTION.key.equals(motivation)) {
            item.setTarget(capability);
            currentScenario.modified = true;
        } else if (EventType.CHANGE_DEATT_ACTION.key.equals(motivation)) {
            currentScenario.modified = true;
            item.setAlternate(capability);
        }
        items.set(selectedIndex, item);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTypeSelected(DeviceType type, String motivation) {
    }

    /**
     * ActionFlow result. The session's first item is the target action and its second, when
     * present, the alternate, so a one-item session leaves the alternate null. addNewItem appends
     * a row and scrolls to it; any other motivation rewrites every field of the row at
     * selectedIndex.
     */
    @Override
    public void onResult(DeviceSession session, String motivation) {
        Capability att = session.getFirstItem(), deatt = null;
        if (session.getItems().size() > 1) {
            deatt = (Capability) session.getItems().get(1);
        }
        currentScenario.modified = true;
        if (motivation.equals("addNewItem")) {
            ScenarioItem item = new ScenarioItem(items.size(), session.getCount(), session.getInfo(), session.getDetail(), att, deatt, session.getAction().getDefaultId());
            items.add(item);
            selectedIndex = items.size() - 1;
            adapter.notifyDataSetChanged();
            listView.setSelection(selectedIndex);
        } else {
            ScenarioItem item = (ScenarioItem) items.get(selectedIndex);
            item.setNumber(session.getCount());
            item.setType(session.getInfo());
            item.setLabel(session.getDetail());
            item.loadFrom(session.getAction());
            item.setPosition(session.getAction().getDefaultId());
            item.setTarget(att);
            item.setAlternate(deatt);
            items.set(selectedIndex, item);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Name dialog result: the field and the modified flag change only when the name differs, so
     * confirming the same name leaves the scenario unmodified.
     */
    @Override
    public void onValueEntered(String newName, String motivation) {
        if (!nameEdit.getText().toString().equals(newName)) {
            currentScenario.modified = true;
            nameEdit.setText(newName);
        }
    }

    /**
     * Colour picker result: the three channels become pendingAction's chosen values through
     * ColorRgbCommand.createValues, then go to target or alternate by motivation.
     */
    @Override
    public void onColorPicked(String device, int[] rgb, String color, String motivation) {
        ScenarioItem item = adapter.getScenario(selectedIndex);
        pendingAction.setChosenValues(ColorRgbCommand.createValues(rgb[0], rgb[1], rgb[2]));
        if (EventType.CHANGE_ATT_ACTION.key.equals(motivation)) {
            item.setTarget(pendingAction);
            currentScenario.modified = true;
        } else if (EventType.CHANGE_DEATT_ACTION.key.equals(motivation)) {
            currentScenario.modified = true;
            item.setAlternate(pendingAction);
        }
        items.set(selectedIndex, item);
        adapter.notifyDataSetChanged();
    }

    /**
     * Either kind of loaded list opens the row edit menu; only the flag that is set differs.
     */
    @Override
    public void onDevicesLoaded(ArrayList list, DeviceType which, String suggestion) {
        if (which == DeviceType.RULE) {
            ruleChanged = true;
        } else {
            deviceChanged = true;
        }
        showEditItemDialog();
    }

    /**
     * Adds the single add item, always shown in the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
        com.actionbarsherlock.view.MenuItem addItem = menu.add(MODE_TYPE, MODE_TYPE, MODE_TYPE, R.string.add);
        addItem.setIcon(R.drawable.ic_add);
        addItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Home acts like back and returns true without the superclass call; the add item and other ids
     * fall through to the superclass after handling.
     */
    @Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case MODE_TYPE:
                if (items.size() == MAX_ACTIONS) {
                    showToastResource(R.string.no_available_devices);
                    break;
                }
                String motivation = "addNewItem";
                ActionFlow flow = new ActionFlow(this, itemTypes, false, ListFilter.FILTER_OUTPUT, null, false, ListFilter.FILTER_OUTPUT, this, 2, true, actionChoices, motivation);
                flow.startTypeSelect();
                break;
            case android.R.id.home:
                onBackPressed();
                return result;
            default:
                break;
        }
        result = super.onOptionsItemSelected(item);
        return result;
    }

    /**
     * View click handler: the add-device button starts the flow at ALL_DEVICE, the add-rule button
     * at RULE, and any other view passes null.
     */
    public void addItem(View button) {
        Button deviceButton = (Button) findViewById(ViewIds.button_addDevice);
        Button ruleButton = (Button) findViewById(ViewIds.button_addRule);
        DeviceType which = button.equals(deviceButton) ? DeviceType.ALL_DEVICE : button.equals(ruleButton) ? DeviceType.RULE : null;

        String motivation = "addNewItem";
        ActionFlow flow = new ActionFlow(this, itemTypes, false, ListFilter.FILTER_OUTPUT, null, false, ListFilter.FILTER_OUTPUT, this, 2, true, actionChoices, motivation);
        flow.startWithType(which, "");
    }

    /**
     * DelSceOptDialogTag confirms a multi-row delete: rows not checked are kept and checked ones
     * dropped, then the action mode ends, so actionMode must be active. saveDialog starts
     * SendDataTask.
     */
    @Override
    public void onPositive(String motivation) {
        if ("DelSceOptDialogTag".equals(motivation)) {
            currentScenario.modified = true;
            ArrayList checkedItems = new ArrayList();
            for (int i = 0; i < items.size(); i++) {
                if (!((ScenarioItem) items.get(i)).isChecked()) {
                    checkedItems.add((ScenarioItem) items.get(i));
                }
            }
            items.clear();
            items.addAll(checkedItems);
            adapter.notifyDataSetChanged();
            pendingDeleteIndex = 0;
            actionMode.finish();
        } else if ("saveDialog".equals(motivation)) {
            SendDataTask task = new SendDataTask(this);
            task.execute(new Integer[]{0});
        }
    }

    /**
     * Declining the save prompt discards the edits and closes with RESULT_CANCELED; declining a
     * delete keeps every row.
     */
    @Override
    public void onNegative(String motivation) {
        if ("DelSceOptDialogTag".equals(motivation)) {
            //do nothing
        } else if ("saveDialog".equals(motivation)) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    public void showScenarioDialog() {
        String motivation = EditFieldDialog.TAG;
        // The prompt is prefilled with the current description, which is the new_name extra for a
        // new scenario, and takes up to 16 characters, as the name field does.
        EditFieldDialog dialog = EditFieldDialog.newInstance(null, currentScenario.getDescription(), 16, motivation);
        dialog.show(getSupportFragmentManager(), motivation);
    }

    /**
     * Lists the five row edits in a fixed order; the choice returns to onEventSelected.
     */
    public void showEditItemDialog() {
        editOptions.clear();
        editOptions.add(EventType.DELETE);
        editOptions.add(EventType.CHANGE_DEVICE);
        editOptions.add(EventType.CHANGE_ATT_ACTION);
        editOptions.add(EventType.CHANGE_DEATT_ACTION);
        editOptions.add(EventType.NEW_CONFIG);
        EventChoiceDialogFragment dialog = EventChoiceDialogFragment.newInstance(getString(R.string.modify), this, editOptions, "EditItem");
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * New scenarios and modified ones go through handleExit; an unmodified existing one closes at
     * once.
     */
    @Override
    public void onBackPressed() {
        if (newCreation) {
            handleExit();
        } else if (currentScenario.modified) {
            handleExit();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Finds the list, adds header and footer and wires the name field, then calls loadScenario
     * last, since it writes to nameEdit and sets the list's adapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Mode 1 switches the activity layout, and later the header and footer layouts, to
        // alternates that use the same view ids.
        if (MobileApplication.getMode() == 1) {
            setContentView(R.layout.lyt_scenario_opt_list_vodafone);
        } else {
            setContentView(R.layout.lyt_scenario_opt_listv2);
        }
        setTitle(MobileApplication.selectedInstallation.getAddress());
        setActionBarLogo(R.string.scenarios);
        // Added before any ActionFlow starts, since every flow receives actionChoices.
        actionChoices.add(getString(R.string.select_deatt_action));
        context = this;

        int actionBarHeight = getActionBarHeight();

        listView = (ListView) findViewById(ViewIds.scenario_element_listView);

        ///headers and footers
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View header;
        View footer;
        if (MobileApplication.getMode() == 1) {
            header = inflater.inflate(R.layout.lyt_scenario_edit_header_vodafone, null);
            listView.addHeaderView(header);
            footer = inflater.inflate(R.layout.lyt_scenario_edit_footer_vodafone, null);
            listView.addFooterView(footer);
        } else {
            header = inflater.inflate(R.layout.lyt_scenario_edit_header, null);
            listView.addHeaderView(header);
            footer = inflater.inflate(R.layout.lyt_scenario_edit_footer, null);
            listView.addFooterView(footer);
        }

        listView.setDividerHeight(0);
        // Top padding equals the action bar height in pixels from getActionBarHeight.
        listView.setPadding(0, actionBarHeight, 0, 0);
        saveButton = (TextView) footer.findViewById(ViewIds.save);
        nameEdit = (EditText) header.findViewById(ViewIds.modify_name);
        //header
        nameEdit.addTextChangedListener(new TitleWatcher(this));
        nameEdit.setOnFocusChangeListener(new TitleFocusListener(this));
        saveButton.setOnClickListener(new BackClickListener(this));
        // A tap anywhere on the footer goes to AddItemClickListener, while the save view inside it
        // has its own listener.
        footer.setOnClickListener(new AddItemClickListener(this));
        loadScenario();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so a later open cannot edit a scenario left over from this instance. A screen
        // recreated after a rotation reads it again, so it stays until the screen is finished.
        if (isFinishing()) currentScenario = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}

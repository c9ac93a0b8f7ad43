/*
 * Shows the current installation's devices as a list in portrait or a grid in landscape, loading
 * them through a DeviceLoader during setup and starting a polling thread after each load if none
 * is alive. Panel gestures, long-press action menus, option-menu items and many dialog callbacks
 * first store their inputs in shared fields (selectedDevice, pendingCommand, pendingColorValues,
 * editedName, pendingSourceType and others). They then call startTask with an integer command
 * code, which hands the activity and that code to a DevicesLoadTask. Only one such task may run at
 * a time, and a request made while one runs is refused with a busy toast rather than queued. A
 * static handler carries refresh message 0: it is posted at once on resume, after 5000 ms through
 * scheduleRefresh, and cancelled on pause and destroy.
 */
package com.torrinor.lytmobile.devices;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.torrinor.lytmobile.R;
import com.torrinor.lytmobile.activities.LYTBasicActivityWithSlidingMenu;
import com.torrinor.lytmobile.connection.LYTApplicationContext;
import com.torrinor.lytmobile.apn.HueResetDialog;
import com.torrinor.lytmobile.apn.LearnedListener;
import com.torrinor.lytmobile.apn.LearningModeDialog;
import com.torrinor.lytmobile.apn.ResetListener;
import com.b.nest.module.NestModule;
import com.valnofen.lyt.device.DeviceInfo;
import com.valnofen.lyt.device3.AbstractDevice;
import com.valnofen.lyt.device3.ActionType;
import com.valnofen.lyt.device3.ActionType2;
import com.valnofen.lyt.device3.Attribute;
import com.valnofen.lyt.device3.Capability;
import com.valnofen.lyt.device3.CapabilityType;
import com.valnofen.lyt.device3.CoverCommand;
import com.valnofen.lyt.device3.DlinkCamera;
import com.valnofen.lyt.device3.DropcamDevice;
import com.valnofen.lyt.device3.FoscamDevice;
import com.valnofen.lyt.device3.InfraRedRemote;
import com.valnofen.lyt.device3.CapacitiveKeysDevice;
import com.valnofen.lyt.device3.OnboardDevice;
import com.valnofen.lyt.device3.RemoteControlDevice;
import com.valnofen.lyt.device3.Unit;
import com.valnofen.lyt.device3.ValueType;
import com.valnofen.lyt.device3.ZBDevice;
import com.valnofen.lyt.device3.ZwDevice;
import com.valnofen.lyt.apn.ProtocolVersion;
import com.valnofen.lyt.protocol.getlist.ListFilter;
import com.valnofen.lyt.remote.TvCode;
import com.valnofen.lyt.h.capability.ProtocolType;
import com.valnofen.lyt.utilities.DeviceType;
import com.valnofen.lyt.utilities.Language;
import com.valnofen.lyt.utilities.LocaleHelper;
import com.valnofen.lyt.commands.ValueDescriptor;
import com.valnofen.lytmobile.actions.ColorListener;
import com.valnofen.lytmobile.actions.ColorPicker;
import com.valnofen.lytmobile.actions.DeviceListener;
import com.valnofen.lytmobile.actions.DeviceLoader;
import com.valnofen.lytmobile.actions.DeviceUtils;
import com.valnofen.lytmobile.activities.NetatmoThermostatDialogActivity;
import com.valnofen.lytmobile.activities.RemoteControlSetup;
import com.valnofen.lytmobile.adapter.DeviceListAdapter;
import com.valnofen.lytmobile.adapter.PanelListener;
import com.valnofen.lytmobile.dialogs.ActionListener;
import com.valnofen.lytmobile.dialogs.ActionsDialog;
import com.valnofen.lytmobile.dialogs.CameraEditDialog;
import com.valnofen.lytmobile.dialogs.CameraSavedListener;
import com.valnofen.lytmobile.dialogs.ColorPickerDialogFragment;
import com.valnofen.lytmobile.dialogs.ColorSelectedListener;
import com.valnofen.lytmobile.dialogs.CommandListener;
import com.valnofen.lytmobile.dialogs.DLinkDialog;
import com.valnofen.lytmobile.dialogs.Action;
import com.valnofen.lytmobile.dialogs.DeviceNameCallback;
import com.valnofen.lytmobile.dialogs.DlinkListener;
import com.valnofen.lytmobile.dialogs.DropcamDialog;
import com.valnofen.lytmobile.dialogs.DropcamListener;
import com.valnofen.lytmobile.dialogs.EditFieldDialog;
import com.valnofen.lytmobile.dialogs.EditFieldListener;
import com.valnofen.lytmobile.dialogs.LearningDialog;
import com.valnofen.lytmobile.dialogs.LearningListener;
import com.valnofen.lytmobile.dialogs.MeasureCallback;
import com.valnofen.lytmobile.dialogs.MeasureDialog;
import com.valnofen.lytmobile.dialogs.MultiChoiceCallback;
import com.valnofen.lytmobile.dialogs.MultiChoiceDialog;
import com.valnofen.lytmobile.dialogs.RemoteTvConfigDialog;
import com.valnofen.lytmobile.dialogs.RollerShutterDialogFragment;
import com.valnofen.lytmobile.dialogs.SimpleListDialog;
import com.valnofen.lytmobile.dialogs.SimpleListListener;
import com.valnofen.lytmobile.dialogs.ThermostatCallback;
import com.valnofen.lytmobile.dialogs.ThermostatDialog;
import com.valnofen.lytmobile.dialogs.TimeSetListener;
import com.valnofen.lytmobile.dialogs.ToggleCallback;
import com.valnofen.lytmobile.live.LytLiveActivityV2;
import com.valnofen.lytmobile.settings.MobileApplication;

import java.util.ArrayList;

import netatmo.client.module.info.NetatmoModule;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class DevicesListActivityV2 extends LYTBasicActivityWithSlidingMenu implements AdapterView.OnItemLongClickListener, LearnedListener, ResetListener,
		PanelListener, DlinkListener, ActionListener, DropcamListener, EditFieldListener, CameraSavedListener, LearningListener, MeasureCallback,
		ThermostatCallback, DeviceNameCallback, TimeSetListener, ToggleCallback, CommandListener, SimpleListListener, MultiChoiceCallback,
		ColorSelectedListener, DeviceListener, ColorListener {

	/**
	 * Only one of listView and gridView is looked up, chosen by orientation in setupViews. The
	 * other stays null, and updateDeviceList attaches the adapter by the same orientation test.
	 */
	ListView listView = null;
	GridView gridView = null;
	private TextView emptyView = null;
	/**
	 * pendingDeviceType and pendingDeviceId are the type and id that onTimeSet passes to
	 * startRegistration, together with the duration the user picked.
	 */
	DeviceType pendingDeviceType = null;
	int pendingPosition = 0;
	int pendingDeviceId;
	private String[] addDeviceTypes;
	/**
	 * Filled when the remove-remote dialog is built in onItemSelected, then searched by
	 * description when the user picks an entry under the tag "removeRC".
	 */
	private ArrayList remoteControls;
	private String[] removeDeviceTypes;
	/**
	 * Static, so it is shared by every instance of this activity. stopRefresh sets it to true,
	 * while setupViews and startPollingThread set it back to false.
	 */
	public static boolean refreshPaused = false;
	Context context;
	String editedName = "";
	DeviceListAdapter deviceAdapter;
	/**
	 * This same list object is handed to the adapter. updateDeviceList clears and refills it in
	 * place while holding its lock, so the adapter's reference never goes stale.
	 */
	ArrayList<AbstractDevice> devices = new ArrayList<AbstractDevice>();
	/**
	 * Rebuilt on every long click and passed to ActionsDialog. It holds Action values.
	 */
	private ArrayList contextMenuActions = new ArrayList();
	/**
	 * selectedDevice is the target of nearly every callback and is overwritten by each panel
	 * event. lastSelectedDevice is set only by the learn and reset result callbacks.
	 */
	AbstractDevice selectedDevice, lastSelectedDevice;
	Capability pendingCommand;
	/**
	 * Holds the devices from the last discovery result. onConfirmed narrows it to the user's picks
	 * before starting command 6.
	 */
	ArrayList foundFoscamCameras;
	DevicesLoadTask loadTask = null;
	/**
	 * Static and created once per class load. Every instance posts and removes message 0 on this
	 * one handler.
	 */
	private static Handler pollHandler = new PollResumeHandler();
	ProgressDialog progressDialog5;
	/**
	 * Lets startPollingThread keep at most one live polling thread for this activity.
	 */
	private Thread workerThread = null;
	int[] pendingColorValues;
	ProtocolType pendingSourceType;
	boolean pendingFlag;
	private String pendingText;
	int pendingIndex;
	boolean active = true;

	/**
	 * Defer polling
	 */
	void postRefresh(long timeout) {
		// Removing first leaves at most one message 0 queued, so each call restarts the delay
		// instead of stacking refreshes. For example, scheduleRefresh followed by postRefresh(0)
		// leaves only the immediate one.
		pollHandler.removeMessages(0);
		pollHandler.sendEmptyMessageDelayed(0, timeout);
	}

	@Override
	public void onValueSelected(double value, String unit) {
		JSONArray values = new JSONArray();

		try {
			// org.json rejects NaN and infinite doubles with a JSONException. In that case the
			// array stays empty and is still set as the chosen values.
			values.put(value);
		} catch (JSONException e) {
			Log.d(DevicesListActivityV2.class.getSimpleName(), "error inserting choosen value " + e.getMessage());
		}
		pendingCommand.setChosenValues(values);
		pendingSourceType = ProtocolType.ZWAVE;

		startTask(10);
	}

	@Override
	public void onPanelOpened(int position) {
		// Only the first output capability of a device decides what opening its panel does.
		selectedDevice = (AbstractDevice) deviceAdapter.getDevice(position);
		if (selectedDevice instanceof ZwDevice) {

			// The null and length check guards the getOutput(0) call below. A device with no
			// outputs gets no action on tap.
			if (selectedDevice.getCapabilities().getOutputs() != null && selectedDevice.getCapabilities().getOutputs().length != 0) {

				Capability capability = selectedDevice.getCapabilities().getOutput(0);

				// A SET_VALUE capability opens a measure dialog built from its localized
				// description, unit symbol, value-type name, range and step. The capability is
				// kept in pendingCommand so that onValueSelected can fill in the chosen value.
				if (capability.getCapabilityType().equals(CapabilityType.SET_VALUE)) {
					String description = capability.getLocalizedDescription();
					String unit = capability.getValueUnit().symbol;
					String type = capability.getValueType().name();
					double[] range = capability.getRange();
					double step = capability.getStep();
					pendingCommand = capability;
					ValueDescriptor valueDescriptor = new ValueDescriptor(description, unit, type, range, step, "");
					FragmentManager fm = getSupportFragmentManager();
					MeasureDialog measureDialog = MeasureDialog.newInstance(CapabilityType.SET_VALUE.label, MeasureDialog.TAG, valueDescriptor, this);
					measureDialog.show(fm, "");
				} else if (capability.getActionId() == CoverCommand.ACTIVATION.id || capability.getActionId() == CoverCommand.DEACTIVATION.id) {
					// A state of 0 sends command code 4, and any other state sends 5.
					if (((ZwDevice) selectedDevice).getState() == 0) {
						startTask(4);
					} else {
						startTask(5);
					}
				} else if (capability.getActionId() == CoverCommand.UP.id || capability.getActionId() == CoverCommand.DOWN.id
						|| capability.getActionId() == CoverCommand.STOP.id) {
					// Cover up, down or stop capabilities open the shutter dialog, titled with the
					// device description and with this activity as its callback.
					RollerShutterDialogFragment dialogFragment = RollerShutterDialogFragment.newInstance();
					dialogFragment.init(selectedDevice.getDescription(), this, RollerShutterDialogFragment.TAG);
					dialogFragment.show(getSupportFragmentManager(), RollerShutterDialogFragment.TAG);
				}
			}
		} else if (selectedDevice instanceof ZBDevice) {

			// A device with a remote program opens the remote setup screen instead of being
			// controlled. That screen receives the device type code and the device serialized with
			// the default protocol version.
			if (((ZBDevice)selectedDevice).getRemoteProgram() != null) {
				Intent intent = new Intent(context, RemoteControlSetup.class);
				intent.putExtra("Device", DeviceType.BITRON_REMOTE_902010_23.code);
				intent.putExtra("RemoteControl", ((ZBDevice) selectedDevice).describe(ProtocolVersion.getDefault()).toString());
				startActivity(intent);
			} else if (selectedDevice.getCapabilities().getOutputs() != null && selectedDevice.getCapabilities().getOutputs().length != 0) {

				Capability capability = selectedDevice.getCapabilities().getOutput(0);
				// The picker is opened with the device's current colour under the key
				// "CHANGE_COLOR_DIA". onColorPicked checks for that key before starting command 8.
				if (capability.getCapabilityType().equals(CapabilityType.SET_COLOR_RGB)) {
					ColorPicker.getInstance().pickRgb(getSupportFragmentManager(), selectedDevice.getDescription(), ((ZBDevice) selectedDevice).getColor(),
							this, "CHANGE_COLOR_DIA");
				} else if (capability.getActionId() == ActionType2.ACTIVATION.id || capability.getActionId() == ActionType2.DEACTIVATION.id) {
					// The state-based choice of 4 or 5 is made only when the action id also equals
					// a cover activation or deactivation id.
					if (capability.getActionId() == CoverCommand.ACTIVATION.id || capability.getActionId() == CoverCommand.DEACTIVATION.id) {
						if (((ZBDevice) selectedDevice).getState() == 0) {
							startTask(4);
						} else {
							startTask(5);
						}
					}
				} else if (capability.getActionId() == ActionType2.ACTIVATION.id) {
					startTask(4);
				} else if (capability.getActionId() == ActionType2.DEACTIVATION.id) {
					startTask(5);
				}
			}
		} else if (selectedDevice instanceof CapacitiveKeysDevice) {

			// Same pattern as the remote-program branch above, but with the capacitive-keys
			// program and that device type's code.
			if (((CapacitiveKeysDevice) selectedDevice).getKeysProgram() != null) {
				Intent intent = new Intent(context, RemoteControlSetup.class);
				intent.putExtra("Device", DeviceType.CAPACITIVE_KEYS.code);
				intent.putExtra("RemoteControl", ((CapacitiveKeysDevice) selectedDevice).describe(ProtocolVersion.getDefault()).toString());
				startActivity(intent);
			} else if (selectedDevice.getCapabilities().getOutputs() != null && selectedDevice.getCapabilities().getOutputs().length != 0) {

				Capability capability = selectedDevice.getCapabilities().getOutput(0);
				// An on-board device whose first output capability is an RGB colour gets no action on
				// tap.
				if (!capability.getCapabilityType().equals(CapabilityType.SET_COLOR_RGB)) {

					// Activation and deactivation are both handled by the current state: 0 sends 4
					// and anything else sends 5.
					if (capability.getActionId() == ActionType.ACTIVATION.code || capability.getActionId() == ActionType.DEACTIVATION.code) {
						if (((CapacitiveKeysDevice) selectedDevice).getState() == 0) {
							startTask(4);
						} else {
							startTask(5);
						}
					} else if (capability.getActionId() == ActionType.ACTIVATION.code) {
						startTask(4);
					} else if (capability.getActionId() == ActionType.DEACTIVATION.code) {
						startTask(5);
					}
				}
			}
		} else if (selectedDevice instanceof FoscamDevice) {
			FoscamDevice dev = (FoscamDevice) selectedDevice;
			// A camera without a stored username opens its edit dialog, with true as the last
			// argument, instead of the live view, and a toast tells the user why. Otherwise the
			// live screen gets the camera id, the name and LIVE_TYPE 0.
			if (TextUtils.isEmpty(dev.getUsername())) {
				CameraEditDialog dlg = CameraEditDialog.newInstance(dev, this, "EDIT_FOSCAM", true);
				dlg.show(getSupportFragmentManager(), "EDIT_FOSCAM");
				showToast("No username");
			} else {
				Intent intent = new Intent(context, LytLiveActivityV2.class);
				intent.putExtra("CAM_ID", selectedDevice.getId());
				intent.putExtra("LIVE_TYPE", 0);
				intent.putExtra("CAM_NAME", selectedDevice.getDescription());
				startActivity(intent);
			}
		} else if (selectedDevice instanceof DlinkCamera) {
			DlinkCamera dev = (DlinkCamera) selectedDevice;
			if (TextUtils.isEmpty(dev.getUsername())) {
				// The dialog's static addMode flag is cleared before the instance is created.
				// onItemSelected sets it to true for adding.
				DLinkDialog.addMode = false;
				DLinkDialog dlg = DLinkDialog.newInstance(dev, this, DLinkDialog.TAG, true);
				dlg.show(getSupportFragmentManager(), DLinkDialog.TAG);
				showToast("No username");
			} else {
				Intent intent = new Intent(context, LytLiveActivityV2.class);
				intent.putExtra("CAM_ID", selectedDevice.getId());
				// Each camera class passes a different LIVE_TYPE value: 0, 2 and 3 here, and 1 for
				// on-board devices.
				intent.putExtra("LIVE_TYPE", 2);
				intent.putExtra("CAM_NAME", selectedDevice.getDescription());
				startActivity(intent);
			}
		} else if (selectedDevice instanceof DropcamDevice) {
      DropcamDevice dev = (DropcamDevice) selectedDevice;
      if (TextUtils.isEmpty(dev.getUsername())) {
        // Same edit-or-view choice as the other two camera classes, using the dropcam dialog's
        // static addMode flag and LIVE_TYPE 3.
        DropcamDialog.addMode = false;
        DropcamDialog dlg = DropcamDialog.newInstance(dev, this, DropcamDialog.TAG, true);
        dlg.show(getSupportFragmentManager(), DropcamDialog.TAG);
        showToast("No username");
      } else {
        Intent intent = new Intent(context, LytLiveActivityV2.class);
        intent.putExtra("CAM_ID", selectedDevice.getId());
        intent.putExtra("LIVE_TYPE", 3);
        intent.putExtra("CAM_NAME", selectedDevice.getDescription());
        startActivity(intent);
      }
		} else if (selectedDevice instanceof OnboardDevice) {
			// On-board devices open the live screen with LIVE_TYPE 1 and no CAM_ID extra.
			Intent intent = new Intent(context, LytLiveActivityV2.class);
			intent.putExtra("LIVE_TYPE", 1);
			intent.putExtra("CAM_NAME", selectedDevice.getDescription());
			startActivity(intent);
		} else if (selectedDevice instanceof DeviceInfo) {
			DeviceInfo device = (DeviceInfo) selectedDevice;
			if (device.getCapabilities().getOutputs() != null && selectedDevice.getCapabilities().getOutputs().length != 0) {
				Capability capability = device.getCapabilities().getOutput(0);

				// A capability list is routed by its module name. One module opens a
				// ThermostatDialog with this activity as its callback. The other starts an
				// activity with request code 0, whose result onActivityResult turns into command
				// 10.
				if (capability.getCapabilityType().equals(CapabilityType.CAPABILITY_LIST)) {
					FragmentManager fm = getSupportFragmentManager();
					
					if(capability.getModuleInfo().equals(NestModule.getModuleName())) {
						ThermostatDialog dialog = ThermostatDialog.newInstance(getString(R.string.modes), "", capability, this);
						dialog.show(fm, "");
					} else if (capability.getModuleInfo().equals(NetatmoModule.getModuleName())) {
						Intent intent = new Intent(this, NetatmoThermostatDialogActivity.class);
						intent.putExtra("device", ((DeviceInfo) selectedDevice).describe(ProtocolVersion.getDefault()).toString());
						startActivityForResult(intent, 0);
					}

				} else {
					// The capability's value-name key is looked up in each status entry until one
					// holds a non-null value. An entry that throws a JSONException is skipped. For
					// example, status [{"x":1},{"state":"false"}] with key "state" gives capStatus
					// "false".
					String capName = capability.getValueName().key;
					JSONArray status = ((DeviceInfo) device).getStatusList();
					String capStatus = null;

					if (status != null) {
						for (int i = 0; i < status.length(); i++) {
							try {
								if (!status.getJSONObject(i).isNull(capName)) {
									capStatus = status.getJSONObject(i).getString(capName);
									break;
								}
							} catch (JSONException e) {
							}
						}
					}
					// Wemo modules are toggled by sending the opposite of their current state
					if(capStatus!=null && "WEMO_MODULE".equalsIgnoreCase(capability.getModuleInfo())){
						if(capName.contains("state") || capName.contains("STATE")){
							JSONArray values = new JSONArray();
							// Only the exact lowercase string "false" sends ACTIVATION. Every
							// other status, "FALSE" included, sends DEACTIVATION.
							values.put(capStatus.equals("false")? CoverCommand.ACTIVATION.toString() : CoverCommand.DEACTIVATION.toString());
							capability.setChosenValues(values);
							pendingCommand = capability;
							pendingSourceType = ProtocolType.EXTERNAL_DEVICE;
							startTask(10);
						}
					}
				}
			}
		}

	}

	@Override
	public void onPanelTitleChanged(int position, String visibility, boolean flag) {
		// Stores the panel position, the text and the flag for the background task, then starts
		// command 12.
		pendingIndex = position;
		pendingText = visibility;
		pendingFlag = flag;
		startTask(12);
	}

	@Override
	public void onPanelMoved(int position, int whichMove) {
		selectedDevice = (AbstractDevice) deviceAdapter.getDevice(position);

		// whichMove 0, 1 and 2 map to cover UP, STOP and DOWN. Each builds a bare SIMPLE
		// capability whose state description is that cover command and its label.
		switch (whichMove) {
		case 0:
			try {
				pendingCommand = new Capability("Output", CapabilityType.SIMPLE);
				pendingCommand.setStateDescription(CoverCommand.UP, CoverCommand.UP.label);
			} catch (IllegalArgumentException e) {
			} catch (JSONException e) {
			}
			break;
		case 1:
			try {
				pendingCommand = new Capability("Output", CapabilityType.SIMPLE);
				pendingCommand.setStateDescription(CoverCommand.STOP, CoverCommand.STOP.label);
			} catch (IllegalArgumentException e) {
			} catch (JSONException e) {
			}
			break;
		case 2:
			try {
				pendingCommand = new Capability("Output", CapabilityType.SIMPLE);
				pendingCommand.setStateDescription(CoverCommand.DOWN, CoverCommand.DOWN.label);
			} catch (IllegalArgumentException e) {
			} catch (JSONException e) {
			}
			break;
		}

		// Command 10 starts only when a capability is set. A construction failure is swallowed by
		// the empty catch blocks above.
		if (pendingCommand != null) {
			startTask(10);
		}
	}

	@Override
	public void onActionSelected(int position, Action action, AbstractDevice device) {
		switch (action) {
		case DELETE: {
			// The device is stored before the confirmation appears, so selectedDevice holds the
			// target when the positive-button listener runs. setCancelable(false) forces the user
			// to press one of the two buttons.
			selectedDevice = device;
			boolean start = device instanceof CapacitiveKeysDevice;
			AlertDialog.Builder building = new AlertDialog.Builder(this);
			building.setTitle(getString(R.string.delete));
			building.setMessage(getString(R.string.are_you_sure));
			building.setCancelable(false);
			building.setPositiveButton(getString(R.string.ok), new ConfirmActionListener(this));
			building.setNegativeButton(getString(R.string.cancel), new DismissDialogListener(this));
			AlertDialog alert = building.create();

			alert.show();
		}
			break;
		case RENAME: {
			// Only Z-Wave, ZigBee and on-board devices can be renamed. The result comes back in
			// onValueEntered, which uses the selectedDevice set by onItemLongClick.
			if (device instanceof ZwDevice || device instanceof ZBDevice || device instanceof CapacitiveKeysDevice) {
				EditFieldDialog dlg = EditFieldDialog.newInstance(getString(R.string.description), device.getDescription(), 0, "edit_descroption_dialog");
				dlg.show(this.getSupportFragmentManager(), "edit_descroption_dialog");
			}
		}
			break;
		case RESET: {
			// Same confirmation flow as DELETE, with the same title and message but different
			// button listeners.
			selectedDevice = device;
			boolean start = device instanceof CapacitiveKeysDevice;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.delete));
			builder.setMessage(getString(R.string.are_you_sure));
			builder.setCancelable(false);
			builder.setPositiveButton(getString(R.string.ok), new RetryConfirmListener(this));
			builder.setNegativeButton(getString(R.string.cancel), new DismissAlertListener(this));
			AlertDialog alert = builder.create();

			alert.show();
		}
			break;
		case MODIFY: {
			// Editing from the menu passes false as the last dialog argument, while the
			// missing-username path in onPanelOpened passes true.
			if (device instanceof FoscamDevice) {
				FoscamDevice dev = (FoscamDevice) device;
				CameraEditDialog dlg = CameraEditDialog.newInstance(dev, this, "EDIT_FOSCAM", false);
				dlg.show(getSupportFragmentManager(), "EDIT_FOSCAM");
			} else if (device instanceof DlinkCamera) {
				DlinkCamera dev = (DlinkCamera) device;
				DLinkDialog.addMode = false;
				DLinkDialog dlg = DLinkDialog.newInstance(dev, this, DLinkDialog.TAG, false);
				dlg.show(getSupportFragmentManager(), DLinkDialog.TAG);
			} else if (device instanceof DropcamDevice) {
        DropcamDevice dev = (DropcamDevice) device;
        DropcamDialog.addMode = false;
        DropcamDialog dlg = DropcamDialog.newInstance(dev, this, DropcamDialog.TAG, false);
        dlg.show(getSupportFragmentManager(), DropcamDialog.TAG);
      }
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Runs the given device command in the background unless a command is
	 * still running.
	 */
	final void startTask(int command) {
		// A new DevicesLoadTask is created for each command because an AsyncTask can execute only
		// once. From Honeycomb on, the thread-pool executor is used so the task does not queue
		// behind other AsyncTasks on the default serial executor.
		if (!DeviceUtils.isTaskRunning(loadTask)) {
			loadTask = new DevicesLoadTask(this);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, command);
			else
				loadTask.execute(command);
		} else {
			showToast(getString(R.string.busy));
		}
	}

	@Override
	public void onTimeSet(int durationMs, String tag) {
		// Passes the pending type and id, the fixed values -1 and 1000, and the chosen duration in
		// milliseconds to the scenario provider.
		LYTApplicationContext.scenarioProvider.startRegistration(pendingDeviceType, pendingDeviceId, -1, 1000, durationMs);
	}

	@Override
	public void onCameraSaved(FoscamDevice camera, boolean visible, String tag) {
		// A saved camera becomes the selected device and is sent with command 2, the same code
		// used after a rename.
		selectedDevice = camera;
		startTask(2);
	}

	void updateDeviceList(ArrayList result) {
		// The lock guards the shared list against access from other threads while it is briefly
		// empty between clear and addAll.
		synchronized (devices){
			this.devices.clear();
			this.devices.addAll(result);
		}

		// The adapter is created lazily on the first result and bound to whichever view the
		// orientation selected. Later results only refresh the items. Adapter and view updates
		// must run on the main thread.
		if (deviceAdapter == null) {
			deviceAdapter = new DeviceListAdapter(context, devices, this);
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				listView.setAdapter(deviceAdapter);
			} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				gridView.setAdapter(deviceAdapter);
			}
		} else {
			deviceAdapter.setItems(devices);
			deviceAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onScenarioAdded(RemoteControlDevice rc) {
		Intent i = new Intent();
		// Opens the remote-control screen with the remote serialized through toString under the
		// "rc" extra.
		i.setClass(this, IrRemoteControlActivity.class);
		i.putExtra("rc", rc.toString());
		startActivity(i);
	}

	@Override
	public void onScenarioRemoved(RemoteControlDevice rc) {
		// Turns off the remote's animation flag and persists the remote through the scenario
		// provider.
		rc.setAnimate(false);
		LYTApplicationContext.scenarioProvider.save(rc);
	}

	@Override
	public void onResetFinished(ZBDevice zbevice) {

		// The returned device is stored even when it is null. A null device starts no task, but
		// message 0 is posted immediately in either case.
		lastSelectedDevice = zbevice;
		if (zbevice != null) {
			startTask(1);
		}

		postRefresh(0);
	}

	@Override
	public void onLearned(ZwDevice addedDevice, int learnMode) {
		lastSelectedDevice = addedDevice;

		// learnMode 0 starts command 0 and learnMode 1 starts command 1. Any other mode, or a null
		// device, starts nothing.
		if (learnMode == 0) {
			if (addedDevice != null) {
				startTask(0);
			}
		} else if (learnMode == 1) {
			if (addedDevice != null) {
				startTask(1);
			}
		}

	}

	@Override
	public void onSettingsConfirmed(Capability comand, String tag) {
		// The confirmed capability is sent with command 10 and an EXTERNAL_DEVICE source type.
		pendingCommand = comand;
		pendingSourceType = ProtocolType.EXTERNAL_DEVICE;
		startTask(10);
	}

	@Override
	public void onModify(DlinkCamera device, String tag) {
		// Editing either camera class uses command 2. Adding uses 9 for this class and 11 for the
		// other.
		selectedDevice = device;
		startTask(2);
	}

	@Override
	public void onAdd(DlinkCamera device, String tag) {
		selectedDevice = device;
		startTask(9);
	}

  @Override
  public void onModify(DropcamDevice device, String tag) {
    selectedDevice = device;
    startTask(2);
  }

  @Override
  public void onAdd(DropcamDevice device, String tag) {
    selectedDevice = device;
    startTask(11);
  }

	@Override
	public void onTypeSelected(DeviceType item, String tag) {
		// Any selected type simply closes the activity.
		this.finish();
	}

	@Override
	public void onCommand(Capability command) {
		// Unlike the other command-10 callers, this leaves pendingSourceType as the last caller
		// set it.
		pendingCommand = command;
		startTask(10);

	}

	@Override
	public void onPanelColorClicked(int position) {
		// The initial colour is formatted as lowercase #rrggbb from the first three components.
		// For example, {255,128,0} becomes "#ff8000". Other device classes show the picker without
		// calling setup.
		selectedDevice = (AbstractDevice) deviceAdapter.getDevice(position);
		ColorPickerDialogFragment colorPicker = ColorPickerDialogFragment.newInstance();
		if (selectedDevice instanceof ZwDevice) {
			int[] color = ((ZwDevice) selectedDevice).getColor();
			colorPicker.setup("ColorPicker", String.format("#%02x%02x%02x", color[0], color[1], color[2]), this, null);
		} else if (selectedDevice instanceof ZBDevice) {
			int[] color = ((ZBDevice) selectedDevice).getColor();
			colorPicker.setup("ColorPicker", String.format("#%02x%02x%02x", color[0], color[1], color[2]), this, null);
		}
		colorPicker.show(getSupportFragmentManager(), null);
	}

	@Override
	public void onPanelValueChanged(int position, int value) {
		selectedDevice = (AbstractDevice) deviceAdapter.getDevice(position);
		// Only remote controls react: the value is stored as their background and saved.
		if (selectedDevice instanceof RemoteControlDevice) {
			RemoteControlDevice dev = (RemoteControlDevice) selectedDevice;
			dev.setBackground(value);
			LYTApplicationContext.scenarioProvider.save(dev);
		}
	}

	@Override
	public void onPanelLongPressed(int position) {
		// A long press raises the level and sends it through createOutputCommand. For the first
		// device class, 50 is added and capped at 255, so 230 becomes 255 and 60 becomes 110. For
		// the bulb and illuminator types, 20 is added and capped at 99. Other devices end up with
		// no command, because createOutputCommand builds none for them.
		selectedDevice = (AbstractDevice) deviceAdapter.getDevice(position);
		JSONArray values = new JSONArray();
		double minValue = 0;
		double maxValue = 0;
		int value = 0;

		if (selectedDevice instanceof ZBDevice) {
			minValue = 1;
			maxValue = 0xFF;
			value = ((ZBDevice) selectedDevice).getDimmer();

			if (value + 50 > maxValue) {
				value = (int) maxValue;
			} else {
				value += 50;
			}
		} else if (selectedDevice instanceof ZwDevice) {
			if (((ZwDevice) selectedDevice).getType() == DeviceType.ZIPATO_BULB) {
				minValue = 0;
				maxValue = 99;
				value = (int) ((ZwDevice) selectedDevice).getLuminance();

				if (value + 20 > maxValue) {
					value = (int) maxValue;
				} else {
					value += 20;
				}
			} else if (((ZwDevice) selectedDevice).getType() == DeviceType.MICRO_ILLUMINATOR_G2
					|| ((ZwDevice) selectedDevice).getType() == DeviceType.SMART_ENERGY_ILLUMINATOR) {
				minValue = 0;
				maxValue = 99;
				value = ((ZwDevice) selectedDevice).getDimmer();
				if (value + 20 > maxValue) {
					value = (int) maxValue;
				} else {
					value += 20;
				}
			}
		}
		values.put(value);
		createOutputCommand(values);
	}

	@Override
	public void onPanelDeleted(int position) {
		double minValue = 0;
		double maxValue = 0;
		int value = 0;

		selectedDevice = (AbstractDevice) deviceAdapter.getDevice(position);
		JSONArray values = new JSONArray();

		if (selectedDevice instanceof ZBDevice) {
			minValue = 1;
			maxValue = 0xFF;
			value = ((ZBDevice) selectedDevice).getDimmer();

			if (value - 50 < minValue) {
				value = (int) minValue;
			} else {
				value -= 50;
			}
		} else if (selectedDevice instanceof ZwDevice) {
			if (((ZwDevice) selectedDevice).getType() == DeviceType.ZIPATO_BULB) {
				minValue = 0;
				maxValue = 99;
				value = (int) ((ZwDevice) selectedDevice).getLuminance();

				if (value - 20 < minValue) {
					value = (int) minValue;
				} else {
					value -= 20;
				}
			} else if (((ZwDevice) selectedDevice).getType() == DeviceType.MICRO_ILLUMINATOR_G2
					|| ((ZwDevice) selectedDevice).getType() == DeviceType.SMART_ENERGY_ILLUMINATOR) {
				minValue = 0;
				maxValue = 99;
				value = ((ZwDevice) selectedDevice).getDimmer();
				if (value - 20 < minValue) {
					value = (int) minValue;
				} else {
					value -= 20;
				}
			}
		}
		values.put(value);
		createOutputCommand(values);
	}

	private void createOutputCommand(JSONArray values) {
		// Cleared first, so a device class or type not matched below leaves it null and no task
		// starts.
		pendingCommand = null;

		try {
			if (selectedDevice instanceof ZBDevice) {
				// This class gets a SET_VALUE capability carrying the action id and English,
				// Italian and French labels taken from the action's resource id. The level goes
				// under DIMMER with a range of 1 to 255.
				ActionType2 action = ActionType2.SET_VALUE;
				int resId = action.resId;
				String englishText = LocaleHelper.getLocalizedString(Language.ENGLISH, resId);
				String italianText = LocaleHelper.getLocalizedString(Language.ITALIAN, resId);
				String frenchText = LocaleHelper.getLocalizedString(Language.FRENCH, resId);
				pendingCommand = new Capability("Output", englishText, englishText, italianText, frenchText, CapabilityType.SET_VALUE,
						action.id);
				pendingCommand.setChosenValues(values);
				pendingCommand.setValueName(Attribute.DIMMER);
				pendingCommand.setValueUnit(Unit.VALUE);
				pendingCommand.setValueType(ValueType.INTEGER);
				pendingCommand.setRange(new double[] { 1, 255 });
				pendingCommand.setStep(1);

			} else if (selectedDevice instanceof ZwDevice) {

				// The bulb type sets LUMINANCE while the two illuminator types set DIMMER. Both
				// use integer values from 0 to 99 in steps of 1.
				if (((ZwDevice) selectedDevice).getType() == DeviceType.ZIPATO_BULB) {
					pendingCommand = new Capability("Output", CapabilityType.SET_VALUE);
					pendingCommand.setChosenValues(values);
					pendingCommand.setValueName(Attribute.LUMINANCE);
					pendingCommand.setValueUnit(Unit.VALUE);
					pendingCommand.setValueType(ValueType.INTEGER);
					pendingCommand.setRange(new double[] { 0, 99 });
					pendingCommand.setStep(1);
				} else if (((ZwDevice) selectedDevice).getType() == DeviceType.MICRO_ILLUMINATOR_G2
						|| ((ZwDevice) selectedDevice).getType() == DeviceType.SMART_ENERGY_ILLUMINATOR) {
					pendingCommand = new Capability("Output", CapabilityType.SET_VALUE);
					pendingCommand.setChosenValues(values);
					pendingCommand.setValueName(Attribute.DIMMER);
					pendingCommand.setValueUnit(Unit.VALUE);
					pendingCommand.setValueType(ValueType.INTEGER);
					pendingCommand.setRange(new double[] { 0, 99 });
					pendingCommand.setStep(1);
				}
			}
		} catch (IllegalArgumentException e) {
			pendingCommand = null;
		} catch (JSONException e1) {
			pendingCommand = null;
		}
		if (pendingCommand != null) {
			startTask(10);
		}
	}

	@Override
	public void onPanelSelected(int position) {
		selectedDevice = (AbstractDevice) deviceAdapter.getDevice(position);
		// Selecting a remote-control panel hides that remote by clearing its visible flag and
		// saving it. onPanelCleared sets the flag back to true.
		if (selectedDevice instanceof RemoteControlDevice) {
			RemoteControlDevice dev = (RemoteControlDevice) selectedDevice;
			dev.setVisible(false);
			LYTApplicationContext.scenarioProvider.save(dev);
		}
	}

	@Override
	public void onPanelCleared(int position) {
		selectedDevice = (AbstractDevice) deviceAdapter.getDevice(position);
		if (selectedDevice instanceof RemoteControlDevice) {
			RemoteControlDevice dev = (RemoteControlDevice) selectedDevice;
			dev.setVisible(true);
			LYTApplicationContext.scenarioProvider.save(dev);
		}
	}

	@Override
	public void onNameChanged(String name, int position) {
		selectedDevice = (AbstractDevice) deviceAdapter.getDevice(position);
		if (selectedDevice instanceof RemoteControlDevice) {
			// Builds an infrared command from the remote's device type, brand and codeset, plus
			// the TvCode whose label matches the given name, and sends it through the scenario
			// provider.
			InfraRedRemote dev = new InfraRedRemote(((RemoteControlDevice) selectedDevice).getDeviceType(), ((RemoteControlDevice) selectedDevice).getBrand(),
					((RemoteControlDevice) selectedDevice).getCodeset(), TvCode.fromLabel(name));
			LYTApplicationContext.scenarioProvider.sendIrCommand(dev);
		}
	}

	@Override
	public void onColorPicked(String currentColor, int[] values, String previousColor, String key) {
		// Only a changed colour is stored, and command 8 starts only for the "CHANGE_COLOR_DIA"
		// key that onPanelOpened uses.
		if (!currentColor.equals(previousColor)) {
			pendingColorValues = values;
			if ("CHANGE_COLOR_DIA".equals(key)) {
				startTask(8);
			}
		}

	}

	@Override
	public void onDevicesLearned(ArrayList result) {
		// Every element of the result is cast to the camera class to read its description. The
		// dialog's outcome comes back through onConfirmed or onCancelled under the tag
		// "NEW_FOSCAM_FOUND_DIA".
		foundFoscamCameras = result;
		String[] cameraNames = new String[foundFoscamCameras.size()];
		for (int i = 0; i < cameraNames.length; i++) {
			cameraNames[i] = ((FoscamDevice) result.get(i)).getDescription();
		}

		MultiChoiceDialog dlg = MultiChoiceDialog.newInstance(getString(R.string.add) + " " + getString(R.string.foscam), cameraNames, this,
				"NEW_FOSCAM_FOUND_DIA");
		dlg.show(getSupportFragmentManager(), "NEW_FOSCAM_FOUND_DIA");
	}

	@Override
	public void onDevicesLoaded(ArrayList result, DeviceType type, String tag) {
		// Each load replaces the list contents, then tries to start polling. A thread that is
		// still alive is kept, so repeated loads do not add threads.
		updateDeviceList(result);
		startPollingThread();
	}

	private boolean startPollingThread() {
		boolean didStart = false;
		// refreshPaused is cleared before the thread starts.
		if (workerThread == null || !workerThread.isAlive()) {
			refreshPaused = false;
			workerThread = new Thread(new DevicePollingRunnable(this));
			workerThread.start();
			didStart = true;
		}
		return didStart;
	}

	@Override
	public void onValueEntered(String name, String tag) {
		// The new name is stored for the task, but command 2 starts only when it differs from the
		// current description. Nothing happens when no device is selected.
		if (selectedDevice != null) {
			editedName = name;

			if (!selectedDevice.getDescription().equals(name)) {
				startTask(2);
			}
		}
	}

	@Override
	public void onNameEntered(String name, String tag) {
		if (selectedDevice != null) {
			editedName = name;

			if (!selectedDevice.getDescription().equals(name)) {
				startTask(2);
			}
		}
	}

	@Override
	public void onToggle(boolean value) {
		// Only a true toggle starts command 1; false is ignored.
		if (value) {
			startTask(1);
		}
	}

	final void stopRefresh() {
		// Cancels any queued message 0 and sets the static pause flag. Only setupViews and
		// startPollingThread clear that flag again.
		pollHandler.removeMessages(0);
		refreshPaused = true;
	}

	final void scheduleRefresh() {
		postRefresh(5000);
	}

	@Override
	public void onCancelled(String[] added, int[] removed, String tag) {
		// Cancelling the discovery dialog starts command 7.
		if ("NEW_FOSCAM_FOUND_DIA".equals(tag)) {
			startTask(7);
		}
	}

	@Override
	public void onConfirmed(String[] items, int[] selected, String tag) {
		if ("NEW_FOSCAM_FOUND_DIA".equals(tag)) {
			// Selected indices are mapped into the discovery list. If every camera was picked, the
			// list is kept as it is. For example, 3 found with [0,2] selected leaves 2 cameras. An
			// empty selection still starts command 6, with an empty list.
			if (selected.length > 0) {
				if (foundFoscamCameras.size() != selected.length) {
					ArrayList chosenCameras = new ArrayList();
					for (int i = 0; i < selected.length; i++) {
						chosenCameras.add((FoscamDevice) foundFoscamCameras.get(selected[i]));
					}
					foundFoscamCameras = chosenCameras;
				}
				startTask(6);
			} else {
				foundFoscamCameras = new ArrayList();
				startTask(6);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {

		// Add and delete appear only when the device filter is enabled. Their ids 0 and 1 match
		// the cases in onOptionsItemSelected.
		if (MobileApplication.deviceFilter.getEnabled()) {
			menu.add(0, 0, 0, R.string.add).setIcon(R.drawable.ic_add).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			menu.add(0, 1, 0, R.string.delete).setIcon(R.drawable.ic_delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Cleared so that the menu dialogs cannot act on a device left over from an earlier panel
		// event. Both list dialogs also pause refreshing while they are open.
		selectedDevice = null;

		switch (item.getItemId()) {
		case 0:
			SimpleListDialog addDialog = SimpleListDialog.newInstance(getString(R.string.add_device), addDeviceTypes, this, "new_devicetype_list_dialog");
			addDialog.show(getSupportFragmentManager(), "new_devicetype_list_dialog");

			stopRefresh();
			break;
		case 1:
			SimpleListDialog deleteDialog = SimpleListDialog.newInstance(getString(R.string.delete), removeDeviceTypes, this, "remove_devicetype_list_dialog");
			deleteDialog.show(getSupportFragmentManager(), "remove_devicetype_list_dialog");

			stopRefresh();
			break;
		case 2:
			startTask(1);
			break;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	private int getActionBarHeight() {
		// Reads the theme's actionBarSize as a pixel size, or -1 if it is missing. setupViews uses
		// it as the top padding of the list or grid.
		TypedValue tv = new TypedValue();
		int[] textSizeAttr = new int[] { android.R.attr.actionBarSize };
		int indexOfAttrTextSize = 0;
		TypedArray typedArray = obtainStyledAttributes(tv.data, textSizeAttr);
		int actionBarHeight = typedArray.getDimensionPixelSize(indexOfAttrTextSize, -1);
		typedArray.recycle();
		return actionBarHeight;
	}

	@Override
	public void onItemSelected(String itemText, int position, String tag) {

		// Choices are matched by comparing the displayed text with localized strings. The arrays
		// built in setupViews must therefore use exactly these strings. The bluetooth entry does
		// nothing.
		if ("new_devicetype_list_dialog".equals(tag)) {
			if (getString(R.string.device).equals(itemText)) {
				LearningModeDialog dialog = LearningModeDialog.newInstance(getString(R.string.add_device), 0, LearningModeDialog.TAG);
				dialog.show(getSupportFragmentManager(), LearningModeDialog.TAG);
			} else if (getString(R.string.foscam).equals(itemText)) {
				LearningDialog dialog = LearningDialog.newInstance(getString(R.string.add) + " " + getString(R.string.foscam));
				dialog.show(getSupportFragmentManager(), LearningDialog.TAG);
			} else if (getString(R.string.dlink).equals(itemText)) {
				DLinkDialog.addMode = true;
				DLinkDialog dlg = DLinkDialog.newInstance(new DlinkCamera(), this, DLinkDialog.TAG, false);
				dlg.show(getSupportFragmentManager(), DLinkDialog.TAG);
			} else if (getString(R.string.dropcam).equals(itemText)) {
        DropcamDialog.addMode = true;
        DropcamDialog dlg = DropcamDialog.newInstance(new DropcamDevice(), this, DropcamDialog.TAG, false);
        dlg.show(getSupportFragmentManager(), DropcamDialog.TAG);
      } else if (getString(R.string.bluetooth).equals(itemText)) {

			} else if (getString(R.string.remotecontrol).equals(itemText)) {
				RemoteTvConfigDialog dialog = RemoteTvConfigDialog.newInstance("Select Remote Control", "remote_select");
				dialog.show(getSupportFragmentManager(), RemoteTvConfigDialog.TAG);
			} else if (getString(R.string.hue).equals(itemText)) {
				HueResetDialog dialog = HueResetDialog.newInstance(getString(R.string.add_hue), HueResetDialog.TAG);
				dialog.show(getSupportFragmentManager(), HueResetDialog.TAG);
			}
		} else if ("remove_devicetype_list_dialog".equals(tag)) {
			if (getString(R.string.zwave).equals(itemText)) {
				LearningModeDialog dialog = LearningModeDialog.newInstance(getString(R.string.delete), 1, LearningModeDialog.TAG);
				dialog.show(getSupportFragmentManager(), LearningModeDialog.TAG);
			} else if (getString(R.string.remotecontrol).equals(itemText)) {
				ArrayList<CharSequence> items = new ArrayList<CharSequence>();
				// Loads every infrared remote and lists their descriptions. The pick comes back to
				// this method under the tag "removeRC".
				remoteControls = DeviceUtils.loadDevices(DeviceType.IR_REMOTE_CONTROL, true, ListFilter.FILTER_ALL);
				
				for (AbstractDevice device : (ArrayList<AbstractDevice>)remoteControls) {
					items.add(device.getDescription());
				}
				
				SimpleListDialog listDialog = SimpleListDialog.newInstance("Remove Remote Control", items.toArray(new String[items.size()]), this, "removeRC");
				listDialog.show(getSupportFragmentManager(), SimpleListDialog.TAG);
			}
		} else if ("removeRC".equals(tag)) {
			// Matching is by description. If two remotes share one, each match calls startTask,
			// and the busy check refuses any call made while an earlier task runs.
			for (AbstractDevice device : (ArrayList<AbstractDevice>)remoteControls) {
				if (device.getDescription().equals(itemText)) {
					selectedDevice = device;
					startTask(3);
				}
			}
		}
	}

	@Override
	public void onColorSelected(String colorHex, int colorInt, int position, int type, int[] components, String tag) {
		// Unlike onColorPicked, this starts command 8 without comparing against a previous colour
		// or checking the tag.
		pendingColorValues = components;
		startTask(8);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The title is the selected installation's address. setupViews then builds the views and
		// starts the first device load.
		setTitle(LYTApplicationContext.selectedInstallation.getAddress());
		setActionBarLogo(R.string.devices);

		setupViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resuming posts message 0 immediately, and onPause cancels it and sets the pause flag.
		postRefresh(0);
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopRefresh();
	}

	public void setupViews() {

		// Application mode 1 selects an alternative layout, and every other mode uses the standard
		// one.
		if(LYTApplicationContext.getMode() == 1)
			setContentView(R.layout.lyt_list_vodafone);
		else
			setContentView(R.layout.lyt_list);


		context = this;
		refreshPaused = false;

		// The add list gets a sixth option only when the version check passes.
		if(MobileApplication.isVersionSupported()){
			addDeviceTypes = new String[] { getString(R.string.device), getString(R.string.foscam), getString(R.string.dlink),
			    getString(R.string.dropcam), getString(R.string.remotecontrol), getString(R.string.hue) };
		}
		else{
			addDeviceTypes = new String[] { getString(R.string.device), getString(R.string.foscam), getString(R.string.dlink),
			  getString(R.string.dropcam), getString(R.string.remotecontrol)};
		}

		removeDeviceTypes = new String[] { getString(R.string.zwave), getString(R.string.remotecontrol) };
		emptyView = (TextView) findViewById(android.R.id.empty);
		int actionBarHeight = getActionBarHeight();

		// Only the view for the current orientation is looked up, so each layout variant must
		// contain the matching id. Both views get the same empty view and long-click handling.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			listView = (ListView) findViewById(android.R.id.list);
			listView.setEmptyView(emptyView);
			listView.setOnItemLongClickListener(this);
			listView.setPadding(0, actionBarHeight, 0, 0);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			gridView = (GridView) findViewById(R.id.gridView);
			gridView.setEmptyView(emptyView);
			gridView.setOnItemLongClickListener(this);
			gridView.setPadding(0, actionBarHeight, 0, 0);
		}
		// Loads all devices with the all-devices filter, with this activity as the loader's
		// listener.
		DeviceLoader deviceLoader = new DeviceLoader(this, this, "");
		deviceLoader.load(DeviceType.ALL_DEVICE, true, ListFilter.FILTER_ALL);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 0 is the thermostat activity started from onPanelOpened. The returned
		// capability JSON is parsed and sent as command 10. Any failure, including a missing
		// extra, returns without feedback.
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				String jsonCapablity = data.getStringExtra("capability");
				try {
					pendingCommand = new Capability(new JSONObject(jsonCapablity));
					pendingSourceType = ProtocolType.EXTERNAL_DEVICE;
					startTask(10);
				} catch (Exception e) {
					return;
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// The activity is marked inactive before the default back handling finishes it.
		active = false;
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The handler is static, so its pending message 0 is removed here.
		pollHandler.removeMessages(0);
		active = false;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		// Offered actions depend on the device class: delete plus rename or modify, or reset alone
		// for capacitive keys. On-board and other devices get none, and returning false leaves the
		// long click unconsumed.
		selectedDevice = (AbstractDevice) deviceAdapter.getDevice(position);
		contextMenuActions.clear();

		if (selectedDevice instanceof ZwDevice) {
			contextMenuActions.add(Action.DELETE);
			contextMenuActions.add(Action.RENAME);
		} else if (selectedDevice instanceof FoscamDevice || selectedDevice instanceof DlinkCamera || selectedDevice instanceof DropcamDevice) {
			contextMenuActions.add(Action.DELETE);
			contextMenuActions.add(Action.MODIFY);
		} else if (selectedDevice instanceof ZBDevice) {
			contextMenuActions.add(Action.DELETE);
			contextMenuActions.add(Action.RENAME);
		} else if (selectedDevice instanceof CapacitiveKeysDevice) {
			contextMenuActions.add(Action.RESET);
		} else if (selectedDevice instanceof OnboardDevice){

		}

		boolean result = false;
		if (contextMenuActions.size() > 0) {
			ActionsDialog dlg = ActionsDialog.newInstance(selectedDevice, this, contextMenuActions);
			dlg.show(getSupportFragmentManager(), ActionsDialog.TAG);
			result = true;
		}
		return result;
	}

}

/*
 * Runs one device-list action, chosen by the integer passed to execute, on a background thread
 * against the shared state of DevicesListActivityV2, then brings the list UI up to date.
 * onPreExecute pauses the activity's refresh and shows a progress dialog. doInBackground reads and
 * writes activity fields such as devices, selectedDevice and the pending* values, so the caller
 * must set those before calling execute. It also switches the dialog's cancelability per action
 * and records the outcome in succeeded. onPostExecute then fills or updates the adapter, or shows
 * an error toast, dismisses the dialog and reschedules the refresh.
 */
package com.torrinor.lytmobile.devices;

import android.content.res.Configuration;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.torrinor.lytmobile.R;
import com.torrinor.lytmobile.connection.LYTApplicationContext;
import com.valnofen.lyt.commands.ColorRgbCommand;
import com.valnofen.lyt.device.DeviceInfo;
import com.valnofen.lyt.device3.AbstractDevice;
import com.valnofen.lyt.device3.CapabilitiesList;
import com.valnofen.lyt.device3.Capability;
import com.valnofen.lyt.device3.CapabilityType;
import com.valnofen.lyt.device3.DlinkCamera;
import com.valnofen.lyt.device3.DropcamDevice;
import com.valnofen.lyt.device3.FoscamDevice;
import com.valnofen.lyt.device3.CapacitiveKeysDevice;
import com.valnofen.lyt.device3.OnboardDevice;
import com.valnofen.lyt.device3.Recordable;
import com.valnofen.lyt.device3.ZBDevice;
import com.valnofen.lyt.device3.ZwDevice;
import com.valnofen.lyt.protocol.getlist.ListFilter;
import com.valnofen.lyt.h.capability.ProtocolType;
import com.valnofen.lyt.utilities.DeviceType;
import com.valnofen.lytmobile.actions.DeviceUtils;
import com.valnofen.lytmobile.adapter.DeviceListAdapter;
import com.valnofen.lytmobile.dialogs.DeviceNameDialog;

class DevicesLoadTask extends AsyncTask<Integer, Void, Void> {

    final DevicesListActivityV2 activity;
    /**
     * Outcome handed from doInBackground to onPostExecute; it decides between updating the list
     * and showing the error toast. An unknown action code, or a selected device of a type an
     * action does not handle, leaves it false.
     */
    private boolean succeeded = false;
    /**
     * Action code taken from params[0], kept so that onPostExecute can offer the naming dialog
     * after action 0 only; -1 until doInBackground runs.
     */
    private int action = -1;

    DevicesLoadTask(DevicesListActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        // The periodic refresh is paused here and restarted by scheduleRefresh at the end of
        // onPostExecute, whatever the outcome.
        activity.stopRefresh();
        // A new dialog is made for every run and stored on the activity; doInBackground changes
        // its cancelability per action and onPostExecute dismisses it.
        activity.progressDialog5 = activity.createProgressDialog();
        activity.progressDialog5.setCancelable(false);
        activity.progressDialog5.setMessage(activity.getString(R.string.loading_data));
        // Once an action has made the dialog cancellable, cancelling it aborts this task and
        // finishes the activity through LoadCancelListener.
        activity.progressDialog5.setOnCancelListener(new LoadCancelListener(this));
        activity.progressDialog5.show();
    }

    @Override
    protected Void doInBackground(Integer... params) {
        // Only the first parameter is read; calling execute with no arguments throws
        // ArrayIndexOutOfBoundsException here.
        action = params[0];
        switch (action) {
            case 0: // reload the list and pick the newly learned device
                // The full list is reloaded, and the first entry that isSameDevice matches with
                // lastSelectedDevice becomes the selection. If no entry matches, devices has still
                // been replaced, but the error toast is shown and the naming dialog is not.
                activity.progressDialog5.setCancelable(true);
                activity.devices = DeviceUtils.loadDevices(DeviceType.ALL_DEVICE, true, ListFilter.FILTER_ALL);
                for (AbstractDevice d : activity.devices) {
                    if (DeviceUtils.isSameDevice(d, activity.lastSelectedDevice)) {
                        activity.selectedDevice = d;
                        succeeded = true;
                        return null;
                    }
                }
                succeeded = false;
                return null;
            case 1: // reload the list
                // A plain reload counts as success whatever loadDevices returned.
                activity.progressDialog5.setCancelable(true);
                activity.devices = DeviceUtils.loadDevices(DeviceType.ALL_DEVICE, true, ListFilter.FILTER_ALL);
                succeeded = true;
                return null;
            case 2: // save the edited device
                // Z-Wave, Zigbee and capacitive-key devices get editedName as their description
                // before the save, and the old description is put back if the save fails. Camera
                // types are saved as they are, without editedName. Any other type leaves succeeded
                // false.
                activity.progressDialog5.setCancelable(false);
                if (activity.selectedDevice instanceof ZwDevice) {
                    final String oldName = activity.selectedDevice.getDescription();
                    activity.selectedDevice.setDescription(activity.editedName);
                    if (LYTApplicationContext.scenarioProvider.save((ZwDevice) activity.selectedDevice)) succeeded = true;
                    else {
                        activity.selectedDevice.setDescription(oldName);
                        succeeded = false;
                    }
                } else if (activity.selectedDevice instanceof ZBDevice) {
                    final String oldName = activity.selectedDevice.getDescription();
                    activity.selectedDevice.setDescription(activity.editedName);
                    if (LYTApplicationContext.scenarioProvider.save((ZBDevice) activity.selectedDevice)) succeeded = true;
                    else {
                        activity.selectedDevice.setDescription(oldName);
                        succeeded = false;
                    }
                } else if (activity.selectedDevice instanceof CapacitiveKeysDevice) {
                    final String oldName = activity.selectedDevice.getDescription();
                    activity.selectedDevice.setDescription(activity.editedName);
                    if (LYTApplicationContext.scenarioProvider.save((CapacitiveKeysDevice) activity.selectedDevice)) succeeded = true;
                    else {
                        activity.selectedDevice.setDescription(oldName);
                        succeeded = false;
                    }
                } else if (activity.selectedDevice instanceof FoscamDevice) {
                    if (LYTApplicationContext.scenarioProvider.save((FoscamDevice) activity.selectedDevice)) succeeded = true;
                    else succeeded = false;
                } else if (activity.selectedDevice instanceof DlinkCamera) {
                    if (LYTApplicationContext.scenarioProvider.save((DlinkCamera) activity.selectedDevice)) succeeded = true;
                    else succeeded = false;
                } else if (activity.selectedDevice instanceof DropcamDevice) {
                    if (LYTApplicationContext.scenarioProvider.save((DropcamDevice) activity.selectedDevice)) succeeded = true;
                    else succeeded = false;
                }

                // On success, the first entry isSameDevice matches is replaced by the saved
                // object, so the list shows it without a reload. For example, with devices [A, B,
                // C] and B matching, index 1 is replaced and the loop stops.
                if (succeeded) {
                    for (int i = 0; i < activity.devices.size(); i++) {
                        if (DeviceUtils.isSameDevice(activity.selectedDevice, activity.devices.get(i))) {
                            activity.devices.set(i, activity.selectedDevice);
                            break;
                        }
                    }
                }
                return null;
            case 3: // delete the device
                activity.progressDialog5.setCancelable(false);
                // The list is reloaded, and the dialog made cancellable, only after remove reports
                // success; on failure devices is left unchanged.
                if (LYTApplicationContext.scenarioProvider.remove(activity.selectedDevice)) {
                    activity.progressDialog5.setCancelable(true);
                    activity.devices = DeviceUtils.loadDevices(DeviceType.ALL_DEVICE, true, ListFilter.FILTER_ALL);
                    succeeded = true;
                } else {
                    succeeded = false;
                }
                return null;
            case 4: // turn on
                // The local state is set to 1 before activate is called and stays 1 whether or not
                // it succeeds. The pending refresh is stopped and posted again with 5000L before
                // the controller call, so one is queued for either outcome.
                activity.progressDialog5.setCancelable(false);
                activity.stopRefresh();
                if (activity.selectedDevice instanceof ZwDevice) {
                    ((ZwDevice) activity.selectedDevice).setState(1);
                } else if (activity.selectedDevice instanceof ZBDevice) {
                    ((ZBDevice) activity.selectedDevice).setState(1);
                }
                activity.postRefresh(5000L);
                succeeded = LYTApplicationContext.scenarioProvider.activate(activity.selectedDevice);
                if (succeeded) {
                    if (activity.selectedDevice instanceof ZwDevice) {
                        ((ZwDevice) activity.selectedDevice).setState(1);
                    } else if (activity.selectedDevice instanceof ZBDevice) {
                        ((ZBDevice) activity.selectedDevice).setState(1);
                    }
                }
                return null;
            case 5: // turn off
                // Same sequence as turning on, with state 0 and deactivate.
                activity.progressDialog5.setCancelable(false);
                activity.stopRefresh();
                if (activity.selectedDevice instanceof ZwDevice) {
                    ((ZwDevice) activity.selectedDevice).setState(0);
                } else if (activity.selectedDevice instanceof ZBDevice) {
                    ((ZBDevice) activity.selectedDevice).setState(0);
                }
                activity.postRefresh(5000L);
                succeeded = LYTApplicationContext.scenarioProvider.deactivate(activity.selectedDevice);
                if (succeeded) {
                    if (activity.selectedDevice instanceof ZwDevice) {
                        ((ZwDevice) activity.selectedDevice).setState(0);
                    } else if (activity.selectedDevice instanceof ZBDevice) {
                        ((ZBDevice) activity.selectedDevice).setState(0);
                    }
                }
                return null;
            case 6: // add the found cameras
                activity.progressDialog5.setCancelable(false);
                // The list is reloaded only when saveFoscams reports success. Only after that may
                // the dialog be cancelled.
                if (LYTApplicationContext.scenarioProvider.saveFoscams(activity.foundFoscamCameras)) {
                    activity.progressDialog5.setCancelable(true);
                    activity.devices = DeviceUtils.loadDevices(DeviceType.ALL_DEVICE, true, ListFilter.FILTER_ALL);
                    succeeded = true;
                } else
                    succeeded = false;
                return null;
            case 7: {
                // Ends camera discovery on the controller; the result only decides between the
                // toast and an adapter update of the current list.
                activity.progressDialog5.setCancelable(false);
                succeeded = LYTApplicationContext.scenarioProvider.stopFoscamLearning();
                return null;
            }
            case 8: { // set the RGB color
                // Zigbee and Z-Wave devices only: the first SET_COLOR_RGB capability is
                // duplicated, filled from pendingColorValues and sent. A null capability list or a
                // missing capability fails before anything is sent or refreshed. Any other device
                // type leaves succeeded false.
                activity.progressDialog5.setCancelable(false);
                Capability capability;
                if (activity.selectedDevice instanceof ZBDevice) {
                    CapabilitiesList allCapabilities = activity.selectedDevice.getCapabilities();
                    if (allCapabilities == null) {
                        succeeded = false;
                        return null;
                    }
                    // find the RGB color capability
                    capability = null;
                    for (Capability c : allCapabilities.getAllCapabilities()) {
                        if (c.getCapabilityType() == CapabilityType.SET_COLOR_RGB) {
                            capability = c.duplicate();
                            break;
                        }
                    }
                    if (capability == null) {
                        succeeded = false;
                        return null;
                    }
                    // The refresh is stopped only after a capability is found, so the failure
                    // returns above leave it running.
                    activity.stopRefresh();
                    ((ZBDevice) activity.selectedDevice).setColor(activity.pendingColorValues);
                    activity.postRefresh(5000L);
                    // pendingColorValues must hold at least three entries; indexes 0, 1 and 2 are
                    // passed in the order createValues takes them.
                    capability.setChosenValues(ColorRgbCommand.createValues(activity.pendingColorValues[0], activity.pendingColorValues[1], activity.pendingColorValues[2]));
                    // The color was set locally before this call and is not reset if sending
                    // fails; on success it is set again and written back into devices through
                    // isSameDevice.
                    succeeded = LYTApplicationContext.scenarioProvider.sendCapability(activity.selectedDevice, capability);
                    if (succeeded) {
                        ((ZBDevice) activity.selectedDevice).setColor(activity.pendingColorValues);
                        for (int i = 0; i < activity.devices.size(); i++) {
                            if (DeviceUtils.isSameDevice(activity.selectedDevice, activity.devices.get(i))) {
                                activity.devices.set(i, activity.selectedDevice);
                                break;
                            }
                        }
                    }
                } else if (activity.selectedDevice instanceof ZwDevice) {
                    // Same lookup as the Zigbee branch. Here the color is set only before the
                    // request, and the refresh is stopped after setColor rather than before it.
                    CapabilitiesList allCapabilities = activity.selectedDevice.getCapabilities();
                    if (allCapabilities == null) {
                        succeeded = false;
                        return null;
                    }
                    capability = null;
                    for (Capability c : allCapabilities.getAllCapabilities()) {
                        if (c.getCapabilityType() == CapabilityType.SET_COLOR_RGB) {
                            capability = c.duplicate();
                            break;
                        }
                    }
                    if (capability == null) {
                        succeeded = false;
                        return null;
                    }
                    ((ZwDevice) activity.selectedDevice).setColor(activity.pendingColorValues);
                    activity.stopRefresh();
                    activity.postRefresh(5000L);
                    capability.setChosenValues(ColorRgbCommand.createValues(activity.pendingColorValues[0], activity.pendingColorValues[1], activity.pendingColorValues[2]));
                    succeeded = LYTApplicationContext.scenarioProvider.sendCapability(activity.selectedDevice, capability);
                    if (succeeded) {
                        for (int i = 0; i < activity.devices.size(); i++) {
                            if (DeviceUtils.isSameDevice(activity.selectedDevice, activity.devices.get(i))) {
                                activity.devices.set(i, activity.selectedDevice);
                                break;
                            }
                        }
                    }
                }
                return null;
            }
            case 9:
                // Adds selectedDevice to the controller as a D-Link camera; devices is not
                // reloaded, so onPostExecute shows the list as it was.
                activity.progressDialog5.setCancelable(false);
                // With no selection the action fails without calling the controller. Only a
                // successful save lets the dialog be cancelled.
                if (activity.selectedDevice != null &&
                        LYTApplicationContext.scenarioProvider.add((DlinkCamera) activity.selectedDevice)) {
                    activity.progressDialog5.setCancelable(true);
                    succeeded = true;
                } else
                    succeeded = false;
                return null;
            case 10: { // send a command to the device
                // The DeviceInfo test comes first, so such a device only updates the module info
                // on the existing pendingSourceType. Z-Wave, Zigbee and capacitive-key devices
                // replace it with their protocol, and other types send with whatever value it
                // already held.
                activity.progressDialog5.setCancelable(false);
                if (activity.selectedDevice instanceof DeviceInfo) {
                    activity.pendingSourceType.setModuleInfo(((DeviceInfo) activity.selectedDevice).getModuleInfo());
                } else if (activity.selectedDevice instanceof ZwDevice) {
                    activity.pendingSourceType = ProtocolType.ZWAVE;
                } else if (activity.selectedDevice instanceof ZBDevice) {
                    activity.pendingSourceType = ProtocolType.ZIGBEE;
                } else if (activity.selectedDevice instanceof CapacitiveKeysDevice) {
                    activity.pendingSourceType = ProtocolType.OBD;
                }
                // pendingCommand goes to selectedDevice's id; the list is not reloaded.
                succeeded = LYTApplicationContext.scenarioProvider.sendProtocolRequest(activity.pendingSourceType, activity.selectedDevice.getId(), activity.pendingCommand);
                return null;
            }
            case 11:
                // Same as action 9, but adds selectedDevice as a Dropcam device.
                activity.progressDialog5.setCancelable(false);
                if (activity.selectedDevice != null &&
                        LYTApplicationContext.scenarioProvider.add((DropcamDevice) activity.selectedDevice)) {
                    activity.progressDialog5.setCancelable(true);
                    succeeded = true;
                } else
                    succeeded = false;
                return null;
            case 12: // start or stop recording
                activity.progressDialog5.setCancelable(false);
                // The selection is replaced by the adapter entry at pendingIndex, so the
                // position must be valid for the current adapter.
                activity.selectedDevice = activity.deviceAdapter.getDevice(activity.pendingIndex);
                // Decides whether this call starts or stops recording. Each camera type supplies
                // it through its own getter, and it stays false for a device that is none of the
                // four types.
                boolean isRecording = false;
                if (activity.selectedDevice instanceof FoscamDevice) {
                    final FoscamDevice c = (FoscamDevice) activity.selectedDevice;
                    // A camera with no username is not recorded: its edit dialog is opened on the
                    // UI thread instead, and succeeded is set true so that onPostExecute refreshes
                    // the list rather than showing the error toast.
                    if (TextUtils.isEmpty(c.getUsername())) {
                        succeeded = true;
                        activity.runOnUiThread(new EditFoscamRunnable(this, c));
                        return null;
                    } else {
                        activity.pendingDeviceType = DeviceType.FOSCAM;
                        activity.pendingDeviceId = c.getId();
                        isRecording = c.isRec();
                    }
                } else if (activity.selectedDevice instanceof DlinkCamera) {
                    final DlinkCamera dlinkCamera = (DlinkCamera) activity.selectedDevice;
                    if (TextUtils.isEmpty(dlinkCamera.getUsername())) {
                        succeeded = true;
                        activity.runOnUiThread(new EditDlinkRunnable(this, dlinkCamera));
                        return null;
                    } else {
                        activity.pendingDeviceType = DeviceType.DLINK;
                        activity.pendingDeviceId = dlinkCamera.getId();
                        isRecording = dlinkCamera.getRecording();
                    }
                } else if (activity.selectedDevice instanceof DropcamDevice) {
                    final DropcamDevice dropcamDevice = (DropcamDevice) activity.selectedDevice;
                    if (TextUtils.isEmpty(dropcamDevice.getUsername())) {
                        succeeded = true;
                        activity.runOnUiThread(new EditDropcamRunnable(this, dropcamDevice));
                        return null;
                    } else {
                        activity.pendingDeviceType = DeviceType.DROPCAM;
                        activity.pendingDeviceId = dropcamDevice.getId();
                        isRecording = dropcamDevice.isTagRecording();
                    }
                }
                else if (activity.selectedDevice instanceof OnboardDevice) {
                    final OnboardDevice onboardCamera = (OnboardDevice) activity.selectedDevice;
                    activity.pendingDeviceType = DeviceType.ONBOARD;
                    // Onboard cameras are always addressed with id 0.
                    activity.pendingDeviceId = 0;
                    isRecording = onboardCamera.isRec();
                }
                if (!isRecording) {
                    // With pendingFlag unset, recording starts at once. With it set, the duration
                    // picker is posted to the UI thread, nothing is sent yet, and the action
                    // counts as success.
                    if (!activity.pendingFlag) {
                        succeeded = LYTApplicationContext.scenarioProvider.startRegistration(activity.pendingDeviceType, activity.pendingDeviceId, -1, 1000, -1);
                        // Only a confirmed start makes the dialog cancellable and marks the device
                        // as recording locally, with the refresh stopped and posted again around
                        // that change.
                        if (succeeded) {
                            activity.progressDialog5.setCancelable(true);
                            activity.stopRefresh();
                            ((Recordable) activity.selectedDevice).setRecording(true);
                            activity.postRefresh(5000L);
                        } else succeeded = false;
                    } else {
                        activity.runOnUiThread(new ShowDurationDialogRunnable(this));
                        succeeded = true;
                    }
                } else {
                    // The device is already recording, so this stops recording; on success the
                    // device is marked as not recording in the same way.
                    succeeded = LYTApplicationContext.scenarioProvider.stopRegistration(activity.pendingDeviceType, activity.pendingDeviceId);
                    if (succeeded) {
                        activity.progressDialog5.setCancelable(true);
                        activity.stopRefresh();
                        ((Recordable) activity.selectedDevice).setRecording(false);
                        activity.postRefresh(5000L);
                    } else succeeded = false;
                }
                return null;
            default:
                return null;
        }
    }

    /**
     * AsyncTask skips onPostExecute for a cancelled task, so after a cancel neither the list
     * update, the dialog dismissal nor scheduleRefresh runs here.
     */
    @Override
    protected void onCancelled() {
    }

    @Override
    protected void onPostExecute(Void v) {
        // When the activity is finishing, all UI work is skipped, including dismissing the dialog
        // and rescheduling the refresh.
        if (activity.isFinishing()) return;
        if (succeeded) {
            // The first successful run creates the adapter and attaches it to listView in portrait
            // or gridView in landscape; with any other orientation value it is created but not
            // attached. Later runs only swap its items.
            if (activity.deviceAdapter == null) {
                activity.deviceAdapter = new DeviceListAdapter(activity.context, activity.devices, activity);
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    activity.listView.setAdapter(activity.deviceAdapter);
                } else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    activity.gridView.setAdapter(activity.deviceAdapter);
                }
            } else {
                activity.deviceAdapter.setItems(activity.devices);
                activity.deviceAdapter.notifyDataSetChanged();
            }
            // Only action 0 opens the dialog for naming the newly learned device, using the
            // selection chosen in doInBackground.
            if (action == 0)
                DeviceNameDialog.newInstance(activity.getString(R.string.new_device_acquired),
                        activity.selectedDevice, "new_device_learned_dialog").show(activity.getSupportFragmentManager(), "new_device_learned_dialog");
        } else
            activity.showToastResource(R.string.error);
        // The dialog is dismissed only while it is still showing.
        if (activity.progressDialog5.isShowing()) {
            activity.progressDialog5.dismiss();
        }
        // Runs after both success and failure, restarting the refresh paused in onPreExecute.
        activity.scheduleRefresh();
    }
}

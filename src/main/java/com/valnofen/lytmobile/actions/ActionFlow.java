/*
 * Drives a chain of dialogs in which the user builds a DeviceSession of device actions, then hands
 * it to ResultCallback. Control goes from the type choice (startTypeSelect or startWithType) to a
 * DeviceLoader load, the device list (addDevices), the command list, a value dialog picked by
 * capability type, and finally a dialog asking whether to add more. Each completed action raises
 * step and is added to the session, and notifyDone delivers the session when step reaches lastStep
 * or the user declines. This object is passed as the listener to every dialog and loader, so
 * pending, type and currentDevice must have been set by the earlier callbacks.
 */
package com.valnofen.lytmobile.actions;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import com.b.nest.device.NestThermostat;
import com.b.nest.module.NestModule;
import com.torrinor.lytmobile.R;
import com.valnofen.lyt.LytApplication;
import com.valnofen.lyt.commands.ColorRgbCommand;
import com.valnofen.lyt.commands.ValueDescriptor;
import com.valnofen.lyt.device3.AbstractDevice;
import com.valnofen.lyt.device3.Capability;
import com.valnofen.lyt.device3.CapabilityType;
import com.valnofen.lyt.device3.CapabilitiesList;
import com.valnofen.lyt.device3.ZwDevice;
import com.valnofen.lyt.apn.ProtocolVersion;
import com.valnofen.lyt.protocol.getlist.ListFilter;
import com.valnofen.lyt.utilities.DeviceType;
import com.valnofen.lytmobile.activities.BaseMenuActivity;
import com.valnofen.lytmobile.activities.NetatmoThermostatDialogActivity;
import com.valnofen.lytmobile.dialogs.CommandItemListener;
import com.valnofen.lytmobile.dialogs.CommandListDialogFragment;
import com.valnofen.lytmobile.dialogs.ConfirmCancelCallback;
import com.valnofen.lytmobile.dialogs.ConfirmDialog;
import com.valnofen.lytmobile.dialogs.ConfirmNegativeCallback;
import com.valnofen.lytmobile.dialogs.ConfirmPositiveCallback;
import com.valnofen.lytmobile.dialogs.EnumChoiceDialog;
import com.valnofen.lytmobile.dialogs.EnumSelectionListener;
import com.valnofen.lytmobile.dialogs.EventType;
import com.valnofen.lytmobile.dialogs.ItemSelectionListener;
import com.valnofen.lytmobile.dialogs.ListChoiceDialog;
import com.valnofen.lytmobile.dialogs.MeasureCallback;
import com.valnofen.lytmobile.dialogs.MeasureDialog;
import com.valnofen.lytmobile.dialogs.ThermostatCallback;
import com.valnofen.lytmobile.dialogs.ThermostatDialog;
import com.valnofen.lytmobile.dialogs.TimePickerDialog;
import com.valnofen.lytmobile.dialogs.TimeSetListener;
import com.valnofen.lytmobile.model.DeviceSession;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import vendor.thermostat.api.model.device.output.capability.ThermostatCapabilities;
import netatmo.client.module.info.NetatmoModule;

public class ActionFlow implements MeasureCallback,ThermostatCallback,TimeSetListener,CommandItemListener,ItemSelectionListener,EnumSelectionListener,
ConfirmCancelCallback,ConfirmNegativeCallback,ConfirmPositiveCallback,DeviceListener,ColorListener {

	/**
	 * Set by onEnumSelected or onItemSelected(device, tag); addDevices reads it for the list
	 * title.
	 */
	private DeviceType type;
	private int position;
	/**
	 * Capability waiting for a value from the color, measure or time dialog; the matching callback
	 * writes the value into it and logs it.
	 */
	private Capability pending;
	private String tag="";
    /**
     * When null, startTypeSelect offers DeviceUtils.defaultTypes instead.
     */
    private ArrayList presets=null;
    private boolean multiSelect=false;
    /**
     * Devices to leave out of the list that addDevices shows.
     */
    private ArrayList devices=null;
    /**
     * Prompts for the follow-up dialog, read at index step-1 by askNext.
     */
    private ArrayList extras=null;
    private boolean sorted=false;
    /**
     * Number of actions completed so far; it is raised before the end test, so it is at least 1
     * whenever it is compared.
     */
    private int step=0;
    /**
     * Count that ends the flow; a value of 0 or below is never reached by step, so the flow then
     * ends only when the user declines.
     */
    private int lastStep=-1;
    /**
     * When true, onPositive offers capabilities again even if they are already in the session.
     */
    private boolean singleAction=false;
    private DeviceSession log=null;
    private BaseMenuActivity activity; 
    private ListFilter defaultMode;
    private ListFilter filterMode;
    private ResultCallback callback;
    private FragmentManager fragmentManager;
    private AbstractDevice currentDevice;
    /**
     * Thermostat output capability, built on the first thermostat pass and reused on later passes.
     */
    private Capability current;
    
    public ActionFlow(BaseMenuActivity ctx, ArrayList presets, boolean multiSelect,
    		ListFilter mode,ArrayList devices,boolean sorted,
    		ListFilter filterMode,ResultCallback callback,int steps,boolean singleAction,ArrayList extras,String tag) {
    	super();
    	step=0;
    	this.activity=ctx;
    	this.tag=tag;
    	this.defaultMode=mode;
    	this.filterMode=filterMode;
    	this.presets=presets;
    	this.multiSelect=multiSelect;
    	this.devices=devices;
    	this.sorted=sorted;
    	this.callback=callback;
    	// A new ZwDevice is the session's action until onItemSelected(device, tag) sets the device
    	// that was picked.
    	log=new DeviceSession();
    	currentDevice= new ZwDevice();
    	log.setAction(currentDevice);
    	this.fragmentManager=activity.getSupportFragmentManager();
    	this.lastStep=steps;
    	this.singleAction=singleAction;
    	this.extras=extras;
    }

    /**
     * Removes from result, in place, the first entry that matches each entry of devices by id and
     * type, then lists the rest under the current type's name. Example: if devices holds device 4
     * and result holds 3, 4 and 5 of the same type, the dialog lists 3 and 5. type must already be
     * set.
     */
    private void addDevices(ArrayList result) {
        ArrayList aux=new ArrayList();
        if (devices!=null) {
            for (int i=0;i<devices.size();i++) {
                AbstractDevice d=(AbstractDevice)devices.get(i);
                for (int j=0;j<result.size();j++) {
                    if (DeviceUtils.isSameDevice(d,(AbstractDevice)result.get(j))) {
                        result.remove(j);
                        break;
                    }
                }
            }
        }
        aux.addAll(result);
        ListChoiceDialog lcd = ListChoiceDialog.newInstance(activity.getString(type.nameRes), aux, sorted, this, tag);
        lcd.show(fragmentManager, tag);
    }
    
    private void notifyDone() {
    	if (callback!=null) {
    		callback.onResult(log, tag);
    	}
    }

	private void askNext() {
		String aux="More actions?";
		// After the first action step is 1, so extras[0] is used; with two prompts, steps 1 and 2
		// get their own text and later steps fall back to the default.
		if (extras!=null && step-1<extras.size()) {
			aux=(String)extras.get(step-1);
		}
		ConfirmDialog.newInstance(log.getDetail(), aux, null, null, this, this, this,tag).show(fragmentManager,tag);
	}

    public void startTypeSelect() {
        ArrayList aux=(presets!=null?presets:DeviceUtils.defaultTypes());
        EnumChoiceDialog nd=EnumChoiceDialog.newInstance(activity.getString(R.string.type), aux, multiSelect, this, tag);
        nd.show(fragmentManager, tag);
    }

    /**
     * Starts from the device list of the given type; with no type, from the type choice.
     */
    public void startWithType(DeviceType type, String tag) {
        if (type==null) {
            startTypeSelect();
        } else {
            onEnumSelected(type, tag);
        }
    }
	
    @Override
	public void onValueSelected(double value, String unit) {
		step++;
		JSONArray arrJsValues = new JSONArray();
		// JSONArray.put(double) throws for NaN or infinity; the exception is ignored, so pending
		// then receives an empty array.
		try {
			arrJsValues.put(value);
		} catch (JSONException e) {
		}
		pending.setChosenValues(arrJsValues);
		log.addItem(pending);
		// This end test is shared by every value callback: with lastStep 2, the first action asks
		// for more and the second delivers the session.
		if (step!=lastStep) {
			askNext();
		} else {
			notifyDone();
		}
	}

	@Override
	public void onTimeSet(int hours, String tag) {
		step++;
		JSONArray arrJsValues = new JSONArray();
		// Stores a single string made of hours, a colon and a fixed 200, so hours 7 gives "7:200".
		arrJsValues.put(new String(hours+":"+200));
		pending.setChosenValues(arrJsValues);
		log.addItem(pending);
		if (step!=lastStep) {
			askNext();
		} else {
			notifyDone();
		}
	}

	@Override
	public void onItemSelected(AbstractDevice device, Capability capability,
			String tag) {
		// pending is a new Capability built from the chosen one, so chosen values are set on it
		// and not on the dialog's item.
		pending=new Capability(capability);
		if (capability.getCapabilityType() == CapabilityType.SET_COLOR_RGB) {
			// The picker starts at black, and the chosen color returns in onColorPicked.
			ColorPicker.getInstance().pickHex(fragmentManager, log.getDetail(), "#000000", this, this.tag);
		} else if (capability.getCapabilityType()==CapabilityType.CAPABILITY_LIST) {
			FragmentManager fm=activity.getSupportFragmentManager();
			// The first step, or any step before current is built, builds the thermostat output
			// capability, chosen by module name; later steps reuse current.
			if (step==0 || current==null) {
				current=null;
				// For any other module name nothing is shown, current stays null and step is
				// unchanged.
				if (pending.getModuleInfo().equals(NestModule.getModuleName())) {
					current = NestThermostat.buildOutputCapability();
					ThermostatDialog.newInstance(activity.getString(R.string.modes), "", pending, this).show(fm, "");
				} else if (pending.getModuleInfo().equals(NetatmoModule.getModuleName())) {
					current=ThermostatCapabilities.createOutputCapability(); 
					Intent upd=new Intent(activity,NetatmoThermostatDialogActivity.class);
					upd.putExtra("device", device.describe(ProtocolVersion.getDefault()).toString());
					// This path leaves the dialog chain: the device description goes to an
					// activity under request code 1, and its result reaches the activity's
					// onActivityResult, not this class.
					activity.startActivityForResult(upd, 1);
				}
			} else {
				if (current.getModuleInfo().equals(NestModule.getModuleName())) {
					// Later passes give the dialog current, built on the first pass, instead of
					// the newly chosen pending.
					ThermostatDialog.newInstance(activity.getString(R.string.modes), "", current, this).show(fm, "");
				} else if (current.getModuleInfo().equals(NetatmoModule.getModuleName())) {
					Intent upd=new Intent(activity,NetatmoThermostatDialogActivity.class);
					upd.putExtra("device", device.describe(ProtocolVersion.getDefault()).toString());
					activity.startActivityForResult(upd, 1);
				}
			}
		} else if (capability.getCapabilityType()==CapabilityType.SET_VALUE) {
			String desc=capability.getLocalizedDescription();
			String unit=capability.getValueUnit().symbol;
			String type=capability.getValueType().name();
			double[] range=capability.getRange();
			double sStep=capability.getStep();
			// The capability's description, unit symbol, value type name, range and step set up
			// the measure dialog, whose value returns in onValueSelected.
			ValueDescriptor desc_obj= new ValueDescriptor(desc,unit,type,range,sStep,"");
			FragmentManager fm=activity.getSupportFragmentManager();
			MeasureDialog.newInstance(device.getDescription(), EventType.CHANGE_DEATT_ACTION.key, desc_obj, this).show(fm, "");	
		} else if (capability.getCapabilityType() == CapabilityType.REGISTER) {
			// ready reflects whether the scenario provider was enabled at the last
			// DeviceUtils.refreshReady call; otherwise only a toast appears and the flow waits.
			if (DeviceUtils.ready) {
				// The time picker uses the framework FragmentManager, not the support one used by
				// the other dialogs.
				android.app.FragmentManager fm=activity.getFragmentManager();
			    TimePickerDialog d=TimePickerDialog.newInstance(device.getDescription(), tag, this);
			    d.show(fm, "");
			} else {
				Toast.makeText(LytApplication.getAppContext(), activity.getString(R.string.sdcard_not_present_error), Toast.LENGTH_SHORT).show();
			}
		} else {
			// Capabilities that need no value are logged as they are and counted at once.
			step++;
			log.addItem(capability);
			if (step!=lastStep) {
				askNext();
			} else {
				notifyDone();
			}
		}
	}

	@Override
	public void onItemSelected(AbstractDevice device, String tag) {
		type=device.getType();
		log.setAction(device);
		// onPositive later reads the capabilities offered from currentDevice.
		currentDevice=device;
		currentDevice.getCapabilities().getOutput(position);
		// NONE ends the flow without offering any command.
		if (device.getType()==DeviceType.NONE) {
			notifyDone();
		} else {
            CommandListDialogFragment cld=CommandListDialogFragment.newInstance(device.getDescription(), device, filterMode, false,this,this.tag);
            cld.show(fragmentManager, this.tag);
		}
	}

	@Override
	public void onSettingsConfirmed(Capability item, String tag) {
		step++;
		log.addItem(item);
		if (step!=lastStep) {
			askNext();
		} else {
			notifyDone();
		}
	}

	@Override
	public void onTypeSelected(DeviceType type, String tag) {
		// Reached through CancelListener when the loading dialog is cancelled; it closes the
		// hosting activity.
		activity.finish();
		
	}

	@Override
	public void onCancelled(String tag) {
		
	}

	@Override
	public void onColorPicked(String hex, int[] rgb, String oldHex, String tag) {
		step++;
		// rgb must hold at least three entries; only red, green and blue are stored, and hex is
		// not used.
		pending.setChosenValues( ColorRgbCommand.createValues(rgb[0],rgb[1],rgb[2]));
		log.addItem(pending);
		if (step!=lastStep) {
			askNext();
		} else {
			notifyDone();
		}
	}

	@Override
	public void onDevicesLoaded(ArrayList result, DeviceType type, String tag) {
        // With no devices the user only sees a toast, and no further dialog opens.
        if (result==null || result.size()==0) {
            Toast.makeText(activity, R.string.no_data, Toast.LENGTH_SHORT).show();
        } else {
            addDevices(result);
        }		
	}

	@Override
	public void onEnumSelected(DeviceType deviceType, String tag) {
		type=deviceType;
		if (type==DeviceType.NONE) {
			notifyDone();
		} else {
			// The loader calls back onDevicesLoaded before load returns when the type is cached,
			// and otherwise after the background load.
			DeviceLoader dl=new DeviceLoader(activity,this,"");
			dl.load(type, false, defaultMode);
		}
	}

	@Override
	public void onPositive(String tag) {
		if (step!=lastStep) {
			ArrayList toAdd=new ArrayList();
			CapabilitiesList list=currentDevice.getCapabilities();
			if (list!=null) {
				Capability[] caps=null;
				// Chooses inputs, outputs or all capabilities; switching on a null enum throws, so
				// filterMode must be set.
				switch(filterMode) {
				case FILTER_INPUT:
					caps=list.getInputs();
					break;
				case FILTER_OUTPUT:
					caps=list.getOutputs();
					break;
				default:
					caps=list.getAllCapabilities();
					break;
				}
				// Capabilities already in the session, compared with equals, are left out, so each
				// can be chosen once per flow.
				if (!singleAction) {
					boolean added;
					ArrayList items=log.getItems();
					for (int i=0;i<caps.length;i++) {
						added=false;
						for (int j=0;j<items.size();j++) {
							if (caps[i].equals(items.get(j))) {
								added=true;
								break;
							}
						}
						if (!added) {
							toAdd.add(caps[i]);
						}
					}
				} else {
					for (int i=0;i<caps.length;i++) {
						toAdd.add(caps[i]);
					}
				}
			}
			// When the device has no capability list, the dialog opens with an empty list.
			CommandListDialogFragment cld=CommandListDialogFragment.newInstance(log.getDetail(), currentDevice, toAdd, false, this, this.tag);
			cld.show(fragmentManager, this.tag);
		}
	}

	@Override
	public void onNegative(String tag) {
		// Declining more actions delivers the session as it stands.
		notifyDone();
	}
}

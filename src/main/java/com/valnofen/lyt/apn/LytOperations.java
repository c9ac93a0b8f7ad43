package com.valnofen.lyt.apn;

import com.torrinor.apn.ApnSettings;
import com.valnofen.lyt.ConnectionStatus;
import com.valnofen.lyt.protocol.command.LoginState;
import com.valnofen.lyt.battery.BatteryStatus;
import com.valnofen.lyt.h.capability.ProtocolType;
import com.valnofen.lyt.apn.protocol.firmware.FirmwareStatus;
import com.valnofen.lyt.protocol.getlist.ListCategory;
import com.valnofen.lyt.protocol.getlist.ListFilter;
import com.valnofen.lyt.learning.state.FoscamStatus;
import com.valnofen.lyt.learning.state.RemoveStatus;
import com.valnofen.lyt.learning.state.ZwaveStatus;
import com.valnofen.lyt.h.b.registration.RegistrationInfo;
import com.valnofen.lyt.h.b.setstate.StateAction;
import com.valnofen.lyt.h.b.setstate.StateCategory;
import com.valnofen.lyt.device3.AbstractDevice;
import com.valnofen.lyt.device3.Capability;
import com.valnofen.lyt.device3.DataPacket;
import com.valnofen.lyt.device3.DlinkCamera;
import com.valnofen.lyt.device3.DropcamDevice;
import com.valnofen.lyt.device3.FoscamDevice;
import com.valnofen.lyt.device3.InfraRedRemote;
import com.valnofen.lyt.device3.MacroCategory;
import com.valnofen.lyt.device3.OnBoardDevice;
import com.valnofen.lyt.device3.RemoteControlDevice;
import com.valnofen.lyt.device3.Rule;
import com.valnofen.lyt.device3.Scenario;
import com.valnofen.lyt.device3.SpecialDate;
import com.valnofen.lyt.device3.WifiData;
import com.valnofen.lyt.device3.ZBDevice;
import com.valnofen.lyt.device3.ZwDevice;
import com.valnofen.lyt.wifi.WifiStatus;
import com.valnofen.lyt.utilities.ConfigMap;
import com.valnofen.lyt.utilities.DeviceType;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONArray;

/**
 * Every list is a raw ArrayList, so element types are set only by implementers and callers must
 * cast.
 */
public  interface LytOperations {
	public boolean isReady();
	public ArrayList getDevices();
    /**
     * The second overload adds a string value to the same device type, id and command.
     */
    public DataPacket getPacket(DeviceType deviceType, int deviceId, int command);
    public DataPacket getPacket(DeviceType deviceType, int deviceId, int command, String value);
    public ConfigMap getConfigMap(ListCategory category, ListFilter filter);
    public String getStatusText(boolean warning);
	public ArrayList getItems(int deviceId);
	public ArrayList getDatesBetween(SpecialDate from, SpecialDate to);
	public ArrayList getMacros(MacroCategory macroManual);
	public ArrayList getDevicesOfType(DeviceType deviceType);
	public ArrayList getEventsOn(java.util.Date date);
	/**
	 * Save and delete methods report their outcome as a boolean. No method here declares a checked
	 * exception.
	 */
	public boolean saveApn(ApnSettings settings);
	public boolean saveDevice(AbstractDevice device);
	public boolean saveDeviceCapability(AbstractDevice device,Capability capability);
	public boolean saveFoscamDevice(FoscamDevice foscamDevice);
	public boolean saveInfraRedRemote(InfraRedRemote infraRedEntry);
	public boolean saveOnBoardDevice(OnBoardDevice onBoardDevice);
	public boolean saveRemoteControl(RemoteControlDevice remoteControlEntry);
	public boolean saveRule(Rule rule);
	public boolean saveScenario(Scenario scenario);
	public boolean saveWifiData(WifiData wifiData);
	public boolean saveZbDevice(ZBDevice zbDevice);
	public boolean saveZwDevice(ZwDevice zwDevice);
	public boolean saveDlinkCamera(DlinkCamera camera);
	public boolean saveDropcamDevice(DropcamDevice dropcam);
	public boolean setProtocolCapability(ProtocolType type, int i, Capability capability);
	public boolean setStateAction(StateCategory category, StateAction action, int id);
	public boolean setDeviceValue(DeviceType type, int value);
	/**
	 * Arguments are from, to, interval and precision, in that order. All are ints, so ranges and
	 * steps are whole numbers.
	 */
	public boolean setDeviceRange(DeviceType type, int from, int to, int interval, int precision);
	public boolean setSetting(String name, String value);
	public boolean saveAll(ArrayList entries);
	public boolean setCalendar(GregorianCalendar cal);
	public boolean applyJson(JSONArray data);
	public BatteryStatus getBatteryStatus();
	public String getNameForCode(int code);
	public boolean deleteApn(ApnSettings settings);
	public boolean deleteDevice(AbstractDevice device);
	public boolean deleteRule(Rule rule);
	public boolean deleteScenario(Scenario scenario);
	public boolean deleteDlinkCamera(DlinkCamera camera);
	public boolean deleteDropcamDevice(DropcamDevice dropcam);
	public boolean deleteByName(String name);
	public boolean updateSetting(String name, String value);
	public boolean setFlag(boolean b);
	public String getLytName();
	/**
	 * Returns nothing, so callers get no signal whether the level was accepted.
	 */
	public void setLevel(int level);
	public boolean updateDevice(AbstractDevice device);
	public boolean setValue(String value);
	public boolean updatePair(String key, String value);
	public boolean setEnabled(boolean b);
	public LoginState getLoginState();
	public String getCodeName(int status);
	public boolean removeItem(String o);
	public RegistrationInfo getRegistrationInfo();
	public String getLabel(int status);
	/**
	 * These state queries return plain booleans with no reason attached.
	 */
	public boolean isBusy();
	public boolean isConnected();
	public boolean isPaired();
	public boolean isLearning();
	public boolean isUpdating();
	public boolean isRemoving();
	public boolean isScanning();
	public boolean isRecording();
	public boolean hasPendingChanges();
	/**
	 * Status objects for longer operations; their types are defined in other packages.
	 */
	public ZwaveStatus getZwaveStatus();
	public boolean isFirmwareReady();
	public RemoveStatus getRemoveStatus();
	public FoscamStatus getFoscamStatus();
	public FirmwareStatus getFirmwareStatus();
	public JSONArray getJsonArray();
	public boolean isValid();
	public String getVersion();
	public WifiStatus getWifiStatus();
	public boolean isOnline();
	public ConnectionStatus getConnectionStatus();
	public boolean isCompleted();
}

/*
 * Declares the operations a client can request: connection checks, list, event, notification and
 * image queries, saving, adding and removing devices, switching them on and off, registration,
 * passwords and session, date and time, account linking, network scan, data connection and APN
 * settings, learning modes and firmware updates. Most actions return a plain boolean success flag;
 * queries return raw ArrayLists, JSON arrays, a ConfigMap or status objects. getHttpConnection
 * exposes a ServerConnection.
 */
package com.valnofen.lyt.apn;

import com.torrinor.apn.ApnSettings;
import com.valnofen.lyt.ConnectionStatus;
import com.valnofen.lyt.protocol.command.LoginState;
import com.valnofen.lyt.battery.BatteryStatus;
import com.valnofen.lyt.h.capability.ProtocolType;
import com.valnofen.lyt.firmware.FirmwareStatus;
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
import com.valnofen.lyt.device3.CapacitiveKeysDevice;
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

public  interface LytOperations {
	public boolean isEnabled();
	public boolean isConnected();
	/**
	 * ServerConnection holds one parameter list and one last response per instance, so code using
	 * the returned object directly shares that state with anything else calling it.
	 */
	public ServerConnection getHttpConnection();
	public ConfigMap getList(ListCategory category, ListFilter filter);
	/**
	 * Events: the last count (all for 0), those between two dates, of a macro category, or of a
	 * device type.
	 */
	public ArrayList getEvents(int count);
	public ArrayList getEvents(SpecialDate earlyDate, SpecialDate lateDate);
	public ArrayList getEvents(MacroCategory category);
	public ArrayList getEvents(DeviceType category);
	/**
	 * Raw ArrayList results here and in getRecords carry no element type, so callers must cast
	 * each element.
	 */
	public ArrayList getNotifications(Date from);
	public ArrayList getRecords();
    /**
     * The second call adds the previous frame's name to the same device type, id and record.
     */
	public DataPacket getFirstImage(DeviceType type, int deviceId, int ordinal);
	public DataPacket getNextImage(DeviceType type, int deviceId, int ordinal, String filter);
	public String getOnboardImage(boolean flash);
	public String getFoscamImage(int deviceId);
	public String getDlinkImage(int id);
	public String getDropcamImage(int deviceId);
	/**
	 * The save overload is picked at compile time from the argument's declared type, not its
	 * runtime class.
	 */
	public boolean save(WifiData device);
	public boolean save(DlinkCamera device);
	public boolean save(DropcamDevice device);
	public boolean save(Rule device);
	public boolean save(RemoteControlDevice device);
	public boolean save(FoscamDevice device);
	public boolean save(CapacitiveKeysDevice device);
	public boolean save(Scenario device);
	public boolean save(ZwDevice device);
	public boolean save(ZBDevice device);
	/**
	 * add is declared only for Rule, Scenario, DlinkCamera and DropcamDevice, while save covers
	 * ten device types.
	 */
	public boolean add(Rule device);
	public boolean add(Scenario device);
	public boolean add(DlinkCamera device);
	public boolean add(DropcamDevice device);
	/**
	 * A single remove covers every AbstractDevice, unlike the typed save and add overloads.
	 */
	public boolean remove(AbstractDevice device);
	public boolean removeRecords();
	/**
	 * Takes a raw ArrayList, so the compiler does not check the element type.
	 */
	public boolean saveFoscams(ArrayList array);
	public boolean activate(AbstractDevice device);
	public boolean deactivate(AbstractDevice device);
	public boolean sendCapability(AbstractDevice device, Capability settings);
	/**
	 * Unlike sendCapability, which takes a device object, this addresses the target by protocol
	 * type and numeric id.
	 */
	public boolean sendProtocolRequest(ProtocolType protocolType, int deviceId, Capability capability);
	public boolean sendIrCommand(InfraRedRemote remote);
	public boolean setState(StateCategory category, StateAction action, int deviceId);
	/**
	 * Arguments are the device type, then action, rx, tx and network id, in that order; all but
	 * the type are ints.
	 */
	public boolean startRegistration(DeviceType deviceType, int action, int rx, int tx, int networkId);
	/**
	 * Takes a device id, not the action, rx, tx and network id that startRegistration takes.
	 */
	public boolean stopRegistration(DeviceType deviceType, int deviceId);
	/**
	 * Both this and getSpecialDays use a JSONArray, with no typed model in between.
	 */
	public boolean saveSpecialDays(JSONArray days);
	public JSONArray getSpecialDays();
	public boolean isSdCardPresent();
	/**
	 * Local and master passwords are changed by separate calls, each taking the old password
	 * before the new one.
	 */
	public boolean changeLocalPassword(String oldPassword, String newPassword);
	public boolean changeMasterPassword(String oldPassword, String newPassword);
	public String getSessionKey();
	/**
	 * Returns nothing, so callers get no signal whether the timeout was accepted.
	 */
	public void setTimeout(int timeoutMillis);
	public LoginState getLoginState();
	/**
	 * Drops the hub session, so that the next request logs in again.
	 */
	public void cancel();
	public BatteryStatus getBatteryStatus();
	/**
	 * Returns the time as a String, while setDateTime takes a GregorianCalendar, so reading and
	 * writing use different forms.
	 */
	public String getDateTime();
	public boolean setDateTime(GregorianCalendar calendar);
	public boolean setAccountName(String name);
	public boolean register(String username, String password);
	public RegistrationInfo getRegistrationInfo();
	public boolean unlink();
	public boolean restoreFactoryDefault();
	public WifiStatus getNetworkScanStatus();
	public boolean startNetworkScan();
	public ConnectionStatus getDataConnection();
	public boolean setDataRoaming(boolean value);
	public boolean setDataConnectionEnabled(boolean value);
	/**
	 * setApn and setApnExtra take full ApnSettings; setApnName and setApnNameExtra take only a
	 * name string.
	 */
	public boolean setApn(ApnSettings apnSettings);
	public boolean setApnExtra(ApnSettings apnSettings);
	public boolean setApnName(String name);
	public boolean setApnNameExtra(String name);
	/**
	 * These start and stop calls return plain booleans with no reason attached.
	 */
	public boolean startZwaveLearning();
	public boolean stopZwaveLearning();
	public boolean startZwaveRemoving();
	public boolean stopZwaveRemoving();
	public boolean startFoscamLearning();
	public boolean stopFoscamLearning();
	public boolean startHueRemove();
	/**
	 * Each learning mode reports through its own type: ZwaveStatus, RemoveStatus for Hue, and
	 * FoscamStatus.
	 */
	public ZwaveStatus getZwaveStatus();
	public RemoveStatus getHueStatus();
	public FoscamStatus getFoscamStatus();
	public FirmwareStatus getFirmwareStatus();
	public boolean checkFirmwareUpdate();
	public boolean updateFirmware();
}

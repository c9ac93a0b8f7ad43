/*
 * Represents an automation rule whose state is held twice: in a backing JSONObject and in parsed
 * fields (an 8×24 calendar grid, if-device and then-device arrays with their counts, voiceless and
 * delay settings, and notification data). Every setter updates the field and then writes the
 * matching JSON key, so the two stay in step. A rule is built either from parameters or by parsing
 * JSON. Parsing fills in defaults for optional settings and throws on malformed required fields.
 * keysFor picks the rule's id and name keys and KeyFactory picks the per-device id key, both from
 * the protocol version. describe runs isValid and then uses convertJson to rename those keys when
 * another protocol version is requested.
 */
package com.valnofen.lyt.device3;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.valnofen.lyt.apn.ProtocolVersion;
import com.valnofen.lyt.notification.delivery.NotificationConfig;
import com.valnofen.lyt.utilities.DeviceType;
import com.valnofen.lyt.utilities.IdentifierKey;
import com.valnofen.lyt.utilities.KeyFactory;
import com.valnofen.lyt.utilities.TargetSlot;

/**
 * Extends AbstractDevice, so the rule also carries the inherited id, description and capabilities,
 * which the constructors and setters fill from the same values written into json.
 */
public class Rule extends AbstractDevice implements Serializable {
    private int reserved     = 0;
    private NotificationConfig notification      = null;
    private boolean notificationEnabled = false;
    /**
     * Only read from JSON when the legacy NOTIFICATION flag is true and no NOTIFICATION_V2 object
     * is present.
     */
    private JSONArray notificationsList;
    private int notificationCount;

    /**
     * The backing object that toString and describe serialize. Each setter must write here as well
     * as to its field, or the emitted JSON will not show the change.
     */
    private JSONObject json;
    /**
     * Indexed [row][hour] with 8 rows of 24 hours. It is stored in JSON as text through
     * calendarToString.
     */
    private boolean [] [] calendar;
    /**
     * Each element is an int[3] produced by parseCalendarExceptions.
     */
    private ArrayList calendarExceptions;

    private JSONArray ifDevices;
    /**
     * Counts the entries that isValid, convertJson and removeIfDevice walk. appendIfDevice,
     * removeIfDevice and clearIfDevices keep it in step with ifDevices, but addIfDevice and
     * setIfDevices do not change it.
     */
    private int ifCount = 0;
    private JSONArray thenDevices;
    /**
     * Counts the entries in thenDevices. appendThenDevice and removeThenDevice change it, but
     * addThenDevice and setThenDevices leave it as it is.
     */
    private int thenCount = 0;

    private RuleVoiceless voicelessSetting;
    private RuleOutputDelay outputDelaySetting;
    private RuleInputDelay inputDelaySetting;

    private boolean engineChange = false;
    private boolean automaticRule = false;

    /**
     * The version is public, yet the key lookups in getRuleName, setId, isValid and the device
     * getters all derive their keys from it. It therefore has to match the keys already present in
     * json.
     */
    public ProtocolVersion protocolVersion;

    /**
     * Builds a new rule with empty if/then arrays and default voiceless and delay settings (period
     * 0, disabled). Activation must be 0, 1 or 2, or an IllegalArgumentException is thrown. Only
     * activation 1 switches on every calendar hour.
     */
    public Rule(int ID, String rulename, int activation, boolean eventBased, boolean useV3)
            throws JSONException {
        super(DeviceType.RULE);
        calendar = new boolean[8][24];
        calendarExceptions = new ArrayList<int[]>();
        ifDevices = new JSONArray();
        thenDevices = new JSONArray();
        notificationsList = new JSONArray();
        json = new JSONObject();
        this.protocolVersion = ProtocolVersion.getDefault();
        voicelessSetting = new RuleVoiceless(0,false);
        outputDelaySetting = new RuleOutputDelay(0,false);
        inputDelaySetting = new RuleInputDelay(0,false);
        engineChange = false;

        // The id and name keys are fixed here by the default protocol version, so they match the
        // Protocol_Version written below.
        KeyPair key = keysFor(this.protocolVersion);

        if ( (activation < 0) || (activation > 2) ){
            Log.e("RuleObj","Error during rule's creation: the Activation Type is wrong!");
            throw new IllegalArgumentException("Error during rule's creation: the Activation Type is wrong!");
        }
        // CREO IL CALENDARIO NEL CASO DI ATTIVAZIONE SEMPRE
        if ( activation == 1 ){
            for (int day = 0; day < 8; day++) {
                for (int hour = 0; hour < 24; hour++) {
                    calendar[day][hour] = true;
                }
            }
        }

        try{
            json.put("Protocol_Version", this.protocolVersion.getCode());
            json.put("TAG_CALENDAR", calendarToString(calendar));
            // The string "null" is stored here, and the JSON constructor reads it back as an empty
            // exception list.
            json.put("TAG_CALENDAR_EXCEPTION","null");
            json.put("TAG_IF", ifDevices);
            json.put("TAG_THEN", thenDevices);
            json.put("NOTIFICATIONS_LIST",notificationsList);
            json.put("TAG_ACTIVATION", activation);
            json.put("NOTIFICATION",false);
            // Without useV3 only the legacy NOTIFICATION flag (false) is written and notification
            // stays null. isValid then requires at least one then-device before the rule can be
            // described.
            if(useV3){
                notification =  new NotificationConfig(false,false,false);
                json.put("NOTIFICATION_V2", notification.toJson(ProtocolVersion.getDefault()));
            }
            json.put("TAG_VOICELESS", voicelessSetting.getJson());
            json.put("TAG_OUTPUTDELAY", outputDelaySetting.getJson());
            json.put("TAG_INPUTDELAY", inputDelaySetting.getJson());
            json.put("TAG_ENGINE_CHANGE", false);
            json.put("AUTOMATIC_RULE", false);
            json.put("TAG_EVENT_BASED", eventBased);

            // The id and name go under the version-specific keys from keysFor and are mirrored
            // into the inherited id and description.
            json.put(key.key, ID);
            this.id = ID;
            json.put(key.value, rulename);
            this.description = rulename;
        }
        catch (JSONException e){
            Log.e("RuleObj", "Error during rule's creation: " + e.getMessage());
            throw new JSONException("Error during rule's creation: " + e.getMessage());
        }
        // Runs last because it writes TAG_CAPABILITY_LIST into json, which must already exist.
        buildCapabilities();
    }

    /**
     * Parses a rule from JSON. The given object is kept by reference, not copied, so later setters
     * also modify the caller's object. Missing voiceless, delay and engine-change settings are
     * replaced with defaults and written back into it. Missing or malformed activation, if/then
     * arrays, calendars, name, id or notification data cause an exception.
     */
    public Rule(JSONObject obj) throws JSONException {
        super(DeviceType.RULE);
        json = obj;
        try {
            // A missing or non-integer Protocol_Version falls back to V0, which selects the
            // TAG_RULE_ID/TAG_RULE_NAME keys.
            this.protocolVersion = ProtocolVersion.fromCode(json.getInt("Protocol_Version"));
        } catch (JSONException e) {
            this.protocolVersion = ProtocolVersion.V0;
        }
        KeyPair key = keysFor(this.protocolVersion);

        // CONTROLLO E PRELEVO L'ACTIVATION TYPE
        int activation = json.getInt("TAG_ACTIVATION");
        // This check runs before any other field is read, so a bad activation fails fast with
        // IllegalArgumentException rather than JSONException.
        if ( (activation < 0) || (activation > 2) ){
            Log.e("RuleObj","Error during rule's creation: the Activation Type is wrong!");
            throw new IllegalArgumentException("Error during rule's creation: the Activation Type is wrong!");
        }

        // PRELEVO IF-DEVICES
        try{
            // A JSON null and the literal string "null" are both rejected, and the
            // IllegalArgumentException escapes because the catch below only handles JSONException.
            // TAG_THEN has no such check: an empty array is accepted, but a missing key fails.
            if ( (json.isNull("TAG_IF") == false) && (!json.get("TAG_IF").equals("null")) ){
                ifDevices = json.getJSONArray("TAG_IF");
            }
            else{
                Log.e("RuleObj","Error during rule's creation: the tag IF is wrong!");
                throw new IllegalArgumentException("Error during rule's creation: the tag IF is wrong!");
            }
            thenDevices = json.getJSONArray("TAG_THEN");
            // The counts come from the arrays' lengths at load time. After this, only the append,
            // remove and clear methods change them.
            ifCount = ifDevices.length();
            thenCount    = thenDevices.length();
        }
        catch (JSONException e){
            Log.e("RuleObj","Problemi nella creazione dei JSONArray dall'oggeto JSON!");
            throw new JSONException("Problemi nella creazione dei JSONArray dall'oggeto JSON!");
        }

        // Each optional setting is parsed on its own. A missing or malformed entry resets that
        // setting to period 0, disabled, and writes the default back so later serialization has
        // the key.
        try { voicelessSetting = new RuleVoiceless(json.getJSONObject("TAG_VOICELESS")); }
        catch (JSONException e){
            voicelessSetting = new RuleVoiceless(0,false);
            json.put("TAG_VOICELESS", voicelessSetting.getJson());
            Log.e("RuleObj","Problemi nella creazione del Voiceless dall'oggeto JSON!");
        }
        try { outputDelaySetting = new RuleOutputDelay(json.getJSONObject("TAG_OUTPUTDELAY")); }
        catch (JSONException e){
            outputDelaySetting = new RuleOutputDelay(0, false);
            json.put("TAG_OUTPUTDELAY", outputDelaySetting.getJson());
            Log.e("RuleObj","Problemi nella creazione del LYT_RuleOutputDelayObj dall'oggeto JSON!");
        }
        try { inputDelaySetting = new RuleInputDelay(json.getJSONObject("TAG_INPUTDELAY")); }
        catch (JSONException e){
            inputDelaySetting = new RuleInputDelay(0, false);
            json.put("TAG_INPUTDELAY", inputDelaySetting.getJson());
            Log.e("RuleObj", "Problemi nella creazione del LYT_RuleInputDelay dall'oggeto JSON!");
        }
        try { engineChange = json.getBoolean("TAG_ENGINE_CHANGE");}
        catch (JSONException e){
            engineChange = false;
            json.put("TAG_ENGINE_CHANGE",false);
            Log.e("RuleObj","Problemi nella creazione dell'eniginechange dall'oggeto JSON!");
        }

        // RECUPERO I CALENDARI
        try{
            // The string "null" means an empty (all-false) grid. calendarFromString throws on a
            // line shorter than 24 characters or on more than 8 lines, and the catch-all below
            // turns that into a JSONException.
            if ( (json.get("TAG_CALENDAR").equals("null")) ){
                calendar = new boolean[8][24];
            }
            else {
                calendar = calendarFromString(json.getString("TAG_CALENDAR"));
            }
            // A missing key makes json.get throw. That, like a malformed exception line, reaches
            // the catch-all and fails the whole parse.
            if ( (json.get("TAG_CALENDAR_EXCEPTION").equals("null")) ){
                calendarExceptions = new ArrayList<int[]>();
            }
            else {
                calendarExceptions = parseCalendarExceptions(json.getString("TAG_CALENDAR_EXCEPTION"));
            }
        }
        catch (Exception e){
            Log.e("RuleObj", "Problemi nella creazione dei calendari dal JSON!");
            throw new JSONException("Problemi nella creazione dei calendari dal JSON!");
        }

        // RECUPERO RULE_NAME E RULE_ID
        try{ this.description = json.getString(key.value);}
        catch (Exception e){
            Log.e("RuleObj", "Problemi nell'ottenimento del Rule-Name dal JSON!");
            throw new JSONException("Problemi nell'ottenimento del Rule-Name dal JSON!");
        }

        try{ this.id = json.getInt(key.key);}
        catch (Exception e){
            Log.e("RuleObj","Problemi nell'ottenimento del Rule-ID dal JSON!");
            throw new JSONException("Problemi nell'ottenimento del Rule-ID dal JSON!");
        }

        // AUTOMATIC_RULE is optional and defaults to false without being written back.
        try { automaticRule = json.getBoolean("AUTOMATIC_RULE");}
        catch (JSONException e){automaticRule = false;
        }

        // A NOTIFICATION_V2 object takes precedence over the legacy flag. When it is present,
        // NOTIFICATION and NOTIFICATIONS_LIST are not read at all.
        if (json.has("NOTIFICATION_V2")) {
            notification = NotificationConfig.fromJson(json.getJSONObject("NOTIFICATION_V2"));
            if(notification == null) throw new JSONException("invalid notificationv3 json");
        }
        else {
            notificationEnabled = false;
            try{
                // In the legacy format the NOTIFICATION boolean is required, so a missing value
                // aborts the parse.
                notificationEnabled = json.getBoolean("NOTIFICATION");
            }
            catch (JSONException e){
                Log.e("RuleObj","Problemi nell'ottenimento del NOTIFICATION dal JSON!");
                throw new JSONException("Problemi nell'ottenimento del NOTIFICATION dal JSON!");
            }

            if (notificationEnabled) {
                // When the list is null or "null", notificationsList keeps its previous value. The
                // length lookup on the next line then fails with a JSONException that propagates
                // out of the constructor.
                if (!(json.isNull("NOTIFICATIONS_LIST")) && !(json.get("NOTIFICATIONS_LIST").equals("null"))) {
                    notificationsList = json.getJSONArray("NOTIFICATIONS_LIST");
                }
                notificationCount = json.getJSONArray("NOTIFICATIONS_LIST").length();
            }
        }

        // This replaces whatever capability list the input JSON carried with the fixed activation
        // and deactivation pair.
        buildCapabilities();
    }

    public NotificationConfig getNotification(){
        return notification;
    }

    /**
     * Writes 8 lines of 24 characters, '1' for true and '0' for false, each ending in '\n'. For
     * example, a row with only hours 0 and 23 set becomes "1" + 22 zeros + "1". The array must be
     * at least 8×24.
     */
    public static String calendarToString(boolean[][] cal){
        String calendar = "";
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j <24 ; j++) {
                if (cal[i][j])
                    calendar = calendar + "1";
                else
                    calendar = calendar + "0";
            }
            calendar = calendar + "\n";
        }
        return calendar;
    }

    /**
     * Reverses calendarToString. Line n fills row n, and any character other than '1' leaves that
     * hour false. Rows not present in the string stay all false, so an empty string gives an
     * all-false grid.
     */
    public static boolean[][] calendarFromString(String cal){
        boolean[][] calendar = new boolean[8][24];
        Scanner scanner = new Scanner(cal);
        int day = 0;
        while (scanner.hasNextLine()){
            String line = scanner.nextLine();
            for (int hour = 0; hour < 24; hour++) {
                if (line.charAt(hour) == '1')
                    calendar[day][hour] = true;
            }
            day++;
        }
        scanner.close();
        return calendar;
    }

    /**
     * V0, null and any version not listed map to TAG_RULE_ID/TAG_RULE_NAME. V1 and V2 map to
     * ID/NAME.
     */
    public static KeyPair keysFor(ProtocolVersion version){
        KeyPair pair = new KeyPair();
        if (version == null) version = ProtocolVersion.V0;
        switch (version){
            case V0:
            default:
                pair.key = "TAG_RULE_ID";
                pair.value = "TAG_RULE_NAME";
                break;
            case V1:
            case V2:
                pair.key = "ID";
                pair.value = "NAME";
                break;
        }
        return pair;
    }

    /**
     * Returns null instead of throwing when a put fails, and callers treat null as failure. An
     * empty description is stored as the string "null". The device-id key comes from KeyFactory
     * for the rule's current protocol version.
     */
    private JSONObject createIfDeviceJson(int position, int deviceID, int protType, int devType, Capability state, String devDescr){
        JSONObject ifDevice = null;
        if("".equals(devDescr)) devDescr = JSONObject.NULL.toString();
        try {
            IdentifierKey key = KeyFactory.createKey(protocolVersion);
            ifDevice = new JSONObject();
            ifDevice.put("TAG_POSITION", position);
            ifDevice.put(key.key, deviceID);
            ifDevice.put("TAG_PROT_TYPE", protType);
            ifDevice.put("TAG_TYPE", devType);
            ifDevice.put("TAG_STATE", state.getJson());
            ifDevice.put("TAG_DESCRIPTION", devDescr);
        }
        catch (JSONException e){
            Log.e("RuleObj", "Error during device's creation!");
            ifDevice = null;
        }
        return ifDevice;
    }

    /**
     * An absent afterAction is stored as the string "null". getThenDevice and isValid treat that
     * string like a JSON null when reading it back.
     */
    private JSONObject createThenDeviceJson(int position,int thenDeviceID,int thenProtType, int thenDevType, Capability action, String descr, int afterAction_time, Capability afterAction){
        JSONObject thenDevice = null;
        if("".equals(descr)) descr = JSONObject.NULL.toString();
        try {
            IdentifierKey key = KeyFactory.createKey(protocolVersion);
            thenDevice = new JSONObject();
            thenDevice.put("TAG_POSITION", position);
            thenDevice.put(key.key, thenDeviceID);
            thenDevice.put("TAG_PROT_TYPE", thenProtType);
            thenDevice.put("TAG_TYPE", thenDevType);
            thenDevice.put("TAG_ACTION", action.getJson());
            if (afterAction == null)
                thenDevice.put("TAG_AFTERACTION", JSONObject.NULL.toString());
            else
                thenDevice.put("TAG_AFTERACTION", afterAction.getJson());
            thenDevice.put("TAG_DESCRIPTION", descr);
            thenDevice.put("TAG_TIME", afterAction_time);
        }
        catch (JSONException e){
            Log.e("RuleObj", "Error during device's creation!");
            thenDevice = null;
        }
        return thenDevice;
    }

    /**
     * Returns one flag per calendar row, true when at least one of that row's 24 hours is set. The
     * inner loop stops at the first set hour.
     */
    public static Boolean[] dayActivity(boolean[][] calendar){
        Boolean[] days = new Boolean[8];
        for (int j = 0; j < 8; j++) {
            days[j] = false;
        }
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 24; j++) {
                if (calendar[i][j]){days[i] = true;  break;}
            }
        }
        return days;
    }

    /**
     * Each line must hold at least three dot-separated integers. For example, "12.5.3" yields {12,
     * 5, 3} and any further tokens are ignored. Fewer tokens throw ArrayIndexOutOfBoundsException
     * and non-numeric text throws NumberFormatException.
     */
    public static ArrayList parseCalendarExceptions(String events){
        ArrayList exceptions = new ArrayList<int[]>();

        //Scanning delle eccezioni
        Scanner scanner = new Scanner(events);
        while (scanner.hasNextLine()){
            String exception = scanner.nextLine();
            String[] tokens = exception.split("\\.");
            int[] date = new int[3];
            date[0] = Integer.parseInt(tokens[0]);
            date[1] = Integer.parseInt(tokens[1]);
            date[2] = Integer.parseInt(tokens[2]);
            exceptions.add(date);
        }
        scanner.close();

        return exceptions;
    }

    /**
     * Replaces the inherited capabilities with two "Output" capabilities, one for activation and
     * one for deactivation, and mirrors the list into json under TAG_CAPABILITY_LIST.
     */
    private void buildCapabilities() throws JSONException{
        Capability activationState = new Capability("Output", CapabilityType.SIMPLE);
        activationState.setStateDescription(CoverCommand.ACTIVATION, CoverCommand.ACTIVATION.label);
        Capability deactivationState = new Capability("Output", CapabilityType.SIMPLE);
        deactivationState.setStateDescription(CoverCommand.DEACTIVATION, CoverCommand.DEACTIVATION.label);
        capabilities = new CapabilitiesList();
        capabilities.addCapability(activationState);
        capabilities.addCapability(deactivationState);
        json.put("TAG_CAPABILITY_LIST",capabilities.toJson());
    }

    /**
     * Rebuilds the entry from JSON on every call. A missing key or an index past the array's end
     * is logged and yields null rather than an exception.
     */
    public TargetSlot getIfDevice(int position){
        TargetSlot ifDevice = null;
        Capability ifState  = null;
        IdentifierKey key = KeyFactory.createKey(protocolVersion);
        try{
            // Dal JSONArray prelevo il relativo JSONObject
            JSONObject obj = ifDevices.getJSONObject(position);

            // Costruisco lo stato relativo al Device
            ifState    = new Capability(obj.getJSONObject("TAG_STATE"));

            ifDevice = new TargetSlot(position,
                                      obj.getInt(key.key),
                                      obj.getInt("TAG_PROT_TYPE"),
                                      obj.getInt("TAG_TYPE"),
                                      obj.getString("TAG_DESCRIPTION"),
                                      ifState,
                                      false,0,null);
        }
        catch (JSONException e){
            Log.e("RuleObj","Impossibile acquisire il device in posizione "+position);
        }
        return ifDevice;
    }

    /**
     * Returns null when isValid fails or the copy cannot be parsed. The JSON is round-tripped
     * through a string first, so key renaming in convertJson never changes this rule's own json.
     */
    @Override
    public JSONObject describe(ProtocolVersion version){
        JSONObject newJson = null;
        if (isValid())
            try {
                newJson = convertJson(version, new JSONObject(this.json.toString()));
            } catch (JSONException e) {

            }

        return newJson;
    }

    /**
     * Reads the source version from the given object's Protocol_Version, with missing meaning V0.
     * When the codes match, the object is returned untouched. Otherwise the rule id/name keys, the
     * device-id key and every if/then entry's device-id key are renamed to the target version's
     * keys.
     */
    public JSONObject convertJson(ProtocolVersion version, JSONObject ourJson){
        ProtocolVersion orgVersion;
        try {
            orgVersion = ProtocolVersion.fromCode(ourJson.getInt("Protocol_Version"));
        } catch (JSONException e) {
            orgVersion = ProtocolVersion.V0;
        }
        if (version.getCode() != orgVersion.getCode())
            try{
                KeyPair orgKey = keysFor(orgVersion);
                IdentifierKey orgID = KeyFactory.createKey(orgVersion);
                KeyPair key = keysFor(version);
                IdentifierKey ID = KeyFactory.createKey(version);
                String devIdString = null;
                // All values are read before any key is removed, so the rename also works when
                // source and target use the same key name.
                String description = ourJson.getString(orgKey.value);
                int deviceID = ourJson.getInt(orgKey.key);
                // The device-id key is optional at rule level. It is re-added under the new key
                // only if it was found.
                try {
                    devIdString = ourJson.getString(orgID.key);
                } catch (JSONException ex) {
                }
                ourJson.remove(orgKey.key);
                ourJson.remove(orgKey.value);
                ourJson.remove(orgID.key);
                ourJson.put(key.key, deviceID);
                ourJson.put(key.value, description);
                if (devIdString != null)
                    ourJson.put(ID.key, devIdString);
                ourJson.put("Protocol_Version", version.getCode());
                JSONObject obj;
                // The if/then arrays are copied from this rule's own fields, not from ourJson, and
                // only the first ifCount entries are rewritten. An entry without the old id key is
                // skipped and keeps its original keys.
                JSONArray deviceChanges = new JSONArray(this.ifDevices.toString());
                for (int i = 0; i < this.ifCount; i++) {
                    try {
                        obj = deviceChanges.getJSONObject(i);
                        deviceID = obj.getInt(orgID.key);
                        obj.remove(orgID.key);
                        obj.put(ID.key, deviceID);
                    } catch (JSONException ex) {
                        continue;
                    }
                }
                ourJson.put("TAG_IF", deviceChanges);
                deviceChanges = new JSONArray(this.thenDevices.toString());
                for (int i = 0; i < this.thenCount; i++) {
                    try {
                        obj = deviceChanges.getJSONObject(i);
                        deviceID = obj.getInt(orgID.key);
                        obj.remove(orgID.key);
                        obj.put(ID.key, deviceID);
                    } catch (JSONException ex) {
                        continue;
                    }
                }
                ourJson.put("TAG_THEN", deviceChanges);
                return ourJson;
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

        return ourJson;
    }
    /**
     * day must be 0–7 and hour 0–23, or ArrayIndexOutOfBoundsException is thrown before json is
     * touched. The whole grid is re-serialized on each call.
     */
    public void setCalendarHour(int day, int hour, boolean newStatus) throws JSONException {
        this.calendar[day][hour] = newStatus;
        json.put("TAG_CALENDAR",calendarToString(this.calendar));
    }

    /**
     * A null argument is ignored. The config is always serialized with the default protocol
     * version. If that put fails, the field still changes but json keeps the old NOTIFICATION_V2.
     */
    public void setNotification(NotificationConfig ncfg){
        if (ncfg != null){
            notification = ncfg;
            try {
                json.put("NOTIFICATION_V2", notification.toJson(ProtocolVersion.getDefault()));
            }catch (JSONException e){}

        }
    }

    /**
     * Replaces the array by reference without recomputing ifCount. Callers that change the entry
     * count must adjust it themselves.
     */
    public void setIfDevices(JSONArray ifJSONArray) throws JSONException {
        this.ifDevices = ifJSONArray;
        json.put("TAG_IF",ifDevices);
    }
    /**
     * Setting true also forces activation to 2. Setting false leaves the current activation
     * unchanged.
     */
    public void setEventBased(boolean isEventBased) throws JSONException{
        json.put("TAG_EVENT_BASED",isEventBased);
        if (isEventBased) setActivation(2);
    }
    /**
     * The flip happens before the JSON update, so a false return means the field and TAG_CALENDAR
     * disagree.
     */
    public boolean toggleTimeRange(int day, int hour) {
        boolean flag = true;
        this.calendar[day][hour] = !this.calendar[day][hour];
        try {
            json.put("TAG_CALENDAR",calendarToString(this.calendar));
        } catch (JSONException e) {
            Log.e("RuleObj-toggleTimeRange","It's impossible to update the calendar into the JSONObject!");
            flag = false;
        }
        return flag;
    }

    /**
     * Writes the entry at an explicit index, replacing any existing one there. JSONArray.put pads
     * with nulls when the index is beyond the end. ifCount is not changed.
     */
    public boolean addIfDevice(int position, int deviceID, int protType,int devType, Capability state, String devDescr){
        boolean status = false;
        JSONObject ifDevice = this.createIfDeviceJson(position,deviceID, protType,devType,state,devDescr);
        if (ifDevice != null) {
            try {
                ifDevices.put(position,ifDevice);
                this.setIfDevices(ifDevices);
                status = true;
            } catch (JSONException e) {
                Log.e("RuleObj", "Errore durante il changing del JSONArray di If-Device");
            }
        }
        return status;
    }

    /**
     * Like addIfDevice, this writes at a fixed index without updating thenCount.
     */
    public boolean addThenDevice(int position, int deviceID, int protType,int devType, Capability action, String devDescr, int timePeriod, Capability afterAction){
        boolean status = false;
        JSONObject thenDevice = this.createThenDeviceJson(position, deviceID, protType,devType,action,devDescr,timePeriod,afterAction);
        if (thenDevice != null) {
            try {
                thenDevices.put(position,thenDevice);
                this.setThenDevices(thenDevices);
                status = true;
            } catch (JSONException e) {
                Log.e("RuleObj", "Errore durante il changing del JSONArray di Then-Device");
            }
        }
        return status;
    }

    /**
     * Uses ifCount as the insert index and increments it only after the JSON update succeeds. For
     * example, with 2 entries the new one lands at index 2 with TAG_POSITION 2 and ifCount becomes
     * 3.
     */
    public boolean appendIfDevice(int deviceID, int protType, int devType, Capability state, String devDescr){
        JSONObject ifDevice = this.createIfDeviceJson(this.ifCount, deviceID, protType, devType, state, devDescr);
        if (ifDevice == null)
            return false;

        try {
            ifDevices.put(ifCount,ifDevice);
            this.setIfDevices(ifDevices);
        }
        catch (JSONException e){
            Log.e("RuleObj","Errore durante il setting del JSONArray di If-Device");
            return false;
        }

        ifCount++;
        return true;
    }

    /**
     * Mirrors appendIfDevice for the then array, using thenCount as both the position and the
     * insert index.
     */
    public boolean appendThenDevice(int deviceID,int protType,int devType,Capability action,String devDescr,int timePeriod, Capability afterAction){
        JSONObject thenDevice = this.createThenDeviceJson(this.thenCount, deviceID, protType,devType,action,devDescr,timePeriod,afterAction);
        if (thenDevice == null)
            return false;

        try {
            thenDevices.put(thenCount,thenDevice);
            this.setThenDevices(thenDevices);
        }
        catch (JSONException e){
            Log.e("RuleObj","Errore durante il setting del JSONArray di Then-Device");
            return false;
        }

        thenCount++;
        return true;
    }

    /**
     * Changes only the period. The enabled flag is set separately by setOutputDelayFlag.
     */
    public boolean setOutputDelay(long period)  {
        boolean status;
        outputDelaySetting.setPeriod(period);
        try {
            json.put("TAG_OUTPUTDELAY",outputDelaySetting.getJson());
            status = true;
        } catch (JSONException e) {
            Log.e("RuleObj","Error during the updating of the LYT_OutputDelayObj");
            status = false;
        }
        return status;
    }

    /**
     * Unlike setVoicelessFlag, this sets both the state and the period in one call.
     */
    public boolean setVoiceless(boolean voiceless, long period){
        boolean status;
        voicelessSetting.setState(voiceless);
        voicelessSetting.setPeriod(period);
        try {
            json.put("TAG_VOICELESS",voicelessSetting.getJson());
            status = true;
        } catch (JSONException e){
            Log.e("RuleObj","Error during the updating of the LYT_VoicelessObj");
            status = false;
        }
        return status;
    }

    /**
     * A missing, null or "null" TAG_TIME yields an after-time of -1, and a missing or "null"
     * TAG_AFTERACTION leaves afterAction null. Any other read failure is logged and returns null.
     */
    public TargetSlot getThenDevice(int position){
        TargetSlot thenDevice = null;
        Capability thenAction = null, afterAction = null;
        try{
            // Dal JSONArray prelevo il relativo JSONObject
            JSONObject obj = thenDevices.getJSONObject(position);

            // Costruisco lo stato relativo al Device
            thenAction      = new Capability(obj.getJSONObject("TAG_ACTION"));

            int afterTime = -1;
            // CHECK DELL'AFTER-ACTION
            if (!obj.isNull("TAG_TIME") && !obj.get("TAG_TIME").equals("null") ){afterTime =obj.getInt("TAG_TIME");}
            if (!obj.isNull("TAG_AFTERACTION") && !obj.get("TAG_AFTERACTION").equals("null") ){ afterAction = new Capability(obj.getJSONObject("TAG_AFTERACTION"));}
            IdentifierKey key = KeyFactory.createKey(protocolVersion);
            thenDevice = new TargetSlot(position,
                                        obj.getInt(key.key),
                                        obj.getInt("TAG_PROT_TYPE"),
                                        obj.getInt("TAG_TYPE"),
                                        obj.getString("TAG_DESCRIPTION"),
                                        thenAction,
                                        true,
                                        afterTime,
                                        afterAction);
        }
        catch (JSONException e){
            Log.e("RuleObj","Impossibile acquisire il Then-Device in posizione "+position);
        }
        return thenDevice;
    }

    /**
     * Replaces the array by reference without recomputing thenCount.
     */
    public void setThenDevices(JSONArray thenJSONArray) throws JSONException {
        this.thenDevices = thenJSONArray;
        json.put("TAG_THEN",thenDevices);
    }

    public void setVoicelessFlag(boolean voiceless) {
        voicelessSetting.setState(voiceless);
        try {
            json.put("TAG_VOICELESS", voicelessSetting.getJson());
        } catch (JSONException e) {
            Log.e("RuleObj", "Error during the updating of the LYT_VoicelessObj");
        }
    }

    /**
     * The checks run in order and the first failure returns false. The id must be non-negative. At
     * least one notification must be enabled or at least one then-device present. Activation must
     * be 0–2. An event-based rule needs at least one if-device. Every counted entry must parse and
     * pass TargetSlot.isValid.
     */
    public boolean isValid(){
        boolean returnValue = false;
        KeyPair key = keysFor(protocolVersion);
        IdentifierKey ID = KeyFactory.createKey(protocolVersion);

        // CHECK DELL'ID DELLA RULE
        try {
            if ( json.getInt(key.key) < 0 ){
                Log.e("RuleObj - Logical Error", "The ID don't have to be negative!");
                return returnValue;
            }
        } catch (JSONException e) {
            Log.e("RuleObj","Error during rule's creation: it's impossible to get the ID!");
            return returnValue;
        }

        // CHECK CHE USCITA E NOTIFICA NON SIANO ENTRAMBI DISABILITATI
        if (notification == null){
            if ( (!notificationEnabled) && (thenCount == 0) ) {
                Log.e("RuleObj", "Impossible have notification disabled and no Then");
                return returnValue;
            }
        }
        else if ( (!notification.isAnyEnabled()) && (thenCount == 0) ) {
            Log.e("RuleObj", "Impossible have notification disabled and no Then");
            return returnValue;
        }

        // PRELEVO E CHECK L'ACTIVATION TYPE
        try{
            int activation = json.getInt("TAG_ACTIVATION");
            if ( (activation < 0) || (activation > 2) ){throw new IllegalArgumentException();}
        }catch (JSONException e){
            Log.e("RuleObj", "Error during rule's creation: it's impossible to get the Activation Type!");
            return returnValue;
        }catch (IllegalArgumentException e){
            Log.e("RuleObj", "Error during rule's creation: the Activation Type is wrong!");
            return returnValue;
        }

        // PRELEVO E CHECK IF-THEN DEVICE
        if (isEventBased()) {
            if (ifCount == 0) {
                Log.e("RuleObj - Logical Error", "The If-Devices array should have at least 1 element!");
                return returnValue;
            }
        }
        // Only the first ifCount entries are checked, so entries placed beyond the count by
        // addIfDevice are not validated.
        for (int i = 0; i < ifCount; i++) {
            TargetSlot ifDevice = null;
            try{
                // Dal JSONArray prelevo il relativo JSONObject
                JSONObject obj = ifDevices.getJSONObject(i);
                // Costruisco lo stato relativo al Device
                Capability ifState = new Capability(obj.getJSONObject("TAG_STATE"));
                ifDevice = new TargetSlot(i,
                                          obj.getInt(ID.key),
                                          obj.getInt("TAG_PROT_TYPE"),
                                          obj.getInt("TAG_TYPE"),
                                          obj.getString("TAG_DESCRIPTION"),
                                          ifState,false,0,null);
            }catch (JSONException e){
                Log.e("RuleObj","It's impossibile to get the IF-Device in the position: "+i);
                return returnValue;
            }

            if (!ifDevice.isValid()){
                Log.e("RuleObj","There is a problem with the IF-Device in position: "+i);
                return returnValue;
            }
        }

        for (int i = 0; i < thenCount; i++) {
            TargetSlot thenDevice;
            try{
                // Dal JSONArray prelevo il relativo JSONObject
                JSONObject obj = thenDevices.getJSONObject(i);

                // Costruisco lo stato relativo al Device
                Capability thenAction = new Capability(obj.getJSONObject("TAG_ACTION"));

                int afterTime = -1;
                Capability afterAction = null;

                // CHECK DELL'AFTER-ACTION
                if (!obj.isNull("TAG_TIME") && !obj.get("TAG_TIME").equals("null") ){afterTime =obj.getInt("TAG_TIME");}
                if (!obj.isNull("TAG_AFTERACTION") && !obj.get("TAG_AFTERACTION").equals("null") ){ afterAction = new Capability(obj.getJSONObject("TAG_AFTERACTION"));}

                // A then-device whose TAG_TIME is set but whose TAG_AFTERACTION is missing or
                // "null" is invalid. For example, TAG_TIME 30 with no after-action fails here.
                if ( (afterAction == null) && (afterTime != -1) ) return returnValue;

                thenDevice = new TargetSlot(i,
                                            obj.getInt(ID.key),
                                            obj.getInt("TAG_PROT_TYPE"),
                                            obj.getInt("TAG_TYPE"),
                                            obj.getString("TAG_DESCRIPTION"),
                                            thenAction,
                                            false,
                                            afterTime,
                                            afterAction);
            }catch (JSONException e){
                Log.e("RuleObj","It's impossibile to get the Then-Device in the position: "+i);
                return returnValue;
            }

            if (!thenDevice.isValid()){
                Log.e("RuleObj","There is a problem with the Then-Device in position: "+i);
                return returnValue;
            }
        }

        // Si arriva a questo punto
        returnValue =  true;
        return returnValue;
    }

    public boolean setInputDelay(long period){
        boolean status;
        inputDelaySetting.setPeriod(period);
        try {
            json.put("TAG_INPUTDELAY",inputDelaySetting.getJson());
            status = true;
        } catch (JSONException e) {
            Log.e("RuleObj","Error during the updating of the LYT_InputDelayObj");
            status = false;
        }
        return status;
    }

    /**
     * Returns the new id on success and -1 if the put fails, in which case the inherited id keeps
     * its old value.
     */
    @Override
    public int setId(int newID){
        KeyPair key = keysFor(this.protocolVersion);
        int checkID =  -1; // Non valido
        try{
            json.put(key.key,newID);
            checkID = newID;
            this.id = newID;
        }
        catch (JSONException e){
            Log.e("RuleObj","Errore settando un nuovo RuleID");
        }
        return checkID;
    }

    public boolean setOutputDelayFlag(boolean flag){
        boolean status;
        outputDelaySetting.setState(flag);
        try {
            json.put("TAG_OUTPUTDELAY",outputDelaySetting.getJson());
            status = true;
        } catch (JSONException e) {
            Log.e("RuleObj","Error during the updating of the LYT_OutputDelayObj");
            status = false;
        }
        return status;
    }

    /**
     * No range check is made here, so an out-of-range value is only caught later by isValid or by
     * the JSON constructor.
     */
    public void setActivation(int newActivation) throws JSONException{
        json.put("TAG_ACTIVATION",newActivation);
    }

    /**
     * The name is written under the key for the current protocol version and mirrored into the
     * inherited description.
     */
    public void setRuleName(String newRuleName) throws JSONException{
        KeyPair key = keysFor(this.protocolVersion);
        json.put(key.value,newRuleName);
        this.description = newRuleName;
    }

    /**
     * Returns false when TAG_EVENT_BASED is missing.
     */
    public boolean isEventBased() {
        boolean resultSet = false;
        try{resultSet =  json.getBoolean("TAG_EVENT_BASED");}
        catch (JSONException e){Log.e("RuleObj","JSONException: Event Based value's not available.");}
        return  resultSet;
    }

    public boolean setInputDelayFlag(boolean flag){
        boolean status;
        inputDelaySetting.setState(flag);
        try {
            json.put("TAG_INPUTDELAY",inputDelaySetting.getJson());
            status = true;
        } catch (JSONException e) {
            Log.e("RuleObj","Error during the updating of the LYT_InputDelayObj");
            status = false;
        }
        return status;
    }

    /**
     * Activations 1 and 2 count as active, while 0 and a missing value do not.
     */
    public boolean isActive(){
        boolean activationStatus = false;
        try{
            if ( json.getInt("TAG_ACTIVATION") > 0 ) {activationStatus = true; }
        }
        catch (JSONException e){
            Log.e("RuleObj","JSONException: activation status not available.");
        }
        return  activationStatus;
    }

    /**
     * Valid positions are 0 to ifCount-1. The array is rebuilt without the removed entry, so later
     * entries shift down by one. For example, removing 1 of 3 makes the old entry 2 the new entry
     * 1, but its stored TAG_POSITION stays 2.
     */
    public boolean removeIfDevice(int position){
        boolean status = false;
        if (position < 0){
            Log.e("RuleObj","The position of the device cannot be negative");
        }
        else if (position > (this.ifCount - 1)){
            Log.e("RuleObj","The position of the device should be lower of: "+this.ifCount);
        }
        else{
            JSONArray updated = new JSONArray();
            for (int i = 0; i < this.ifCount; i++) {
                if (i != position)
                    try {
                        updated.put(this.ifDevices.getJSONObject(i));
                    } catch (JSONException e) {
                        Log.e("RuleObj","Error during the management of the If-Device in position: "+i);
                        return status;
                    }
            }
            this.ifDevices = updated;
            try {
                json.put("TAG_IF",this.ifDevices);
            } catch (JSONException e) {
                Log.e("RuleObj","Error during the setting of the new If-Devices JSONArray");
                return status;
            }
            this.ifCount--;
            status = true;
        }
        return status;
    }

    /**
     * Returns -1 when TAG_ACTIVATION is missing.
     */
    public int getActivation(){
        int activation = -1;
        try {
            activation = json.getInt("TAG_ACTIVATION");
        }
        catch (JSONException e){Log.e("RuleObj","JSONException: activation status not available.");}
        return  activation;
    }

    /**
     * Mirrors removeIfDevice for then-devices, rebuilding the array and decrementing thenCount
     * only after the JSON update succeeds.
     */
    public boolean removeThenDevice(int position){
        boolean status = false;
        if (position < 0){
            Log.e("RuleObj","The position of the device cannot be negative");
        }
        else if (position > (this.thenCount - 1)){
            Log.e("RuleObj","The position of the device should be lower of: "+this.thenCount);
        }
        else{
            JSONArray updated = new JSONArray();
            for (int i = 0; i < this.thenCount; i++) {
                if (i != position)
                    try {
                        updated.put(this.thenDevices.getJSONObject(i));
                    } catch (JSONException e) {
                        Log.e("RuleObj","Error during the management of the Then-Device in position: "+i);
                        return status;
                    }
            }
            this.thenDevices = updated;
            try {
                json.put("TAG_THEN",this.thenDevices);
            } catch (JSONException e) {
                Log.e("RuleObj","Error during the setting of the new Then-Devices JSONArray");
                return status;
            }
            this.thenCount--;
            status = true;
        }
        return status;
    }

    /**
     * Reads the name back from json, not from the inherited description, and returns null when the
     * key for the current version is missing.
     */
    public String getRuleName(){
        KeyPair key = keysFor(this.protocolVersion);
        String stringRuleName = null;
        try{ stringRuleName =  json.getString(key.value);}
        catch (JSONException e){ Log.e("RuleObj","JSONException: rule's name not available.");}
        return stringRuleName;
    }

    public int getIfCount() {
        return this.ifCount;
    }

    /**
     * Iterates over the array's full length rather than ifCount, and an entry that fails to parse
     * becomes a null element.
     */
    public TargetSlot [] getIfDevices(){
        int length = ifDevices.length();
        TargetSlot [] ifDev = new TargetSlot[length];
        for (int i = 0; i < length; i++) {
            ifDev[i] = this.getIfDevice(i);
        }
        return ifDev;
    }

    public TargetSlot [] getThenDevices(){
        int length = thenDevices.length();
        TargetSlot [] thenDev = new TargetSlot[length];
        for (int i = 0; i < length; i++) {
            thenDev[i] = this.getThenDevice(i);
        }
        return thenDev;
    }

    /**
     * Returns the live array, so changes made through it are not written to TAG_CALENDAR. Use
     * setCalendarHour or toggleTimeRange for that.
     */
    public boolean [] [] getCalendar(){return  this.calendar;}

    public List getCalendarExceptions(){return this.calendarExceptions;}

    /**
     * ifCount is reset only after the JSON update succeeds, so a failure leaves the old count
     * while the field already holds the empty array.
     */
    public boolean clearIfDevices() {
        this.ifDevices = new JSONArray();
        try {
            json.put("TAG_IF", this.ifDevices);
        } catch (JSONException e) {
            Log.e("RuleObj","Error during the setting of the new If-Devices JSONArray");
            return false;
        }
        this.ifCount = 0;
        return true;
    }

    public boolean isVoiceless() {return this.voicelessSetting.getState();}
    /**
     * Reports 0 while voiceless is disabled, whatever period is stored.
     */
    public long getVoicelessDelay() {return (this.voicelessSetting.getState())?this.voicelessSetting.getPeriod():0;}
    public boolean isOutputDelayEnabled() {return this.outputDelaySetting.getState();}
    @Override
    public String toString(){return this.json.toString();}
    public long getOutputDelay(){return this.outputDelaySetting.getPeriod();}
    public boolean isInputDelayEnabled(){return inputDelaySetting.getState();}
    public long getInputDelay(){return this.inputDelaySetting.getPeriod();}
}

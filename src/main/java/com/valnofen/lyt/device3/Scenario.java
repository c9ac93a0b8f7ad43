/*
 * Keeps a scenario as a JSON document whose ID and name keys depend on the protocol version, with
 * its actions in a JSONArray under TAG_SCENARIO_ACTIONS and activation and deactivation
 * capabilities added at creation. Setters write both the inherited fields and the JSON, and
 * getters read back from the JSON. describe validates the document, copies it and renames its keys
 * for the requested protocol through convertProtocol. addAction builds new actions and getActions
 * returns them as SlotDescriptor objects.
 */
package com.valnofen.lyt.device3;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.valnofen.lyt.apn.ProtocolVersion;
import com.valnofen.lyt.utilities.DeviceType;
import com.valnofen.lyt.utilities.SlotDescriptor;

/**
 * The <code>Scenario</code> class models a <i>"scenario"</i>. A scenario
 * has a name, an ID and a list of <i>"actions"</i> expressed as a JSONArray.
 */
public class Scenario extends AbstractDevice {

	/**
	 * Backing document that every setter writes to. When the scenario is built from JSON, this is
	 * the caller's own object, so changes made here show up in it.
	 */
	private JSONObject json;
	private JSONArray actions;
	/**
	 * Index that the next addAction writes to; setActions keeps it equal to the array's length.
	 */
	private int actionCount = 0;
	/**
	 * Read only by the no-argument constructor, as the initial ID 0.
	 */
	private int scenarioId = 0;
	
	private ProtocolVersion protocolVersion = ProtocolVersion.V0; 

	/**
	 * Set by the editing screen when the user changes the scenario, so it knows to save it.
	 */
	public boolean modified = false;
	
	/**
	 * Creates a scenario starting from a JSON object.
	 * @param jsonObj JSON object describing the scenario
	 * @throws JSONException
	 */
	public Scenario(JSONObject jsonObj) throws JSONException
	{
		super(DeviceType.SCENARIO);
		json = jsonObj;

		// I nomi delle chiavi di ID e nome dipendono dalla versione del protocollo:
		try 
		{
			// A missing or unreadable version falls back to V0, so older documents use
			// TAG_SCENARIO_ID and TAG_SCENARIO_NAME.
			protocolVersion = ProtocolVersion.fromCode(jsonObj.getInt("Protocol_Version"));
		} 
		catch(JSONException e) 
		{
			protocolVersion = ProtocolVersion.V0;
		}
		
		ScenarioKeys scenNames = Scenario.keyNamesFor(protocolVersion);
		// A missing ID, name or actions array ends in the catch below, which throws a new
		// JSONException without the original message.
		try {
			id = jsonObj.getInt(scenNames.idKey);
			description = jsonObj.getString(scenNames.nameKey);			
			actions = json.getJSONArray("TAG_SCENARIO_ACTIONS");
			actionCount = actions.length();
			// Writes TAG_CAPABILITY_LIST into the same object and replaces any list that was
			// already stored there.
			addCapabilities();
		} catch (JSONException e) {
			Log.e("Scenariobj", "Problemi nella creazione dello scenario dall'oggeto JSON!");
			throw new JSONException("Problemi nella creazione dello scenario dall'oggeto JSON!");
		}
	}

	// Costruttore dell'oggetto:
	/**
	 * Creates a new (empty) scenario. The scenario's ID is zero, while the protocol 
	 * version is set to default. Actions are added with <code>addAction</code>.
	 * @throws JSONException
	 */
	public Scenario() throws JSONException {

		super(DeviceType.SCENARIO);
		
		description = "New Scenario";
		// scenarioId is still 0 here, so a new scenario starts with ID 0 under the default
		// protocol's key.
		id = scenarioId;
		protocolVersion = ProtocolVersion.getDefault();
		ScenarioKeys keys = Scenario.keyNamesFor(protocolVersion);
		actions = new JSONArray();

		json = new JSONObject();

		json.put("TAG_ACTIVATION", 0);
		json.put(keys.idKey, scenarioId);
		json.put(keys.nameKey, description);
		// Until setActions or addAction stores an array, this NULL makes validate's getJSONArray
		// throw, so describe returns null.
		json.put("TAG_SCENARIO_ACTIONS", JSONObject.NULL);
		json.put("Protocol_Version", protocolVersion.getCode());
		addCapabilities();
	}

	/**
	 * Builds one action entry at position pos with both capabilities serialized; returns null if a
	 * put fails, and addAction reports that as false.
	 */
	private JSONObject buildAction(int pos, int devID, int typeID, int domain, Capability posCapa, Capability negCapa, String description) {
		JSONObject actJSON;
		String desc = description;

		// The equals check runs first, so a null description does not throw; empty or null
		// descriptions are stored as the text of JSONObject.NULL.
		if("".equals(desc) || desc == null)
			desc = JSONObject.NULL.toString();

		try {
			actJSON = new JSONObject();
			actJSON.put("TAG_ACTION_POSITION", pos);
			actJSON.put("TAG_DEVICE_ID", devID);
			actJSON.put("TAG_PROT_TYPE", domain); 
			actJSON.put("TAG_ACTION_DESCRIPTION", desc);
			actJSON.put("TAG_ACTION_TYPE",typeID);
			actJSON.put("TAG_ACTION_POSITIVE", posCapa.getJson());
			actJSON.put("TAG_ACTION_NEGATIVE", negCapa.getJson());
		} catch (JSONException e) {
			Log.e("ScenarioObj", "Error during action's creation!");
			actJSON = null;
		}

		return actJSON;
	}
	
	/**
	 * Same as buildAction, but it stores an empty object as the negative capability; validate and
	 * getActions read an empty negative back as null.
	 */
	private JSONObject buildSimpleAction(int pos, int devID, int typeID, int domain, Capability posCapa, String description) {
		JSONObject actJSON;
		String desc = description;

		if("".equals(desc) || desc == null)
			desc = JSONObject.NULL.toString();

		try {
			actJSON = new JSONObject();
			actJSON.put("TAG_ACTION_POSITION", pos);
			actJSON.put("TAG_DEVICE_ID", devID);
			actJSON.put("TAG_PROT_TYPE", domain); 
			actJSON.put("TAG_ACTION_DESCRIPTION", desc);
			actJSON.put("TAG_ACTION_TYPE",typeID);
			actJSON.put("TAG_ACTION_POSITIVE", posCapa.getJson());
			actJSON.put("TAG_ACTION_NEGATIVE", new JSONObject());	
		} catch (JSONException e) {
			Log.e("ScenarioObj", "Error during action's creation!");
			actJSON = null;
		}

		return actJSON;
	}

	/**
	 * V1 or later gives the keys ID and NAME; any older version, or null, gives TAG_SCENARIO_ID
	 * and TAG_SCENARIO_NAME.
	 */
	public static ScenarioKeys keyNamesFor(ProtocolVersion protVer){
		ScenarioKeys keys = new ScenarioKeys();
		ProtocolVersion protocol = protVer;
		
		if(protVer == null)
			protocol = ProtocolVersion.V0;
		
		if(protocol.isAtLeast(ProtocolVersion.V1)){
			keys.idKey = "ID";
			keys.nameKey = "NAME";
		}
		else{
			keys.idKey = "TAG_SCENARIO_ID";
			keys.nameKey = "TAG_SCENARIO_NAME";
		}
			
		return keys;
	}
	
	/**
	 * Adds the activation and deactivation capabilities to the scenario's object.
	 * @throws JSONException
	 */
	private void addCapabilities() throws JSONException {
		Capability on = new Capability("Output", CapabilityType.SIMPLE);
		on.setStateDescription(CoverCommand.ACTIVATION, CoverCommand.ACTIVATION.label);

		Capability off = new Capability("Output", CapabilityType.SIMPLE);
		off.setStateDescription(CoverCommand.DEACTIVATION, CoverCommand.DEACTIVATION.label);
		
		// Creates a fresh list on each call, so repeated calls replace the inherited capabilities
		// rather than add to them.
		capabilities = new CapabilitiesList();
		capabilities.addCapability(on);
		capabilities.addCapability(off);
		
		json.put("TAG_CAPABILITY_LIST", capabilities.toJson());
	}

	@Override
	public JSONObject describe(ProtocolVersion protVer) {

		JSONObject retJSON = null;

		try {
			// An invalid scenario yields null, and so does the JSONException that validate throws
			// when the actions entry is missing or not an array.
			if(!this.validate())	
			{
				Log.e("Scenariobj", "Problemi nel logical check dello scenario dall'oggeto JSON!");
			}
			else {
				// Parsing the text again gives an independent copy, so the key renaming in
				// convertProtocol leaves json untouched.
				retJSON = new JSONObject(json.toString());
				retJSON = this.convertProtocol(protVer, retJSON);
			}
		} catch (JSONException e){
			Log.e("Scenariobj", "Non ci sono azioni nello scenario dall'oggeto JSON!");
		}
		return retJSON;

	}

	/**
	 * Renames the keys in place on the object passed in and returns that same object. For example,
	 * an object with no Protocol_Version, read as V0, with TAG_SCENARIO_ID 5, ends up with ID 5,
	 * NAME and V1's code when converted for V1.
	 */
	public JSONObject convertProtocol(ProtocolVersion protVer, JSONObject proposedJsonObj){
		JSONObject newScenJsonObj = proposedJsonObj;
		ProtocolVersion protocolOfExternal;
		
		try {
			protocolOfExternal = ProtocolVersion.fromCode(newScenJsonObj.getInt("Protocol_Version"));
		} 
		catch(JSONException e) {
			protocolOfExternal = ProtocolVersion.V0;
		}
		
		if(protVer.getCode() != protocolOfExternal.getCode())
		{
			ScenarioKeys keysOfExternal = Scenario.keyNamesFor(protocolOfExternal);
			ScenarioKeys newKeys = Scenario.keyNamesFor(protVer);
			try {
				// Name and ID are both read before anything is removed, so a missing key throws
				// here and leaves the object unchanged.
				String name = proposedJsonObj.getString(keysOfExternal.nameKey);
				int id = proposedJsonObj.getInt(keysOfExternal.idKey);
				proposedJsonObj.remove(keysOfExternal.idKey);
				proposedJsonObj.remove(keysOfExternal.nameKey);
				proposedJsonObj.put(newKeys.idKey, id);
				proposedJsonObj.put(newKeys.nameKey, name);
				proposedJsonObj.put("Protocol_Version", protVer.getCode());
			} catch (JSONException e){
				e.printStackTrace();
			}
		}
		
		return newScenJsonObj;
	}
	
	public void setActions(JSONArray actions) throws JSONException {
		this.actions = actions;
		actionCount = (actions == null) ? 0 : actions.length();
		json.put("TAG_SCENARIO_ACTIONS", actions);
	}

	public boolean validate() throws JSONException {
		boolean valid = false;
		ScenarioKeys scenNames = Scenario.keyNamesFor(protocolVersion);

		try {
			if(json.getInt(scenNames.idKey) < 0)
			{
				Log.e("ScenarioObj - Logical Error", "The ID don't have to be negative!");
				return valid;
			}
		} 
		catch (JSONException e) 
		{
			Log.e("ScenarioObj", "Error during rule's creation: it's impossible to get the ID!");
			return valid;
		}
		
		try 
		{
			int type = json.getInt("TAG_ACTIVATION");
			// Activation types outside 0 to 2 go to the IllegalArgumentException branch; for
			// example, 3 is rejected.
			if(type < 0 || type > 2) throw new IllegalArgumentException();
		} 
		catch (JSONException e) 
		{
			Log.e("ScenarioObj", "Error during rule's creation: it's impossible to get the Activation Type!");
			return valid;
		} 
		catch(IllegalArgumentException e)
		{
			Log.e("ScenarioObj", "Error during rule's creation: the Activation Type is wrong!");
			return valid;
		}
		
		JSONArray scenarioElements; 

		scenarioElements = json.getJSONArray("TAG_SCENARIO_ACTIONS");
		valid = true;

		for(int i = 0; i < scenarioElements.length(); i++){
			JSONObject element;
			Capability positive,negative;

			try{
				element = scenarioElements.getJSONObject(i);
				positive = new Capability(element.getJSONObject("TAG_ACTION_POSITIVE"));
				JSONObject negativeJsonObj = element.getJSONObject("TAG_ACTION_NEGATIVE");
				if(negativeJsonObj.length() == 0)
					negative = null;
				else
					negative = new Capability(negativeJsonObj);
				// Built only to check that every field of the action can be read; the object is
				// then discarded.
				@SuppressWarnings("unused")
				SlotDescriptor actDesc = new SlotDescriptor(i, element.getInt("TAG_DEVICE_ID"), element.getInt("TAG_ACTION_TYPE"), element.getInt("TAG_PROT_TYPE"), positive, negative, element.getString("TAG_ACTION_DESCRIPTION"));
			}
			catch(JSONException e){
				// An element that cannot be read makes the scenario invalid
				valid = false;
				Log.e("ScenarioObj", "It's impossibile to get the scenario element in the position: " + i);
				break;
			}

		}
		return valid;
	}
	
	/**
	 * Adds a new <i>"action"</i> to the scenario.
	 * @param devID Identifier of the device related to the new associated action.
	 * @param typeID Action type.
	 * @param domain Protocol type.
	 * @param posCapa Positive capability.
	 * @param negCapa Negative capability, may be null.
	 * @param description Action's name/description
	 * @return <b>true</b> if the action is successfully added to the scenario; <b>false</b> if not. 
	 */
	public boolean addAction(int devID, int typeID, int domain, Capability posCapa, Capability negCapa, String description){
		
		JSONObject newAct = null;
		
		// A null negative capability selects the simple builder, which stores an empty object in
		// its place.
		if(negCapa==null)
			newAct = this.buildSimpleAction(actionCount, devID, typeID, domain, posCapa, description);
		else
			newAct = this.buildAction(actionCount, devID, typeID, domain, posCapa, negCapa, description);

		if(newAct == null)
			return false;

		try {
			// setActions runs first to store this array and resync actionCount with its length.
			// With two actions, for example, the new entry lands at index 2, and the count then
			// becomes 3.
			this.setActions(actions);
			actions.put(actionCount, newAct);
		} catch (JSONException e) {
			Log.e("ScenarioObj", "Errore durante il setting del JSONArray delle Actions");
			return false;
		}

		actionCount++;
		return true;
	}

	/**
	 * Sets the scenario name/description.
	 */
	@Override
	public void setDescription(String scenarioName)
	{
		// Sets both the inherited description and the field, then the JSON under the name key that
		// getDescription reads.
		super.setDescription(scenarioName);
		this.description = scenarioName;
		ScenarioKeys scenNames = Scenario.keyNamesFor(protocolVersion);

		try {
			json.put(scenNames.nameKey, description);
		} catch (JSONException e) {
			Log.e("Scenariobj", "Problemi nel set del nome dell'oggeto JSON!");
		}
	}
	
	/**
	 * Check if the scenario is activated or not.
	 * @return <b>true</b> if the scenario is activated, <b>false</b> if not.
	 */
	public boolean isActivated()
	{
		int activationType = 0;

		try {
			activationType = json.getInt("TAG_ACTIVATION");
		} catch (JSONException e) {
			Log.e("ScenarioObj", "JSONException: scenario's activation not available.");
		}
		
		// Only type 1 counts as activated; 0, 2 or a missing value all give false.
		if(activationType == 1)
			return true;
		else
			return false;
	}

	/**
	 * Sets a new scenario ID.
	 */
	@Override
	public int setId(int scenarioID)
	{
		ScenarioKeys scenNames = Scenario.keyNamesFor(protocolVersion);

		try {
			// The JSON is written first; if that fails, -1 is returned and the inherited ID stays
			// as it was.
			json.put(scenNames.idKey, scenarioID);
		} catch (JSONException e) {
			return -1;
		}

		return super.setId(scenarioID);
	}

	/**
		Rimuove le Actions dello scenario
	 **/
	public void clearActions() {
		// Stores a new empty array, so a later validate finds an empty action list and passes that
		// step.
		actionCount = 0;
		actions = new JSONArray();

		try {
			this.setActions(actions);
		} catch (JSONException e) {
			Log.e("ScenarioObj", "Errore durantela rimozione delle Actions");
		}
	}

	/**
		Recupera le Actions dello scenario
		@return la lista delle Actions
	 **/
	public List getActions() {

		List <SlotDescriptor> list = new ArrayList<SlotDescriptor>();

		JSONObject element;
		Capability positive,negative;
		String description;
		int devID,typeID,domain;

		try{
			// The whole loop sits inside one try, so the first unreadable action stops it and the
			// descriptors built so far are returned.
			for(int i = 0; i < actions.length(); i++){
				element = actions.getJSONObject(i); 
				JSONObject posJsonObj = new JSONObject(element.getString("TAG_ACTION_POSITIVE"));
				positive = new Capability(posJsonObj);

				JSONObject negativeJsonObj = element.getJSONObject("TAG_ACTION_NEGATIVE");
				if(negativeJsonObj.length() == 0)
					negative = null;				
				else
					negative = new Capability(negativeJsonObj);
					
				description = element.getString("TAG_ACTION_DESCRIPTION");
				devID = element.getInt("TAG_DEVICE_ID");
				typeID = element.getInt("TAG_ACTION_TYPE");  
				domain = element.getInt("TAG_PROT_TYPE"); 

				// Uses the loop index i as the position, not the stored TAG_ACTION_POSITION.
				list.add(new SlotDescriptor(i, devID, typeID, domain, positive, negative,description));
			}
		} catch (JSONException e) {

			Log.e("getScenarioActionElement", e.getMessage());
		}
		return list;
	}

	/**
	 * Gets scenario's name/description.
	 */
	@Override
	public String getDescription()
	{
		// Returns an empty string when the name key is missing.
		String name = "";
		ScenarioKeys scenNames = Scenario.keyNamesFor(protocolVersion);

		try {
			name = json.getString(scenNames.nameKey);
		} catch (JSONException e) {
			Log.e("ScenarioObj", "JSONException: scenario's name not available.");
		}

		return name;
	}

}

/*
 * Parses a get_list reply holding a Z-Wave switch, a Z-Wave temperature and humidity sensor, and a
 * netatmo device with the thermostat's output capability. It then builds the name/value pairs that
 * CapabilityCommandProtocol sends for a capability, and writes a Rule and a Scenario with
 * describe(V2) before reading them back. The JSON uses single quotes, which org.json accepts. The
 * helpers find, devices and params and the fragments ON, OFF and WARMER are shared by the tests.
 */
package com.valnofen.lyt.device3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valnofen.lyt.apn.ProtocolVersion;
import com.valnofen.lyt.device.DeviceInfo;
import com.valnofen.lyt.h.capability.CapabilityCommandProtocol;
import com.valnofen.lyt.h.capability.ProtocolType;
import com.valnofen.lyt.protocol.getlist.GetListProtocol;
import com.valnofen.lyt.utilities.DeviceType;
import com.valnofen.lyt.utilities.SlotDescriptor;
import com.valnofen.lyt.utilities.TargetSlot;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import netatmo.client.module.info.NetatmoModule;
import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import vendor.thermostat.api.model.device.output.capability.ThermostatCapabilities;

/**
 * The model as the app reads it from the hub's JSON (get_list items, rules, scenarios) and the
 * capability commands it builds from it.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreModelTest {

    static final String DESC = "'TAG_DESCRIPTION':{'TAG_DEF_DESC':'d','TAG_ENG_DESC':'d','TAG_ITA_DESC':'d','TAG_FRA_DESC':'d'}";
    /**
     * ON and OFF differ only in TAG_ACTION_ID, 4 and 5, which is how the assertions tell the
     * primary action from the after-action or negative one.
     */
    static final String ON = "{'TAG_I/O':'Output','TAG_TYPE':'Simple'," + DESC + ",'TAG_ACTION_ID':4}";
    static final String OFF = "{'TAG_I/O':'Output','TAG_TYPE':'Simple'," + DESC + ",'TAG_ACTION_ID':5}";
    /**
     * A condition capability whose chosen values are an operator and a value; the rule test reads
     * index 1 back as "21.5".
     */
    static final String WARMER = "{'TAG_I/O':'Input','TAG_TYPE':'Complex','TAG_CAPABILITY_NAME':'COMPLEX',"
            + "'TAG_VALUE_NAME':'TAG_TEMPERATURE','TAG_VALUE_UNIT':'\u2103','TAG_VALUE_TYPE':'double',"
            + "'TAG_RANGE':{'TAG_MIN':-10,'TAG_MAX':50},'TAG_STEP':0.5,'TAG_CHOSEN_VALUES':['>','21.5']," + DESC + ",'TAG_ACTION_ID':0}";

    /**
     * Returns the first item that is an instance of type with the given id, casting to
     * AbstractDevice to read the id. With no match it throws an AssertionError naming the type and
     * id, so a parsing change fails with a readable message instead of a null later.
     */
    static Object find(List items, Class type, int id) {
        for (Object item : items)
            if (type.isInstance(item) && ((AbstractDevice) item).getId() == id)
                return item;
        throw new AssertionError("no " + type.getSimpleName() + " " + id);
    }

    /**
     * Three lists of one item each: UID 7 (type 503), UID 8 (type 508) and UID 9. The output
     * capability of UID 9 is the JSON of ThermostatCapabilities.createOutputCapability(), the same
     * source the command test builds from.
     */
    static List devices() throws Exception {
        JSONObject reply = new JSONObject("{'RESULT':'OK','CMD_INFO':["
                + "{'LIST_TYPE':'switch','LIST':[{'CLASS':'zwave','JSONOBJ':{'Protocol_Version':2,'UID':7,'TAG_DEV_TYPE':503,"
                + "'TAG_DESCRIPTION':'Lamp','TAG_REACHABLE':true,'TAG_DATA':{'TAG_STATE':1,'TAG_WATT':12.5,'TAG_ENERGY':3}}}]},"
                + "{'LIST_TYPE':'temperature_humidity','LIST':[{'CLASS':'zwave','JSONOBJ':{'Protocol_Version':2,'UID':8,"
                + "'TAG_DEV_TYPE':508,'TAG_DESCRIPTION':'Hall','TAG_REACHABLE':true,'TAG_DATA':{"
                + "'TAG_TEMPERATURE':{'TAG_VALUE':21.5,'TAG_UNIT':'C'},'TAG_HUMIDITY':{'TAG_VALUE':40,'TAG_UNIT':'%'}}}}]},"
                + "{'LIST_TYPE':'generic_switch','LIST':[{'CLASS':'netatmo','JSONOBJ':{'Protocol_Version':2,'UID':9,"
                + "'TAG_DEV_TYPE':10002,'TAG_DESCRIPTION':'Thermostat','TAG_REACHABLE':true,'TAG_PROT_TYPE':3,"
                + "'TAG_MODULE_INFO':'NETATMO_MODULE','TAG_STATUS':[{'TAG_MODES':'program'}],'TAG_CAPABILITY_LIST':{"
                + "'TAG_INPUT':[],'TAG_OUTPUT':[" + ThermostatCapabilities.createOutputCapability().getJson()
                + "],'TAG_PROTOCOL':[]}}}]}]}");
        return GetListProtocol.parseResponse(reply).getAll();
    }

    @Test
    public void deviceListFromTheHubGivesTypesStatesAndValues() throws Exception {
        List items = devices();

        ZwDevice lamp = (ZwDevice) find(items, ZwDevice.class, 7);
        assertEquals(DeviceType.SMART_ENERGY_SWITCH, lamp.getType());
        assertEquals("Lamp", lamp.getDescription());
        assertEquals(1, lamp.getState());
        // A zero delta works because 12.5, 21.5 and 40 are exact in float.
        assertEquals(12.5f, lamp.getWatts(), 0);
        ZwDevice hall = (ZwDevice) find(items, ZwDevice.class, 8);
        assertEquals(DeviceType.TEMPERATURE_HUMIDITY, hall.getType());
        // Read from the TAG_VALUE inside each nested TAG_TEMPERATURE and TAG_HUMIDITY object.
        assertEquals(21.5f, hall.getTemperature(), 0);
        assertEquals(40f, hall.getHumidity(), 0);

        DeviceInfo thermostat = (DeviceInfo) find(items, DeviceInfo.class, 9);
        Capability modes = thermostat.getCapabilities().getOutput(0);
        assertEquals(CapabilityType.CAPABILITY_LIST, modes.getCapabilityType());
        assertEquals(NetatmoModule.getModuleName(), modes.getModuleInfo());
        assertEquals(Attribute.MODES, modes.getValueName());
        // Six is the number of labels in the thermostat capability's list values, so changing that
        // capability changes this count.
        assertEquals(6, Capability.getLabels(modes.getCapabilityListValues()).size());
        assertTrue(thermostat.isHasActions());
    }

    /**
     * A repeated name keeps its last value, and a name never sent reads as null, which the
     * module_info assertions rely on.
     */
    static Map<String, String> params(List pairs) {
        Map<String, String> map = new HashMap<String, String>();
        for (Object p : pairs)
            map.put(((NameValuePair) p).getName(), ((NameValuePair) p).getValue());
        return map;
    }

    @Test
    public void capabilityCommandHoldsWhatTheHubReads() throws Exception {
        ZwDevice lamp = (ZwDevice) find(devices(), ZwDevice.class, 7);
        // Keeps the last lamp capability whose action id equals CoverCommand.ACTIVATION.id; with
        // no match, on stays null and goes to buildParams as is.
        Capability on = null;
        for (Capability c : lamp.getCapabilities().getAllCapabilities())
            if (c.getActionId() == CoverCommand.ACTIVATION.id)
                on = c;

        // For Z-Wave the pairs carry prot_type "1", the id as text and the capability as JSON,
        // with no module_info.
        Map<String, String> sent = params(CapabilityCommandProtocol.buildParams(ProtocolType.ZWAVE, on, lamp.getId()));
        assertEquals("1", sent.get("prot_type"));
        assertEquals("7", sent.get("id"));
        JSONObject capability = new JSONObject(sent.get("capability"));
        assertEquals("Output", capability.getString("TAG_I/O"));
        assertEquals(4, capability.getInt("TAG_ACTION_ID"));
        assertNull(sent.get("module_info"));

        Capability manual = ThermostatCapabilities.createOutputCapability();
        manual.setChosenValues(new JSONArray("['manual:21.5-60']"));
        // The module name goes onto the EXTERNAL_DEVICE constant before the call, and the
        // assertion below expects buildParams to send it as module_info.
        ProtocolType.EXTERNAL_DEVICE.setModuleInfo(manual.getModuleInfo());
        sent = params(CapabilityCommandProtocol.buildParams(ProtocolType.EXTERNAL_DEVICE, manual, 9));
        assertEquals("3", sent.get("prot_type"));
        assertEquals("NETATMO_MODULE", sent.get("module_info"));
        capability = new JSONObject(sent.get("capability"));
        assertEquals("CAPABILITY_LIST", capability.getString("TAG_CAPABILITY_NAME"));
        assertEquals("manual:21.5-60", capability.getJSONArray("TAG_CHOSEN_VALUES").getString(0));
    }

    @Test
    public void ruleAndScenarioKeepConditionsAndActionsThroughJson() throws Exception {
        // Condition: device 8 meeting WARMER; action: device 7 doing ON, then OFF after TAG_TIME
        // 30. TAG_CALENDAR holds the string 'null', not JSON null.
        Rule rule = new Rule(new JSONObject("{'Protocol_Version':2,'ID':3,'NAME':'Warm hall','TAG_ACTIVATION':1,"
                + "'TAG_CALENDAR':'null','TAG_CALENDAR_EXCEPTION':'null','NOTIFICATION':false,"
                + "'TAG_IF':[{'TAG_POSITION':0,'UID':8,'TAG_PROT_TYPE':1,'TAG_TYPE':508,'TAG_DESCRIPTION':'Hall','TAG_STATE':" + WARMER + "}],"
                + "'TAG_THEN':[{'TAG_POSITION':0,'UID':7,'TAG_PROT_TYPE':1,'TAG_TYPE':503,'TAG_DESCRIPTION':'Lamp',"
                + "'TAG_ACTION':" + ON + ",'TAG_AFTERACTION':" + OFF + ",'TAG_TIME':30}]}"));
        // Asserting on what is read back from describe(V2) covers the writer and the reader
        // together.
        Rule back = new Rule(rule.describe(ProtocolVersion.V2));

        assertEquals("Warm hall", back.getRuleName());
        // In the slot read back, getColumnIndex holds the UID and getDefaultTarget the TAG_STATE
        // capability. The primary and alternate targets hold the action and after-action, and
        // getAlternateIndex holds the TAG_TIME.
        TargetSlot condition = back.getIfDevice(0);
        assertEquals(8, condition.getColumnIndex());
        assertEquals("21.5", condition.getDefaultTarget().getChosenValues().getString(1));
        TargetSlot action = back.getThenDevice(0);
        assertEquals(7, action.getColumnIndex());
        assertEquals(4, action.getPrimaryTarget().getActionId());
        assertEquals(5, action.getAlternateTarget().getActionId());
        assertEquals(30, action.getAlternateIndex());

        Scenario scenario = new Scenario(new JSONObject("{'Protocol_Version':2,'ID':5,'NAME':'Evening','TAG_ACTIVATION':0,"
                + "'TAG_SCENARIO_ACTIONS':[{'TAG_ACTION_POSITION':0,'TAG_DEVICE_ID':7,'TAG_PROT_TYPE':1,'TAG_ACTION_TYPE':503,"
                + "'TAG_ACTION_DESCRIPTION':'Lamp','TAG_ACTION_POSITIVE':" + ON + ",'TAG_ACTION_NEGATIVE':" + OFF + "}]}"));
        Scenario again = new Scenario(scenario.describe(ProtocolVersion.V2));

        assertEquals("Evening", again.getDescription());
        // getWidth holds TAG_DEVICE_ID 7, the primary and secondary targets hold the positive and
        // negative capabilities, and getDescription holds the scenario's NAME.
        SlotDescriptor slot = (SlotDescriptor) again.getActions().get(0);
        assertEquals(7, slot.getWidth());
        assertEquals(4, slot.getPrimaryTarget().getActionId());
        assertEquals(5, slot.getSecondaryTarget().getActionId());
    }
}

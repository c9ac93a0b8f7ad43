/*
 * Models a device capability as typed fields mirrored in a JSONObject. parse and the JSONObject
 * constructor read and check a gadget description. The other two constructors build a fresh
 * JSONObject from an I/O kind and a CapabilityType. Each setter updates its field and writes the
 * matching key into json, so the object can be parsed back later. Localized texts live in a
 * separate descriptions object nested under TAG_DESCRIPTION, and every description setter also
 * sets actionId, which equals compares first; chosen, possible and list values live only in json
 * and are readable only for Complex capabilities.
 */
package com.valnofen.lyt.device3;

import android.util.Log;

import java.util.ArrayList;
import java.util.Locale;

import com.valnofen.lyt.commands.ColorRgbCommand;
import com.valnofen.lyt.commands.DefaultValues;
import com.valnofen.lyt.commands.RegisterCommand;
import com.valnofen.lyt.commands.SetNValuesCommand;
import com.b.nest.device.DeviceAction;
import com.valnofen.lyt.device.action.ActionType;
import com.valnofen.lyt.log.device.InputState;
import com.valnofen.lyt.utilities.Language;
import com.valnofen.lyt.utilities.LocaleHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Capability {
	//Parsing constants
    protected JSONObject json;
    /**
     * Key under which the descriptions object is nested in json; the JSONObject constructor reads
     * it back with getJSONObject, so it is required there.
     */
    private final String descriptionTag = "TAG_DESCRIPTION";
    private JSONObject descriptions=null;
    private final String infoTag = "TAG_INFO";
    /**
     * -1 marks an actionId that was never set; equals returns false whenever either side still
     * holds -1, so a capability must get an id (from a constructor or a description setter) before
     * it can equal another object.
     */
    private int actionId = -1;
    private String ioType = null;
    private String type = null;
    /**
     * Value the long constructor stores as actionId for any "Input" capability, replacing whatever
     * id the caller passed.
     */
    private final int unsetValue = -99;
    /**
     * Single shared instance handed out by getDefault; it is built on first use, and callers that
     * change it change it for all later callers.
     */
    private static Capability defaultOutput;

    //Complex Capability
    private CapabilityType capabilityType;
    private Attribute valueName;
    private Unit valueUnit;
    /**
     * Holds min at index 0 and max at index 1, as filled by parseRange and setRange; only COMPLEX
     * and SET_VALUE parsing fill it, so it stays null for other kinds unless setRange is called.
     */
    private double[] range;
    /**
     * Only read from TAG_STEP for COMPLEX and SET_VALUE; otherwise it keeps the double default 0.0
     * unless setStep or the copy constructor sets it.
     */
    private double step;
    private ValueType valueType;

    //Optional parameters
    String moduleInfo = null;
    String extraInfo = null;

    //Parsing either Simple or Complex Capability format
    public static Capability parse(JSONObject gadget) throws JSONException {
        // The two-argument constructor supplies a non-null json and an empty descriptions object;
        // ioType, type, capabilityType, descriptions, actionId and json are all overwritten from
        // gadget below, so the "Input" and SIMPLE arguments do not survive a successful parse.
        Capability cap = new Capability("Input", CapabilityType.SIMPLE);
        // getString throws JSONException when TAG_I/O is missing, so the check below only ever
        // sees a present string; any other value than the three listed ends parsing with
        // IllegalArgumentException.
        cap.ioType = gadget.getString("TAG_I/O");
        //IO validate
        if(!(cap.ioType.equals("Input") ||
                cap.ioType.equals("Output") ||
                cap.ioType.equals("Protocol"))) {
            throw new IllegalArgumentException("Invalid I/O field, only 'Input' or 'Output' or 'Protocol' are allowed");
        }

        cap.type = gadget.getString("TAG_TYPE");
        //Type validate
        if(!(cap.type.equals("Simple") || cap.type.equals("Complex"))) {
            throw new IllegalArgumentException("Invalid Type field, only 'Simple' or 'Complex' are allowed");
        }

        // Only a Complex gadget has TAG_CAPABILITY_NAME read; a Simple one is forced to
        // CapabilityType.SIMPLE further down without looking at any other per-kind key.
        if(cap.type.equals("Complex")) {
            cap.capabilityType = CapabilityType.fromLabel(gadget.getString("TAG_CAPABILITY_NAME"));
            //Name validate
            if (cap.capabilityType == null) {
                throw new IllegalArgumentException("Name field null or invalid");
            }

            // This switch reads no TAG_CHOSEN_VALUES and has no REGISTER, SET_COLOR_RGB or
            // DEFAULT_VALUES case, so those kinds reach default and keep only the common fields;
            // the JSONObject constructor is the path that checks them.
            switch (cap.capabilityType) {
                case SIMPLE:
                    break;
                case BOOLEAN_STATE:
                    cap.valueName = Attribute.fromKey(gadget.getString("TAG_VALUE_NAME"));
                    //ValueType
                    String valueTypeBoolean = gadget.getString("TAG_VALUE_TYPE");
                    cap.valueType = ValueType.fromLabel(valueTypeBoolean);
                    break;
                case COMPLEX:
                    cap.valueName = Attribute.fromKey(gadget.getString("TAG_VALUE_NAME"));
                    //Value unit validate
                    cap.valueUnit = Unit.fromSymbol(gadget.getString("TAG_VALUE_UNIT"));
                    //ValueType
                    String valueTypeComplex = gadget.getString("TAG_VALUE_TYPE");
                    cap.valueType = ValueType.fromLabel(valueTypeComplex);
                    //Step validate, Range validate
                    cap.step = gadget.getDouble("TAG_STEP");
                    cap.range = parseRange(gadget);
                    break;
                case SET_N_VALUES:
                    //Value name validate
                    cap.valueName = Attribute.fromKey(gadget.getString("TAG_VALUE_NAME"));
                    //ValueType
                    String valueTypeNValues = gadget.getString("TAG_VALUE_TYPE");
                    cap.valueType = ValueType.fromLabel(valueTypeNValues);
                    break;
                case SWITCH:
                    break;
                case CAPABILITY_LIST:
                    //Name validate
                    cap.valueName = Attribute.fromKey(gadget.getString("TAG_VALUE_NAME"));
                    //ValueType
                    String valueTypeList = gadget.getString("TAG_VALUE_TYPE");
                    cap.valueType = ValueType.fromLabel(valueTypeList);
                    break;
                case THREE_STATE:
                    //VALUE NAME validate
                    cap.valueName = Attribute.fromKey(gadget.getString("TAG_VALUE_NAME"));
                    //ValueType
                    String valueTypeState = gadget.getString("TAG_VALUE_TYPE");
                    cap.valueType = ValueType.fromLabel(valueTypeState);
                    //Possible Values
                    cap.setPossibleValues(gadget.getJSONArray("TAG_POSSIBLE_VALUES"));
                    break;
                case SET_VALUE:
                    //Value name validate
                    cap.valueName = Attribute.fromKey(gadget.getString("TAG_VALUE_NAME"));
                    //Value unit validate
                    cap.valueUnit = Unit.fromSymbol(gadget.getString("TAG_VALUE_UNIT"));
                    //ValueType
                    String valueTypeSet = gadget.getString("TAG_VALUE_TYPE");
                    cap.valueType = ValueType.fromLabel(valueTypeSet);
                    //Step validate, Range validate
                    cap.step = gadget.getDouble("TAG_STEP");
                    cap.range = parseRange(gadget);
                    break;
                default:
                    break;
            }
        }else{
            cap.capabilityType = CapabilityType.SIMPLE;
        }

        // TAG_MODULE_INFO is optional: a missing key leaves moduleInfo null instead of failing the
        // parse.
        try{
            cap.moduleInfo = gadget.getString("TAG_MODULE_INFO");
        }
        catch(JSONException e){
        }

        // TAG_DESCRIPTION and TAG_ACTION_ID are required and throw JSONException when absent. The
        // gadget itself, not a copy, becomes json, so later setters write their keys straight into
        // the caller's object.
        cap.descriptions = gadget.getJSONObject("TAG_DESCRIPTION");
        cap.actionId = gadget.getInt("TAG_ACTION_ID");
        cap.json = gadget;

        return cap;
    }


    // Builds a label entry together with its category.
    public static JSONObject createLabelJson(SetNValuesCommand setNValue, String label) {
        // Any JSONException from put is swallowed, so the returned object may lack TAG_LABEL or
        // TAG_CATEGORY; getLabels reads TAG_LABEL back from entries built this way.
        JSONObject json = new JSONObject();

        try {
            json.put("TAG_LABEL", label);
            json.put("TAG_CATEGORY", setNValue.getJson());
        } catch (JSONException e) {
        }

        return json;
    }

    

    /**
     * Checks a two-element [operator, number] pair; arrays of any other length, or null, pass
     * without checks. For example, ["<", "12.5"] passes, ["=", "3"] throws for the operator, and
     * [">", "abc"] throws because Double.parseDouble fails; a JSONException while reading an
     * element is ignored.
     */
    private void validateComparison(JSONArray chosenValues) {
        if (chosenValues != null && chosenValues.length() == 2) {
            String comparisonOperator;
            try {
                comparisonOperator = chosenValues.getString(0);
                String comparisonParameter = chosenValues.getString(1);

                if(!(Comparison.GREATER_THAN.symbol.equals(comparisonOperator) || Comparison.LESSER_THAN.symbol.equals(comparisonOperator))) {
                    throw new IllegalArgumentException("Invalid Comparison Operator, only '<' or '>' are allowed");
                }
                else {
                    try {
                        double value = Double.parseDouble(comparisonParameter);
                    }
                    catch(NumberFormatException nfe){
                        throw new IllegalArgumentException("Invalid Comparison Parameter type, only 'number' are allowed");
                    }
                }
            } catch (JSONException j) {}
        }
    }

    //Reads the min and max values of TAG_RANGE
    private static double[] parseRange(JSONObject json){
        // Missing TAG_RANGE or a missing bound is only printed, and the array is returned with
        // zeros where reading stopped. For example, a range holding only TAG_MIN 5 gives [5.0,
        // 0.0], and no TAG_RANGE at all gives [0.0, 0.0].
        double[] range = new double[2];
        try {
            JSONObject responce = new JSONObject();
            responce = json.getJSONObject("TAG_RANGE");
            range[0] = responce.getDouble("TAG_MIN");
            range[1] = responce.getDouble("TAG_MAX");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return range;
    }

    /**
     * Copying json and descriptions through toString gives copies independent of the source. If
     * that fails, the field stays null. valueType is copied from the source.
     */
    public Capability(Capability other) {
        // actionId and step are copied as plain values, so a copy of an object that was never
        // given an id keeps -1 and still fails equals against other objects.
        actionId = other.actionId;
        if(other.json != null) {
            try {
                this.json = new JSONObject(other.json.toString());
            } catch (JSONException e) {
            }
        }
        if(other.descriptions != null){
            try {
                this.descriptions = new JSONObject(other.descriptions.toString());
            } catch (JSONException e) {
            }
        }
        // The enum values are shared between copies, while range gets a new array filled element
        // by element, so changing one capability's range array does not touch the other's.
        this.capabilityType = other.capabilityType;

        this.valueName = other.valueName;
        this.valueType = other.valueType;
        this.valueUnit = other.valueUnit;
        if(other.ioType != null){
            this.ioType = new String (other.ioType);
        }
        if(other.extraInfo != null){
            this.extraInfo = new String(other.extraInfo);
        }
        if(other.moduleInfo != null){
            this.moduleInfo = new String(other.moduleInfo);
        }

        this.step = other.step;
        if(other.type != null){
            this.type = new String (other.type);
        }
        if(other.range != null) {
            this.range = new double[other.range.length];
            for (int i =0; i<other.range.length; i++){
                this.range[i] = other.range[i];
            }
        }
    }

    /**
     * Reads and checks a gadget description in the same order as parse, and additionally checks
     * TAG_CHOSEN_VALUES for the kinds that carry them. Any missing required key throws
     * JSONException, and bad I/O, type or name throws IllegalArgumentException.
     */
    public Capability(JSONObject gadget) throws JSONException {
        ioType = gadget.getString("TAG_I/O");
        //IO validate
        if(!(ioType.equals("Input") ||
                ioType.equals("Output") ||
                ioType.equals("Protocol"))) {
            throw new IllegalArgumentException("Invalid I/O field, only 'Input' or 'Output' or 'Protocol' are allowed");
        }

        type = gadget.getString("TAG_TYPE");
        //Type validate
        if(!(type.equals("Simple") || type.equals("Complex"))) {
            throw new IllegalArgumentException("Invalid Type field, only 'Simple' or 'Complex' are allowed");
        }

        if(type.equals("Complex")) {
            // fromLabel gives null for an absent or unknown label, which is turned into
            // IllegalArgumentException instead of a NullPointerException from the switch below.
            capabilityType = CapabilityType.fromLabel(gadget.getString("TAG_CAPABILITY_NAME"));
            //Name validate
            if (capabilityType == null) {
                throw new IllegalArgumentException("Name field null or invalid");
            }

            switch (capabilityType) {
                case SIMPLE:
                    break;
                // TAG_CHOSEN_VALUES must be present as an array, because getJSONArray throws
                // otherwise; for this kind its contents are not inspected.
                case BOOLEAN_STATE:
                    valueName = Attribute.fromKey(gadget.getString("TAG_VALUE_NAME"));
                    //Possible Value validate
                    JSONArray possibleBooleanValues = gadget.getJSONArray("TAG_CHOSEN_VALUES");
                    //ValueType
                    String valueTypeBoolean = gadget.getString("TAG_VALUE_TYPE");
                    valueType = ValueType.fromLabel(valueTypeBoolean);
                    break;
                // Unlike parse, this path also checks the chosen values as a comparison pair
                // through validateComparison. Range is then read before step, so a missing
                // TAG_RANGE only leaves zeros, while a missing TAG_STEP throws.
                case COMPLEX:
                    valueName = Attribute.fromKey(gadget.getString("TAG_VALUE_NAME"));
                    //Comparison Operator and PARAMETER validate
                    JSONArray comparisonValues = gadget.getJSONArray("TAG_CHOSEN_VALUES");
                    validateComparison(comparisonValues);
                    //Value unit validate
                    valueUnit = Unit.fromSymbol(gadget.getString("TAG_VALUE_UNIT"));
                    //ValueType
                    String valueTypeComplex = gadget.getString("TAG_VALUE_TYPE");
                    valueType = ValueType.fromLabel(valueTypeComplex);
                    //Range validate, Step validate
                    range = parseRange(gadget);
                    step = gadget.getDouble("TAG_STEP");
                    break;
                case SET_N_VALUES:
                    //Value name validate
                    valueName = Attribute.fromKey(gadget.getString("TAG_VALUE_NAME"));
                    //ValueType
                    String valueTypeNValues = gadget.getString("TAG_VALUE_TYPE");
                    valueType = ValueType.fromLabel(valueTypeNValues);
                    break;
                case SWITCH:
                    break;
                case CAPABILITY_LIST:
                    //Name validate
                    valueName = Attribute.fromKey(gadget.getString("TAG_VALUE_NAME"));
                    //ValueType
                    String valueTypeList = gadget.getString("TAG_VALUE_TYPE");
                    valueType = ValueType.fromLabel(valueTypeList);
                    break;
                // As with BOOLEAN_STATE, TAG_CHOSEN_VALUES only has to exist as an array; unlike
                // parse, TAG_POSSIBLE_VALUES is neither read nor required here.
                case THREE_STATE:
                    //VALUE NAME validate
                    valueName = Attribute.fromKey(gadget.getString("TAG_VALUE_NAME"));
                    //Possible Values validate
                    JSONArray possibleStateValues = gadget.getJSONArray("TAG_CHOSEN_VALUES");
                    //ValueType
                    String valueTypeState = gadget.getString("TAG_VALUE_TYPE");
                    valueType = ValueType.fromLabel(valueTypeState);
                    break;
                case SET_VALUE:
                    //Value name validate
                    valueName = Attribute.fromKey(gadget.getString("TAG_VALUE_NAME"));
                    //Comparison Operator and PARAMETER validate
                    JSONArray comparisonSetValues = gadget.getJSONArray("TAG_CHOSEN_VALUES");
                    validateComparison(comparisonSetValues);
                    //Value unit validate
                    valueUnit = Unit.fromSymbol(gadget.getString("TAG_VALUE_UNIT"));
                    //ValueType
                    String valueTypeSet = gadget.getString("TAG_VALUE_TYPE");
                    valueType = ValueType.fromLabel(valueTypeSet);
                    //Range validate, Step validate
                    range = parseRange(gadget);
                    step = gadget.getDouble("TAG_STEP");
                    break;
                // REGISTER and SET_COLOR_RGB leave valueName, valueType and valueUnit null and
                // hand the whole chosen-values check to their command classes.
                case REGISTER:
                    //Check the chosen values
                    JSONArray registerList = gadget.getJSONArray("TAG_CHOSEN_VALUES");
                    RegisterCommand.validate(registerList);
                    break;
                case SET_COLOR_RGB:
                    //Check the rgb value
                    JSONArray colorList = gadget.getJSONArray("TAG_CHOSEN_VALUES");
                    ColorRgbCommand.validate(colorList);
                    break;
                // DEFAULT_VALUES reads a name and type like the other valued kinds, but its chosen
                // values are checked with RegisterCommand.validate, the same check REGISTER uses.
                case DEFAULT_VALUES:
                    //VALUE NAME validate
                    valueName = Attribute.fromKey(gadget.getString("TAG_VALUE_NAME"));
                    //ValueType
                    String valueTypeDefaultValue = gadget.getString("TAG_VALUE_TYPE");
                    valueType = ValueType.fromLabel(valueTypeDefaultValue);

                    //VALUE LIST
                    JSONArray complexValues = gadget.getJSONArray("TAG_CHOSEN_VALUES");
                    RegisterCommand.validate(complexValues);
                    break;
                default:
                    break;
            }
        }else{
            // A Simple capability may carry an optional TAG_VALUE_NAME; any failure while reading
            // or resolving it is ignored and leaves valueName null.
            capabilityType = CapabilityType.SIMPLE;
            try{
                valueName = Attribute.fromKey(gadget.getString("TAG_VALUE_NAME"));
            } catch (Exception ex) {

            }
        }

        try{
        	moduleInfo = gadget.getString("TAG_MODULE_INFO");
        }
        catch(JSONException e){

        }
        // descriptionTag and TAG_ACTION_ID are required here just as in parse; json becomes the
        // caller's gadget object, not a copy.
        descriptions = gadget.getJSONObject(descriptionTag);
        actionId = gadget.getInt("TAG_ACTION_ID");

        json = gadget;
    }

    /**
     * Builds a capability without descriptions: descriptions is an empty object that is not placed
     * in json, and actionId stays -1, so getDescription returns null and equals fails until a
     * description setter is called.
     */
    public Capability(String type, CapabilityType name) throws JSONException{
        if(!(type.equals("Input") ||
                type.equals("Output") ||
                type.equals("Protocol"))) {
            throw new IllegalArgumentException("Invalid I/O field, only 'Input' or 'Output' or 'Protocol' are allowed");
        }

        //Name validate
        if (name == null) {
            throw new IllegalArgumentException("Invalid name field");
        }

        descriptions = new JSONObject();

        json = new JSONObject();
        json.put("TAG_I/O", type);
        ioType = type;
        capabilityType = name;

        // Each case sets both the type field and TAG_TYPE so that the field and json agree; a null
        // name has already been rejected above, so this switch never sees null.
        switch (name) {
            case SIMPLE:
                this.type = "Simple";
                json.put("TAG_TYPE", "Simple");
                break;
            case BOOLEAN_STATE:
                this.type = "Complex";
                json.put("TAG_TYPE", "Complex");
                json.put("TAG_CAPABILITY_NAME", CapabilityType.BOOLEAN_STATE.label);
                break;
            case COMPLEX:
                this.type = "Complex";
                json.put("TAG_TYPE", "Complex");
                json.put("TAG_CAPABILITY_NAME", CapabilityType.COMPLEX.label);
                break;
            case SET_N_VALUES:
                this.type = "Complex";
                json.put("TAG_TYPE", "Complex");
                json.put("TAG_CAPABILITY_NAME", CapabilityType.SET_N_VALUES.label);
                break;
            case SWITCH:
                this.type = "Complex";
                json.put("TAG_TYPE", "Complex");
                json.put("TAG_CAPABILITY_NAME", CapabilityType.SWITCH.label);
                break;
            case CAPABILITY_LIST:
                this.type = "Complex";
                json.put("TAG_TYPE", "Complex");
                json.put("TAG_CAPABILITY_NAME", CapabilityType.CAPABILITY_LIST.label);
                break;
            case THREE_STATE:
                this.type = "Complex";
                json.put("TAG_TYPE", "Complex");
                json.put("TAG_CAPABILITY_NAME", CapabilityType.THREE_STATE.label);
                break;
            case SET_VALUE:
                this.type = "Complex";
                json.put("TAG_TYPE", "Complex");
                json.put("TAG_CAPABILITY_NAME", CapabilityType.SET_VALUE.label);
                break;
            // The three command-backed kinds take their name and TAG_INFO text from their command
            // classes instead of a CapabilityType label, so parsing them back depends on
            // CapabilityType.fromLabel accepting those names.
            case REGISTER:
                this.type = "Complex";
                json.put("TAG_TYPE", "Complex");
                json.put("TAG_CAPABILITY_NAME", RegisterCommand.getName());
                json.put("TAG_INFO", RegisterCommand.getDescription());
                break;
            case DEFAULT_VALUES:
                this.type = "Complex";
                json.put("TAG_TYPE", "Complex");
                json.put("TAG_CAPABILITY_NAME", DefaultValues.getName());
                json.put("TAG_INFO", DefaultValues.getDescription());
                break;
            case SET_COLOR_RGB:
                this.type = "Complex";
                json.put("TAG_TYPE", "Complex");
                json.put("TAG_CAPABILITY_NAME", ColorRgbCommand.getName());
                json.put("TAG_INFO", ColorRgbCommand.getDescription());
                break;
            default:
                break;
        }
    }

    /**
     * Builds a capability with all four descriptions and an action id already written into json,
     * which is the form duplicate rebuilds from. The checks run in order: I/O kind, then default
     * description, then name.
     */
    public Capability(String type, String description_def, String description_eng, String description_ita, String description_fra, CapabilityType name, int actionId) throws JSONException {
        if(!(type.equals("Input") ||
                type.equals("Output") ||
                type.equals("Protocol"))) {
            throw new IllegalArgumentException("Invalid I/O field, only 'Input' or 'Output' or 'Protocol' are allowed");
        }

        // For an "Input" capability the passed id is dropped: a call with actionId 5 stores -99 in
        // both the field and TAG_ACTION_ID.
        if(type.equals("Input"))
        	actionId = unsetValue;

        //Description
        if(description_def == null){
            // Only the default description is mandatory. The log entry is written before the
            // NullPointerException is thrown, so a failed build still leaves a trace.
            Log.e("CapabilityObj","Error during setting the Description: the default description is null!");
            throw new NullPointerException("The default description is null!");
        }

        //Name validate
        if (name == null) {
            throw new IllegalArgumentException("Invalid name field");
        }

        this.ioType = new String(type);
        this.capabilityType = name;
        descriptions = new JSONObject();
        // org.json stores no key when put is given a null value, so a null English, Italian or
        // French text leaves that key absent; getDescription for that language then logs and
        // returns null, and duplicate returns null.
        descriptions.put("TAG_DEF_DESC", description_def);
        descriptions.put("TAG_ENG_DESC", description_eng);
        descriptions.put("TAG_ITA_DESC", description_ita);
        descriptions.put("TAG_FRA_DESC", description_fra);
        
        json = new JSONObject();
        json.put("TAG_I/O", type);
        this.actionId = actionId;
        json.put("TAG_ACTION_ID", this.actionId);
        // json holds the same descriptions object, not a copy, so later puts into descriptions
        // also show up in json even before the setters put it again.
        json.put(descriptionTag, descriptions);

        switch (name) {
            case SIMPLE:
                this.type = "Simple";
                json.put("TAG_TYPE", "Simple");
                break;
            case BOOLEAN_STATE:
                this.type = "Complex";
                json.put("TAG_TYPE", "Complex");
                json.put("TAG_CAPABILITY_NAME", CapabilityType.BOOLEAN_STATE.label);
                break;
            case COMPLEX:
                this.type = "Complex";
                json.put("TAG_TYPE", "Complex");
                json.put("TAG_CAPABILITY_NAME", CapabilityType.COMPLEX.label);
                break;
            case SET_N_VALUES:
                this.type = "Complex";
                json.put("TAG_TYPE", "Complex");
                json.put("TAG_CAPABILITY_NAME", CapabilityType.SET_N_VALUES.label);
                break;
            case SWITCH:
                this.type = "Complex";
                json.put("TAG_TYPE", "Complex");
                json.put("TAG_CAPABILITY_NAME", CapabilityType.SWITCH.label);
                break;
            case CAPABILITY_LIST:
                this.type = "Complex";
                json.put("TAG_TYPE", "Complex");
                json.put("TAG_CAPABILITY_NAME", CapabilityType.CAPABILITY_LIST.label);
                break;
            case THREE_STATE:
                this.type = "Complex";
                json.put("TAG_TYPE", "Complex");
                json.put("TAG_CAPABILITY_NAME", CapabilityType.THREE_STATE.label);
                break;
            case SET_VALUE:
                this.type = "Complex";
                json.put("TAG_TYPE", "Complex");
                json.put("TAG_CAPABILITY_NAME", CapabilityType.SET_VALUE.label);
                break;
            case REGISTER:
                this.type = "Complex";
                json.put("TAG_TYPE", "Complex");
                json.put("TAG_CAPABILITY_NAME", RegisterCommand.getName());
                json.put("TAG_INFO", RegisterCommand.getDescription());
                break;
            case DEFAULT_VALUES:
                this.type = "Complex";
                json.put("TAG_TYPE", "Complex");
                json.put("TAG_CAPABILITY_NAME", DefaultValues.getName());
                json.put("TAG_INFO", DefaultValues.getDescription());
                break;
            case SET_COLOR_RGB:
                this.type = "Complex";
                json.put("TAG_TYPE", "Complex");
                json.put("TAG_CAPABILITY_NAME", ColorRgbCommand.getName());
                json.put("TAG_INFO", ColorRgbCommand.getDescription());
                break;
            default:
                break;
        }
    }

    /**
     * Synchronized so that concurrent first calls build only one instance. If construction throws,
     * the exception is only printed and null is returned, and the next call tries again.
     */
    public static synchronized Capability getDefault(){
        if(defaultOutput == null){
            try {
                defaultOutput = new Capability("Output",  CapabilityType.SIMPLE);
                // Gives the shared Output the NONE cover state, which also sets its actionId to
                // NONE's id and fills all four descriptions.
                defaultOutput.setStateDescription(CoverCommand.NONE, CoverCommand.NONE.label);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return defaultOutput;
    }

    /**
     * Collects the TAG_LABEL string of each element into a raw list and skips elements that are
     * not objects or have no TAG_LABEL. For example, [{TAG_LABEL:"a"}, 3, {}] gives ["a"]; a null
     * array throws NullPointerException at length().
     */
    public static ArrayList getLabels(JSONArray jsonLabels){
        ArrayList labels = new ArrayList();
        for(int i=0; i<jsonLabels.length(); i++){
            try {
                JSONObject element = jsonLabels.getJSONObject(i);
                String label = element.getString("TAG_LABEL");
                labels.add(label);
            } catch (JSONException e) {
                continue;
            }
        }
        return labels;
    }

    /**
     * Any language other than ENGLISH, ITALIAN or FRENCH falls back to TAG_DEF_DESC. A missing key
     * is logged and gives null instead of an exception, and a null language throws
     * NullPointerException from the switch.
     */
    public String getDescription(Language language) {
        String returnString = null;
        try {
            switch (language) {
                case ENGLISH:
                    returnString = descriptions.getString("TAG_ENG_DESC");
                    break;
                case ITALIAN:
                    returnString = descriptions.getString("TAG_ITA_DESC");
                    break;
                case FRENCH:
                    returnString = descriptions.getString("TAG_FRA_DESC");
                    break;
                default:
                    returnString = descriptions.getString("TAG_DEF_DESC");
                    break;
            }
        }catch(JSONException e) {
            Log.e("CapabilityObj","Error during getting the Description!");
        }
        return returnString;
    }

    /**
     * Returns the live object, not a copy, so callers that edit it change this capability's stored
     * keys as well.
     */
    public JSONObject getJson() {
        return json;
    }

    /**
     * Writes TAG_STEP, the key parse and the JSONObject constructor read step from. The field is
     * set before the put, so it keeps the new value even if the put fails and only a log entry is
     * written.
     */
    public void setStep(double stepValue){
        step = stepValue;
        try {
            json.put("TAG_STEP", stepValue);
        } catch (JSONException e) {
            Log.e("CapabilityObj", "Error during setting the  Value Type!");
        }
    }

    /**
     * Besides storing the attribute, this resets actionId: DURATION_TIME gets the REGISTER action
     * code, and every other attribute gets the SET_VALUE cover command id. All four descriptions
     * are then filled from the attribute's string resource; a null attribute throws
     * NullPointerException at resId.
     */
    public void setValueName(Attribute valueNameAttr) {
        this.valueName = valueNameAttr;
        int code = valueNameAttr.resId;
        actionId = CoverCommand.SET_VALUE .id;
        if(valueNameAttr.equals(Attribute.DURATION_TIME)){
            actionId = ActionType.REGISTER.code;
        }

        //Eng
        String descEng = LocaleHelper.getLocalizedString(Language.ENGLISH, code);
        //Ita
        String descIta = LocaleHelper.getLocalizedString(Language.ITALIAN, code);
        //Fra
        String descFra = LocaleHelper.getLocalizedString(Language.FRENCH, code);
        try {
            descriptions.put("TAG_ENG_DESC", descEng);
            descriptions.put("TAG_ITA_DESC", descIta);
            descriptions.put("TAG_FRA_DESC", descFra);
            // The default description is set to the Italian text here, whereas the other
            // description setters take the default from their caller.
            descriptions.put("TAG_DEF_DESC", descIta);
            json.put(descriptionTag, descriptions);
            json.put("TAG_ACTION_ID", actionId);

            // The attribute's key is stored, which is the form Attribute.fromKey reads back when
            // this json is parsed again.
            json.put("TAG_VALUE_NAME", valueNameAttr.key);
        }catch(JSONException e) {
            Log.e("CapabilityObj","Error during setting the Complex Description!");
        }
    }

    /**
     * Stores the label, the form ValueType.fromLabel reads back from TAG_VALUE_TYPE; a null
     * argument throws NullPointerException at .label after the field has already been set to null.
     */
    public void setValueType(ValueType valueType) {
        this.valueType = valueType;
        try {
            json.put("TAG_VALUE_TYPE", valueType.label);
        } catch (JSONException e) {
            Log.e("CapabilityObj", "Error during setting the  Value Type!");
        }
    }

    /**
     * Stores the unit's symbol, the form Unit.fromSymbol reads back from TAG_VALUE_UNIT; a null
     * unit throws NullPointerException after the field has been set.
     */
    public void setValueUnit(Unit unit) {
        this.valueUnit = unit;
        try {
            json.put("TAG_VALUE_UNIT", unit.symbol);
        } catch (JSONException e) {
            Log.e("CapabilityObj", "Error during setting the  Value Type!");
        }
    }

    //Module Info are Optional
    public void setModuleInfo(String moduleInfo){
        // Passing null clears the field but leaves any TAG_MODULE_INFO already in json, so a later
        // parse of json still reports the old module info.
        this.moduleInfo = moduleInfo;
        if(this.moduleInfo != null){
            try {
                json.put("TAG_MODULE_INFO", this.moduleInfo);
            } catch (JSONException ignored) {
            }
        }
    }

    //Range are useful for Complex
    public void setRange(double[] range){
        // The caller's array is kept by reference, and it needs at least two elements or an
        // ArrayIndexOutOfBoundsException is thrown. A NaN or infinite bound makes org.json's put
        // throw, which leaves the field updated but json unchanged, with only a log entry.
        JSONObject responce = new JSONObject();
        this.range = range;
        try {
            responce.put("TAG_MIN", range[0]);
            responce.put("TAG_MAX", range[1]);
            // The nested TAG_RANGE object is what parseRange reads; TAG_MIN and TAG_MAX are also
            // written at the top level of json, where this class does not read them.
            json.put("TAG_RANGE", responce);
            json.put("TAG_MIN", range[0]);
            json.put("TAG_MAX", range[1]);
        } catch (JSONException e) {
            Log.e("CapabilityObj","Error during setting the value Range!");
        }
    }

    /**
     * Sets actionId to code and fills the English, Italian and French descriptions from the string
     * resource stringId, with the caller's text as default. json gets the descriptions and id
     * again so both stay in step. Returns true only if every put succeeded.
     */
    public boolean setActionDescription(int stringId, int code, String defaultDescription) {
        boolean returnValue = false;
        //code
        actionId = code;

        //Eng
        String descEng = LocaleHelper.getLocalizedString(Language.ENGLISH, stringId);
        //Ita
        String descIta = LocaleHelper.getLocalizedString(Language.ITALIAN, stringId);
        //Fra
        String descFra = LocaleHelper.getLocalizedString(Language.FRENCH, stringId);
        try {
            descriptions.put("TAG_ENG_DESC", descEng);
            descriptions.put("TAG_ITA_DESC", descIta);
            descriptions.put("TAG_FRA_DESC", descFra);
            descriptions.put("TAG_DEF_DESC", defaultDescription);
            json.put(descriptionTag, descriptions);
            json.put("TAG_ACTION_ID", actionId);
            returnValue = true;
        }catch(JSONException e) {
            Log.e("CapabilityObj","Error during setting the Simple Description!");
        }
        return returnValue;
    }

    /**
     * Works like setActionDescription, but actionId is always 0 and the level's code is used as
     * the string resource id.
     */
    public boolean setLevelDescription(AlarmStatus level, String defaultDescription){
        boolean returnValue = false;
        int code = level.code;
        actionId = 0;

        //Eng
        String descEng = LocaleHelper.getLocalizedString(Language.ENGLISH, code);
        //Ita
        String descIta = LocaleHelper.getLocalizedString(Language.ITALIAN, code);
        //Fra
        String descFra = LocaleHelper.getLocalizedString(Language.FRENCH, code);
        try {
            descriptions.put("TAG_ENG_DESC", descEng);
            descriptions.put("TAG_ITA_DESC", descIta);
            descriptions.put("TAG_FRA_DESC", descFra);
            descriptions.put("TAG_DEF_DESC", defaultDescription);
            json.put(descriptionTag, descriptions);
            json.put("TAG_ACTION_ID", actionId);
            returnValue = true;
        }catch(JSONException e) {
            Log.e("CapabilityObj","Error during setting the Simple Description!");
        }
        return returnValue;
    }


    /**
     * Same steps as setLevelDescription, with actionId fixed at 0 and the sensor state's resId as
     * the string resource.
     */
    public boolean setModeDescription(SensorState alarmstate, String defaultDescription){
        boolean returnValue = false;
        int code = alarmstate.resId;
        actionId = 0;

        //Eng
        String descEng = LocaleHelper.getLocalizedString(Language.ENGLISH, code);
        //Ita
        String descIta = LocaleHelper.getLocalizedString(Language.ITALIAN, code);
        //Fra
        String descFra = LocaleHelper.getLocalizedString(Language.FRENCH, code);
        try {
            descriptions.put("TAG_ENG_DESC", descEng);
            descriptions.put("TAG_ITA_DESC", descIta);
            descriptions.put("TAG_FRA_DESC", descFra);
            descriptions.put("TAG_DEF_DESC", defaultDescription);
            json.put(descriptionTag, descriptions);
            json.put("TAG_ACTION_ID", actionId);
            returnValue = true;
        }catch(JSONException e) {
            Log.e("CapabilityObj","Error during setting the Simple Description!");
        }
        return returnValue;
    }

    /**
     * The cover command supplies both the actionId and the string resource, so the id written to
     * TAG_ACTION_ID follows the chosen command; getDefault relies on this for its NONE state.
     */
    public boolean setStateDescription(CoverCommand description, String defaultDescription) {
        boolean returnValue = false;
        int code = description.resId;
        actionId = description.id;

        //Eng
        String descEng = LocaleHelper.getLocalizedString(Language.ENGLISH, code);
       //Ita
        String descIta = LocaleHelper.getLocalizedString(Language.ITALIAN, code);
       //Fra
        String descFra = LocaleHelper.getLocalizedString(Language.FRENCH, code);
        try {
            descriptions.put("TAG_ENG_DESC", descEng);
            descriptions.put("TAG_ITA_DESC", descIta);
            descriptions.put("TAG_FRA_DESC", descFra);
            descriptions.put("TAG_DEF_DESC", defaultDescription);
            json.put(descriptionTag, descriptions);
            json.put("TAG_ACTION_ID", actionId);
            returnValue = true;
        }catch(JSONException e) {
            Log.e("CapabilityObj","Error during setting the Simple Description!");
        }
        return returnValue;
    }

    /**
     * Delegates to setActionDescription with the action's resource id and code, so the id and
     * texts come from one DeviceAction value.
     */
    public boolean setCapabilityDescription(DeviceAction description, String defaultDescription){
        return setActionDescription(description.resourceId, description.code, defaultDescription);
    }

    /**
     * Same as setLevelDescription, with actionId 0 and the input state's value used as the string
     * resource id.
     */
    public boolean setInputDescription(InputState inputdescription, String defaultDescription){
        boolean returnValue = false;
        int code = inputdescription.value;
        actionId = 0;

        //Eng
        String descEng = LocaleHelper.getLocalizedString(Language.ENGLISH, code);
        //Ita
        String descIta = LocaleHelper.getLocalizedString(Language.ITALIAN, code);
        //Fra
        String descFra = LocaleHelper.getLocalizedString(Language.FRENCH, code);
        try {
            descriptions.put("TAG_ENG_DESC", descEng);
            descriptions.put("TAG_ITA_DESC", descIta);
            descriptions.put("TAG_FRA_DESC", descFra);
            descriptions.put("TAG_DEF_DESC", defaultDescription);
            json.put(descriptionTag, descriptions);
            json.put("TAG_ACTION_ID", actionId);
            returnValue = true;
        }catch(JSONException e) {
            Log.e("CapabilityObj","Error during setting the Simple Description!");
        }
        return returnValue;
    }

    /**
     * Values are stored only for a non-null array on a "Complex" capability; a Simple capability
     * returns false and nothing is written. The array is stored by reference, so later edits to it
     * show through getChosenValues.
     */
    public boolean setChosenValues(JSONArray values) {
        boolean returnValue = false;
        if(values != null && type.equals("Complex")){
            try {
                json.put("TAG_CHOSEN_VALUES", values);
                returnValue = true;
            } catch (JSONException ignored) {
            }
        }
        return returnValue;
    }

    public int getActionId(){
        return actionId;
    }

    /**
     * Returns true as soon as values is non-null and the capability is "Complex", whatever the
     * outcome of the put.
     */
    public boolean setPossibleValues(JSONArray values) {
        boolean returnValue = false;
        if(values != null && type.equals("Complex")){
            try {
                json.put("TAG_POSSIBLE_VALUES", values);
            } catch (JSONException ignored) {
            }
            returnValue = true;
        }
        return returnValue;
    }

    public ValueType getValueType(){
        return valueType;
    }

    public Unit getValueUnit() {
        return valueUnit;
    }

    /**
     * Stores under TAG_CAPABILITY_LIST_VALUES, which getCapabilityListValues reads back. Like
     * setPossibleValues, the result depends only on the null and Complex checks.
     */
    public boolean setCapabilityListValues(JSONArray values) {
        boolean returnValue = false;
        if(values != null && type.equals("Complex")){
            try {
                json.put("TAG_CAPABILITY_LIST_VALUES", values);
            } catch (JSONException ignored) {
            }
            returnValue = true;
        }
        return returnValue;
    }

    /**
     * Two capabilities are equal only when both have json and descriptions, share a set actionId,
     * and match on type, ioType and all four descriptions; Complex ones must also share
     * capabilityType. valueName, range, step and chosen values are not compared. A fresh
     * two-argument capability keeps actionId -1 and so equals only itself.
     */
    @Override
    public boolean equals(Object obj){
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Capability other = (Capability) obj;
        if(json==null || other.json == null)
            return false;
        if(descriptions == null || other.descriptions == null)
            return false;

        // Both ids must differ from -1 before they are compared. Two "Input" capabilities from the
        // long constructor both hold -99, so they pass this step and go on to the field checks.
        if (this.actionId != -1 && other.actionId != -1) {
            if (this.actionId != other.actionId)
                return false;
            else{
                if(this.type == null)
                    return false;
                if(other.type == null)
                    return false;
                if(!this.type.equals(other.getType())){
                    return false;
                }
                if(this.ioType == null)
                    return false;
                if(other.ioType == null)
                    return false;
                if(!this.ioType.equals(other.getIoType()))
                    return false;
                try{
                    // A description key missing on either side ends in the catch below and gives
                    // false, so capabilities built without descriptions, such as by the
                    // two-argument constructor, never compare equal.
                    if(!other.descriptions.getString("TAG_DEF_DESC").equals(descriptions.getString("TAG_DEF_DESC")))
                        return false;
                    if(!other.descriptions.getString("TAG_ENG_DESC").equals(descriptions.getString("TAG_ENG_DESC")))
                        return false;
                    if(!other.descriptions.getString("TAG_ITA_DESC").equals(descriptions.getString("TAG_ITA_DESC")))
                        return false;
                    if(!other.descriptions.getString("TAG_FRA_DESC").equals(descriptions.getString("TAG_FRA_DESC")))
                        return false;
                }
                catch(JSONException je){
                    Log.e("CapabilityObject", "Equal: it's impossible to get one of the descriptions");
                    return false;
                }
                // A Simple capability is decided once type, ioType, id and descriptions match; its
                // capabilityType is not compared. A type other than Simple or Complex gives false.
                if(type.equals("Simple")){
                    return true;
                }
                else if(type.equals("Complex")) {
                    if(capabilityType == null)
                        return false;
                    if(other.capabilityType == null)
                        return false;
                    if(this.capabilityType != other.capabilityType){
                        return false;
                    }
                }
                else
                    return false;
            }
        } else
            return false;

        return true;
    }



    public Attribute getValueName(){
        return this.valueName;
    }

    public double[] getRange(){
        return this.range;
    }

    public double getStep(){
        return this.step;
    }

    public String getModuleInfo(){
        // Returns a new String rather than the stored one, and null when no module info was set.
        return moduleInfo!=null ? new String(moduleInfo) : null;
    }

    /**
     * Rebuilds a capability through the long constructor, carrying over only ioType, the four
     * descriptions, capabilityType, actionId, module info and chosen values. Range, step,
     * valueName, valueType and valueUnit are not carried over. An "Input" source gets -99 as its
     * id, and a missing description key makes the constructor call fail, so null is returned.
     */
    public Capability duplicate(){
        Capability returnValue = null;
        try {
            returnValue = new Capability(
                    this.ioType,
                    descriptions.getString("TAG_DEF_DESC"),
                    descriptions.getString("TAG_ENG_DESC"),
                    descriptions.getString("TAG_ITA_DESC"),
                    descriptions.getString("TAG_FRA_DESC"),
                    capabilityType,
                    actionId
            );
            returnValue.setModuleInfo(this.getModuleInfo());
            // getJSONArray throws when TAG_CHOSEN_VALUES is absent; because returnValue was
            // already assigned above, the copy is still returned, only without chosen values.
            returnValue.setChosenValues(json.getJSONArray("TAG_CHOSEN_VALUES"));
        } catch (IllegalArgumentException | NullPointerException | JSONException ex) {}
        return returnValue;
    }

    public JSONArray getCapabilityListValues(){
        JSONArray returnValue = null;
        // Returns null for a Simple capability or when the key is missing; the returned array is
        // the one stored in json, not a copy.
        if(type.equals("Complex")) {
            try {
                returnValue =  json.getJSONArray("TAG_CAPABILITY_LIST_VALUES");
            } catch (JSONException ignored) {}
        }
        return returnValue;
    }

    public JSONArray getChosenValues(){
        JSONArray returnValue = null;
        if(type.equals("Complex")) {
            try {
                returnValue =  json.getJSONArray("TAG_CHOSEN_VALUES");
            } catch (JSONException ignored) {}
        }
        return returnValue;
    }

    public JSONArray getPossibleValues(){
        JSONArray returnValue = null;
        if(type.equals("Complex")) {
            try {
                returnValue =  json.getJSONArray("TAG_POSSIBLE_VALUES");
            } catch (JSONException ignored) {}
        }
        return returnValue;
    }

    public String getType() {
        return type;
    }

    public String getIoType(){
        return ioType;
    }
    
    public CapabilityType getCapabilityType(){
    	// A "Simple" type always reports SIMPLE, even if the capabilityType field holds something
    	// else; otherwise the stored capabilityType is returned.
    	return type.equals("Simple") ? CapabilityType.SIMPLE : capabilityType;
    }

    public String getLocalizedDescription() {
        // English is the starting value, so any default locale whose ISO 3 language is not Italian
        // or French gets the English text; for example, a German locale ("deu") resolves to
        // ENGLISH.
        Language lang = Language.ENGLISH;
        Locale defaultLocale = Locale.getDefault();
        if(defaultLocale.getISO3Language().equals(Locale.ENGLISH.getISO3Language())){
            lang = Language.ENGLISH;
        }
        else if(defaultLocale.getISO3Language().equals(Locale.ITALIAN.getISO3Language()) ||
                defaultLocale.getISO3Language().equals(Locale.ITALY.getISO3Language())){
            lang = Language.ITALIAN;
        }
        else if(defaultLocale.getISO3Language().equals(Locale.FRENCH.getISO3Language()) ||
                defaultLocale.getISO3Language().equals(Locale.FRANCE.getISO3Language())){
            lang = Language.FRENCH;
        }
        return getDescription(lang);
    }
}

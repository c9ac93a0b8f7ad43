/*
 * Holds one APN record and converts it between three forms. fromJson reads a JSON object keyed by
 * column ids. toJson writes a JSON object with the same keys. toDisplayList builds labelled rows
 * for a UI. fromJson pulls every column through readInt and readString, which fall back to -1 or
 * an empty string when a key can't be read. toJson skips -1 ints and null fields, so these
 * defaults decide which keys survive a round trip. Integer fields use -1 as "unset", and enum
 * fields use null as "unset".
 */
package com.valnofen.lyt.apn;

import android.content.Context;

import com.torrinor.apn.ApnColumn;
import com.torrinor.apn.ApnTypes;
import com.torrinor.apn.AuthType;
import com.torrinor.apn.BearerType;
import com.torrinor.apn.ProtocolType;
import com.apn.app.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ApnSettings {

    // APN ID
    int id = -1;
    // APN NAME (required)
    String name;
    // Numeric
    String numeric;
    // Mobile Country Code(MCC)
    String mcc;
    // Mobile Network Code(MNC)
    String mnc;
    // APN (required)
    String apn;
    // User
    String user;
    // Server
    String server;
    // Password
    String password;
    // Proxy
    String proxy;
    // Port
    String port;
    // MMS Proxy
    String mmsProxy;
    // MMS Port
    String mmsPort;
    // MMSC
    String mmsc;
    // Auth Type
    AuthType authType;
    // Types
    ApnTypes type;
    // Is current APN
    int current = -1;
    // Source type
    int sourceType = -1;
    // CSD Num
    String csdNum;
    // Protocol
    ProtocolType protocol;
    // Roaming protocol
    ProtocolType roamingProtocol;

    // OMACP ID
    String omacPid;
    // NAP_ID
    String napId;
    // Proxy ID
    String proxyId;
    // Is enabled
    int carrierEnabled = -1;
    // Bearer
    BearerType bearer;

    // Service Provider Name
    String spn;
    // IMSI
    String imsi;
    // PLMN Network Name
    String pnn;

    /**
     * Only name and apn are set here; the other string and enum fields stay null and the int
     * fields stay -1. toDisplayList calls isEmpty() on the string fields and toJson calls
     * apn.trim(), so those fields must be filled (as fromJson does) before either method is
     * called.
     */
    public ApnSettings(String name, String apn) {
        this.name = name;
        this.apn = apn;

    }

    /**
     * Returns -1 whenever getInt throws, that is, when the key is absent or its value can't be
     * read as an int. This is the same sentinel that toJson treats as unset, so an absent key
     * stays absent after toJson.
     */
    private static int readInt(String key, JSONObject jsonObject) {
        int value = -1;
        try {
            value = jsonObject.getInt(key);
        } catch (JSONException ex) {
        }

        return value;
    }

    /**
     * Returns an empty string whenever getString throws. A missing key therefore becomes "" rather
     * than null, which toDisplayList shows as the not-set text. toJson writes it back as an empty
     * value rather than omitting the key, so reading {} and writing it again yields keys with ""
     * values.
     */
    private static String readString(String key, JSONObject jsonObject) {
        String value = "";
        try {
            value = jsonObject.getString(key);
        } catch (JSONException ex) {
        }

        return value;
    }

    /**
     * A null argument gives a null result. Each column is read independently, so a missing or
     * malformed key only defaults that one field and never aborts the parse. Keys are the column's
     * numeric id turned into a decimal string, the same keys toJson writes.
     */
    public static ApnSettings fromJson(JSONObject jsonObject) {
        ApnSettings apnSettings = null;
        if (jsonObject != null) {
            // Name and apn are read first because the constructor needs them; every other field is
            // applied through its setter afterwards.
            String name = readString(ApnColumn.COLUMN_01_NAME.getId() + "", jsonObject);
            String apn = readString(ApnColumn.COLUMN_05_APN.getId() + "", jsonObject);
            apnSettings = new ApnSettings(name, apn);
            apnSettings.setId(readInt(ApnColumn.COLUMN_00_ID.getId() + "", jsonObject));
            apnSettings.setNumeric(readString(ApnColumn.COLUMN_02_NUMERIC.getId() + "", jsonObject));
            apnSettings.setMcc(readString(ApnColumn.COLUMN_03_MCC.getId() + "", jsonObject));
            apnSettings.setMnc(readString(ApnColumn.COLUMN_04_MNC.getId() + "", jsonObject));
            apnSettings.setUser(readString(ApnColumn.COLUMN_06_USER.getId() + "", jsonObject));
            apnSettings.setServer(readString(ApnColumn.COLUMN_07_SERVER.getId() + "", jsonObject));
            apnSettings.setPassword(readString(ApnColumn.COLUMN_08_PASSWORD.getId() + "", jsonObject));
            apnSettings.setProxy(readString(ApnColumn.COLUMN_09_PROXY.getId() + "", jsonObject));
            apnSettings.setPort(readString(ApnColumn.COLUMN_10_PORT.getId() + "", jsonObject));
            apnSettings.setMmsProxy(readString(ApnColumn.COLUMN_11_MMSPROXY.getId() + "", jsonObject));
            apnSettings.setMmsPort(readString(ApnColumn.COLUMN_12_MMSPORT.getId() + "", jsonObject));
            apnSettings.setMmsc(readString(ApnColumn.COLUMN_13_MMSC.getId() + "", jsonObject));
            // A missing auth type reaches AuthType.fromCode as -1, and a missing bearer reaches
            // BearerType.fromCode the same way. A missing type or protocol reaches its parser as
            // an empty string.
            apnSettings.setAuthType(AuthType.fromCode(readInt(ApnColumn.COLUMN_14_AUTHTYPE.getId() + "", jsonObject)));
            apnSettings.setType(ApnTypes.parse(readString(ApnColumn.COLUMN_15_TYPE.getId() + "", jsonObject)));
            apnSettings.setCurrent(readInt(ApnColumn.COLUMN_16_CURRENT.getId() + "", jsonObject));
            apnSettings.setSourceType(readInt(ApnColumn.COLUMN_17_SOURCETYPE.getId() + "", jsonObject));
            apnSettings.setCsdNum(readString(ApnColumn.COLUMN_18_CSDNUM.getId() + "", jsonObject));
            apnSettings.setProtocol(ProtocolType.fromValue(readString(ApnColumn.COLUMN_19_PROTOCOL.getId() + "", jsonObject)));
            apnSettings.setRoamingProtocol(ProtocolType.fromValue(readString(ApnColumn.COLUMN_20_ROAMINGPROTOCOL.getId() + "", jsonObject)));
            apnSettings.setOmacPid(readString(ApnColumn.COLUMN_21_OMACPID.getId() + "", jsonObject));
            apnSettings.setNapId(readString(ApnColumn.COLUMN_22_NAPID.getId() + "", jsonObject));
            apnSettings.setProxyId(readString(ApnColumn.COLUMN_23_PROXYID.getId() + "", jsonObject));
            apnSettings.setCarrierEnabled(readInt(ApnColumn.COLUMN_24_CARRIER_ENABLED.getId() + "", jsonObject));
            apnSettings.setBearer(BearerType.fromCode(readInt(ApnColumn.COLUMN_25_BEARER.getId() + "", jsonObject)));
            apnSettings.setSpn(readString(ApnColumn.COLUMN_26_SPN.getId() + "", jsonObject));
            apnSettings.setImsi(readString(ApnColumn.COLUMN_27_IMSI.getId() + "", jsonObject));
            apnSettings.setPnn(readString(ApnColumn.COLUMN_28_PNN.getId() + "", jsonObject));
        }

        return apnSettings;
    }

    /**
     * Builds 16 rows in a fixed order that differs from the column numbering: name, apn, proxy,
     * port, user, password, server, mmsc, mms proxy, mms port, mcc, mnc, auth type, protocol,
     * roaming protocol, bearer. Each row holds a localized label under NAME, display text under
     * VALUE, and its ApnColumn as extra, so a caller can tell which field a tapped row edits.
     */
    public ArrayList toDisplayList(Context context) {
        ArrayList arrayList = new ArrayList();

        ResponseMap map;

        map = new ResponseMap();

        map.put("NAME", context.getString(R.string.apn_name));
        // The check is isEmpty(), not a null test, so each string field read in these rows must be
        // non-null. An empty value is replaced by the not_set string.
        map.put("VALUE", name.isEmpty() ? context.getString(R.string.not_set) :name);
        map.setExtra(ApnColumn.COLUMN_01_NAME);
        arrayList.add(map);

        map = new ResponseMap();
        map.put("NAME", context.getString(R.string.apn_apn));
        map.put("VALUE", apn.isEmpty() ? context.getString(R.string.not_set) :apn);
        map.setExtra(ApnColumn.COLUMN_05_APN);
        arrayList.add(map);

        map = new ResponseMap();
        map.put("NAME", context.getString(R.string.apn_proxy));
        map.put("VALUE", proxy.isEmpty() ? context.getString(R.string.not_set) :proxy);
        map.setExtra(ApnColumn.COLUMN_09_PROXY);
        arrayList.add(map);

        map = new ResponseMap();
        map.put("NAME", context.getString(R.string.apn_port));
        map.put("VALUE", port.isEmpty() ? context.getString(R.string.not_set) :port);
        map.setExtra(ApnColumn.COLUMN_10_PORT);
        arrayList.add(map);

        map = new ResponseMap();
        map.put("NAME", context.getString(R.string.apn_user));
        map.put("VALUE", user.isEmpty() ? context.getString(R.string.not_set) :user);
        map.setExtra(ApnColumn.COLUMN_06_USER);
        arrayList.add(map);

        map = new ResponseMap();
        map.put("NAME", context.getString(R.string.apn_password));
        map.put("VALUE", password.isEmpty() ? context.getString(R.string.not_set) :password);
        map.setExtra(ApnColumn.COLUMN_08_PASSWORD);
        arrayList.add(map);

        map = new ResponseMap();
        map.put("NAME", context.getString(R.string.apn_server));
        map.put("VALUE", server.isEmpty() ? context.getString(R.string.not_set) :server);
        map.setExtra(ApnColumn.COLUMN_07_SERVER);
        arrayList.add(map);

        map = new ResponseMap();
        map.put("NAME", context.getString(R.string.apn_mmsc));
        map.put("VALUE", mmsc.isEmpty() ? context.getString(R.string.not_set) :mmsc);
        map.setExtra(ApnColumn.COLUMN_13_MMSC);
        arrayList.add(map);

        map = new ResponseMap();
        map.put("NAME", context.getString(R.string.apn_mmsproxy));
        map.put("VALUE", mmsProxy.isEmpty() ? context.getString(R.string.not_set) :mmsProxy);
        map.setExtra(ApnColumn.COLUMN_11_MMSPROXY);
        arrayList.add(map);

        map = new ResponseMap();
        map.put("NAME", context.getString(R.string.apn_mmsport));
        map.put("VALUE", mmsPort.isEmpty() ? context.getString(R.string.not_set) :mmsPort);
        map.setExtra(ApnColumn.COLUMN_12_MMSPORT);
        arrayList.add(map);

        map = new ResponseMap();
        map.put("NAME", context.getString(R.string.apn_mcc));
        map.put("VALUE", mcc.isEmpty() ? context.getString(R.string.not_set) :mcc);
        map.setExtra(ApnColumn.COLUMN_03_MCC);
        arrayList.add(map);

        map = new ResponseMap();
        map.put("NAME", context.getString(R.string.apn_mnc));
        map.put("VALUE", mnc.isEmpty() ? context.getString(R.string.not_set) :mnc);
        map.setExtra(ApnColumn.COLUMN_04_MNC);
        arrayList.add(map);

        map = new ResponseMap();
        map.put("NAME", context.getString(R.string.apn_auth_type));
        map.setExtra(ApnColumn.COLUMN_14_AUTHTYPE);
        // For enum rows, null shows the not-set text, while any constant not named in a case label
        // falls to default and is shown as NONE.
        if (authType != null) {
            switch (authType) {
                case NONE:
                default:
                    map.put("VALUE", "NONE");
                    break;
                case PAP:
                    map.put("VALUE", "PAP");
                    break;
                case CHAP:
                    map.put("VALUE", "CHAP");
                    break;
                case PAPCHAP:
                    map.put("VALUE", "PAPCHAP");
                    break;
            }
        } else {
            map.put("VALUE", context.getString(R.string.not_set));
        }
        arrayList.add(map);

        map = new ResponseMap();
        map.put("NAME", context.getString(R.string.apn_protocol));
        map.setExtra(ApnColumn.COLUMN_19_PROTOCOL);
        // Display labels differ from the values toJson writes: IPV4 shows as "IPv4" here but is
        // written as "IP", and IPV4V6 shows as "IPv4/IPv6". Any constant not named in a case label
        // is shown as "IPv4".
        if (protocol != null) {
            switch (protocol) {
                case IPV4:
                default:
                    map.put("VALUE", "IPv4");
                    break;
                case IPV6:
                    map.put("VALUE", "IPv6");
                    break;
                case IPV4V6:
                    map.put("VALUE", "IPv4/IPv6");
                    break;
            }
        } else {
            map.put("VALUE", context.getString(R.string.not_set));
        }
        arrayList.add(map);

        map = new ResponseMap();
        map.put("NAME", context.getString(R.string.apn_roaming_protocol));
        map.setExtra(ApnColumn.COLUMN_20_ROAMINGPROTOCOL);
        // Same mapping as the protocol row above, applied to the roaming protocol.
        if (roamingProtocol != null) {
            switch (roamingProtocol) {
                case IPV4:
                default:
                    map.put("VALUE", "IPv4");
                    break;
                case IPV6:
                    map.put("VALUE", "IPv6");
                    break;
                case IPV4V6:
                    map.put("VALUE", "IPv4/IPv6");
                    break;
            }
        } else {
            map.put("VALUE", context.getString(R.string.not_set));
        }
        arrayList.add(map);

        map = new ResponseMap();
        map.put("NAME", context.getString(R.string.apn_bearer));
        map.setExtra(ApnColumn.COLUMN_25_BEARER);
        if (bearer != null) {
            // getBearer() returns the same field just checked for null, so the switch never sees
            // null.
            switch (getBearer()) {
                case UNSPECIFIED:
                default:
                    map.put("VALUE", "UNSPECIFIED");
                    break;
                case eHRPD:
                    map.put("VALUE", "eHRPD");
                    break;
                case LTE:
                    map.put("VALUE", "LTE");
                    break;
            }
        } else {
            map.put("VALUE", context.getString(R.string.not_set));
        }
        arrayList.add(map);

        return arrayList;
    }

    /**
     * Writes only fields that are set: ints other than -1 and non-null strings and enums. Most
     * strings are trimmed before writing. If any put throws JSONException, the catch swallows it
     * and the object built so far is returned.
     */
    public JSONObject toJson() {
        JSONObject cmd = new JSONObject();
        try {

            if (id != -1)
                cmd.put(ApnColumn.COLUMN_00_ID.getId() + "", id);

            // Name is the only string also dropped when it is blank. For example, "  " is omitted,
            // whereas a blank user is written as "".
            if (name != null && !name.trim().isEmpty())
                cmd.put(ApnColumn.COLUMN_01_NAME.getId() + "", name.trim());

            // Example: mcc " 310" and mnc "260 " give numeric "310260". The mcc and mnc keys then
            // get "310" and "260". The field itself is also updated as a side effect of
            // serializing.
            if (mcc != null && mnc != null) {
                numeric = mcc.trim() + mnc.trim();
                cmd.put(ApnColumn.COLUMN_02_NUMERIC.getId() + "", numeric);
            }

            if (mcc != null)
                cmd.put(ApnColumn.COLUMN_03_MCC.getId() + "", mcc.trim());

            if (mnc != null)
                cmd.put(ApnColumn.COLUMN_04_MNC.getId() + "", mnc.trim());

            // Apn is written with no null check, so a null apn throws NullPointerException, which
            // the JSONException catch does not handle.
            cmd.put(ApnColumn.COLUMN_05_APN.getId() + "", apn.trim());

            if (user != null)
                cmd.put(ApnColumn.COLUMN_06_USER.getId() + "", user.trim());

            if (server != null)
                cmd.put(ApnColumn.COLUMN_07_SERVER.getId() + "", server.trim());

            if (password != null)
                cmd.put(ApnColumn.COLUMN_08_PASSWORD.getId() + "", password.trim());

            if (proxy != null)
                cmd.put(ApnColumn.COLUMN_09_PROXY.getId() + "", proxy.trim());

            if (port != null)
                cmd.put(ApnColumn.COLUMN_10_PORT.getId() + "", port.trim());

            if (mmsProxy != null)
                cmd.put(ApnColumn.COLUMN_11_MMSPROXY.getId() + "", mmsProxy.trim());

            if (mmsPort != null)
                cmd.put(ApnColumn.COLUMN_12_MMSPORT.getId() + "", mmsPort.trim());

            // Mmsc is written untrimmed, unlike its neighbours; csdNum below is written untrimmed
            // too.
            if (mmsc != null)
                cmd.put(ApnColumn.COLUMN_13_MMSC.getId() + "", mmsc);

            // Codes are NONE 0, PAP 1, CHAP 2, PAPCHAP 3. A constant not named in a case label
            // leaves authTypeInt at -1, and that -1 is still written.
            if (authType != null) {
                int authTypeInt = -1;
                switch (authType) {
                    case NONE:
                        authTypeInt = 0;
                        break;
                    case PAP:
                        authTypeInt = 1;
                        break;
                    case CHAP:
                        authTypeInt = 2;
                        break;
                    case PAPCHAP:
                        authTypeInt = 3;
                        break;
                }
                cmd.put(ApnColumn.COLUMN_14_AUTHTYPE.getId() + "", authTypeInt);
            }

            if (type != null)
                cmd.put(ApnColumn.COLUMN_15_TYPE.getId() + "", type.toString());

            if (current != -1)
                cmd.put(ApnColumn.COLUMN_16_CURRENT.getId() + "", current);

            if (sourceType != -1)
                cmd.put(ApnColumn.COLUMN_17_SOURCETYPE.getId() + "", sourceType);

            if (csdNum != null)
                cmd.put(ApnColumn.COLUMN_18_CSDNUM.getId() + "", csdNum);

            // IPV4 and any unlisted constant are written as "IP", IPV6 as "IPV6", and IPV4V6 as
            // "IPV4V6". fromJson passes these strings to ProtocolType.fromValue.
            if (protocol != null) {
                String protocolName;
                switch (protocol) {
                    case IPV4:
                    default:
                        protocolName = "IP";
                        break;
                    case IPV6:
                        protocolName = "IPV6";
                        break;
                    case IPV4V6:
                        protocolName = "IPV4V6";
                        break;
                }
                cmd.put(ApnColumn.COLUMN_19_PROTOCOL.getId() + "", protocolName);
            }

            // Same mapping as protocol, written under the roaming protocol key.
            if (roamingProtocol != null) {
                String roamingProtocolName;
                switch (roamingProtocol) {
                    case IPV4:
                    default:
                        roamingProtocolName = "IP";
                        break;
                    case IPV6:
                        roamingProtocolName = "IPV6";
                        break;
                    case IPV4V6:
                        roamingProtocolName = "IPV4V6";
                        break;
                }
                cmd.put(ApnColumn.COLUMN_20_ROAMINGPROTOCOL.getId() + "", roamingProtocolName);
            }

            if (omacPid != null)
                cmd.put(ApnColumn.COLUMN_21_OMACPID.getId() + "", omacPid.trim());

            if (napId != null)
                cmd.put(ApnColumn.COLUMN_22_NAPID.getId() + "", napId.trim());

            if (proxyId != null)
                cmd.put(ApnColumn.COLUMN_23_PROXYID.getId() + "", proxyId.trim());

            if (carrierEnabled != -1)
                cmd.put(ApnColumn.COLUMN_24_CARRIER_ENABLED.getId() + "", carrierEnabled);


            // Codes are UNSPECIFIED 0, eHRPD 13, LTE 14. A constant not named in a case label
            // writes -1, which BearerType.fromCode then receives on the next fromJson.
            if (bearer != null) {
                int bearerNum = -1;
                switch (bearer) {
                    case UNSPECIFIED:
                        bearerNum = 0;
                        break;
                    case eHRPD:
                        bearerNum = 13;
                        break;
                    case LTE:
                        bearerNum = 14;
                        break;
                }
                cmd.put(ApnColumn.COLUMN_25_BEARER.getId() + "", bearerNum);
            }

            // Spn, imsi and pnn are written trimmed whenever non-null; an empty string is still
            // written rather than skipped.
            if (spn != null)
                cmd.put(ApnColumn.COLUMN_26_SPN.getId() + "", spn.trim());

            if (imsi != null)
                cmd.put(ApnColumn.COLUMN_27_IMSI.getId() + "", imsi.trim());

            if (pnn != null)
                cmd.put(ApnColumn.COLUMN_28_PNN.getId() + "", pnn.trim());

        } catch (JSONException e) {

        }

        return cmd;
    }

    /**
     * Setting -1 makes toJson leave out the id key.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setType(ApnTypes type) {
        this.type = type;
    }

    public void setProtocol(ProtocolType protocol) {
        this.protocol = protocol;
    }

    public void setAuthType(AuthType authType) {
        this.authType = authType;
    }

    public void setBearer(BearerType bearer) {
        this.bearer = bearer;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setRoamingProtocol(ProtocolType roamingProtocol) {
        this.roamingProtocol = roamingProtocol;
    }

    /**
     * Any value set here is overwritten by toJson when mcc and mnc are both non-null, and is not
     * written at all otherwise.
     */
    public void setNumeric(String numeric) {
        this.numeric = numeric;
    }

    public AuthType getAuthType() {
        return authType;
    }

    public void setCarrierEnabled(int carrierEnabled) {
        this.carrierEnabled = carrierEnabled;
    }

    /**
     * Mcc and mnc feed both their own keys and the derived numeric key in toJson; setting either
     * to null drops numeric from the output.
     */
    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public BearerType getBearer() {
        return bearer;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getName() {
        return name;
    }

    /**
     * Must stay non-null while toJson or toDisplayList is used, since both dereference apn without
     * a null check.
     */
    public void setApn(String apn) {
        this.apn = apn;
    }

    public String getMcc() {
        return mcc;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getMnc() {
        return mnc;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getApn() {
        return apn;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUser() {
        return user;
    }

    public void setProxy(String proxy) {
        this.proxy = proxy;
    }

    public String getServer() {
        return server;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getPassword() {
        return password;
    }

    public void setMmsProxy(String mmsProxy) {
        this.mmsProxy = mmsProxy;
    }

    public String getProxy() {
        return proxy;
    }

    public void setMmsPort(String mmsPort) {
        this.mmsPort = mmsPort;
    }

    public String getPort() {
        return port;
    }

    public void setMmsc(String mmsc) {
        this.mmsc = mmsc;
    }

    public String getMmsProxy() {
        return mmsProxy;
    }

    public void setCsdNum(String csdNum) {
        this.csdNum = csdNum;
    }

    public String getMmsPort() {
        return mmsPort;
    }

    public void setOmacPid(String omacPid) {
        this.omacPid = omacPid;
    }

    public String getMmsc() {
        return mmsc;
    }

    public void setNapId(String napId) {
        this.napId = napId;
    }

    public ProtocolType getProtocol() {
        return protocol;
    }

    public void setProxyId(String proxyId) {
        this.proxyId = proxyId;
    }

    public ProtocolType getRoamingProtocol() {
        return roamingProtocol;
    }

    /**
     * Null drops the key from toJson output, while an empty string writes an empty value; the same
     * holds for setImsi and setPnn.
     */
    public void setSpn(String spn) {
        this.spn = spn;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setPnn(String pnn) {
        this.pnn = pnn;
    }
}

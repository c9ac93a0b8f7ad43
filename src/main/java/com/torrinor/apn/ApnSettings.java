/*
 * fromJson builds an instance from a JSONObject keyed by column index. It requires name and apn
 * first, then sends each other column, according to its ColumnType, to applyIntValue or
 * applyStringValue. Those two map the value to a setter and decode enums through fromCode,
 * fromValue and ApnTypes.parse. toJson goes the other way: it writes only fields that are set,
 * where -1 marks an unset int and null an unset object, and it trims most strings. Both paths
 * share the plain setters.
 */
package com.torrinor.apn;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the settings of a single APN and converts them to and from JSON,
 * keyed by the column index of each field.
 */
public class ApnSettings {

    /**
     * -1 marks this field as unset, and toJson leaves out its key while it stays -1. The same
     * sentinel applies to current, sourceType and carrierEnabled.
     */
    int id = -1;
    String name;
    String numeric;
    String mcc;
    String mnc;
    String apn;
    String user;
    String server;
    String password;
    String proxy;
    String port;
    String mmsProxy;
    String mmsPort;
    String mmsc;
    /**
     * Null when unset, or when the stored code matches no constant, because fromCode returns null;
     * toJson then leaves out the key.
     */
    AuthType authType;
    ApnTypes apnTypes;
    int current = -1;

    int sourceType = -1;
    String csdNum;
    ProtocolType protocol;
    ProtocolType roamingProtocol;
    String omacPid;
    String napId;
    String proxyId;
    int carrierEnabled = -1;
    BearerType bearerType;
    String spn;
    String imsi;
    String pnn;


    /**
     * Both name and apn are required, and they are the only keys fromJson needs. A null for either
     * is thrown as a plain Exception through sneakyThrow, so callers receive a checked exception
     * that the signature does not declare.
     */
    public ApnSettings( final String apnName, final String apn ) {
        if ( null == apnName || null == apn )
            throw ApnSettings.<RuntimeException>sneakyThrow(new Exception("Both apnname and apn must be defined"));
        // new String gives the instance its own String objects instead of the caller's references.
        this.name = new String(apnName);
        this.apn = new String(apn);
    }

    /**
     * Returns null for a null jobj. It also returns null when key "1" (name) or "5" (apn) is
     * missing or unreadable, because the catch swallows any Exception, including the one from the
     * constructor. Every other column is optional: a missing key throws JSONException, which is
     * skipped, so that field keeps its default.
     */
    public static ApnSettings fromJson( final JSONObject jobj ) {
        ApnSettings rc = null;
        if ( null != jobj ) {
            try {
                String name = jobj.getString("" + ApnColumn.COLUMN_01_NAME.id);
                String apn = jobj.getString("" + ApnColumn.COLUMN_05_APN.id);
                rc = new ApnSettings(name, apn);
            } catch (Exception skip) {}
            if ( null != rc ) {
                // Name and apn are skipped here because the constructor has already set them.
                for ( ApnColumn column : ApnColumn.values() ) {
                    if ( column == ApnColumn.COLUMN_01_NAME || column == ApnColumn.COLUMN_05_APN )
                        continue;
                    // The three integer kinds go through getInt and applyIntValue. TEXT and NULL
                    // go through getString and applyStringValue.
                    switch (column.kind) {
                        case INTEGER:
                        case INTEGER_BOOLEAN:
                        case UNKNOWN_INT_ONE:
                        {
                            try {
                                int value = jobj.getInt("" + column.id);
                                applyIntValue(rc, column, value);
                            } catch (JSONException skip) {
                            }
                        }
                        break;
                        case TEXT:
                        case NULL:
                        {
                            try {
                                String value = jobj.getString("" + column.id);
                                applyStringValue(rc, column, value);
                            } catch (JSONException skip) {
                            }
                        }
                        break;
                    }
                }
            }
        }
        return rc;
    }

    /**
     * Routes an int to the setter for its column. Codes for authtype and bearer are turned into
     * enum constants, so an unknown code such as bearer 7 is stored as null. Columns not listed
     * are ignored, and a null column or target does nothing.
     */
    private static void applyIntValue(final ApnSettings is,
                                      final ApnColumn column,
                                      int value)
    {
        if ( null != column && null != is ) {
            switch (column) {
                case COLUMN_00_ID: is.setId(value); break;
                case COLUMN_14_AUTHTYPE: is.setAuthType(AuthType.fromCode(value)); break;
                case COLUMN_25_BEARER: is.setBearerType(BearerType.fromCode(value)); break;
                case COLUMN_16_CURRENT: is.setCurrent(value); break;
                case COLUMN_24_CARRIER_ENABLED: is.setCarrierEnabled(value); break;
                case COLUMN_17_SOURCETYPE: is.setSourceType(value); break;
            }
        }
    }

    /**
     * Routes a string to the setter for its column. The type column goes through ApnTypes.parse.
     * Protocol and roaming_protocol go through ProtocolType.fromValue, which gives null for an
     * unmatched value such as "ip" in lower case.
     */
    private static void applyStringValue(final ApnSettings is,
                                         final ApnColumn column,
                                         final String value)
    {
        if ( null != column && null != is ) {
            switch (column) {
                case COLUMN_01_NAME: is.setName(value); break;
                case COLUMN_02_NUMERIC: is.setNumeric(value); break;
                case COLUMN_03_MCC: is.setMcc(value); break;
                case COLUMN_04_MNC: is.setMnc(value); break;
                case COLUMN_05_APN: is.setApn(value); break;
                case COLUMN_06_USER: is.setUser(value); break;
                case COLUMN_07_SERVER: is.setServer(value); break;
                case COLUMN_08_PASSWORD: is.setPassword(value); break;
                case COLUMN_09_PROXY: is.setProxy(value); break;
                case COLUMN_10_PORT: is.setPort(value); break;
                case COLUMN_11_MMSPROXY: is.setMmsProxy(value); break;
                case COLUMN_12_MMSPORT: is.setMmsPort(value); break;
                case COLUMN_13_MMSC: is.setMmsc(value); break;
                case COLUMN_15_TYPE: is.setApnTypes(ApnTypes.parse(value)); break;
                case COLUMN_19_PROTOCOL: is.setProtocol(ProtocolType.fromValue(value)); break;
                case COLUMN_20_ROAMINGPROTOCOL: is.setRoamingProtocol(ProtocolType.fromValue(value)); break;
                case COLUMN_18_CSDNUM: is.setCsdNum(value); break;
                case COLUMN_21_OMACPID: is.setOmacPid(value); break;
                case COLUMN_22_NAPID: is.setNapId(value); break;
                case COLUMN_23_PROXYID: is.setProxyId(value); break;
                case COLUMN_26_SPN: is.setSpn(value); break;
                case COLUMN_27_IMSI: is.setImsi(value); break;
                case COLUMN_28_PNN: is.setPnn(value); break;
            }
        }
    }

    /**
     * Builds the JSON form, writing each set field under its column index. If a put throws
     * JSONException, the exception is swallowed and the object built so far is returned.
     */
    public JSONObject toJson() {
        JSONObject rc = new JSONObject();
        try {
            if ( id != -1 )
                rc.put("" + ApnColumn.COLUMN_00_ID.getId(), id);
            // A name that is empty after trimming is left out.
            if ( null != name && !"".equals(name.trim()) )
                rc.put("" + ApnColumn.COLUMN_01_NAME.getId(), name.trim());
            // numeric is recomputed from mcc and mnc and stored back into the field, replacing any
            // value given through setNumeric. For example, mcc " 310" and mnc "260 " give
            // "310260". If either part is null, no numeric key is written.
            if ( null != mcc && null != mnc ) {
                numeric = mcc.trim() + mnc.trim();
                rc.put("" + ApnColumn.COLUMN_02_NUMERIC.getId(), numeric);
            }
            if ( null != mcc )
                rc.put("" + ApnColumn.COLUMN_03_MCC.getId(), mcc.trim());
            if ( null != mnc )
                rc.put("" + ApnColumn.COLUMN_04_MNC.getId(), mnc.trim());
            // Written without a null check, since the constructor requires apn.
            rc.put("" + ApnColumn.COLUMN_05_APN.getId(), apn.trim());

            if ( null != user )
                rc.put("" + ApnColumn.COLUMN_06_USER.getId(), user.trim());
            if ( null != server )
                rc.put("" + ApnColumn.COLUMN_07_SERVER.getId(), server.trim());
            if ( null != password )
                rc.put("" + ApnColumn.COLUMN_08_PASSWORD.getId(), password.trim());
            if ( null != proxy )
                rc.put("" + ApnColumn.COLUMN_09_PROXY.getId(), proxy.trim());
            if ( null != port )
                rc.put("" + ApnColumn.COLUMN_10_PORT.getId(), port.trim());
            if ( null != mmsProxy )
                rc.put("" + ApnColumn.COLUMN_11_MMSPROXY.getId(), mmsProxy.trim());
            if ( null != mmsPort )
                rc.put("" + ApnColumn.COLUMN_12_MMSPORT.getId(), mmsPort.trim());
            // mmsc and csdNum are written as stored, without trimming.
            if ( null != mmsc )
                rc.put("" + ApnColumn.COLUMN_13_MMSC.getId(), mmsc);

            // Enums are written by their code or string value, which fromCode and fromValue map
            // back to the same constant.
            if ( null != authType )
                rc.put("" + ApnColumn.COLUMN_14_AUTHTYPE.getId(), authType.value);
            // Written as the comma-separated list from ApnTypes.toString, which ApnTypes.parse
            // reads back.
            if ( null != apnTypes )
                rc.put("" + ApnColumn.COLUMN_15_TYPE.getId(), apnTypes.toString());
            if ( current != -1 )
                rc.put("" + ApnColumn.COLUMN_16_CURRENT.getId(), current);
            if ( sourceType != -1 )
                rc.put("" + ApnColumn.COLUMN_17_SOURCETYPE.getId(), sourceType);
            if ( null != csdNum )
                rc.put("" + ApnColumn.COLUMN_18_CSDNUM.getId(), csdNum);
            if ( null != protocol )
                rc.put("" + ApnColumn.COLUMN_19_PROTOCOL.getId(), protocol.value);
            if ( null != roamingProtocol )
                rc.put("" + ApnColumn.COLUMN_20_ROAMINGPROTOCOL.getId(), roamingProtocol.value);
            if ( null != omacPid )
                rc.put("" + ApnColumn.COLUMN_21_OMACPID.getId(), omacPid.trim());
            if ( null != napId )
                rc.put("" + ApnColumn.COLUMN_22_NAPID.getId(), napId.trim());
            if ( null != proxyId )
                rc.put("" + ApnColumn.COLUMN_23_PROXYID.getId(), proxyId.trim());
            if ( carrierEnabled != -1 )
                rc.put("" + ApnColumn.COLUMN_24_CARRIER_ENABLED.getId(), carrierEnabled);
            if ( null != bearerType )
                rc.put("" + ApnColumn.COLUMN_25_BEARER.getId(), bearerType.value);

            if ( null != spn )
                rc.put("" + ApnColumn.COLUMN_26_SPN.getId(), spn.trim());

            if ( null != imsi )
                rc.put("" + ApnColumn.COLUMN_27_IMSI.getId(), imsi.trim());
            if ( null != pnn )
                rc.put("" + ApnColumn.COLUMN_28_PNN.getId(), pnn.trim());

        } catch (JSONException e) {
        }
        return rc;
    }

    /**
     * Setters assign the value as given, with no checks or trimming; toJson does the trimming on
     * output.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setApnTypes(ApnTypes apnTypes) {
        this.apnTypes = apnTypes;
    }

    public void setProtocol(ProtocolType protocol) {
        this.protocol = protocol;
    }

    public void setAuthType(AuthType authType) {
        this.authType = authType;
    }

    public void setBearerType(BearerType bearerType) {
        this.bearerType = bearerType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setRoamingProtocol(ProtocolType roamingProtocol) {
        this.roamingProtocol = roamingProtocol;
    }

    public void setNumeric(String numeric) {
        this.numeric = numeric;
    }

    public void setCarrierEnabled(int carrierEnabled) {
        this.carrierEnabled = carrierEnabled;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public void setApn(String apn) {
        this.apn = apn;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setProxy(String proxy) {
        this.proxy = proxy;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setMmsProxy(String mmsProxy) {
        this.mmsProxy = mmsProxy;
    }

    public void setMmsPort(String mmsPort) {
        this.mmsPort = mmsPort;
    }

    public void setMmsc(String mmsc) {
        this.mmsc = mmsc;
    }

    public void setCsdNum(String csdNum) {
        this.csdNum = csdNum;
    }

    public void setOmacPid(String omacPid) {
        this.omacPid = omacPid;
    }

    public void setNapId(String napId) {
        this.napId = napId;
    }

    public void setProxyId(String proxyId) {
        this.proxyId = proxyId;
    }

    public void setSpn(String spn) {
        this.spn = spn;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setPnn(String pnn) {
        this.pnn = pnn;
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the thrown object keeps its real type. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...), so the
        // compiler treats that statement as ending the method.
        throw (T) thrown;
    }
}

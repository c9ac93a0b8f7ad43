/*
 * Maps each APN field to a numeric column index, a column name and the kind of value it holds.
 * ApnSettings writes the index as a decimal string and uses it as the JSON key, so name is stored
 * under "1" and apn under "5". The kind decides whether fromJson reads that key as an int or as a
 * string.
 */
package com.torrinor.apn;

public enum ApnColumn {
    /**
     * Entries are grouped by kind rather than sorted by index, and values() returns them in this
     * declaration order, which is the order fromJson walks them.
     */
    COLUMN_00_ID(0,"_id", ColumnType.INTEGER),
    COLUMN_14_AUTHTYPE(14,"authtype", ColumnType.INTEGER),
    COLUMN_25_BEARER(25,"bearer", ColumnType.INTEGER),
    COLUMN_16_CURRENT(16,"current", ColumnType.INTEGER_BOOLEAN),
    COLUMN_24_CARRIER_ENABLED(24,"carrier_enabled", ColumnType.INTEGER_BOOLEAN),

    COLUMN_01_NAME(1,"name", ColumnType.TEXT),
    COLUMN_02_NUMERIC(2,"numeric", ColumnType.TEXT),
    COLUMN_03_MCC(3,"mcc", ColumnType.TEXT),
    COLUMN_04_MNC(4,"mnc", ColumnType.TEXT),
    COLUMN_05_APN(5,"apn", ColumnType.TEXT),
    COLUMN_06_USER(6,"user", ColumnType.TEXT),
    COLUMN_07_SERVER(7,"server", ColumnType.TEXT),
    COLUMN_08_PASSWORD(8,"password", ColumnType.TEXT),
    COLUMN_09_PROXY(9,"proxy", ColumnType.TEXT),
    COLUMN_10_PORT( 10, "port", ColumnType.TEXT ),
    COLUMN_11_MMSPROXY( 11, "mmsproxy", ColumnType.TEXT ),
    COLUMN_12_MMSPORT( 12, "mmsport", ColumnType.TEXT ),
    COLUMN_13_MMSC( 13, "mmsc", ColumnType.TEXT ),
    COLUMN_15_TYPE( 15, "type", ColumnType.TEXT ),
    COLUMN_19_PROTOCOL( 19, "protocol", ColumnType.TEXT ),
    COLUMN_20_ROAMINGPROTOCOL( 20, "roaming_protocol", ColumnType.TEXT ),

    COLUMN_17_SOURCETYPE(17,"sourcetype", ColumnType.UNKNOWN_INT_ONE),

    COLUMN_18_CSDNUM(18,"csdnum", ColumnType.NULL),
    COLUMN_21_OMACPID(21,"omacpid", ColumnType.NULL),
    COLUMN_22_NAPID(22,"napid", ColumnType.NULL),
    COLUMN_23_PROXYID(23,"proxyid", ColumnType.NULL),
    COLUMN_26_SPN(26,"spn", ColumnType.NULL),
    COLUMN_27_IMSI( 27,"imsi", ColumnType.NULL),
    COLUMN_28_PNN( 28,"pnn", ColumnType.NULL);

    /**
     * Column index used for the JSON key. Keys are built by string concatenation, so index 14
     * becomes the key "14".
     */
    final int id;
    final String columnName;
    /**
     * Read by fromJson to choose between getInt and getString for this column.
     */
    final ColumnType kind;

    ApnColumn(int id, String columnName, ColumnType kind) {
        this.id = id;
        this.columnName = columnName;
        this.kind = kind;
    }

    public int getId() { return id; }

}

/*
 * Categories a set_prog request can target, each tied to the text sent as CATEGORY, which can
 * differ from the constant name; for example, CATEGORY_OBD_DEVICES sends "on_board_device".
 */
package com.valnofen.lyt.h.b.setprog;

public enum ProgCategory {
	CATEGORY_WIFI_NETWORKS("wifi_settings"),
	CATEGORY_ZW_DEVICES("zwave"),
	CATEGORY_ZB_DEVICES("zigbee"),
	CATEGORY_RULES("rule"),	
	CATEGORY_SPECIAL_DAYS("special_days"),
	CATEGORY_SCENARIO("scenario"),
	CATEGORY_FOSCAM("ipcam_type_1"),
	CATEGORY_FACTORY_DEFAULT("factory_default"),
	CATEGORY_DLINK("dlink"),
    CATEGORY_DROPCAM("dropcam"),
    CATEGORY_CURRENT_LANGUAGE("current_language"),
    CATEGORY_NETWORK_SCAN("network_scan"),
    CATEGORY_DATA_CONNECTION_DATA("data_connection"),
    CATEGORY_DATA_CONNECTION_ROAMING("data_roaming"),
    CATEGORY_APN_COMMAND("apn_command"),
    CATEGORY_OBD_DEVICES("on_board_device");
	
    private String categoryName;    
    
    private ProgCategory( final String categoryName )
    {
    	this.categoryName = new String( categoryName );
    }
    
    /**
     * Package-private, and it returns a new String each call, so compare results with equals
     * rather than ==.
     */
    String getCategoryName()
    {
    	return new String( this.categoryName );
    }
}

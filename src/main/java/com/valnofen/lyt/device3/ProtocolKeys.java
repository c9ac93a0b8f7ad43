/*
 * Plain holder for the six JSON key names that DlinkCamera.getKeyNames fills per protocol version.
 */
package com.valnofen.lyt.device3;

public class ProtocolKeys {

    public String ipKey;
    public String nameKey;
    public String urlKey;
    public String usernameKey;
    public String passwordKey;
    public String portKey;
    
}

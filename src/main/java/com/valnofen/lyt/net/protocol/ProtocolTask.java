package com.valnofen.lyt.net.protocol;

/** ProtocolTask
 * superclass for server requests. See sub classes defining the behavior for specific requests.
 *
 */
public abstract class ProtocolTask {
    
}

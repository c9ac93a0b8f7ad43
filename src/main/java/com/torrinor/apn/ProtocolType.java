/*
 * Protocol types keyed by the string stored in the protocol columns. fromValue needs an exact,
 * case-sensitive match, so IPV4 is read from "IP", while any other value or null gives null.
 */
package com.torrinor.apn;

public enum ProtocolType {
    IPV4("IP"),
    IPV6("IPV6"),
    IPV4V6("IPV4V6");

    final String value;
    ProtocolType(final String value) {
        this.value = value;
    }

    public static ProtocolType fromValue( final String value ) {
        if ( null != value ) {
            for (ProtocolType known : ProtocolType.values() ) {
                if ( known.value.equals(value) )
                    return known;
            }
        }
        // if nothing matches, return null
        return null;
    }
}

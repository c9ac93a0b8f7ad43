/*
 * Authentication types keyed by integer code. fromCode searches linearly and returns null for an
 * unmatched code such as 4.
 */
package com.torrinor.apn;

public enum AuthType {
    NONE( 0 ),
    PAP( 1 ),
    CHAP( 2 ),
    PAPCHAP( 3 );
    final int value;
    AuthType( final int value ) { this.value = value; }

    public static AuthType fromCode(int code) {
        for (AuthType authType : AuthType.values() ) {
            if ( authType.value == code )
                return authType;
        }
        return null;
    }
}

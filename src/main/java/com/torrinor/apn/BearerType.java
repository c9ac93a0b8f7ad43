/*
 * Bearer types keyed by integer code. fromCode returns the constant whose code matches, or null
 * for any other code, such as 1.
 */
package com.torrinor.apn;

public enum BearerType {
    UNSPECIFIED(0),
    LTE(14),
    eHRPD(13);
    final int value;
    BearerType(final int value) {
        this.value = value;
    }

    public static BearerType fromCode(int code) {
        for (BearerType bearerType : BearerType.values() ) {
            if ( bearerType.value == code )
                return bearerType;
        }
        return null;
    }
}

/*
 * Holds which of the four APN service types an APN carries, and converts between these flags and a
 * comma-separated string.
 */
package com.torrinor.apn;

public class ApnTypes {
    boolean hasDefault;
    boolean hasMms;
    boolean hasSupl;
    boolean hasWap;

    public ApnTypes(boolean hasDefault, boolean hasMms, boolean hasSupl, boolean hasWap) {
        this.hasDefault = hasDefault;
        this.hasMms = hasMms;
        this.hasSupl = hasSupl;
        this.hasWap = hasWap;
    }

    /**
     * Sets each flag when its name appears anywhere in value, using a case-sensitive substring
     * match. For example, "default,mms" sets default and mms, and null leaves all four false.
     */
    public static ApnTypes parse( final String value ) {
        boolean parsedHasDefault = false;
        boolean parsedHasMms = false;
        boolean parsedHasSupl = false;
        boolean parsedHasWap = false;
        if ( null != value ) {
            parsedHasDefault = value.contains(ApnTypeName.DEFAULT.value);
            parsedHasMms = value.contains(ApnTypeName.MMS.value);
            parsedHasSupl = value.contains(ApnTypeName.SUPL.value);
            parsedHasWap = value.contains(ApnTypeName.WAP.value);
        }
        return new ApnTypes(parsedHasDefault, parsedHasMms, parsedHasSupl, parsedHasWap);
    }

    @Override
    public String toString() {
        // Names are emitted in the fixed order default, mms, supl, wap, with commas only between
        // them. For example, mms and wap set gives "mms,wap", and no flags gives an empty string.
        boolean started = false;
        String rc = new String();
        if ( hasDefault ) {
            started = true;
            rc += ApnTypeName.DEFAULT.value;
        }
        if ( hasMms ) {
            if ( started ) {
                rc += "," + ApnTypeName.MMS.value;
            } else {
                started = true;
                rc += ApnTypeName.MMS.value;
            }
        }
        if ( hasSupl ) {
            if ( started ) {
                rc += "," + ApnTypeName.SUPL.value;
            } else {
                started = true;
                rc += ApnTypeName.SUPL.value;
            }
        }
        if ( hasWap ) {
            if ( started ) {
                rc += "," + ApnTypeName.WAP.value;
            } else {
                rc += ApnTypeName.WAP.value;
            }
        }
        return rc;
    }

}

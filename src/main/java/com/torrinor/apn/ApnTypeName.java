/*
 * Lower-case type names that ApnTypes searches for and writes.
 */
package com.torrinor.apn;

enum ApnTypeName {
    DEFAULT("default"),
    MMS("mms"),
    SUPL("supl"),
    WAP("wap");
    final String value;
    ApnTypeName(final String value) {
        this.value = value;
    }
}

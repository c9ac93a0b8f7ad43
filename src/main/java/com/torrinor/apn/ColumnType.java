/*
 * Value kinds for APN columns; the three integer kinds are read as ints, TEXT and NULL as strings.
 */
package com.torrinor.apn;

enum ColumnType {
    INTEGER,
    INTEGER_BOOLEAN,
    TEXT,
    UNKNOWN_INT_ONE,
    NULL
}

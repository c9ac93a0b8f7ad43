/*
 * Mutable holder for one key name, filled in by KeyFactory.
 */
package com.valnofen.lyt.utilities;

public class IdentifierKey {
    public String key;

    public IdentifierKey() { }
}

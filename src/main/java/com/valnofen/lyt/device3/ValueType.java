/*
 * Value kinds with the string label that identifies each one. fromLabel is case-sensitive, so
 * "list" returns null while "LIST" returns LIST.
 */
package com.valnofen.lyt.device3;

public enum ValueType {
    INTEGER("integer"), 
    COLOR("color"),
    STRING("string"), 
    DOUBLE("double"), 
    BOOLEAN("boolean"), 
    LIST("LIST"), 
    TIME("time");

    String label;

    private ValueType(final String label) {
        this.label = label;
    }

    static ValueType fromLabel(String label) {

        if (label != null) {
            for (ValueType b : ValueType.values()) {
                if (b.label.compareTo(label) == 0) {
                    return b;
                }
            }
        }
        return null;
    }
}

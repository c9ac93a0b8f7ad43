/*
 * Four ways a device type is filtered: input, output, both or neither.
 */
package com.valnofen.lyt.utilities;

public enum FilterMode {
    FILTER_INPUT_OUTPUT,
    FILTER_INPUT,
    FILTER_OUTPUT,
    NO_FILTER
}

/*
 * Empty class: no fields, no methods, only the implicit default constructor.
 */
package com.valnofen.lyt.apn;

public class Stub {
}

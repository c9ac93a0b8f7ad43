/*
 * Declares a class with no members, which holds no state.
 */
package com.valnofen.lyt;

public class EmptyHolder {}

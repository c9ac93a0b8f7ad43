/*
 * Declares a class with no members or behaviour of its own.
 */
package com.valnofen.lyt.utilities;

public class EmptyHolder
{
}

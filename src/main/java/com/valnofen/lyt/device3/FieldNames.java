/*
 * Holds the four JSON key names that one protocol version uses.
 */
package com.valnofen.lyt.device3;

public class FieldNames
{
  public String nameKey;
  public String usernameKey;
  public String passwordKey;
  public String uidKey;
}

/*
 * Action types with their JSON TYPE strings; fromWireName matches exactly, case-sensitively, and
 * returns null for unknown names.
 */
package com.valnofen.lyt.device3;

public enum ActionType3
{
  KA_NONE("NONE"), KA_SCENARIO("SCENARIO");

  String wireName;

  private ActionType3(String name) { this.wireName = name; }

  static ActionType3 fromWireName(String aName)
  {
    if (aName != null) {
      for (ActionType3 type : values()) {
        if (type.wireName.equals(aName)) {
          return type;
        }
      }
    }
    return null;
  }
}

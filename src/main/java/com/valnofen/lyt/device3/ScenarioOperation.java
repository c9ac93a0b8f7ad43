/*
 * Scenario operations and their exact wire names; fromWireName returns null for null or unknown
 * text, which Action.fromJson turns into NoneAction.
 */
package com.valnofen.lyt.device3;

public enum ScenarioOperation
{
  ACTIVATE("ACTIVATE"), DEACTIVATE("DEACTIVATE"), TOGGLE("TOGGLE");

  String wireName;

  private ScenarioOperation(String name) { this.wireName = name; }

  static ScenarioOperation fromWireName(String aName)
  {
    if (aName != null) {
      for (ScenarioOperation type : values()) {
        if (type.wireName.equals(aName)) {
          return type;
        }
      }
    }
    return null;
  }
}

/*
 * Turns the TYPE and TYPE_SPECIFIC JSON into a typed action and back again. Unknown, missing or
 * malformed input always yields a NoneAction, never null.
 */
package com.valnofen.lyt.device3;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Action
{
  ActionType3 type;

  public static Action fromJson(JSONObject jsonObj)
  {
    Action action = new NoneAction();
    ActionType3 type;
    if (jsonObj != null)
      try {
        type = ActionType3.fromWireName(jsonObj.getString("TYPE"));
        if (type != null)
          switch (type) {
          case KA_SCENARIO:
            // For example,
            // {"TYPE":"SCENARIO","TYPE_SPECIFIC":{"SCENARIO_ID":5,"SCENARIO_ACTION":"TOGGLE"}}
            // gives ScenarioAction(5, TOGGLE); a missing key throws and is caught below.
            int scenarioId = jsonObj.getJSONObject("TYPE_SPECIFIC").getInt("SCENARIO_ID");
            ScenarioOperation operation = ScenarioOperation.fromWireName(jsonObj.getJSONObject("TYPE_SPECIFIC").getString("SCENARIO_ACTION"));
            if (operation != null)
              action = new ScenarioAction(scenarioId, operation);
            else
              action = new NoneAction();
            break;
          }
      }
      catch (Exception ex) {
        action = new NoneAction();
      }
    return action;
  }

  public ActionType3 getType() {
    return this.type;
  }

  JSONObject toJson() {
    JSONObject jsonObj = new JSONObject();
    try {
      // Subclasses call this first and then overwrite TYPE_SPECIFIC with their own fields.
      jsonObj.put("TYPE", this.type.wireName);
      jsonObj.put("TYPE_SPECIFIC", new JSONObject());
    }
    catch (JSONException localJSONException)
    {
    }
    return jsonObj;
  }
}

/*
 * An action that runs an operation on one scenario, picked by its id. Action.fromJson builds it
 * from the same SCENARIO_ID and SCENARIO_ACTION keys that toJson writes.
 */
package com.valnofen.lyt.device3;

import org.json.JSONException;
import org.json.JSONObject;

public class ScenarioAction extends Action
{
  int scenarioId;
  ScenarioOperation action;

  ScenarioAction(int scenarioId, ScenarioOperation action)
  {
    this.type = ActionType3.KA_SCENARIO;
    this.scenarioId = scenarioId;
    this.action = action;
  }

  @Override
  JSONObject toJson()
  {
    // Keeps the base TYPE and replaces the empty TYPE_SPECIFIC; id 5 with TOGGLE gives
    // {"SCENARIO_ID":5,"SCENARIO_ACTION":"TOGGLE"}.
    JSONObject jsonObj = super.toJson();
    JSONObject typeSpecific = new JSONObject();
    try {
      typeSpecific.put("SCENARIO_ID", this.scenarioId);
      typeSpecific.put("SCENARIO_ACTION", this.action.wireName);
      jsonObj.put("TYPE_SPECIFIC", typeSpecific);
    }
    catch (JSONException localJSONException)
    {
    }
    return jsonObj;
  }

  public int getScenarioId() {
    return this.scenarioId;
  }

  public ScenarioOperation getAction() {
    return this.action;
  }
}

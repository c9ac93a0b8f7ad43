/*
 * Wraps one action that is never null, turning a null or unparseable action into a NoneAction, and
 * hands serialization to it.
 */
package com.valnofen.lyt.device3;

import org.json.JSONObject;

class ActionHolder
{
  Action action;

  ActionHolder()
  {
    this.action = new NoneAction();
  }

  ActionHolder(Action action) {
    this.action = (action == null ? new NoneAction() : action);
  }

  static ActionHolder fromJson(JSONObject jsonObj) {
    ActionHolder actionHolder = new ActionHolder();
    actionHolder.action = Action.fromJson(jsonObj);
    return actionHolder;
  }

  JSONObject toJson() {
    return this.action.toJson();
  }
}

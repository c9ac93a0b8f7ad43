/*
 * Empty action of type KA_NONE that serializes with an empty TYPE_SPECIFIC object.
 */
package com.valnofen.lyt.device3;

import org.json.JSONObject;

public class NoneAction extends Action
{
  NoneAction()
  {
    this.type = ActionType3.KA_NONE;
  }

  @Override
  JSONObject toJson()
  {
    return super.toJson();
  }
}

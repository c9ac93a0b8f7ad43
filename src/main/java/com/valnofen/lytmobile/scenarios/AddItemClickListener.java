/*
 * Handles the add button: with 16 items already in the list it shows a toast and adds nothing;
 * otherwise it starts an ActionFlow at type selection, tagged "addNewItem", passing the activity
 * both as context and as a further argument.
 */
package com.valnofen.lytmobile.scenarios;

import android.view.View;

import com.torrinor.lytmobile.R;
import com.valnofen.lyt.protocol.getlist.ListFilter;
import com.valnofen.lytmobile.actions.ActionFlow;

class AddItemClickListener
  implements View.OnClickListener
{
  final ScenarioOptActivityV2 activity;

  AddItemClickListener(ScenarioOptActivityV2 activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    if (activity.items.size() == 16)
    {
      activity.showToastResource(R.string.no_available_devices);
    }
    else
    {
      ActionFlow actionFlow = new ActionFlow(activity, activity.itemTypes, false, ListFilter.FILTER_OUTPUT, null, false, ListFilter.FILTER_OUTPUT, activity, 2, true, activity.actionChoices, "addNewItem");
      actionFlow.startTypeSelect();
    }
  }
}

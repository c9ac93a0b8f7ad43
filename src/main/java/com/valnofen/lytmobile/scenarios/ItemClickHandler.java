/*
 * Reacts to taps on scenario list items in two modes, chosen by whether activity.actionMode is
 * null. Outside action mode, a tap opens the edit dialog. For an existing scenario whose rule or
 * device list is not yet marked changed, it instead starts a DeviceLoader for that list and
 * returns. Inside action mode, a tap toggles the item's checked flag and keeps pendingDeleteIndex
 * and the mode title in step. A long tap starts action mode with one item checked.
 */
package com.valnofen.lytmobile.scenarios;

import com.valnofen.lyt.utilities.DeviceType;
import com.valnofen.lytmobile.actions.DeviceLoader;
import com.valnofen.lytmobile.adapter.ScenarioListener;

class ItemClickHandler
  implements ScenarioListener
{
  final ScenarioOptActivityV2 activity;

  ItemClickHandler(ScenarioOptActivityV2 activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemClick(int position)
  {
    // Stored before branching so that later steps can find the tapped item.
    activity.selectedIndex = position;
    if (activity.actionMode == null)
    {
      ScenarioItem item = activity.adapter.getScenario(position);
      if (!activity.newCreation)
      {
        if (item.getType() == DeviceType.RULE)
        {
          if (!activity.ruleChanged)
          {
            new DeviceLoader(activity, activity, "").load(DeviceType.RULE, false);
            return;
          }
        }
        else if (!activity.deviceChanged)
        {
          new DeviceLoader(activity, activity, "").load(DeviceType.ALL_DEVICE, false);
          return;
        }
      }
      activity.showEditItemDialog();
      return;
    }
    if (((ScenarioItem)activity.items.get(position)).isChecked())
    {
      ((ScenarioItem)activity.items.get(position)).setChecked(false);
      activity.pendingDeleteIndex = (-1 + activity.pendingDeleteIndex);
    }
    else
    {
      ((ScenarioItem)activity.items.get(position)).setChecked(true);
      activity.pendingDeleteIndex = (1 + activity.pendingDeleteIndex);
    }
    // At zero the title is blanked rather than showing 0.
    if (activity.pendingDeleteIndex > 0)
      activity.actionMode.setTitle("" + activity.pendingDeleteIndex);
    else
      activity.actionMode.setTitle("");
    activity.adapter.notifyDataSetChanged();
  }

  @Override
  public void onItemLongClick(int position)
  {
    if (activity.actionMode == null)
    {
      activity.actionMode = activity.startActionMode(activity.actionBarCallback);
      activity.pendingDeleteIndex = (1 + activity.pendingDeleteIndex);
      activity.actionMode.setTitle("" + activity.pendingDeleteIndex);
      ((ScenarioItem)activity.items.get(position)).setChecked(true);
      activity.adapter.notifyDataSetChanged();
    }
  }
}

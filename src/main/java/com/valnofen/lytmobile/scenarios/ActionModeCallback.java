/*
 * Drives the contextual action bar used to multi-select scenario items for deletion on
 * ScenarioOptActivityV2. It shows one delete action at all times and opens a confirm dialog when
 * at least one item is checked. On exit it unchecks every item and resets pendingDeleteIndex, the
 * shared count that the item click handler raises and lowers.
 */
package com.valnofen.lytmobile.scenarios;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.torrinor.lytmobile.R;
import com.valnofen.lytmobile.dialogs.ConfirmDialog;

class ActionModeCallback
  implements ActionMode.Callback
{
  final ScenarioOptActivityV2 activity;

  ActionModeCallback(ScenarioOptActivityV2 activity)
  {
    this.activity = activity;
  }

  @Override
  public void onDestroyActionMode(ActionMode mode)
  {
    // Cleared first so that item taps go back to opening the editor instead of toggling selection.
    this.activity.actionMode = null;
    if (this.activity.pendingDeleteIndex > 0)
    {
      for (int i = 0; i < this.activity.items.size(); i++)
      {
        ((ScenarioItem)this.activity.items.get(i)).setChecked(false);
      }
      this.activity.pendingDeleteIndex = 0;
      this.activity.adapter.notifyDataSetChanged();
    }
  }

  @Override
  public boolean onCreateActionMode(ActionMode mode, Menu menu)
  {
    menu.add(0, 0, 0, R.string.delete).setIcon(R.drawable.ic_delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    return true;
  }

  @Override
  public boolean onActionItemClicked(ActionMode mode, MenuItem item)
  {
    switch (item.getItemId())
    {
    default:
      return true;
    case 0:
    }
    // No dialog opens when no item is checked.
    if (this.activity.pendingDeleteIndex > 0)
    {
      ConfirmDialog.newInstance(null, null, null, null, this.activity, null, null, "DelSceOptDialogTag")
          .show(this.activity.getSupportFragmentManager(), "DelSceOptDialogTag");
    }
    return true;
  }

  @Override
  public boolean onPrepareActionMode(ActionMode mode, Menu menu)
  {
    return false;
  }
}

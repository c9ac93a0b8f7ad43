/*
 * Sends the layout's back button to the activity's normal back handling, onBackPressed.
 */
package com.valnofen.lytmobile.scenarios;

import android.view.View;

class BackClickListener
  implements View.OnClickListener
{
  final ScenarioOptActivityV2 activity;

  BackClickListener(ScenarioOptActivityV2 activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    activity.onBackPressed();
  }
}

/*
 * The cancel listener for the scenario progress dialog takes no action; ScenarioSendTask sets that
 * dialog to non-cancellable.
 */
package com.torrinor.lytmobile.activities;

import android.content.DialogInterface;

class ScenarioCancelListener implements DialogInterface.OnCancelListener
{
  final ScenarioSendTask  scenarioTask;

  ScenarioCancelListener(ScenarioSendTask scenarioTask)   { this.scenarioTask = scenarioTask; }

  @Override
  public void onCancel(DialogInterface dialog)   { }
}

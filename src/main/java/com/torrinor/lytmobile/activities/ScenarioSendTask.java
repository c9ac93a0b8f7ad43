/*
 * Toggles the selected scenario on the device. onPreExecute suppresses refresh and shows a
 * non-cancellable dialog. sendScenario runs on the worker thread and sends a command only when the
 * selection is a scenario, updating scenario states on success. showResult dismisses the dialog
 * and, unless HomeMenu is finishing, shows a toast with the outcome, replaces the adapter items on
 * success and requests a refresh.
 */
package com.torrinor.lytmobile.activities;

import android.os.AsyncTask;

import com.torrinor.lytmobile.R;
import com.valnofen.lyt.device3.Scenario;
import com.valnofen.lyt.h.b.setstate.StateAction;
import com.valnofen.lyt.h.b.setstate.StateCategory;
import com.valnofen.lyt.utilities.DeviceType;
import com.valnofen.lytmobile.settings.MobileApplication;

import java.util.ArrayList;

// Send command asynchronously to change scenario state.
class ScenarioSendTask extends  AsyncTask <Void, Void, Boolean>
{
  final HomeMenu homeMenu;
  private ArrayList pendingItems;

  ScenarioSendTask(HomeMenu mainInstance)   { this.homeMenu = mainInstance; }
  
  protected Boolean sendScenario(Void ... params)  {
    // Send to net in background.
    boolean result = false;
    // Any other session type leaves result false, so showResult reports an error.
    if (homeMenu.selectedConfig.getSessionInfo() == DeviceType.SCENARIO)  {
        Scenario scenario = (Scenario) homeMenu.selectedConfig.getSessionAction();
        // An activated scenario gets DEACTIVATION and an inactive one gets ACTIVATION, both
        // addressed by the scenario's id.
        if (scenario.isActivated()) {
            result = MobileApplication.scenarioProvider.setState(StateCategory.CATEGORY_SCENARIO, StateAction.DEACTIVATION, scenario.getId());
        } else {
            result = MobileApplication.scenarioProvider.setState(StateCategory.CATEGORY_SCENARIO, StateAction.ACTIVATION, scenario.getId());
        }
        if (result) {
            // This runs on the worker thread, and only once setState has returned true.
            homeMenu.updateScenarioStates(homeMenu.configs);
        }
    }
    return result;
  }

  protected void showResult(Boolean result) {
      // Dismiss dialog and update view.
      if (homeMenu.progressDialog2.isShowing()) {
        homeMenu.progressDialog2.dismiss();
      }
      // The dialog is dismissed first, but the UI updates are skipped while HomeMenu is finishing.
      if (!homeMenu.isFinishing()) {
        if (result) {
          homeMenu.showToast("Do action " + homeMenu.getString(R.string.success));
          homeMenu.adapter.setItems(pendingItems);
          homeMenu.adapter.notifyDataSetChanged();
        } else {
          homeMenu.showToast("Do action " + homeMenu.getString(R.string.error));
        }
        // A refresh is requested after both success and failure, which balances suppressRefresh in
        // onPreExecute.
        homeMenu.requestRefresh();
      }
  }

  @Override
  protected Boolean doInBackground(Void... params) {
      return sendScenario(params);
  }

  @Override
  protected void onCancelled()   { }

  @Override
  protected void onPostExecute(Boolean result) {
      showResult(result);
  }

  @Override
  protected void onPreExecute()  {
    // Disable refresh while sending and show a progress dialog.
    homeMenu.suppressRefresh();
    homeMenu.progressDialog2 = homeMenu.createProgressDialog();
    homeMenu.progressDialog2.setCancelable(false);
    homeMenu.progressDialog2.setMessage(homeMenu.getString(R.string.sending_data));
    homeMenu.progressDialog2.setOnCancelListener(new ScenarioCancelListener(this));
    homeMenu.progressDialog2.show();
  }
}

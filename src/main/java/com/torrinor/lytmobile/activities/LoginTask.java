/*
 * Runs a hub login off the UI thread and routes the outcome back into MainActivity. onPreExecute
 * closes any shake-reconnect dialog and shows a cancellable progress dialog. doInBackground hands
 * the Boolean params to connect, which builds MobileApplication.scenarioProvider either locally or
 * through an ApiService client, depending on the selected device's type, and reads its LoginState.
 * onPostExecute passes that state to handleResult, which opens the home menu or shows a toast or
 * an edit dialog, then dismisses the progress dialog. Cancelling that dialog cancels the task, and
 * all results are written into MainActivity fields and MobileApplication statics.
 */
package com.torrinor.lytmobile.activities;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;

import com.torrinor.lytmobile.R;
import com.valnofen.lyt.apn.ErrorCode;
import com.valnofen.lyt.apn.LocalLytProtocol;
import com.valnofen.lyt.apn.LytException;
import com.valnofen.lyt.protocol.command.LoginState;
import com.valnofen.lyt.net.ApiService;
import com.valnofen.lytmobile.dialogs.HubEditDialog;
import com.valnofen.lytmobile.dialogs.ShakeReconnectDialog;
import com.valnofen.lytmobile.settings.MobileApplication;

class LoginTask extends AsyncTask {
   final MainActivity activity;
   private boolean reconnect = false;
   ProgressDialog progressDialog;

   LoginTask(MainActivity activity) {
      this.activity = activity;
   }

   /**
    * Expects params[0] to be the reconnect flag, so an empty array throws. A LytException of type
    * WRONG_LOGIN maps to WRONG_PASSWORD and any other type maps to UNKNOWN_ERROR; both return
    * early, so the timeout and session-key steps are skipped. A device type other than local or
    * remote leaves the state at UNKNOWN_ERROR.
    */
   protected LoginState connect(Boolean ...params) {
      this.reconnect = params[0];
      MobileApplication.reset();
      LoginState loginState = LoginState.UNKNOWN_ERROR;
      switch(this.activity.selectedDevice.getType()) {
      case LYT_LOCAL:
         try {
            // Without a saved password the device's model goes in the third argument; with one,
            // the saved password goes there instead.
            if(!this.activity.selectedDevice.hasSavedPassword()) {
               MobileApplication.scenarioProvider = LocalLytProtocol.create(this.activity.selectedDevice.getPassword(), this.activity.selectedDevice.getChannel(), this.activity.selectedDevice.getModel(), this.activity.connectionListener);
            } else {
               MobileApplication.scenarioProvider = LocalLytProtocol.create(this.activity.selectedDevice.getPassword(), this.activity.selectedDevice.getChannel(), this.activity.selectedDevice.getSavedPassword(), this.activity.connectionListener);
            }
         } catch (LytException ex) {
            if(ex.getErrorType() == ErrorCode.WRONG_LOGIN) {
               return LoginState.WRONG_PASSWORD;
            } else {
               return LoginState.UNKNOWN_ERROR;
            }
         }

         // Local providers get 30000 as their timeout, while remote ones get 60000 below.
         MobileApplication.scenarioProvider.setTimeout(30000);
         loginState = MobileApplication.scenarioProvider.getLoginState();
         // A provider that reports no state counts as an unknown error, so the switch in
         // handleResult never receives null, which would throw.
         if(loginState == null) {
            loginState = LoginState.UNKNOWN_ERROR;
         }
         break;
      case LYT_REMOTE:
         // Remote logins use an ApiService built from the account credentials and pass
         // noopConnectionListener, where local logins pass connectionListener.
         MobileApplication.client = new ApiService(this.activity.credentials.getUsername(), this.activity.credentials.getPassword(), null);

         try {
            if(!this.activity.selectedDevice.hasSavedPassword()) {
               MobileApplication.scenarioProvider = MobileApplication.client.fetchDetails(this.activity.selectedDevice.getNote(), this.activity.credentials.getUsername(), this.activity.selectedDevice.getModel(), this.activity.noopConnectionListener);
            } else {
               MobileApplication.scenarioProvider = MobileApplication.client.fetchDetails(this.activity.selectedDevice.getNote(), this.activity.credentials.getUsername(), this.activity.selectedDevice.getSavedPassword(), this.activity.noopConnectionListener);
            }
         } catch (LytException ex) {
            if(ex.getErrorType() == ErrorCode.WRONG_LOGIN) {
               return LoginState.WRONG_PASSWORD;
            } else {
               return LoginState.UNKNOWN_ERROR;
            }
         }

         MobileApplication.scenarioProvider.setTimeout(60000);

         loginState = MobileApplication.scenarioProvider.getLoginState();
         if(loginState == null) {
            loginState = LoginState.UNKNOWN_ERROR;
         }
         break;
      default:
         break;
      }

      // The session key is stored only for the two successful levels; every other state leaves
      // MobileApplication.version untouched here.
      if(loginState == LoginState.LEVEL_ADMIN || loginState == LoginState.LEVEL_USER) {
         MobileApplication.version = MobileApplication.scenarioProvider.getSessionKey();
      }

      // From this point the back key no longer cancels the progress dialog.
      this.progressDialog.setCancelable(false);
      return loginState;
   }

   /**
    * Runs on the UI thread. UNKNOWN_ERROR offers the shake-to-reconnect dialog only when this task
    * was started as a reconnect. In edit mode, wrong or null credentials reopen the device's edit
    * dialog read-only with the error text instead of a toast, and clear the activity's reconnect
    * flag. Every case ends in break, so the progress dialog is dismissed on every path.
    */
   protected void handleResult(LoginState loginState) {
      switch(loginState) {
      case UNKNOWN_ERROR:
         this.activity.showToastResource(R.string.unable_to_connect);
         if(this.reconnect) {
            this.activity.shakeDialog = ShakeReconnectDialog.newInstance();
            this.activity.shakeDialog.configure(this.activity.selectedDevice, this.activity, this.activity.sensorManager, this.activity.shakeSensor, this.activity.shakeDetector, ShakeReconnectDialog.TAG);
            this.activity.shakeDialog.show(this.activity.getSupportFragmentManager(), ShakeReconnectDialog.TAG);
         }
         break;
      case LEVEL_USER:
         // This reduces to editMode && connectionType == 1. Only then is a successful login not passed
         // on.
         if(this.activity.editMode && (!this.activity.editMode || this.activity.connectionType == 1)) {
            break;
         }

         // The device filter's enabled flag follows the login level before openHomeMenu runs.
         MobileApplication.deviceFilter.setEnabled(false);
         this.activity.openHomeMenu(loginState);
         break;
      case LEVEL_ADMIN:
         // Same check as for LEVEL_USER: admin logins are likewise held back only in edit mode
         // with connectionType 1.
         if(this.activity.editMode && (!this.activity.editMode || this.activity.connectionType == 1)) {
            break;
         }

         MobileApplication.deviceFilter.setEnabled(true);
         this.activity.openHomeMenu(loginState);
         break;
      case WRONG_PASSWORD:
      case WRONG_USER:
         if(!this.activity.editMode) {
            this.activity.showToastResource(R.string.wrong_password);
         } else {
            HubEditDialog hubDialog = HubEditDialog.newInstance(this.activity.selectedDevice, this.activity, "edit_impianti_dia", this.activity.getString(R.string.wrong_password));
            hubDialog.setReadOnly(true);
            this.activity.reconnect = false;
            hubDialog.show(this.activity.getSupportFragmentManager(), "edit_impianti_dia");
         }
         break;
      case NULL_PASSWORD:
      case NULL_USERNAME:
         if(!this.activity.editMode) {
            this.activity.showToast(loginState.toString());
         } else {

            HubEditDialog hubDialog = HubEditDialog.newInstance(this.activity.selectedDevice, this.activity, "edit_impianti_dia", loginState.toString());
            hubDialog.setReadOnly(true);
            this.activity.reconnect = false;
            hubDialog.show(this.activity.getSupportFragmentManager(), "edit_impianti_dia");
         }
         break;
      // Any other state shows a generic error toast outside edit mode and nothing inside it.
      default:
         if(!this.activity.editMode) {
            this.activity.showToastResource(R.string.error);
         }
      }

      if(this.progressDialog.isShowing()) {
         this.progressDialog.dismiss();
      }

   }

   @Override
   protected Object doInBackground(Object ...params) {
      // The cast succeeds only when the runtime array given to execute is a Boolean[].
      return this.connect((Boolean[])params);
   }

   @Override
   protected void onCancelled() {
   }

   @Override
   protected void onPostExecute(Object result) {
      // Runs on the UI thread with the LoginState that connect returned.
      this.handleResult((LoginState)result);
   }

   @Override
   protected void onPreExecute() {
      // Closes a shake-reconnect dialog left open by an earlier failed attempt, then drops the
      // reference so handleResult can create a fresh one.
      if(this.activity.shakeDialog != null && this.activity.shakeDialog.getDialog() != null) {
         this.activity.shakeDialog.getDialog().cancel();
      }

      this.activity.shakeDialog = null;
      this.activity.homeOpened = false;
      this.progressDialog = new ProgressDialog(MainActivity.context);
      this.progressDialog.setCancelable(true);
      this.progressDialog.setTitle(this.activity.selectedDevice.getAddress());
      this.progressDialog.setMessage(this.activity.getString(R.string.loading_data));
      this.progressDialog.setCanceledOnTouchOutside(false);
      // -2 is DialogInterface.BUTTON_NEGATIVE; the null Message sets no click action here, and
      // ProgressShowListener attaches the real listener once the dialog is shown.
      this.progressDialog.setButton(-2, this.activity.getString(R.string.cancel), (Message)null);
      // While the dialog is still cancellable, the back key reaches ProgressCancelListener, which
      // calls cancel(true) on this task.
      this.progressDialog.setOnCancelListener(new ProgressCancelListener(this));
      this.progressDialog.setOnShowListener(new ProgressShowListener(this));
      this.progressDialog.show();
   }
}

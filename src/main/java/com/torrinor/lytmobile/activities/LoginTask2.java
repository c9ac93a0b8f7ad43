/*
 * Connects to a local Lyt device off the UI thread and acts on the resulting login state.
 * onPreExecute resets serverHost, shows a cancellable progress dialog and builds the DeviceInfo
 * for this attempt. doInBackground calls connect, which resets MobileApplication, creates the
 * shared scenarioProvider and reads its login state. onPostExecute calls showLoginResult, which
 * turns that state into a toast or, for user and admin levels, opens HomeMenu. The connection
 * settings come from lyt.discover.* system properties, with fixed defaults.
 */
package com.torrinor.lytmobile.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.torrinor.lytmobile.R;
import com.valnofen.lyt.apn.ErrorCallback;
import com.valnofen.lyt.apn.ErrorCode;
import com.valnofen.lyt.apn.LocalLytProtocol;
import com.valnofen.lyt.apn.LytException;
import com.valnofen.lyt.protocol.command.LoginState;
import com.valnofen.lyt.utilities.AppUtils;
import com.valnofen.lytmobile.model.DeviceType;
import com.valnofen.lytmobile.model.DeviceInfo;
import com.valnofen.lytmobile.settings.MobileApplication;

// Logs in to the local Lyt device and opens the home menu on success.

class LoginTask2 extends AsyncTask <Void, Void, Void>
{
    final LoginActivity         activity;
    /**
     * This is built in onPreExecute on the UI thread and becomes the selected installation in
     * openHomeMenu.
     */
    DeviceInfo loginInfo;
    LoginState loginResult;

    String deviceId = System.getProperty("lyt.discover.id", "YOUR_DEVICE_ID");
    
    String serverHost = System.getProperty("lyt.discover.host", "203.0.113.10");
    int    serverPort = Integer.getInteger("lyt.discover.port", 8080);
    String proxyHost = null;
    /**
     * This is the same lookup as serverHost; onPreExecute copies it back into serverHost before
     * each run.
     */
    String defaultHost = System.getProperty("lyt.discover.host", "203.0.113.10");

  LoginTask2(LoginActivity activity)   { 
      this.activity = activity; 
  }

  protected Void connect(Void ... params) {
    // The shared application state is reset before the new provider is installed in place of the
    // old one.
    MobileApplication.reset();
    loginResult = LoginState.UNKNOWN_ERROR;
    try  {
      ErrorCallback errorCallback = new LoginConnectionListener(this);
      MobileApplication.scenarioProvider = LocalLytProtocol.create(serverHost, serverPort, deviceId, errorCallback);
      // The timeout of 30000 is set before getLoginState, so that request already uses it.
      MobileApplication.scenarioProvider.setTimeout(30000);
      loginResult = MobileApplication.scenarioProvider.getLoginState();
    }
    catch (LytException ex)  {
      // WRONG_LOGIN becomes WRONG_PASSWORD, which shows the wrong-password toast; any other
      // LytException becomes UNKNOWN_ERROR, which shows the unable-to-connect toast.
      if (ex.getErrorType() == ErrorCode.WRONG_LOGIN)
        loginResult = LoginState.WRONG_PASSWORD;
      else
        loginResult = LoginState.UNKNOWN_ERROR;
    }
    return null;
  }

  public void openHomeMenu(LoginState state) {
    // Publishes the DeviceInfo from onPreExecute and sets its address from the login state before
    // HomeMenu is started.
    MobileApplication.selectedInstallation = loginInfo;
    MobileApplication.selectedInstallation.setAddress(state.getAlytId());
    Intent homeMenuActivity = new Intent(activity.context, HomeMenu.class);
    activity.startActivity(homeMenuActivity);
  }

  protected void showLoginResult(Void arg) {
    switch (loginResult)  {
      case WRONG_PASSWORD:
      case WRONG_USER:
        activity.toast = Toast.makeText(activity, activity.getResources().getString(R.string.wrong_password), Toast.LENGTH_LONG);
        activity.toast.show();
        break;
      case NULL_USERNAME:
      case NULL_PASSWORD:
        // Here the toast shows the enum constant's text rather than a string resource.
        activity.toast = Toast.makeText(activity, loginResult.toString(), Toast.LENGTH_LONG);
        activity.toast.show();
        break;
      case LEVEL_USER:
      case LEVEL_ADMIN:
        // Device filtering is turned off before the home menu opens.
        MobileApplication.deviceFilter.setEnabled(false);
        openHomeMenu(loginResult);
        break;
      case UNKNOWN_ERROR:
        activity.toast = Toast.makeText(activity, activity.getResources().getString(R.string.unable_to_connect), Toast.LENGTH_LONG);
        activity.toast.show();
        break;
      default:
        activity.toast = Toast.makeText(activity, activity.getResources().getString(R.string.error), Toast.LENGTH_LONG);
        activity.toast.show();
        break;
    }

    // Close the progress dialog.
    if (activity.progressDialog.isShowing())
      activity.progressDialog.dismiss();
  }

  @Override
  protected Void doInBackground(Void ... args)   { 
    return connect(args);
  }

  @Override
  protected void onPostExecute(Void arg)    { 
      showLoginResult(arg); 
  }

  @Override
  protected void onPreExecute()  {
    // Restores the configured host so that every run starts from the same address.
    serverHost = defaultHost;
    
    activity.progressDialog = new ProgressDialog(activity);
    activity.progressDialog.setCancelable(true);
    activity.progressDialog.setMessage(activity.getString(R.string.loading_data));
    activity.progressDialog.setOnCancelListener(new LoginCancelListener(this));
    activity.progressDialog.show();
    // This captures the Wi-Fi MAC address through AppUtils on the UI thread, before the background
    // connect starts.
    loginInfo = new DeviceInfo(proxyHost, serverHost, serverPort, deviceId, "USER_NAME", DeviceType.LYT_LOCAL.code, "false", "EXTRA_INFO", AppUtils.getWifiMacAddress(activity.context));
  }
}

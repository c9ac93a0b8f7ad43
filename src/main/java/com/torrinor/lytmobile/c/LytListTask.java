/*
 * Fetches the user's device lists in the background behind a cancellable progress dialog. It turns
 * the owned and access entries into DeviceInfo objects, syncs them to the local database and
 * reports to the LytLoader's callback. The dialog's cancel path (ShowListener, ButtonListener,
 * CancelListener) cancels owner.loadTask, and both doInBackground and deliverResult check that
 * flag between steps.
 */
package com.torrinor.lytmobile.c;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;

import com.torrinor.lytmobile.R;
import com.valnofen.lyt.apn.LytException;
import com.valnofen.lyt.net.ApiService;
import com.valnofen.lytmobile.database.DatabaseManager;
import com.valnofen.lytmobile.model.DeviceInfo;
import com.valnofen.lytmobile.settings.MobileApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LytListTask extends AsyncTask<Void, Void, Void>{

    ProgressDialog progressDialog;
    final LytLoader owner;
    /**
     * Starts as the generic error string; a LytException replaces it with that exception's
     * message.
     */
    private String errorMessage;
    /**
     * Set true only once a response arrives; a later exception sets it back to false.
     */
    private boolean success =  false;
    private ArrayList lytList;

    public LytListTask(LytLoader owner) {
        this.owner = owner;
        errorMessage = owner.context.getString(R.string.error);
        lytList = new ArrayList();
    }

    @Override
    protected void onPreExecute() {

        progressDialog = new ProgressDialog(owner.context);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(owner.context.getString(R.string.sending_command));
        progressDialog.setTitle(owner.userName);
        // A null Message gives the button no action of its own; ShowListener attaches the real
        // click handler after show.
        progressDialog.setButton(Dialog.BUTTON_NEGATIVE, owner.context.getString(R.string.cancel), (Message)null);
        progressDialog.setOnCancelListener(new CancelListener(this));
        progressDialog.setOnShowListener(new ShowListener(this));
        progressDialog.show();

    }

    @Override
    protected void onCancelled() {
    }

    @Override
    protected Void doInBackground(Void... params) {

        // Replaces the process-wide static client with one built from the loader's credentials.
        MobileApplication.client =  new ApiService(owner.userName, owner.password, null);

        JSONObject fetchLytListsResponse = null;
        try {
            fetchLytListsResponse = MobileApplication.client.fetchInfo();

            // If the task is cancelled, AsyncTask calls onCancelled instead of onPostExecute, so
            // no callback runs. A null response reaches onLoadFailed with the generic error.
            // Otherwise the dialog can no longer cancel the task.
            if (owner.loadTask.isCancelled() || fetchLytListsResponse == null) {
                return null;
            }
            else
                progressDialog.setCancelable(false);

            success = true;


            // getJSONArray throws JSONException on a missing key, ending the load as a failure.
            // Entries already added stay in lytList, but onLoadFailed does not receive them.
            JSONArray ownedDeviceListArr = fetchLytListsResponse.getJSONArray("OWNED_LYT_LIST");
            //Parse JSON Array to add the owned LYTs.
            for (int i = 0;i < ownedDeviceListArr.length(); i++) {
                String name = ownedDeviceListArr.getJSONObject(i).getString("ALYTNAME");
                String id = ownedDeviceListArr.getJSONObject(i).getString("PUBLIC_CODE");
                boolean linked = ownedDeviceListArr.getJSONObject(i).getBoolean("LINKED");

                // LINKED becomes the entry's enabled flag. Owned entries come first in lytList,
                // followed by the access list.
                DeviceInfo info = owner.createLytEntry(name, id);
                info.setEnabled(linked);

                lytList.add(info);

            }

            JSONArray accessDeviceListArr = fetchLytListsResponse.getJSONArray("ACCESS_LYT_LIST");

            for (int i = 0;i < accessDeviceListArr.length(); i++) {
                String name = accessDeviceListArr.getJSONObject(i).getString("ALYTNAME");
                String id = accessDeviceListArr.getJSONObject(i).getString("PUBLIC_CODE");
                boolean linked = accessDeviceListArr.getJSONObject(i).getBoolean("LINKED");

                DeviceInfo info = owner.createLytEntry(name, id);
                info.setEnabled(linked);
                lytList.add(info);
            }

            // Skipped when owner.loadTask has been cancelled, which leaves the database unchanged.
            if (!owner.loadTask.isCancelled())
                DatabaseManager.getInstance(owner.context).syncRemoteInstallations(lytList, owner.userName);

        } catch (JSONException e) {

            success = false;
        } catch (LytException e) {
            errorMessage = e.getMessage();
            success = false;
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        deliverResult(result);
    }

    /**
     * Runs on the UI thread. Nothing is reported if CancelListener cleared the callback or the
     * task was cancelled; the dialog is dismissed in every case.
     */
    protected void deliverResult(Void result){


        if (owner.listener != null){
            if (!owner.loadTask.isCancelled()){
                if (success)
                    owner.listener.onLytListLoaded(lytList, owner.userName, owner.password);
                else
                    owner.listener.onLoadFailed(owner.userName, owner.password, errorMessage);
            }
        }

        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }
}

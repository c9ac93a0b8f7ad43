/*
 * Performs the UDP discovery for HubSearchDialog on a background thread and reports back on the UI
 * thread. It broadcasts the text ALYT_DISCOVERY to the port from the system property
 * lyt.discovery.port, default 55005, then reads replies until a receive times out, after 2 s in
 * add mode and 10 s otherwise. Each decoded reply updates a stored hub or joins the owner's
 * foundHubs, and finishSearch then stores the new hubs, hands them to the listener, or shows the
 * failure state. The AsyncTask overrides at the end only delegate to the named methods.
 */
package com.valnofen.lytmobile.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;

import com.valnofen.lyt.LytApplication;
import com.valnofen.lytmobile.database.DatabaseManager;
import com.valnofen.lytmobile.model.DeviceInfo;
import com.torrinor.lytmobile.R;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

class HubSearchTask extends AsyncTask<Void, Integer, Void> {

    final HubSearchDialog owner;
    // 0 = cancelled, 1 = done, 2 = error
    private int result = -1;

    private String message="";
    /**
     * Stored local installations for the user key, loaded at the start of each run and compared
     * with every reply.
     */
    private ArrayList hubs;
    HubSearchTask(HubSearchDialog tabRules) {
        owner = tabRules;
    }

    /**
     * The progress values are ignored; the text comes from message, which the background thread
     * sets before each publishProgress.
     */
    protected void showProgress(Integer... values) {
        super.onProgressUpdate(values);
        owner.statusText.setText(message);
    }

    protected Void runSearch(Void... params) {
        owner.searching = true;

        hubs = DatabaseManager.getInstance(owner.getActivity()).getLocalInstallations(owner.userKey);

        owner.foundHubs = new ArrayList();
        DatagramSocket client = null;

        String sendString = "ALYT_DISCOVERY";
        byte[] sendData = sendString.getBytes();

        try
        {
            client = new DatagramSocket();
            if (owner.addMode) {
                // A receive timeout ends the search as a success, so this is how long the task
                // keeps listening after the last reply.
                client.setSoTimeout(2000);
            }
            else{
                client.setSoTimeout(10000);
            }

            client.setBroadcast(true);
            // Any failure from here back to the socket creation, including resolving the broadcast
            // address, closes the socket and ends the run with result 2.
            DatagramPacket sendPacket = new DatagramPacket(sendData,sendData.length, owner.broadcastAddress((Context) owner.getActivity()), Integer.getInteger("lyt.discovery.port", 55005) );
            client.send(sendPacket);

        }
        catch ( Exception e ) {
            if (client != null) {
                client.close();
            }
            message = owner.getString(R.string.process_failed);
            result = 2;
            publishProgress(0);
            return null;
        }
        boolean looping = true;
        while (looping) {
            message = owner.getString(R.string.search);
            publishProgress(0);
            // A fresh 1024-byte buffer per reply; getData returns the whole buffer, so
            // parseDiscovery reads its first 54 bytes however short the packet was, with zeros
            // past the received data.
            byte[] receiveData = new byte[1024];
            DatagramPacket rcvdp = new DatagramPacket(receiveData, receiveData.length);
            try {
                client.receive(rcvdp);
            } catch (SocketTimeoutException e) {
                looping = false;
                client.close();
                break;
            } catch (IOException e) {
                client.close();
                message = owner.getString(R.string.process_failed);
                result = 2;
                publishProgress(0);
                return null;
            }

            byte[] payload = rcvdp.getData();
            DeviceInfo scs = owner.parseDiscovery(payload);
            if (scs != null){
                // A reply from a stored hub updates that record instead; a new hub that replies
                // more than once is added once per reply.
                if (!owner.updateExisting(hubs, scs)){
                    owner.foundHubs.add(scs);
                }
            }
        }
        // Reached only through a receive timeout, so a search with no replies also ends here with
        // result 1.
        message = owner.getString(R.string.success);
        result = 1;
        publishProgress(0);
        // Only this success path clears searching; the failure returns leave it as set at the
        // start of the run.
        owner.searching = false;
        return null;
    }

    protected void handleCancel(Void result) {
        super.onCancelled();
        // After cancellation AsyncTask calls this instead of onPostExecute, so finishSearch does
        // not run for a cancelled task.
        this.result = 0;
    }

    protected void finishSearch(Void result) {
        if (!isCancelled()) {
            switch (this.result) {
                case 1:
                    owner.dialog.dismiss();
                    // In add mode the new hubs are inserted into the database and the listener
                    // gets true; otherwise they go to onHubsFound without being stored.
                    if ((owner.foundHubs != null) && (owner.foundHubs.size() > 0)) {
                        if (owner.addMode){
                            for (DeviceInfo possible: (ArrayList<DeviceInfo>)owner.foundHubs){
                                DatabaseManager.getInstance(LytApplication.getAppContext()).insertInstallation(possible, owner.userKey);
                            }
                            owner.listener.onSearchDone(true);
                        } else {
                            owner.toast.setText(R.string.success);
                            owner.toast.show();
                            owner.listener.onHubsFound(owner.foundHubs);
                        }
                    } else {
                        owner.toast.setText(R.string.no_available_hub);
                        owner.toast.show();
                        owner.listener.onSearchDone(owner.addMode);
                    }
                    break;
                case 0:
                case 2:
                    // A failure leaves the dialog open in a stopped state and lets an outside
                    // touch close it.
                    owner.progressBar.setVisibility(View.INVISIBLE);
                    owner.statusText.setTextColor(Color.RED);
                    owner.stopButton.setText(R.string.start);
                    owner.statusText.setText(message);
                    owner.dialog.setCanceledOnTouchOutside(true);
                    owner.foundHubs = new ArrayList();
                    break;
            }
        }
    }

    protected void onPreExecute() {
        owner.progressBar.setVisibility(View.VISIBLE);
        // Runs on the UI thread before runSearch, which sets searching to true once the background
        // work starts.
        owner.searching = false;
        owner.statusText.setTextColor(Color.BLACK);
        owner.statusText.setText("Starting");
        owner.stopButton.setText(R.string.stop);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return runSearch(params);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        showProgress(values);
    }

    @Override
    protected void onPostExecute(Void result) {
        finishSearch(result);
    }

    @Override
    protected void onCancelled(Void result) {
        handleCancel(result);
    }
}

/*
 * Drives a learning run of the scenario provider on a background thread, polling its status once a
 * second and reporting on the UI thread. The static LearningDialog.mode steers the run:
 * startLearning sets ST_NONE_ST to begin or ST_STOP to stop, and this task switches to ST_EXPORT
 * once learning has started. The loop ends when the status reports SEARCH_DONE, when a stop is
 * requested, or when no status comes back; the result code then decides between handing the device
 * list to the listener and showing a stopped or failed state.
 */
package com.valnofen.lytmobile.dialogs;

import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.valnofen.lyt.learning.state.FoscamStatus;
import com.valnofen.lyt.learning.state.ScanState;
import com.valnofen.lytmobile.settings.MobileApplication;
import com.torrinor.lytmobile.R;

class LearningTask extends AsyncTask<Void, Integer, Void> {

    final LearningDialog owner;
    // foscam states
    static final int ST_NONE_ST=0,  ST_EXPORT=2, ST_STOP=3 ;
    // 0 = stopped, 1 = done, 2 = error
    private int result = -1;

    private String message="";
    LearningTask(LearningDialog tabRules) {
        owner = tabRules;
    }
    protected void showProgress(Integer... values) {
        super.onProgressUpdate(values);
        owner.statusText.setText(message);
    }
    protected Void runLearning(Void... params) {
        // A run starts only when the provider answers and reports IDLE; otherwise it ends at once
        // with result 2.
        FoscamStatus status = MobileApplication.scenarioProvider.getFoscamStatus();
        if (status == null){
            message="ERROR";
            result=2;
        }
        else if (status.state != ScanState.IDLE){
            message=status.state.toString();
            result=2;
        }
        else {
            // Learning starts only while the mode is still ST_NONE_ST; a stop requested before the
            // task began leaves ok false and the run fails.
            boolean ok = LearningDialog.mode == ST_NONE_ST ? MobileApplication.scenarioProvider.startFoscamLearning() : false;
            if (ok){
                LearningDialog.mode=ST_EXPORT;
                boolean cont = true;
                // The mode is static and written by startLearning on the UI thread, so each pass
                // rereads it and a stop is seen within about one poll interval plus a status call.
                while (cont && !owner.learningTask.isCancelled()) {

                    if (LearningDialog.mode == ST_EXPORT) {
                        owner.learning=true;
                        status = MobileApplication.scenarioProvider.getFoscamStatus();
                        if (status == null){
                            message="learning failed";
                            result=2;
                            return null;
                        }else if (LearningDialog.mode == ST_EXPORT){
                            Log.i("ttt", "foscam in learning: " + status.state.toString());
                            message=status.state.getLocalizedName(owner.getResources());
                            switch (status.state){
                                case SEARCHING:
                                    publishProgress(0);
                                    break;
                                case SEARCH_DONE:
                                    // Only SEARCH_DONE ends the loop normally; SEARCHING refreshes
                                    // the text and every other state just waits for the next poll.
                                    owner.learnedDevices = status.list;
                                    result = 1;
                                    cont = false;
                                    break;
                                case IDLE:
                                    break;
                                default:
                                    break;
                            }
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                // An interrupted sleep is only logged and polling goes on.
                                e.printStackTrace();
                            }
                        }
                    }else if (LearningDialog.mode == ST_STOP){
                        message="Stopping";
                        publishProgress(0);

                        owner.learning = false;
                        // The flag is cleared before the provider call, so a Back press during the
                        // stop call neither stops again nor closes the dialog.
                        if (MobileApplication.scenarioProvider.stopFoscamLearning()){
                            Log.i("ttt", "foscam learning stopped");
                            message=owner.getString(R.string.process_stopped);
                            result = 0;
                        } else {
                            Log.i("ttt", "foscam learning stop failed");
                            message=owner.getString(R.string.error);
                            result = 2;
                        }
                        return null;
                    }
                }
            }
            else{
                message=owner.getString(R.string.process_failed);
                result = 2;
            }
            // Reached after SEARCH_DONE, after cancellation with result still -1, or when learning
            // did not start.
            owner.learning = false;
        }
        return null;
    }
    protected void finishLearning(Void result) {
        if (!isCancelled()) {
            switch (this.result) {
                case 1:
                    owner.dialog.dismiss();
                    // An empty or missing list still closes the dialog but only shows a notice;
                    // the listener hears only of a non-empty list.
                    if ((owner.learnedDevices != null) && (owner.learnedDevices.size() > 0)) {
                        owner.toast.setText(R.string.success);
                        owner.toast.show();
                        owner.listener.onDevicesLearned(owner.learnedDevices);
                    } else {
                        owner.toast.setText(R.string.no_available_devices);
                        owner.toast.show();
                    }
                    break;
                case 0:
                case 2:
                    // Stopped and failed runs both leave the dialog open with the message, and the
                    // button back on the start label so StopButtonListener can begin a new run.
                    owner.progressBar.setVisibility(View.INVISIBLE);
                    owner.statusText.setTextColor(Color.RED);
                    owner.stopButton.setText(R.string.start);
                    owner.statusText.setText(message);
                    owner.dialog.setCanceledOnTouchOutside(true);
                    break;
            }
        }
    }
    protected void onPreExecute() {
        owner.progressBar.setVisibility(View.VISIBLE);
        owner.learning=false;
        // Cleared so a new run never reports a list left over from an earlier run.
        owner.learnedDevices=null;
        owner.statusText.setTextColor(Color.BLACK);
        owner.statusText.setText(R.string.start);
        owner.stopButton.setText(R.string.stop);
    }
    @Override
    protected Void doInBackground(Void... params) {
        return runLearning(params);
    }
    @Override
    protected void onProgressUpdate(Integer... values) {
        showProgress(values);
    }
    @Override
    protected void onPostExecute(Void result) {
        finishLearning(result);
    }
}

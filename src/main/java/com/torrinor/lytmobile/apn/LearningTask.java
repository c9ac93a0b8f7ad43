/*
 * Runs one learning or removing session off the UI thread. runLearning checks the bridge status
 * and starts the operation chosen by LearningModeDialog.learnState, then polls the status once a
 * second, mapping each state to a progress step until it finishes, fails or sees a stop request.
 * Text and steps reach the dialog through publishProgress and updateProgress. The final resultCode
 * decides in showResult whether an error is shown or the dialog is dismissed and the node handed
 * to the activity. Stop requests from the UI reach the loop through the shared learnState.
 */
package com.torrinor.lytmobile.apn;

import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.torrinor.lytmobile.R;
import com.valnofen.lyt.learning.state.ZwaveChannelState;
import com.valnofen.lyt.learning.state.ZwaveStatus;
import com.valnofen.lytmobile.settings.MobileApplication;

/**
 * Async task for learning mode procedure.<br/>
 */
class LearningTask extends AsyncTask<Void, Integer, Void> {
    /**
     * Dialog whose views this task updates and whose learning, learnedNode and learningTask fields
     * it reads and writes.
     */
    final LearningModeDialog fragment;
    /**
     * Request processing result code. <b>0</b> - finished or stopped, <b>1</b> - node learned,
     * <b>2</b> - error.
     */
    private int resultCode = -1;

    /**
     * These fallback texts apply when onPreExecute cannot load localized strings because the
     * fragment is not attached; procedureMsg then stays empty, so READY appends nothing.
     */
    String errorMsg = "error";
    String takenMsg = "zw_taken";
    String failedMsg = "learning_failed";
    String inProgressMsg = "learning_in_progress";
    String procedureMsg = "";
    String stoppedMsg = "process_stopped";

    /**
     * Message built on the worker thread and displayed on the UI thread by updateProgress and
     * showResult.
     */
    private String statusText = "";

    /**
     * Constructor.
     *
     * @param fragment
     */
    LearningTask(final LearningModeDialog fragment) {
        this.fragment = fragment;
    }

    /**
     * Learning mode task.
     *
     * @param voids Ignored.
     * @return Always null.
     */
    protected Void runLearning(final Void... voids) {
        // Get current zw status.
        final ZwaveStatus bridgeStatus = MobileApplication.scenarioProvider.getZwaveStatus();

        // A null status means the bridge could not be read, so nothing is started and the result
        // is an error.
        if (bridgeStatus == null) {
            // Cannot read status.
            statusText = errorMsg;
            resultCode = 2;
        } else if (bridgeStatus.channelState != ZwaveChannelState.ADDING && bridgeStatus.channelState != ZwaveChannelState.REMOVING) {
            // Try to start learning mode. Start add or remove operation.
            boolean result;
            // Command 0 starts learning and 1 starts removing. Any other learnState leaves result
            // false, which ends in process_failed.
            if (LearningModeDialog.learnState == 0)
                result = MobileApplication.scenarioProvider.startZwaveLearning();
            else if (LearningModeDialog.learnState == 1)
                result = MobileApplication.scenarioProvider.startZwaveRemoving();
            else
                result = false;

            if (result) {
                // From here learnState 2 marks the active poll loop; a UI stop request overwrites
                // it with 3 or 4.
                LearningModeDialog.learnState = 2;
                // Print output, status.
                int loop = 1;
                // loop drops to 0 on a finishing state, while stop requests and cancellation leave
                // through break instead.
                while (loop != 0) {
                    // Check if scan was canceled.

                    if (this.fragment.learningTask.isCancelled()) {
                        // This checks the fragment's current task, which is this one unless
                        // startLearning has since replaced it.
                        break;
                    }
                    if (LearningModeDialog.learnState == 2) {
                        // Get current status.
                        fragment.learning = true;
                        final ZwaveStatus localStatus = MobileApplication.scenarioProvider.getZwaveStatus();

                        // A null read ends the task at once with resultCode 2 and failedMsg.
                        if (localStatus == null) {
                            // Cannot read status.
                            statusText = failedMsg;
                            resultCode = 2;
                            return null;
                        } else {
                            // Check state; a stop request is handled on the next iteration.
                            if (LearningModeDialog.learnState == 2) {
                                Log.i("ttt", "zw in learning: " + localStatus.state.toString());
                                statusText = inProgressMsg;
                                // Learning states map to steps 0 to 5 against the maximum of 5 set
                                // for mode 0, and removing states to 0 to 3 against the maximum of
                                // 3 for mode 1. For example, PROTOCOL_DONE publishes 4, filling
                                // four fifths of the bar.
                                switch (localStatus.state) {
                                    // IDLE ends without a node as resultCode 0, so showResult
                                    // shows the current text in red and restores the Start label.
                                    case IDLE:
                                        loop = 0;
                                        resultCode = 0;
                                        break;
                                    case STARTING:
                                        publishProgress(0);
                                        break;
                                    case READY:
                                        // statusText is reset to inProgressMsg on every pass, so
                                        // the procedure text is appended only once per displayed
                                        // message.
                                        statusText += procedureMsg;
                                        publishProgress(1);
                                        break;
                                    case NODE_FOUND:
                                        publishProgress(2);
                                        break;
                                    case ADDING_SLAVE:
                                        publishProgress(3);
                                        break;
                                    case PROTOCOL_DONE:
                                        publishProgress(4);
                                        break;
                                    // On success the device from this status is kept on the
                                    // fragment, and resultCode 1 makes showResult pass it to the
                                    // activity.
                                    case STATUS_DONE:
                                        publishProgress(5);
                                        loop = 0;
                                        fragment.learnedNode = localStatus.device;
                                        resultCode = 1;
                                        break;
                                    // Failure states replace the text with failedMsg and set
                                    // resultCode 2.
                                    case STATUS_FAILED:
                                        statusText = failedMsg;
                                        loop = 0;
                                        resultCode = 2;
                                        break;
                                    case STARTING_REMOVE:
                                        publishProgress(0);
                                        break;
                                    case READY_REMOVE:
                                        statusText += procedureMsg;
                                        publishProgress(1);
                                        break;
                                    case NODE_FOUND_REMOVE:
                                        publishProgress(2);
                                        break;
                                    // Removal completes at step 3, the maximum set for mode 1, and
                                    // likewise keeps the reported device.
                                    case NODE_STATUS_DONE_REMOVE:
                                        publishProgress(3);
                                        fragment.learnedNode = localStatus.device;
                                        loop = 0;
                                        resultCode = 1;
                                        break;
                                    case NODE_STATUS_FAILED_REMOVE:
                                        statusText = failedMsg;
                                        loop = 0;
                                        resultCode = 2;
                                        break;
                                    default:
                                        break;
                                }
                                // One-second poll interval. cancel(true) interrupts this sleep,
                                // and the next pass then exits on isCancelled.
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    // Ignore.
                                }
                            }
                        }
                    } else if (LearningModeDialog.learnState == 3 || LearningModeDialog.learnState == 4) {
                        // Stop request from startLearning(3 or 4). learning is cleared first so
                        // the Back key dismisses instead of resending stops once the task
                        // finishes. publishProgress here changes only the text because
                        // updateProgress moves the bar only while learnState is 2.
                        statusText = "Stopping";
                        publishProgress(0);
                        // Try to stop learning process.
                        fragment.learning = false;
                        if (LearningModeDialog.learnState == 3)
                            result = MobileApplication.scenarioProvider.stopZwaveLearning();
                        else
                            result = MobileApplication.scenarioProvider.stopZwaveRemoving();
                        // Either outcome ends the loop: success reports stoppedMsg with resultCode
                        // 0, and failure reports failedMsg with resultCode 2.
                        if (result) {
                            Log.i("ttt", "zw learning stopped");
                            statusText = stoppedMsg;
                            publishProgress(0);
                            resultCode = 0;
                            break;
                        } else {
                            Log.i("ttt", "zw learning stop failed");
                            statusText = failedMsg;
                            publishProgress(0);
                            resultCode = 2;
                            break;
                        }
                    }
                }
            } else {
                // Reached when the start call returned false or learnState was neither 0 nor 1.
                statusText = "process_failed";
                resultCode = 2;
            }
            // Cleared after the loop ends by finishing, stopping or cancellation, so the Back key
            // can dismiss the finished dialog.
            fragment.learning = false;
        } else {
            // Reached when the channel is already adding or removing; the state name is formatted
            // into the zw_taken text.
            statusText = String.format(takenMsg, bridgeStatus.channelState.toString());
            resultCode = 2;
        }

        return null;
    }

    @Override
    protected Void doInBackground(final Void... params) {
        // Runs on a worker thread, so runLearning touches no views and only sets fields and calls
        // publishProgress.
        return runLearning(params);
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before the worker starts. It resets the shared flags, shows the
        // spinner and switches the button to Stop, a label StartStopClickListener reads to choose
        // the next command.
        fragment.spinner.setVisibility(View.VISIBLE);
        fragment.learning = false;
        fragment.learnedNode = null;
        fragment.messageView.setTextColor(Color.BLACK);
        fragment.stopButton.setText(R.string.stop);
        fragment.setCancelable(true);

        // Localized texts are loaded here only when the fragment is attached with a context;
        // otherwise the field defaults remain.
        if (fragment.isAdded() && fragment.context != null) {
            errorMsg = fragment.context.getString(R.string.error);
            takenMsg = fragment.context.getString(R.string.zw_taken);
            failedMsg = fragment.context.getString(R.string.learning_failed);
            inProgressMsg = fragment.context.getString(R.string.learning_in_progress);
            procedureMsg = fragment.context.getString(R.string.learn_procedure);
            stoppedMsg = fragment.context.getString(R.string.process_stopped);
        }
    }

    /**
     * Show processing result and notify parent activity.
     *
     * @param aVoid Ignored.
     */
    protected void showResult(final Void aVoid) {
        if (!isCancelled()) {
            // The initial -1, left when the loop exits through isCancelled, falls to default and
            // changes nothing.
            switch (resultCode) {
                case 0:
                // Outcomes 0 and 2 keep the dialog open, reset the bar, restore the Start label
                // and let outside touches close it again.
                case 2:
                    // Finished, stopped or failed. Print status message.
                    this.fragment.progressBar.setProgress(0);
                    this.fragment.spinner.setVisibility(View.INVISIBLE);
                    this.fragment.stopButton.setText(R.string.start);
                    this.fragment.messageView.setTextColor(Color.RED);
                    this.fragment.messageView.setText(statusText);
                    this.fragment.dialog.setCanceledOnTouchOutside(true);
                    break;
                case 1:
                    // Node learned. Notify parent activity..
                    this.fragment.toast.setText(R.string.success);
                    this.fragment.toast.show();
                    // The dialog is dismissed before the activity receives the node, and the mode
                    // passed with it tells the listener which operation produced it.
                    this.fragment.dialog.dismiss();
                    this.fragment.listener.onLearned(this.fragment.learnedNode, LearningModeDialog.mode);
                    break;
                default:
                    break;
            }
        }
    }

    protected void updateProgress(final Integer... values) {
        // The text is always refreshed, but the bar only moves while learnState is 2, so messages
        // published during a stop leave the last step visible.
        super.onProgressUpdate(values);
        fragment.messageView.setText(statusText);
        if (LearningModeDialog.learnState == 2)
            fragment.progressBar.setProgress(values[0]);
    }

    /**
     * onProgressUpdate and onPostExecute run on the UI thread and only delegate to updateProgress
     * and showResult.
     */
    @Override
    protected void onProgressUpdate(final Integer... values) {
        updateProgress(values);
    }

    @Override
    protected void onPostExecute(final Void aVoid) { this.showResult(aVoid); }
}

/*
 * Hosts the learning dialog. newInstance stores title, hint and mode in static fields, and
 * onCreateDialog builds the view and starts a LearningTask at once for mode 0 or 1. startLearning
 * is the one entry that the Stop/Start button and the hardware Back key use to start or stop that
 * task. The task reads the static learnState to know what to do and writes progress, learning and
 * learnedNode back onto this fragment. The attaching activity must implement LearnedListener,
 * which receives the resulting node.
 */
package com.torrinor.lytmobile.apn;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torrinor.lytmobile.R;
import com.valnofen.lyt.device3.ZwDevice;

public class LearningModeDialog extends DialogFragment {
    public static final String TAG = LearningModeDialog.class.getSimpleName();
    private static String hint = "";
    private static String title = "";
    /**
     * Static, so the last newInstance call sets it for every instance. 0 runs a learning session
     * and 1 a removing session; LearningTask, StartStopClickListener and BackKeyListener read it
     * to pick commands.
     */
    static int mode = -1;
    /**
     * Command shared with LearningTask: 0 or 1 start learning or removing, 2 means the poll loop
     * is active, and 3 or 4 request a stop; -1 before any start.
     */
    static int learnState = -1;

    AlertDialog dialog;
    ProgressBar progressBar;
    ProgressBar spinner;
    TextView messageView;
    Button stopButton;

    Context context;
    LearningTask learningTask;
    Toast toast;
    /**
     * True while the task's poll loop runs; BackKeyListener uses it to choose between sending a
     * stop command and dismissing the dialog.
     */
    boolean learning = false;
    ZwDevice learnedNode;

    LearnedListener listener;

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        try {
            // A failed cast is rethrown with a message. The activity is also kept as context for
            // string lookups in LearningTask and StartStopClickListener.
            listener = (LearnedListener) activity;
            context = activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "must implement Listener");
        }
    }

    /**
     * Get a new instance of the dialog.
     *
     * @param name
     * @param mode
     * @param hint
     * @return
     */
    public static LearningModeDialog newInstance(final String name, final int mode, final String hint) {
        LearningModeDialog fragment = new LearningModeDialog();
        LearningModeDialog.hint = hint;
        LearningModeDialog.title = name;
        LearningModeDialog.mode = mode;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // One toast is reused for both error and success messages by changing its text before
        // showing it.
        toast = Toast.makeText(getActivity(), R.string.error, Toast.LENGTH_SHORT);

        learnedNode = null;

        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        final View layout = inflater.inflate(R.layout.lyt_zw_learningmode_dialog, null);
        messageView = ((TextView) layout.findViewById(R.id.textMsg));
        progressBar = (ProgressBar) layout.findViewById(R.id.progressBar);
        spinner = (ProgressBar) layout.findViewById(R.id.progressCircle);

        stopButton = (Button) layout.findViewById(R.id.stop_btn);
        stopButton.setOnClickListener(new StartStopClickListener(this));
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setView(layout);
        dialog = builder.create();
        // Outside touches cannot close the dialog while a session runs; showResult turns this back
        // on after a stop or failure.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new BackKeyListener(this));

        // The bar maximum matches the highest step the task publishes: 5 for learning and 3 for
        // removing. Any other mode shows the dialog without starting a task.
        if (mode == 0) {
            progressBar.setMax(5);
            startLearning(0);
        } else if (mode == 1) {
            progressBar.setMax(3);
            startLearning(1);
        }

        return dialog;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Starts the learning task (commands 0 and 1) or requests a stop (commands 3 and 4).
     */
    boolean startLearning(final int command) {
        // Stop commands only set learnState. The running task's loop notices within about one poll
        // second and calls the matching stop, so this returns true even if no task is running.
        if (command == 3 || command == 4) {
            // Try to stop active operation.
            messageView.setText("Stopping");
            learnState = command;
            return true;
        } else if (learningTask == null || learningTask.getStatus() == AsyncTask.Status.FINISHED) {
            // Execute if task was not started before or is already stopped.
            learnState = command;
            // If previous execution finished.
            learningTask = new LearningTask(this);
            // A fresh task is created each time because an AsyncTask instance can execute only
            // once. When an earlier task is still pending or running, the call falls through to
            // return false.
            learningTask.execute();
            return true;
        } else {
            return false;
        }
    }
}

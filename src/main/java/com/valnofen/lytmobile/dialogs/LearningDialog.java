package com.valnofen.lytmobile.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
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
import com.valnofen.ids.ViewIds;

import java.util.ArrayList;

/**
 * Dialog fragment that runs a LearningTask and shows its progress. The host activity must
 * implement LearningListener.
 */
public class LearningDialog extends DialogFragment {

    public static final String TAG = LearningDialog.class.getSimpleName();

    /**
     * Static, so each newInstance call overwrites the title for every instance. It is read in
     * onCreateDialog.
     */
    private static String title = "";

    LearningListener listener;

    LearningTask learningTask;
    boolean learning = false;
    /**
     * Static and shared with LearningTask, which polls it from the background thread: 0 starts
     * learning, 2 means learning is running, 3 asks for a stop.
     */
    static int mode = -1;
    TextView statusText;
    Button stopButton;
    ProgressBar progressBar;
    AlertDialog dialog;
    ArrayList learnedDevices;
    Toast toast;

    public static LearningDialog newInstance(String titlus){
        LearningDialog dialog = new LearningDialog();
        title = titlus;
        // Kept through a rotation, so the running task goes on reporting to this dialog and
        // startLearning starts no second one.
        dialog.setRetainInstance(true);
        return dialog;
    }

    /**
     * Mode 3 only sets the flag for the running task to pick up. Any other mode starts a new task,
     * but only when there is no task or the previous one has finished. Returns false when a task
     * is still running.
     */
    boolean startLearning(int m){
        boolean started = true;
        if (m==3){
            statusText.setText("Stopping");
            mode = m;
        }
        else if (learningTask==null || learningTask.getStatus()==AsyncTask.Status.FINISHED){
            mode = m;
            learningTask= new LearningTask(this);
            learningTask.execute();
        }
        else{
            started=false;
        }
        return started;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            listener = (LearningListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + "must implement Listener");
        }
    }

    @Override
    public Dialog onCreateDialog(android.os.Bundle savedInstanceState) {

        toast= Toast.makeText(getActivity(), R.string.error,Toast.LENGTH_SHORT);
        // A dialog kept through a rotation keeps what its running task found.
        if (learningTask == null) learnedDevices=null;

        LayoutInflater inflate = LayoutInflater.from(getActivity());
        View dialogView = inflate
                .inflate(R.layout.lyt_fascam_learning_dialog, null);

        statusText = (TextView)dialogView.findViewById(ViewIds.textMsg);
        progressBar = (ProgressBar)dialogView.findViewById(ViewIds.progressBar);
        stopButton = (Button)dialogView.findViewById(ViewIds.stop_btn);
        stopButton.setOnClickListener(new StopButtonListener(this));
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setView(dialogView);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new LearningKeyListener(this));
        // Learning starts while the dialog is being built, so the views above must be assigned
        // first.
        startLearning(0);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // The dialog that a rotation closes would report its dismissal only after the new screen
        // has shown this kept fragment again, and so remove it.
        if (getDialog() != null) getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

}

/*
 * Shows up, stop and down buttons that send cover commands to a CommandListener. Callers create
 * the fragment with newInstance and must call init before showing it, because the subtitle used as
 * the dialog title and the listener live only in instance fields. Each button's click listener
 * reads the listener from this fragment at the moment of the click.
 */
package com.valnofen.lytmobile.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.torrinor.lytmobile.R;
import com.valnofen.ids.ViewIds;

public class RollerShutterDialogFragment extends DialogFragment {

    // Constants

    public static final String TAG = RollerShutterDialogFragment.class.getSimpleName();

    // Instance context

    private String subtitle;
    private String title;
    /**
     * Package-visible so the Up, Stop and Down click listeners can read it; while it is null,
     * clicks send nothing.
     */
    CommandListener listener;

    // Constructors

    public static RollerShutterDialogFragment newInstance() {
        return new RollerShutterDialogFragment();
    }

    // Public

    public void init(String subtitle, CommandListener listener, String title) {
        this.subtitle = subtitle;
        this.title = title;
        this.listener = listener;
    }

    // Override methods

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A copy that Android restores, after a rotation or a restart, lacks what init set: it is
        // closed.
        if (savedInstanceState != null) { setShowsDialog(false); dismiss(); return null; }
        FragmentActivity acty = (FragmentActivity) getActivity();

        View layout = LayoutInflater.from(acty).inflate(R.layout.roller_shutter, null);
        final ImageView upButton = (ImageView) layout.findViewById(ViewIds.up);
        final ImageView stopButton = (ImageView) layout.findViewById(ViewIds.stop);
        final ImageView downButton = (ImageView) layout.findViewById(ViewIds.down);
        // Each button gets its own listener holding this fragment, so a listener set later through
        // init is still picked up.
        upButton.setOnClickListener(new UpClickListener(this));
        stopButton.setOnClickListener(new StopClickListener(this));
        downButton.setOnClickListener(new DownClickListener(this));

        AlertDialog.Builder builder = new AlertDialog.Builder(acty);
        // The dialog title is the subtitle argument; the back button's null listener is replaced
        // once the dialog is shown.
        builder.setTitle(subtitle).setView(layout).setPositiveButton(R.string.back, null);

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnShowListener(new RollerShutterShowListener(this));

        return dialog;
    }

}

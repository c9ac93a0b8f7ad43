/*
 * Sends a cover STOP command when its view is clicked. It builds a fresh SIMPLE Capability named
 * "Output" and sets its state description to CoverCommand.STOP with that command's label. It then
 * passes the command to the listener of the owning RollerShutterDialogFragment, if one is set.
 */
package com.valnofen.lytmobile.dialogs;

import android.view.View;

import com.valnofen.lyt.device3.Capability;
import com.valnofen.lyt.device3.CapabilityType;
import com.valnofen.lyt.device3.CoverCommand;

import org.json.JSONException;

class StopClickListener implements View.OnClickListener {

    final RollerShutterDialogFragment owner;

    // Constructors

    StopClickListener(RollerShutterDialogFragment rollerShutterDialogFragment) {
        owner = rollerShutterDialogFragment;
    }

    // Interface implementation

    @Override
    public void onClick(View v) {
        // If either call throws IllegalArgumentException or JSONException, the click ends quietly
        // and no command is sent.
        try {
            Capability output = new Capability("Output", CapabilityType.SIMPLE);
            output.setStateDescription(CoverCommand.STOP, CoverCommand.STOP.label);
            if (owner.listener != null) {
                owner.listener.onCommand(output);
            }
        } catch (IllegalArgumentException | JSONException e) {
        }
    }

}

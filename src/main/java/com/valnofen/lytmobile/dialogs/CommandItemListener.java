/*
 * Callback that receives the device, the tapped Capability and the caller's tag from
 * CommandListDialogFragment's list.
 */
package com.valnofen.lytmobile.dialogs;

import com.valnofen.lyt.device3.AbstractDevice;
import com.valnofen.lyt.device3.Capability;

public interface CommandItemListener {
    void onItemSelected(AbstractDevice device, Capability capability, String tag);
}

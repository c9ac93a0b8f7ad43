/*
 * Callback receiving a single Capability command, such as a roller-shutter button press.
 */
package com.valnofen.lytmobile.dialogs;

import com.valnofen.lyt.device3.Capability;

public interface CommandListener {

    void onCommand(Capability command);
}

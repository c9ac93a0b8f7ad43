/*
 * Callback through which CameraEditDialog hands back a saved camera.
 */
package com.valnofen.lytmobile.dialogs;

import com.valnofen.lyt.device3.FoscamDevice;

public interface CameraSavedListener {
	void onCameraSaved(FoscamDevice camera, boolean passwordVisible, String tag);
}

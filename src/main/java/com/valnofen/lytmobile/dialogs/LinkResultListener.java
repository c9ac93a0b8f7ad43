package com.valnofen.lytmobile.dialogs;

import com.valnofen.lyt.device3.Capability;

/** * Callback which receives a {@link Capability} together with a string value */
public interface LinkResultListener {
	/**
	 * Called with the capability and the string value chosen for it.
	 */
	public void onLinkResult(Capability capability, String link);
}

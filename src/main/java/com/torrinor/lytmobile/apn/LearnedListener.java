package com.torrinor.lytmobile.apn;

import com.valnofen.lyt.device3.ZwDevice;

/**
 * Callback interface for learning mode procedure result processing.
 */
public interface LearnedListener {
    /**
     * Notify activity on node learned.
     *
     * @param node Device information.
     */
    public void onLearned(final ZwDevice node, final int command);
}

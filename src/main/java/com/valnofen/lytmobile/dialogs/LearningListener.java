/*
 * Callback through which the host activity receives the learned devices.
 */
package com.valnofen.lytmobile.dialogs;

import java.util.ArrayList;

public interface LearningListener {
    void onDevicesLearned(ArrayList dedc);
}

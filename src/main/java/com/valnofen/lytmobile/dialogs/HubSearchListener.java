/*
 * Callbacks the host activity implements to receive hub search outcomes.
 */
package com.valnofen.lytmobile.dialogs;

import java.util.ArrayList;

public interface HubSearchListener {
    void onHubsFound(ArrayList foundHubs);
    void onSearchDone(boolean addMode);
}

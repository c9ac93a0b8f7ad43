package com.valnofen.lytmobile.adapter;

import com.valnofen.lyt.device3.RemoteControlDevice;

/**
 * Callbacks for panel edits, each identified by its panel index. onPanelMoved receives the index
 * before and after the move.
 */
public interface PanelListener {
    public void onPanelLongPressed(int panel);

    public void onPanelSelected(int panel);

    public void onPanelDeleted(int panel);

    public void onNameChanged(String text, int panel);

    public void onPanelCleared(int panel);

    public void onPanelResized(int panel, int cellCount);

    public void onPanelMoved(int from, int to);


    public void onPanelClosed(int panel);

    public void onPanelOpened(int panel);

    public void onPanelTitleChanged(int panel, String title, boolean isModified);

    public void onScenarioAdded(RemoteControlDevice scDev);

    public void onScenarioRemoved(RemoteControlDevice scDev);

}

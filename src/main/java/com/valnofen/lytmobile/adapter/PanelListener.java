package com.valnofen.lytmobile.adapter;

import com.valnofen.lyt.device3.RemoteControlDevice;

/**
 * Callbacks for panel edits, each identified by its panel index. onPanelMoved receives the index
 * and the move (0 up, 1 stop, 2 down).
 */
public interface PanelListener {
    public void onPanelLongPressed(int panel);

    public void onPanelSelected(int panel);

    public void onPanelDeleted(int panel);

    public void onNameChanged(String text, int panel);

    public void onPanelCleared(int panel);

    public void onPanelValueChanged(int panel, int value);

    public void onPanelMoved(int from, int to);


    public void onPanelColorClicked(int panel);

    public void onPanelOpened(int panel);

    public void onPanelTitleChanged(int panel, String title, boolean isModified);

    public void onScenarioAdded(RemoteControlDevice scDev);

    public void onScenarioRemoved(RemoteControlDevice scDev);

}

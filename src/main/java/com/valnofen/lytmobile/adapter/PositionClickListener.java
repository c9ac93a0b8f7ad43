/*
 * Click listener whose position is set by the chainable withPosition and starts at -1; a click
 * calls adapter.callback.onPanelMoved(position, 2) with the last position given.
 */
package com.valnofen.lytmobile.adapter;

import android.view.View;

class PositionClickListener implements View.OnClickListener {
    final DeviceListAdapter adapter;
    int position;

    PositionClickListener(DeviceListAdapter adapter) {
        this.adapter = adapter;
        position = -1;
    }

    public View.OnClickListener withPosition(int position) {
        this.position = position;
        return this;
    }

    @Override
    public void onClick(View v) {
        adapter.callback.onPanelMoved(position, 2);
    }
}

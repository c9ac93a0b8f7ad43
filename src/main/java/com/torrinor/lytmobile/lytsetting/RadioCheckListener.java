/*
 * Reports a checked radio button in the APN list as a selection of that row's ID.
 */
package com.torrinor.lytmobile.lytsetting;

import android.widget.CompoundButton;

class RadioCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ApnListAdapter adapter;
    private final int position;

    RadioCheckListener(ApnListAdapter parent, int index) {
        adapter = parent;
        position = index;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking is never reported. The ID is read from the row's "ID" key when the event
        // fires, through adapter.getItemId.
        if (isChecked && (adapter.listener != null)) {
            adapter.listener.onApnSelected(adapter.getItemId(position));
        }
    }
}

/*
 * Acts on the item chosen in a per-APN action dialog, and requests deletion of the APN whose index
 * was captured when the dialog was built.
 */
package com.torrinor.lytmobile.lytsetting;

import com.torrinor.lytmobile.R;
import com.valnofen.lytmobile.dialogs.SimpleListListener;

class ApnDeleteListener implements SimpleListListener {
    final APNDisplayListActivity activity;
    private final int position;
    private final String[] items;

    ApnDeleteListener(APNDisplayListActivity parent, String[] dialogItems, int apnIndex) {
        activity = parent;
        items = dialogItems;
        position = apnIndex;
    }

    @Override
    public void onItemSelected(String title, int which, String result) {
        // The choice is matched by its label text, not by its index, so any item other than the
        // delete label does nothing. The position is looked up in apnList only at selection time,
        // so the list must not be reordered while the dialog is open.
        if (items[which].equals(activity.getString(R.string.apn_action_delete))) {
            activity.requestDelete(activity.apnList.get(position));
        }
    }
}

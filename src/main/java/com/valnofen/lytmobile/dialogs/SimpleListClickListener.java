/*
 * Reports a list click to SimpleListDialog's static listener, passing the label, its index and the
 * stored tag.
 */
package com.valnofen.lytmobile.dialogs;

import android.content.DialogInterface;

class SimpleListClickListener implements DialogInterface.OnClickListener {

    final SimpleListDialog dialog;

    SimpleListClickListener(SimpleListDialog aDialog){
        dialog = aDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(SimpleListDialog.listener != null) SimpleListDialog.listener.onItemSelected(SimpleListDialog.items[which], which, SimpleListDialog.callbackTag);
    }
}

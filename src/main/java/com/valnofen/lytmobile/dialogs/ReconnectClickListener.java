/*
 * Handles the reconnect button: when online it dismisses the dialog and reports the device and
 * name, and when offline it only shows the toast.
 */
package com.valnofen.lytmobile.dialogs;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.valnofen.lyt.utilities.AppUtils;

class ReconnectClickListener implements View.OnClickListener {

    private final DialogInterface dialogInterface;
    final ReconnectShowListener listener;
    private final Toast toast;

    ReconnectClickListener(ReconnectShowListener listener, DialogInterface dialogInterface, Toast toast) {
        this.listener = listener;
        this.dialogInterface = dialogInterface;
        this.toast = toast;
    }

    @Override
    public void onClick(View view) {
        if (AppUtils.isNetworkConnected(listener.dialog.getActivity())) {
            // if we have internet then dismiss the dialog and reconnect
            dialogInterface.dismiss();
            // Dismissing first lets the fragment's onDismiss stop the animation and unregister the
            // sensor before onReconnect runs.
            if (listener.dialog.listener != null) {
                listener.dialog.listener.onReconnect(listener.dialog.device, listener.dialog.name);
            }
        } else {
            toast.show();
        }
    }
}

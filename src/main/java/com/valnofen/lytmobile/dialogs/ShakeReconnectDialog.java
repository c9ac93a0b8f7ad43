/*
 * Dialog fragment offering to reconnect a device, with an animated shake hint and a shake sensor
 * active while it is open. configure must run before onCreateDialog, which reads the device, the
 * sensor manager, the sensor and the detector. Creating the dialog registers the detector and
 * starts the animation, and onDismiss stops both. ReconnectShowListener wires the reconnect button
 * after show.
 */
package com.valnofen.lytmobile.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valnofen.lytmobile.model.DeviceInfo;
import com.valnofen.lytmobile.actions.ShakeDetector;
import com.torrinor.lytmobile.R;
import com.valnofen.ids.ViewIds;

public class ShakeReconnectDialog extends DialogFragment {
    public static final String TAG = ShakeReconnectDialog.class.getSimpleName();

    private SensorManager sensorManager;
    private Sensor sensor;
    private ShakeDetector sensorListener;

    ReconnectListener listener;
    DeviceInfo device;
    String name;
    AnimationDrawable shakeAnimation;

    public static ShakeReconnectDialog newInstance() {
        return new ShakeReconnectDialog();
    }

    /**
     * The detector stored here is the one registered on creation and unregistered on dismiss.
     */
    public void configure(DeviceInfo deviceInfo, ReconnectListener listener,
                          SensorManager sensorManager, Sensor sensor, ShakeDetector sensorListener, String name) {
        device = deviceInfo;
        this.name = name;
        this.listener = listener;
        this.sensorManager = sensorManager;
        this.sensor = sensor;
        this.sensorListener = sensorListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A copy that Android restores, as the screen comes back after its process ended, lacks what
        // configure set: it is closed.
        if (savedInstanceState != null) { setShowsDialog(false); dismiss(); return null; }

        // The toast is created once here and reused by the click listener for each offline click.
        final Toast noNetworkToast = Toast.makeText(getActivity(), R.string.no_network, Toast.LENGTH_SHORT);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        final View dialogView = inflater.inflate(R.layout.shake_reconnect_dialog, null);

        ImageView shakeImage = (ImageView) dialogView.findViewById(ViewIds.shake_ani_view);
        // The layout's image must hold an AnimationDrawable or this cast throws; starting it is
        // posted so that it runs after the view is attached.
        shakeAnimation = (AnimationDrawable) shakeImage.getDrawable();
        // kick off the animation
        shakeImage.post(new AnimationStartRunnable(this));

        TextView info = (TextView) dialogView.findViewById(ViewIds.textInfo);
        info.setText(device.getAddress());

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // The positive button gets no listener here, because ReconnectShowListener takes over its
        // click after show so the dialog can stay open offline.
        builder.setIcon(R.drawable.alert_icon)
                .setTitle(R.string.reconnect)
                .setView(dialogView)
                .setPositiveButton(R.string.reconnect, null)
                .setNegativeButton(R.string.cancel, null);

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnShowListener(new ReconnectShowListener(this, noNetworkToast));

        // The sensor is registered at the fastest rate on each creation and undone in onDismiss.
        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_FASTEST);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Stops the animation and unregisters the detector before the base dismiss handling.
        shakeAnimation.stop();
        sensorManager.unregisterListener(sensorListener);
        super.onDismiss(dialog);
    }
}

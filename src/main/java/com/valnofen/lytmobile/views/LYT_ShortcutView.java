package com.valnofen.lytmobile.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrinor.lytmobile.R;
import com.valnofen.ids.ViewIds;
import com.valnofen.lytmobile.model.DeviceSession;

/**
 * View showing the device name and action of a scenario shortcut
 */
public class LYT_ShortcutView extends LinearLayout {

    private TextView devNameView;
    private TextView devActionView;
    private DeviceSession deviceActionCombo = new DeviceSession();
    private android.content.Context context;

    /**
     * Constructor used when inflating from XML
     *
     * @param context
     * @param attrs AttributeSet
     */
    public LYT_ShortcutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true attaches the inflated children to this view, so the findViewById calls
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.lyt_shortcutview_layout, this, true);

        this.context = context;
        devNameView = (TextView) findViewById(ViewIds.shortcutDevName);
        devActionView = (TextView) findViewById(ViewIds.shortcutDevAction);

        // This must run after both text views are looked up, because it writes to them.
        resetShortcut();
    }

    /**
     * Constructor
     *
     * @param context
     */
    public LYT_ShortcutView(Context context) {
        this(context, null);
    }

    /**
     * Resets the shortcut to its empty state
     */
    public void resetShortcut() {
        // Grey "Shortcut" and "N/A" mark an empty slot. setShortcutDevName turns the name black
        // again.
        devNameView.setText("Shortcut");
        devNameView.setTextColor(Color.GRAY);
        devActionView.setText("N/A");
        // The same instance returned by getDeviceActionComboObj is cleared, so callers holding it
        // see it emptied.
        deviceActionCombo.clear();
    }

    /**
     * Returns object consist of Device ID and Action code
     *
     * @return DeviceSession object
     */
    public DeviceSession getDeviceActionComboObj() {
        return deviceActionCombo;
    }

    /**
     * Sets the action text shown for the shortcut
     *
     * @param dev_act action code
     */
    public void setShortcutDevAction(String dev_act) {
        devActionView.setText(dev_act);
    }

    /**
     * Sets the device name shown for the shortcut
     *
     * @param dev_name device name
     */
    public void setShortcutDevName(String dev_name) {
        devNameView.setText(dev_name);
        devNameView.setTextColor(Color.BLACK);
    }

}

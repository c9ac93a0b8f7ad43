/*
 * Validates the setup form when the positive button is pressed. If the form passes, the password
 * is stored on the owner's selected network, a WifiData is built, the dialog is closed and the
 * data is handed to showDisconnectWarning. With the owner's useDhcp off, every address field, the
 * prefix and the password are checked; with it on, only the password is checked and fixed network
 * values are used. Validation stops at the first bad field, marking it with an error and leaving
 * the dialog open.
 */
package com.torrinor.lytmobile.apn;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.torrinor.lytmobile.R;
import com.valnofen.lytmobile.actions.DeviceUtils;

/**
 * Setup dialog "ok" button click listener.
 */
class SetupConfirmClickListener implements View.OnClickListener {
    /**
     * Parent instance.
     */
    final SetupDialogShowListener parent;


    private final EditText passwordField;
    private final EditText gatewayField;
    private final EditText prefixField;
    private final EditText dns1Field;
    private final EditText dns2Field;
    private final EditText ipField;

    SetupConfirmClickListener(final SetupDialogShowListener source,
                              final EditText passwordField,
                              final EditText gatewayField,
                              final EditText prefixField,
                              final EditText dns1Field,
                              final EditText dns2Field,
                              final EditText ipField) {
        parent = source;
        this.passwordField = passwordField;
        this.gatewayField = gatewayField;
        this.prefixField = prefixField;
        this.dns1Field = dns1Field;
        this.dns2Field = dns2Field;
        this.ipField = ipField;
    }

    @Override
    public void onClick(final View v) {
        String password, gateway, prefix, dns1, dns2, ip;
        com.valnofen.lyt.device3.WifiData wifiData;

        password = passwordField.getText().toString();
        gateway = gatewayField.getText().toString();
        prefix = prefixField.getText().toString();
        dns1 = dns1Field.getText().toString();
        dns2 = dns2Field.getText().toString();
        ip = ipField.getText().toString();

        // Fields are checked in order: ip, gateway, prefix, dns1, dns2, password. Each field that
        // passes has its error cleared, so only the first failing one is newly marked, while later
        // fields keep any error from an earlier attempt.
        if (!parent.owner.useDhcp) {
            if (TextUtils.isEmpty(ip) || !DeviceUtils.isIpAddress(ip)) {
                ipField.setError(parent.owner.getActivity().getString(R.string.error));
                return;
            }
            ipField.setError(null);

            if (TextUtils.isEmpty(gateway) || !DeviceUtils.isIpAddress(gateway)) {
                gatewayField.setError(parent.owner.getActivity().getString(R.string.error));
                return;
            }
            gatewayField.setError(null);

            // parsePrefix turns non-numeric text into -1, so "24" passes while "abc", "0" and "33"
            // all fail the 1 to 32 range.
            if (TextUtils.isEmpty(prefix) || (parsePrefix(prefix) < 1) || (parsePrefix(prefix) > 32)) {
                prefixField.setError(parent.owner.getActivity().getString(R.string.error));
                return;
            }
            prefixField.setError(null);

            if (TextUtils.isEmpty(dns1) || !DeviceUtils.isIpAddress(dns1)) {
                dns1Field.setError(parent.owner.getActivity().getString(R.string.error));
                return;
            }
            dns1Field.setError(null);

            if (TextUtils.isEmpty(dns2) || !DeviceUtils.isIpAddress(dns2)) {
                dns2Field.setError(parent.owner.getActivity().getString(R.string.error));
                return;
            }
            dns2Field.setError(null);

            // Passwords shorter than 8 characters are rejected in both branches.
            if (TextUtils.isEmpty(password) || password.length() < 8) {
                passwordField.setError(parent.owner.getActivity().getString(R.string.error));
                return;
            }
            passwordField.setError(null);

            // Reached only after every check has passed; the form closes before the data is built
            // and the warning shown.
            parent.owner.dialog.dismiss();

            parent.owner.selectedNetwork.setPassword(password);
            // Integer.parseInt cannot throw here because parsePrefix already accepted the same
            // text. All three boolean flags are false in this branch.
            wifiData = new com.valnofen.lyt.device3.WifiData(ip, Integer.parseInt(prefix),gateway,dns1,dns2,parent.owner.selectedNetwork,false,false,false);

        } else {
            if (TextUtils.isEmpty(password) || password.length() < 8) {
                passwordField.setError(parent.owner.getActivity().getString(R.string.error));
                return;
            }
            passwordField.setError(null);

            parent.owner.dialog.dismiss();

            parent.owner.selectedNetwork.setPassword(password);
            // With useDhcp on, the typed address fields are ignored: WifiData receives fixed
            // address, prefix 24, gateway and DNS values, with its first boolean flag true.
            wifiData = new com.valnofen.lyt.device3.WifiData("192.168.0.100",24,"192.168.0.1","8.8.8.8","8.8.4.4",parent.owner.selectedNetwork,true,false,false);
        }

        // Both branches reach here with wifiData assigned, since every failing check returns
        // earlier.
        parent.owner.showDisconnectWarning(wifiData);
    }

    /**
     * Maps unparsable text, including numbers outside int range, to -1, which the prefix range
     * check then rejects.
     */
    private static int parsePrefix(final String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}

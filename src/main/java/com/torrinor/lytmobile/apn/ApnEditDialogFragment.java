/*
 * Builds a small alert dialog for editing one field of an APN entry. newInstance puts the
 * settings, the chosen column and a change listener into static fields, so onCreateDialog reads
 * whatever the latest newInstance call stored, and that call must come before the dialog is shown.
 * onCreateDialog uses the column to pick a title and an input layout, fills the input from
 * ApnSettings, and hands the OK button to an ApnEditClickListener built on this fragment. A copy
 * that Android recreates from saved state is closed at once rather than built.
 */
package com.torrinor.lytmobile.apn;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import com.torrinor.apn.ApnColumn;
import com.torrinor.lytmobile.R;
import com.valnofen.lyt.apn.ApnSettings;

/**
 * Implement a simple dialog allowing minimal values to be entered into an APN entry field
 */
public class ApnEditDialogFragment extends DialogFragment {

    /**
     * These three are static rather than stored in the fragment's arguments, so every instance
     * shares them and each newInstance call replaces the values seen by any dialog built
     * afterwards.
     */
    static ApnChangeListener listener = null;
    static ApnSettings       apnSettings;
    static ApnColumn         column;

    /**
     * Creates a bare fragment and only records its inputs in the shared static fields; nothing
     * goes into a Bundle, so the state check in onCreateDialog is what keeps a recreated copy from
     * being built.
     */
    public static ApnEditDialogFragment newInstance(final ApnSettings updateApnSettings,
                                                    final ApnColumn updateColumn,
                                                    final ApnChangeListener dialogListener ) {

        final ApnEditDialogFragment df = new ApnEditDialogFragment();

        apnSettings = updateApnSettings;
        column      = updateColumn;
        listener    = dialogListener;

        return df;
    }

    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(final Bundle savedIState) {
        // A copy that Android restores, after a rotation or a restart, would answer a screen that is
        // gone, or find no column: it is closed.
        if (savedIState != null) { setShowsDialog(false); dismiss(); return null; }

        final LayoutInflater  factory   = LayoutInflater.from(getActivity());
        final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        // inputView stays null when the column matches no case, and the dialog then has no input.
        View inputView = null;
        // Both values start null so that, in the fall-through chains, the first case entered fills
        // the value and sets the title.
        String textValue = null;
        String numericValue = null;

        // Cases fall through: while the value is still null, the next field of the chain is used
        switch (column) {

            // Example: for COLUMN_06_USER the switch enters at the user case, sets textValue from
            // getUser() and the user title, then falls through the later cases, whose null checks
            // now fail, and reaches the shared layout. If getUser() returns null, the server case
            // runs next and its value and title are used instead.
            case COLUMN_01_NAME :
                if (null == textValue) {
                    textValue = apnSettings.getName();

                    alertBuilder.setTitle(getString(R.string.apn_name));
                }

            case COLUMN_05_APN :
                if (null == textValue) {
                    textValue = apnSettings.getApn();

                    alertBuilder.setTitle(getString(R.string.apn_apn));
                }

            case COLUMN_06_USER :
                if (null == textValue) {
                    textValue = apnSettings.getUser();

                    alertBuilder.setTitle(getString(R.string.apn_user));
                }

            case COLUMN_07_SERVER :
                if (null == textValue) {
                    textValue = apnSettings.getServer();

                    alertBuilder.setTitle(getString(R.string.apn_server));
                }

            case COLUMN_09_PROXY:
                if (null == textValue) {
                    textValue = apnSettings.getProxy();

                    alertBuilder.setTitle(getString(R.string.apn_proxy));
                }

            case COLUMN_13_MMSC:
                if (null == textValue) {
                    textValue = apnSettings.getMmsc();

                    alertBuilder.setTitle(getString(R.string.apn_mmsc));
                }

            case COLUMN_11_MMSPROXY:
                if (null == textValue) {
                    textValue = apnSettings.getMmsProxy();

                    alertBuilder.setTitle(getString(R.string.apn_mmsproxy));
                }

                // Each of the seven text columns ends here. They share one text layout, which is
                // filled with the value the chain found.
                inputView = factory.inflate(R.layout.lyt_apn_simple_text, null);
                ((EditText)inputView.findViewById(R.id.apn_text_field)).setText(textValue);
                break;

            // Password sits outside the chain. It gets its own layout and is always filled from
            // getPassword().
            case COLUMN_08_PASSWORD :
                alertBuilder.setTitle(getString(R.string.apn_password));

                inputView = factory.inflate(R.layout.lyt_apn_password, null);
                ((EditText)inputView.findViewById(R.id.apn_password_field)).setText(apnSettings.getPassword());
                break;

            // The numeric chain works like the text chain: a null port value passes on to the MMS
            // port, then to MCC and then to MNC, with the title changing at each step.
            case COLUMN_10_PORT :
                if (null == numericValue) {
                    numericValue = apnSettings.getPort();

                    alertBuilder.setTitle(getString(R.string.apn_port));
                }

            case COLUMN_12_MMSPORT:
                if (null == numericValue) {
                    numericValue = apnSettings.getMmsPort();

                    alertBuilder.setTitle(getString(R.string.apn_mmsport));
                }

            case COLUMN_03_MCC :
                if (null == numericValue) {
                    numericValue = apnSettings.getMcc();

                    alertBuilder.setTitle(getString(R.string.apn_mcc));
                }

            case COLUMN_04_MNC :
                if (null == numericValue) {
                    numericValue = apnSettings.getMnc();

                    alertBuilder.setTitle(getString(R.string.apn_mnc));
                }

                // All four numeric columns share this layout. The field it fills is a different
                // one from the text layout's.
                inputView = factory.inflate(R.layout.lyt_apn_simple_numeric, null);
                ((EditText)inputView.findViewById(R.id.apn_numeric_field)).setText(numericValue);
                break;

            // Auth type uses radio buttons, and the one matching the stored type is checked. A
            // null type leaves every button unchecked.
            case COLUMN_14_AUTHTYPE:
                alertBuilder.setTitle(getString(R.string.apn_auth_type));

                inputView = factory.inflate(R.layout.lyt_apn_auth_type, null);

                // The null check comes first because switching on a null enum throws a
                // NullPointerException.
                if ( null != apnSettings.getAuthType() )
                {
                    switch ( apnSettings.getAuthType() )
                    {
                        case NONE:
                            ((RadioButton) inputView.findViewById(R.id.apn_auth_none)).setChecked(true);
                            break;

                        case PAP:
                            ((RadioButton) inputView.findViewById(R.id.apn_auth_pap)).setChecked(true);
                            break;

                        case CHAP:
                            ((RadioButton)inputView.findViewById(R.id.apn_auth_chap)).setChecked(true);
                            break;

                        case PAPCHAP:

                            ((RadioButton)inputView.findViewById(R.id.apn_auth_pap_chap)).setChecked(true);
                            break;
                    }
                }
                break;

            // Protocol and roaming protocol inflate the same layout, so they use the same three
            // radio ids. Only the getter that picks the checked button differs.
            case COLUMN_19_PROTOCOL:
                alertBuilder.setTitle(getString(R.string.apn_protocol));

                inputView = factory.inflate(R.layout.lyt_apn_protocol, null);

                if ( null != apnSettings.getProtocol() )
                {
                    switch ( apnSettings.getProtocol() )
                    {
                        case IPV4:
                            ((RadioButton)inputView.findViewById(R.id.apn_protocol_ipv4)).setChecked(true);
                            break;

                        case IPV6:
                            ((RadioButton)inputView.findViewById(R.id.apn_protocol_ipv6)).setChecked(true);
                            break;

                        case IPV4V6:
                            ((RadioButton)inputView.findViewById(R.id.apn_protocol_ipv4_ipv6)).setChecked(true);
                            break;
                    }
                }
                break;

            // A null roaming protocol leaves the layout with no button checked.
            case COLUMN_20_ROAMINGPROTOCOL:
                alertBuilder.setTitle(getString(R.string.apn_roaming_protocol));

                inputView = factory.inflate(R.layout.lyt_apn_protocol, null);
                if (null != apnSettings.getRoamingProtocol()) {
                    switch (apnSettings.getRoamingProtocol()) {
                        case IPV4:
                            ((RadioButton) inputView.findViewById(R.id.apn_protocol_ipv4)).setChecked(true);
                            break;

                        case IPV6:
                            ((RadioButton) inputView.findViewById(R.id.apn_protocol_ipv6)).setChecked(true);
                            break;

                        case IPV4V6:
                            ((RadioButton) inputView.findViewById(R.id.apn_protocol_ipv4_ipv6)).setChecked(true);
                            break;
                    }
                }
                break;

            // Bearer follows the same pattern: the stored value checks one of three radio buttons,
            // and a null value checks none.
            case COLUMN_25_BEARER:
                alertBuilder.setTitle(getString(R.string.apn_bearer));

                inputView = factory.inflate(R.layout.lyt_apn_bearer, null);
                if ( null != apnSettings.getBearer()) {
                    switch ( apnSettings.getBearer()) {
                        case UNSPECIFIED:
                            ((RadioButton) inputView.findViewById(R.id.apn_bearer_unspec)).setChecked(true);
                            break;

                        case LTE:
                            ((RadioButton) inputView.findViewById(R.id.apn_bearer_lte)).setChecked(true);
                            break;

                        case eHRPD:
                            ((RadioButton) inputView.findViewById(R.id.apn_bearer_ehrpd)).setChecked(true);
                            break;
                    }
                }
                break;

            // Any column not handled above gets no input view. The builder then shows no input and
            // no title, only the OK button.
            default:
                inputView = null;
                break;
        }

        // Only a positive button is added, and its listener is given this fragment.
        alertBuilder.setView(inputView)
                    .setPositiveButton(R.string.ok,
                                       new ApnEditClickListener(this));

        final AlertDialog dialog = alertBuilder.create();

        // With no cancel button, the user leaves without saving by touching outside the dialog,
        // which this line allows.
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }
}

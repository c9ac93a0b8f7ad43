/*
 * Builds a list dialog of a device's capabilities and reports the one tapped. A factory method
 * stores the device, filter, listener and tag in static fields and fills the static items list,
 * then packs the title and a default-entry flag into the fragment's arguments. onCreateDialog
 * turns items into rows, and CommandListClickListener reads the same statics on a tap. Because
 * this state is static, a later factory call replaces the rows and the listener that an earlier
 * instance will use, so the factory must run just before its dialog is shown.
 */
package com.valnofen.lytmobile.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.torrinor.lytmobile.R;
import com.valnofen.lyt.device3.AbstractDevice;
import com.valnofen.lyt.device3.Capability;
import com.valnofen.lyt.device3.CapabilitiesList;
import com.valnofen.lyt.protocol.getlist.ListFilter;

import java.util.ArrayList;

public class CommandListDialogFragment extends DialogFragment {

    // Constants

    public static final String TAG = CommandListDialogFragment.class.getSimpleName();

    // Static context

    static String tag = "";
    /**
     * Device whose capabilities are listed when no explicit list is passed; it is also handed back
     * to the listener on a tap.
     */
    static AbstractDevice device;
    private static ListFilter filter;
    /**
     * Rows in display order, cleared and refilled by each factory call and read by index in
     * onCreateDialog and in the click listener.
     */
    static ArrayList<Capability> items = new ArrayList<>();
    static CommandItemListener listener;

    // Constructors

    private static CommandListDialogFragment createWithFilter(String title, AbstractDevice dev,
                                                              ArrayList<Capability> capabilities,
                                                              boolean isDefault, ListFilter listFilter,
                                                              CommandItemListener listener1, String tagString) {
        // The statics are written before the list is built, so the switch below reads the filter
        // that was just passed in.
        device = dev;
        tag = tagString;
        listener = listener1;
        filter = listFilter;

        CommandListDialogFragment dialog = new CommandListDialogFragment();
        items.clear();
        // With no explicit list, rows come from the device's capabilities, picked by filter, so
        // dev must be non-null here. A null CapabilitiesList or a null array leaves items empty.
        if (capabilities == null) {
            CapabilitiesList lyt = device.getCapabilities();
            if (lyt != null) {
                Capability[] list;
                switch (filter) {
                    case FILTER_INPUT:
                        list = lyt.getInputs();
                        break;
                    case FILTER_OUTPUT:
                        list = lyt.getOutputs();
                        break;
                    // Any other filter value, including the FILTER_ALL that the first newInstance
                    // passes, lists every capability.
                    default:
                        list = lyt.getAllCapabilities();
                }

                if (list != null) {
                    for (int i = 0; i < list.length; i++) {
                        items.add(list[i]);
                    }
                }
            }
        } else {
            // An explicit list is copied in as given, and the filter is not applied to it.
            items.addAll(capabilities);
        }

        // Inserting at 0 shifts every row down by one; for example, inputs [A, B] become [default,
        // A, B].
        if (isDefault) {
            items.add(0, Capability.getDefault());
        }

        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        // The title and the flag travel as a two-element string array under "ArgumentsTag".
        // onCreateDialog reads index 0 as the title and index 1 as the flag.
        Bundle arguments = new Bundle();
        String[] argString = new String[2];
        argString[0] = title;
        if (isDefault) {
            argString[1] = "true";
        } else {
            argString[1] = "false";
        }
        arguments.putStringArray("ArgumentsTag", argString);
        dialog.setArguments(arguments);

        return dialog;
    }

    /**
     * Shows the given list as it is, or all of the device's capabilities when capabilities is
     * null.
     */
    public static CommandListDialogFragment newInstance(String title, AbstractDevice dev,
                                                        ArrayList<Capability> capabilities,
                                                        boolean isDefault, CommandItemListener listener, String tag1) {
        return createWithFilter(title, dev, capabilities, isDefault, ListFilter.FILTER_ALL, listener, tag1);
    }

    /**
     * Always reads rows from the device, narrowed by filter to its inputs, its outputs or all of
     * its capabilities.
     */
    public static CommandListDialogFragment newInstance(String title, AbstractDevice dev,
                                                        ListFilter filter, boolean isDefault,
                                                        CommandItemListener listener, String tag) {
        return createWithFilter(title, dev, null, isDefault, filter, listener, tag);
    }

    // Override methods

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] titleTag = getArguments().getStringArray("ArgumentsTag");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // An empty title falls back to R.string.action.
        if (TextUtils.isEmpty(titleTag[0])) {
            builder.setTitle(R.string.action);
        } else {
            builder.setTitle(titleTag[0]);
        }

        // One row per entry of items, in the same order, so the tapped index maps straight back
        // into items.
        Spanned[] commands = new Spanned[items.size()];
        for (int i = 0; i < commands.length; i++) {
            Capability item = items.get(i);
            // Each description is parsed as HTML, so any markup it contains is rendered.
            commands[i] = Html.fromHtml(item.getLocalizedDescription());
        }

        // The "true" flag means the default entry was inserted; when row 0 exists it is drawn in
        // red.
        if (titleTag[1].equalsIgnoreCase("true") && commands.length > 0) {
            // Concatenating the Spanned uses its plain text, so row 0 keeps only the red font and
            // loses its earlier formatting.
            commands[0] = Html.fromHtml("<font color=\"#ff0000\">" + commands[0] + "</font>");
        }

        // The click listener receives the tapped row's index as which.
        builder.setItems(commands, new CommandListClickListener(this));
        // Cancel has no listener, so it only closes the dialog and no item is reported.
        builder.setNegativeButton(R.string.cancel, null);

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

}

/*
 * Shows a titled list of event actions and reports the one chosen. newInstance stores the
 * listener, the event list and a tag in static fields and puts the title in the arguments.
 * onCreateDialog renders one row per event, with DELETE in red, and EventChoiceClickListener reads
 * the same statics on a tap. Because the statics are shared, a later newInstance call replaces
 * what an earlier instance will report.
 */
package com.valnofen.lytmobile.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.torrinor.lytmobile.R;

import java.util.ArrayList;

public class EventChoiceDialogFragment extends DialogFragment {

    // Constants

    public static final String TAG = EventChoiceDialogFragment.class.getSimpleName();

    // Static context

    static String tag = "";
    /**
     * Holds the caller's list itself, not a copy, so changes the caller makes before the dialog is
     * built show up in the rows.
     */
    static ArrayList<EventType> events = new ArrayList<>();
    static EventSelectionListener listener;

    // Constructors

    public static EventChoiceDialogFragment newInstance(String title, EventSelectionListener eventSelectionListener,
                                                        ArrayList<EventType> eventList, String tagString) {
        EventChoiceDialogFragment dialog = new EventChoiceDialogFragment();
        tag = tagString;
        listener = eventSelectionListener;
        events = eventList;

        // A null title is stored as "", which lets onCreateDialog fall back to the R.string.action
        // title.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }

        Bundle arguments = new Bundle();
        arguments.putString("dialogTitle", title);
        dialog.setArguments(arguments);

        return dialog;
    }

    // Override methods

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Rows follow the order of events, so the row index given to the click listener is also
        // the index into events.
        Spanned[] items = new Spanned[events.size()];
        for (int i = 0; i < events.size(); i++) {
            EventType item = events.get(i);
            // Only DELETE is wrapped in a red font; every other label is shown as its plain string
            // resource.
            if (item == EventType.DELETE) {
                items[i] = Html.fromHtml("<font color=\"#ff0000\">" +
                                                 getString(item.labelResId) + "</font>");
            } else {
                items[i] = Html.fromHtml(getString(item.labelResId));
            }
        }

        // The title comes from the fragment's arguments rather than from a static field.
        String title = getArguments().getString("dialogTitle");
        if (TextUtils.isEmpty(title)) {
            title = getActivity().getString(R.string.action);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Cancel has no listener, so it closes the dialog without reporting an event.
        builder.setTitle(title).setIcon(R.drawable.alert_icon)
                .setNegativeButton(R.string.cancel, null).setItems(items, new EventChoiceClickListener(this));

        AlertDialog dialog = builder.create();
        // A touch outside the dialog also cancels it, and nothing is reported.
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

}

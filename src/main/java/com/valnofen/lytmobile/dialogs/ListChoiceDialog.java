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
import com.valnofen.lyt.device3.ZwDevice;
import com.valnofen.lytmobile.rules.DelaySelectionListener;
import com.valnofen.lytmobile.rules.SelectionListener;

import java.util.ArrayList;

/**
 * Single-choice list that shows either devices or plain strings. The choice data lives in static
 * fields so the click listeners can read it, and the last newInstance call decides what every open
 * instance shows and reports.
 */
public class ListChoiceDialog extends DialogFragment {

    public final static String TAG = ListChoiceDialog.class.getSimpleName();

    static ArrayList<AbstractDevice> items = new ArrayList<AbstractDevice>();   // device items
    static String callbackTag = "";                                             // a tag for identifying the call, passed back when result is returned
    static ArrayList<String> stringItems = new ArrayList<String>();             // optional list of strings instead of devices
    private static boolean useStringItems;                                      // flag, true = strings, false = devices

    SelectionListener ruleListener;
    DelaySelectionListener optionListener;

    /**
     * Static, so clicks from any instance go to the listener given to the latest newInstance.
     */
    static ItemSelectionListener itemListener;

    /**
     * Creates new instance according to parameters
     * @param title         title of the dialog
     * @param list          list of devices
     * @param preselected     flag whether to include a "none" entry at the top
     * @param listener      callback to return result
     * @param tag           a tag for identifying the call, passed back when result is returned
     */
    public static ListChoiceDialog newInstance(String title, ArrayList<? extends AbstractDevice> list, boolean preselected, ItemSelectionListener listener, String tag){

        ListChoiceDialog dialog = new ListChoiceDialog();

        // Only the device list is cleared here. stringItems keeps its old contents until the
        // string variant runs.
        items.clear();
        callbackTag = tag;
        itemListener = listener;
        useStringItems = false;

        if(preselected){
            // Placeholder at index 0. onCreateDialog replaces its description with the "none"
            // label, and picking row 0 returns this placeholder.
            items.add(new ZwDevice());
        }
        if(list != null) items.addAll(list);

        Bundle b = new Bundle();
        // Read by position in onCreateDialog: [0] is the title, or "" when null or empty, and [1]
        // is "true" or "false" for preselected.
        b.putStringArray("ArgumentsTag", new String[] {TextUtils.isEmpty(title) ? "" : title, preselected ? "true" : "false"});
        dialog.setArguments(b);

        return dialog;
    }

    /**
     * Creates new instance according to parameters
     * @param title         title of the dialog
     * @param array         a list of strings to show
     * @param preselected     flag whether to include an empty entry at the top
     * @param listener      callback to return result
     * @param tag           a tag for identifying the call, passed back when result is returned
     */
    public static ListChoiceDialog newInstance(String title, String[] array, boolean preselected, ItemSelectionListener listener, String tag){

        ListChoiceDialog dialog = new ListChoiceDialog();

        stringItems.clear();
        callbackTag = tag;
        itemListener = listener;
        useStringItems = true;

        if(preselected){
            // An empty string at index 0 stands for "no selection".
            stringItems.add("");
        }

        if(array != null){
            for(int i = 0 ; i < array.length; i++){
                stringItems.add(array[i]);
            }
        }

        Bundle b = new Bundle();
        b.putStringArray("ArgumentsTag", new String[] {TextUtils.isEmpty(title) ? "" : title, preselected ? "true" : "false"});
        dialog.setArguments(b);

        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Used only in string mode by StringChoiceClickListener. Device mode reports through
     * itemListener.
     */
    public void setRuleListener(SelectionListener listener){
        ruleListener = listener;
    }

    public void setOptionListener(DelaySelectionListener listener){
        optionListener = listener;
    }

    /**
     * Creates the dialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        String[] args = getArguments().getStringArray("ArgumentsTag");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if(TextUtils.isEmpty(args[0])){
            builder.setTitle(R.string.device);
        } else {
            builder.setTitle(args[0]);
        }

        // Reflects whichever newInstance variant ran last.
        if(!useStringItems){
            Spanned[] chars = new Spanned[items.size()];
            for(int i = 0; i < chars.length; i++){
                chars[i] = Html.fromHtml(items.get(i).getDescription());
            }

            // When preselected, index 0 holds the placeholder; after a restore the list may be
            // empty, and then nothing is coloured.
            if(args[1].equalsIgnoreCase("true") && chars.length > 0){
                items.get(0).setDescription(getActivity().getString(R.string.none));
                chars[0] = Html.fromHtml(items.get(0).getDescription());
                // The concatenation uses the Spanned's text, so the red font tag is the only
                // styling on this row.
                chars[0] = Html.fromHtml("<font color=\"#ff0000\">" + chars[0] + "</font>");
            }

            builder.setItems(chars, new ListChoiceClickListener(this));
        } else {
            String[] chars = new String[stringItems.size()];
            for(int i = 0; i < chars.length; i++){
                chars[i] = stringItems.get(i);
            }

            if(args[1].equalsIgnoreCase("true")){
            }

            builder.setItems(chars, new StringChoiceClickListener(this));
        }

        // A null listener means Cancel just dismisses, with no callback.
        builder.setNegativeButton(R.string.cancel, null);

        AlertDialog dialog = builder.create();
        // An outside touch cancels without calling any selection listener.
        dialog.setCanceledOnTouchOutside(true);

        return  dialog;
    }

}

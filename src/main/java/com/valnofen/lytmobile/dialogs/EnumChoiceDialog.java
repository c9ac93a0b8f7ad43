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
import com.valnofen.lyt.utilities.DeviceType;

import java.util.ArrayList;

/**
 * Single-choice list of DeviceType values. The items, tag and listener are static and shared by
 * all instances.
 */
public class EnumChoiceDialog extends DialogFragment {

    public final static String TAG = EnumChoiceDialog.class.getSimpleName();

    static ArrayList<DeviceType> items = new ArrayList<DeviceType>();         // device type items
    static String callbackTag = "";                                             // a tag for identifying the call, passed back when result is returned

    static EnumSelectionListener listener;

    /**
     * Creates new instance according to parameters
     * @param title         title of the dialog
     * @param list          list of types, or null for all types
     * @param preselected     flag whether to include the NONE entry
     * @param aListener      callback to return result
     * @param tag           a tag for identifying the call, passed back when result is returned
     */
    public static EnumChoiceDialog newInstance(String title, ArrayList<DeviceType> list, boolean preselected, EnumSelectionListener aListener, String tag){

        EnumChoiceDialog dialog = new EnumChoiceDialog();

        items.clear();
        callbackTag = tag;
        listener = aListener;

        // A null list means every DeviceType in declaration order, with NONE kept only when
        // preselected.
        if(list == null){
            for(DeviceType type : DeviceType.values()){
                items.add(type);
            }
            // remove(Object) drops only the first NONE.
            if(!preselected)    items.remove(DeviceType.NONE);
        } else {
            // With an explicit list, NONE is put at index 0 when preselected. A NONE already
            // inside the list is not filtered out.
            if(preselected) items.add(DeviceType.NONE);
            items.addAll(list);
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
     * Creates the dialog.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A copy that Android restores, after a rotation or a restart, would answer a screen that is
        // gone: it is closed.
        if (savedInstanceState != null) { setShowsDialog(false); dismiss(); return null; }

        String[] args = getArguments().getStringArray("ArgumentsTag");

        AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        if(TextUtils.isEmpty(args[0])){
            builder.setTitle(R.string.device);
        } else {
            builder.setTitle(args[0]);
        }

        Spanned[] chars = new Spanned[items.size()];
        for(int i = 0; i < chars.length; i++){
            // Each label comes from the type's string resource and is parsed as HTML.
            chars[i] = Html.fromHtml(getActivity().getString(items.get(i).nameRes));
        }

        // Row 0 turns red whenever preselected. With an explicit list that row is the prepended
        // NONE; with a null list it is the first declared DeviceType.
        if(args[1].equalsIgnoreCase("true") && chars.length > 0){
            chars[0] = Html.fromHtml("<font color=\"#ff0000\">" + chars[0] + "</font>");
        }

        builder.setItems(chars, new EnumChoiceClickListener(this));

        builder.setNegativeButton(R.string.cancel, null);

        AlertDialog dialog = builder.create();

        dialog.setCanceledOnTouchOutside(true);

        return  dialog;
    }

}

/*
 * Dialog fragment that walks the user through setting up an infrared remote: pick a device type,
 * then a brand, then step through codesets and confirm one that works. The wizard state lives in
 * package-private fields that DeviceTypeSelectedListener, BrandSelectedListener,
 * SetCodeClickListener and SetCodeConfirmListener read and write in that order. Create it through
 * newInstance, which sets the title and the static instance that the confirm step dismisses. The
 * hosting activity must implement ToggleCallback.
 */
package com.valnofen.lytmobile.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.torrinor.lytmobile.R;
import com.valnofen.ids.ViewIds;

import java.util.ArrayList;

public class RemoteTvConfigDialog extends DialogFragment {
    public static final String TAG = RemoteTvConfigDialog.class.getSimpleName();

    /**
     * These are static, so every instance shares the values from the latest newInstance call.
     */
    private static String deviceCode = "";
    private static String title = "";

    ToggleCallback listener;
    ArrayList brands = null;
    ArrayList codes = null;

    private AlertDialog.Builder dialogBuilder;

    String selectedBrand;

    Spinner brandSpinner;
    ArrayAdapter brandAdapter;

    private Spinner typeSpinner;
    private ArrayAdapter typeAdapter;

    /**
     * SetCodeConfirmListener dismisses this reference after a save, so it must be the dialog
     * holding the current state.
     */
    static RemoteTvConfigDialog instance;

    int deviceTypeIndex;  // 0 for Tv  1 for AC  3 for decoder
    int codeIndex;

    TextView wizardText;

    ImageView leftArrow;
    ImageView rightArrow;

    ImageView setCodeButton;

    LinearLayout setCodeLayout;

    public static RemoteTvConfigDialog newInstance(String title, String deviceCode) {

        RemoteTvConfigDialog remoteTvConfigDialog = new RemoteTvConfigDialog();
        RemoteTvConfigDialog.deviceCode = deviceCode;
        RemoteTvConfigDialog.title = title;
        instance = remoteTvConfigDialog;
        return remoteTvConfigDialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The activity receives onToggle(true) after a remote is saved, and an activity of
            // another type fails to attach.
            listener = (ToggleCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "must implement Listener");
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        brands = new ArrayList<>();

        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.lyt_remote_tv_config, null);

        brandSpinner = (Spinner) dialogView.findViewById(ViewIds.brandspin);
        typeSpinner = (Spinner) dialogView.findViewById(ViewIds.typespin);

        wizardText = (TextView) dialogView.findViewById(ViewIds.wizardtext);
        leftArrow = (ImageView) dialogView.findViewById(ViewIds.left);
        rightArrow = (ImageView) dialogView.findViewById(ViewIds.right);
        setCodeButton = (ImageView) dialogView.findViewById(ViewIds.setcode);
        setCodeLayout = (LinearLayout) dialogView.findViewById(ViewIds.setcodelinear);

        // The code wizard stays hidden until a brand is picked.
        setCodeLayout.setVisibility(View.GONE);

        typeAdapter = new ArrayAdapter (getActivity().getApplicationContext(), R.layout.simple_spinner_item);

        // The blank first entry is position 0, meaning no type, and positions 1 to 3 map to
        // deviceTypeIndex 0, 1 and 3.
        typeAdapter.add("");
        typeAdapter.add("TV");
        typeAdapter.add("Air Conditioner");
        typeAdapter.add("Decoder");

        typeSpinner.setAdapter(typeAdapter);
        brandAdapter = new ArrayAdapter(getActivity().getApplicationContext(), R.layout.simple_spinner_item);

        typeSpinner.setOnItemSelectedListener(new DeviceTypeSelectedListener(this));

        dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setTitle(title);
        dialogBuilder.setView(dialogView);
        // There is only a cancel button, because saving goes through the set-code confirmation.
        dialogBuilder.setNegativeButton(R.string.cancel, null);

        AlertDialog dialog = dialogBuilder.create();

        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}

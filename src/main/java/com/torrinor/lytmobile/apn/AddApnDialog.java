/*
 * Builds the add-APN alert dialog with a name field, an APN field, OK and Cancel. OK gets its real
 * handler only once the dialog is shown, from ApnShowListener, so input can be checked before the
 * dialog closes. The caller's ApnListener sits in a static field that the submit and cancel
 * handlers read.
 */
package com.torrinor.lytmobile.apn;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;

import com.torrinor.lytmobile.R;

public class AddApnDialog extends DialogFragment
{
    /**
     * Shared by all instances; each newInstance call overwrites it.
     */
    static ApnListener listener = null;

    public static AddApnDialog newInstance(ApnListener _listener)
    {
        AddApnDialog dialog = new AddApnDialog();
        listener = _listener;
        return (dialog);
    }

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		LayoutInflater li = LayoutInflater.from(getActivity());
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View layout = li.inflate(R.layout.lyt_apn_new_apn_dialog_layout, null);

        builder.setTitle(getString(R.string.apn_new_apn_dialog_title));
        builder.setView(layout);
        // Passed null here because ApnShowListener.onShow installs ApnSubmitListener on this
        // button instead.
        builder.setPositiveButton(R.string.ok, null);
        builder.setNegativeButton(R.string.cancel, new CancelClickListener(this));

		AlertDialog dialog = builder.create();

		dialog.setCanceledOnTouchOutside(true);
        dialog.setOnShowListener(new ApnShowListener(this));

		return (dialog);
    }
}

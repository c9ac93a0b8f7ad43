/*
 * Asks which password to change, admin or guest, as a list in an alert dialog. Tapping an entry
 * goes to PasswordTypeClickListener, which opens the password change dialog for that type.
 */
package com.valnofen.lytmobile.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.torrinor.lytmobile.R;

public class PasswordTypeDialogFragment extends DialogFragment {
	
	public static final String TAG = PasswordTypeDialogFragment.class.getSimpleName();
	/**
	 * Static, so the title from the latest newInstance call applies to every instance.
	 */
	private static String title = "";
	
	/**
	 * Creates a new instance of this fragment.
	 */
	public static PasswordTypeDialogFragment newInstance(String message, String icon) {

		final PasswordTypeDialogFragment fragment = new PasswordTypeDialogFragment();
		title = message;
		return fragment;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		
		builder.setTitle(title);
		// The order matters: PasswordTypeClickListener maps index 0 to master_pass and index 1 to
		// local_pass.
		final String[] options = new String[]{getString(R.string.admin), getString(R.string.guest)};
		// The listener receives the same array so it can pass the tapped label on as the next
		// dialog's title.
		builder.setItems(options, new PasswordTypeClickListener(this,options));
		builder.setNegativeButton(R.string.cancel, null);
		final AlertDialog dialog = builder.create();
		// Tapping outside closes the dialog as Cancel does.
		dialog.setCanceledOnTouchOutside(true);
				
		return dialog;
	}
}

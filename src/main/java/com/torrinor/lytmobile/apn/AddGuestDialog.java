/*
 * Builds the add-guest dialog from a search field, a search button, a progress bar and a message
 * line. newInstance records the host activity in static fields and casts it to
 * StatusMessageListener, so a host that does not implement that interface throws
 * ClassCastException there. onCreateDialog hides the progress bar and message, then hands this
 * fragment to the show, click and text-change helpers that drive the search.
 */
package com.torrinor.lytmobile.apn;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torrinor.lytmobile.R;

public class AddGuestDialog extends DialogFragment
{
	/**
	 * These fields are static and shared by every instance, so each newInstance call replaces the
	 * host and listener for all of them.
	 */
	private static AddGuestDialog instance;
	static StatusMessageListener listener = null;
	static Activity hostActivity = null;

	EditText guestInput;
	Button searchButton;
	ProgressBar progressBar;
	TextView messageText;
	AlertDialog dialog;
	String tag = "AddGuestUser";
	String guestName = null;
	UserSearchTask guestHelper;

	public static AddGuestDialog newInstance(Activity activity) {
		instance = new AddGuestDialog();
		listener = (StatusMessageListener) activity;
		hostActivity = activity;
		return instance;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater inflater = LayoutInflater.from(getActivity());

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View view = inflater.inflate(R.layout.lyt_add_guest_dialog, null);

		guestInput = (EditText) view.findViewById(R.id.search_guest_et);
		searchButton = (Button) view.findViewById(R.id.search_guest_btn);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		messageText = (TextView) view.findViewById(R.id.textMsg);
		progressBar.setVisibility(View.GONE);
		messageText.setVisibility(View.GONE);

		builder.setTitle("Add Guest");
		builder.setView(view);
		// Add gets no handler here because AlertDialog buttons can only be looked up after the
		// dialog is shown, which is when OkDialogShowListener runs.
		builder.setPositiveButton(getResources().getString(R.string.add), null);
		builder.setNegativeButton(getResources().getString(R.string.cancel), null);

		dialog = builder.create();
		dialog.setOnShowListener(new OkDialogShowListener(this));
		// The search button starts with no text.
		searchButton.setText("");
		searchButton.setOnClickListener(new ScanClickListener(this));
		guestInput.addTextChangedListener(new ScanTextWatcher(this));

		return dialog;
	}
}

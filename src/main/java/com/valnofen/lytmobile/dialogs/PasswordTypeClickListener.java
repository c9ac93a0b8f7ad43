package com.valnofen.lytmobile.dialogs;

import android.content.DialogInterface;

class PasswordTypeClickListener implements DialogInterface.OnClickListener {
	final PasswordTypeDialogFragment owner;
	private final String[] options;
	
	PasswordTypeClickListener(PasswordTypeDialogFragment owner, String[] options) {
		this.owner = owner;
		this.options = options;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String type = "";
		
		// The index follows the options array: 0 (admin) gives master_pass and 1 (guest) gives
		// local_pass. The type is also used as the fragment tag.
		switch (which) {
			case 0: type = "master_pass";
				break;
			case 1: type = "local_pass";
				break;
		}
		ChangePasswordDialog2 passwordDialog = ChangePasswordDialog2.newInstance(options[which], type);
		passwordDialog.show(((android.support.v4.app.FragmentActivity) owner.getActivity()).getSupportFragmentManager(), type);
	}
}

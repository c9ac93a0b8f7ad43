/*
 * Lists sign-up outcomes, each with a short text and a string resource id. getMessage turns the
 * resource into the localized message through the given Context.
 */
package com.valnofen.lyt.net.protocol.commands;

import android.content.Context;

import com.torrinor.lytmobile.R;

public enum SignupResult {
	OK ("ok", R.string.ok),
	NO ("error", R.string.error),
	ERROR_EMAIL_EXIST ("email already exists", R.string.error_existing_email),
	ERROR_CAPTCHAP ("captcha not valid", R.string.error_captcha),
	ERROR_MAIL_NOT_VALID ("email not valid", R.string.error_bad_email);
	private String text;
	private int messageResId;
	
	SignupResult (String text, int id){
		this.text = text;
		this.messageResId = id;
	}
	
	public String getMessage (Context context)
	{
		return context.getResources().getString(this.messageResId);
	}
	
}

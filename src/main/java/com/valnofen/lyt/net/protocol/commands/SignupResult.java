package com.valnofen.lyt.net.protocol.commands;

import android.content.Context;

import com.app.resources.StringResources;

public enum SignupResult {
	OK ("ok", StringResources.ok),
	NO ("error", StringResources.error),
	ERROR_EMAIL_EXIST ("email already exists", StringResources.error_existing_email),
	ERROR_CAPTCHAP ("captcha not valid", StringResources.error_captcha),
	ERROR_MAIL_NOT_VALID ("email not valid", StringResources.error_bad_email);
	private String text;
	private int messageResId;
	
	SignupResult (String text, int id){
		this.text = text;
		this.messageResId = id;
	}
	
	/**
	 * Resolves the message through the context's resources from messageResId. The context must not
	 * be null.
	 */
	public String getMessage (Context context)
	{
		return context.getResources().getString(this.messageResId);
	}
	
}

/*
 * Login screen that checks the typed username and password, saves them or blanks the saved ones
 * depending on the save checkbox, and starts AuthCheckTask once a network is present. On creation
 * it moves straight on to MainActivity when the stored credentials are valid and the "check"
 * preference holds "TRUE". When the intent carries a started_from extra and its message extra is
 * "true", it resets the message count first. storeValue and getStoredValue are static helpers for
 * that private "check" preferences file.
 */
package com.torrinor.lytmobile.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torrinor.lytmobile.R;
import com.torrinor.lytmobile.connection.LYTApplicationContext;
import com.torrinor.lytmobile.push.GcmIntentService;
import com.valnofen.lytmobile.model.Credentials;
import com.valnofen.lytmobile.actions.DeviceUtils;

public class LoginActivity extends Activity implements
		android.view.View.OnClickListener {
	private Button loginButton;
	private EditText usernameField;
	EditText passwordField;
	private Credentials credentials;
	Context context = this;
	Toast toast;
	String username;
	String password;
	ProgressDialog progressDialog;
	private TextView registerView;
	private TextView discoverView;
	private CheckBox showPasswordBox;
	private TextView forgotPasswordView;
	/**
	 * Writes one string key and returns whether commit succeeded.
	 */
	public static boolean storeValue(Context myContext, String myVal,
			String preName) {
		myContext.getSharedPreferences("check", 0);
		SharedPreferences.Editor editor = myContext.getSharedPreferences("check", 0).edit();
		editor.putString(preName, myVal);
		return editor.commit();
	}

	/**
	 * Returns "" when the key is absent.
	 */
	public static String getStoredValue(Context myContext, String preName) {
		myContext.getSharedPreferences("check", 0);
		String prefVal = "";
		prefVal = myContext.getSharedPreferences("check", 0).getString(preName,
				"");
		return prefVal;
	}

	protected boolean hasNetwork() {
		return DeviceUtils.isNetworkConnected(this);
	}

	@Override
	public void onClick(View v) {

		CheckBox saveCheck = (CheckBox) findViewById(R.id.save);
		saveCheck.setOnCheckedChangeListener(new RememberCredentialsListener(
				this));
		// Both values are trimmed, so input made only of spaces counts as empty and gets the
		// error.
		username = usernameField.getText().toString().trim();
		password = passwordField.getText().toString().trim();
		// Checks run in a fixed order (username, then password, then network), and only the first
		// failure is shown.
		if (TextUtils.isEmpty(username)) {
			usernameField.setError(getString(R.string.error));
		} else {
			usernameField.setError(null);
			if (TextUtils.isEmpty(password)) {
				passwordField.setError(getString(R.string.error));
			} else {
				passwordField.setError(null);
				if (!DeviceUtils.isNetworkConnected(this)) {
					toast.setText(R.string.no_network);
					toast.show();
				} else {
					if (saveCheck.isChecked()) {
						
						Credentials sharedcredentials = new Credentials(
								username, password);
						DeviceUtils.saveCredentials(this, sharedcredentials);
					} 
					else
					{
						// When the box is unchecked, the stored credentials are overwritten with
						// empty strings rather than left as they were.
						Credentials sharedcredentials=new Credentials("","");
						DeviceUtils.saveCredentials(this, sharedcredentials);
					}
					new AuthCheckTask(this).execute();
		
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
               super.onCreate(savedInstanceState);
		if(LYTApplicationContext.getMode()==1)
		{
		setContentView(R.layout.lyt_login_vodafone);
		}
		else
		{ setContentView(R.layout.lyt_login); }

		 credentials = DeviceUtils.loadCredentials(this);
		 toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
		
		Intent i=getIntent();
		i.getExtras();
		
		 if(i.getStringExtra("started_from")!=null){
			 // The message extra is read only when started_from is present.
			 if(i.getStringExtra("message").equals("true"))
			 { 
				GcmIntentService.setMessageCount(context, 0, "Messages"); 
			 }
		 }
	
        
     // Auto-login needs both conditions; finish does not return, so the rest of onCreate still
     // runs.
     if (credentials.isValid() && getStoredValue(context, "check").toString().equals("TRUE")) 
		    {
		         Intent intent = new Intent();
		         intent.setClass(LoginActivity.this, MainActivity.class);
		         startActivity(intent);
		         LoginActivity.this.finish();
		     } 
		    
		
		loginButton = (Button) findViewById(R.id.login);

		registerView = (TextView) findViewById(R.id.register);

		discoverView = (TextView) findViewById(R.id.discover);
	
		forgotPasswordView = (TextView) findViewById(R.id.forgotten_password);
		passwordField = (EditText) findViewById(R.id.textEditPassword);

		passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
		passwordField.setBackgroundResource(R.drawable.odd_transl_white_shape);
	
		usernameField = (EditText) findViewById(R.id.textEditUsername);

		
		
		usernameField.setBackgroundResource(R.drawable.odd_transl_white_shape);
	
		CheckBox saveCheck = (CheckBox) findViewById(R.id.save);
		// The save box starts checked every time the screen opens.
		saveCheck.setChecked(true);
		showPasswordBox = (CheckBox) findViewById(R.id.show_pswd);
		
		showPasswordBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
		
		registerView.setOnClickListener(new RegisterClickListener2(this));
	
		forgotPasswordView.setOnClickListener(new ForgotPasswordClickListener(this));
	
		// The discover link uses LoginClickListener, while the login button is handled by onClick
		// above.
		discoverView.setOnClickListener(new LoginClickListener(this));
		loginButton.setOnClickListener(this);
		
		
		
	}

}

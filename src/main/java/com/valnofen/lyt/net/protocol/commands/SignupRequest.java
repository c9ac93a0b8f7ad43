/*
 * Collects the sign-up form data, posts it as form fields to /server/signin, and maps the JSON
 * reply to a SignupResult. The constructor captures all nine values, and createRequest sends each
 * under a fixed field name. parseResponse separates success, known validation errors and generic
 * failure. lastError keeps the raw error description of the last error reply this instance parsed.
 */
package com.valnofen.lyt.net.protocol.commands;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SignupRequest {
	
	private String username;
	
	private String password;

        private String firstName;
        
        private String lastName;
        
        private String nation;
        
        private String city;
        
        private String address;
        
        private String phone;
	
        private String captcha;
	
	/**
	 * Set only when a reply has no RESULT but does carry an ERROR_DESCRIPTION; otherwise it keeps
	 * its previous value.
	 */
	private String lastError;
	
	public SignupRequest (String username, String password, String firstName, String lastName, String nation, String city, String address, String phone, String captcha) {
		this.username = username;
		this.password = password;
        this.firstName = firstName;
        this.lastName = lastName;
        this.nation = nation;
        this.city = city;
        this.address = address;
        this.phone = phone;
        this.captcha = captcha;
	}
	
	public SignupResult parseResponse(JSONObject json) {
	    // NO covers every case not matched below: a RESULT other than "success", or a JSON error.
	    SignupResult ret = SignupResult.NO;
	    String desc;
	    try 
	    {
		// A reply with no RESULT, or with RESULT null, is an error reply, and its
		// ERROR_DESCRIPTION picks the result. For example, "wrong_email" gives
		// ERROR_MAIL_NOT_VALID, while an unlisted text such as "weak_password" gives NO.
		if (json.isNull("RESULT"))
	        {
	                // If ERROR_DESCRIPTION is also missing, getString throws, the result stays NO
	                // and lastError is left unchanged.
	                desc = json.getString("ERROR_DESCRIPTION");
	                if (desc.equals("wrong_captcha"))
	                    ret = SignupResult.ERROR_CAPTCHAP;
	                else if (desc.equals("email_already_used"))
	                    ret = SignupResult.ERROR_EMAIL_EXIST;
	                else if (desc.equals("wrong_email"))
	                	ret = SignupResult.ERROR_MAIL_NOT_VALID;
	                else 
	                	ret = SignupResult.NO;
                    // Runs after the whole if-else chain, so the description is stored for every
                    // error reply, known or not.
                    this.lastError = desc;
	        }
	       else if (json.getString("RESULT").compareTo("success") == 0)
	        {
	                ret = SignupResult.OK;
	        }
	    }
	    catch (JSONException e) {System.out.println("LytProtocol Exception: "+ e.toString());}
	    return ret;
	}

	public HttpPost createRequest ( String server) {
		HttpPost ret;
                String path = "/server/signin";
		ret = new HttpPost(server+ path);
		
		// Nine fields are added in this order, and each value is the constructor argument as
		// given.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(10);
		nameValuePairs.add(new BasicNameValuePair("username", this.username));
		nameValuePairs.add(new BasicNameValuePair("password", this.password));
                nameValuePairs.add(new BasicNameValuePair("first_name", this.firstName));
                nameValuePairs.add(new BasicNameValuePair("last_name", this.lastName));
                nameValuePairs.add(new BasicNameValuePair("nation", this.nation));
                nameValuePairs.add(new BasicNameValuePair("city", this.city));
                nameValuePairs.add(new BasicNameValuePair("address", this.address));
                nameValuePairs.add(new BasicNameValuePair("phone", this.phone));
                nameValuePairs.add(new BasicNameValuePair("captcha", this.captcha));
                
		UrlEncodedFormEntity entity;
		try {
			entity = new UrlEncodedFormEntity(nameValuePairs);
			ret.setEntity(entity);
		} catch (UnsupportedEncodingException e) {
			// An encoding failure gives a null request.
			ret = null;
		}
		return ret;
	}
}

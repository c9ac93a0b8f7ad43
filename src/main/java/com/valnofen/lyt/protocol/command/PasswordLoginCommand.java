/*
 * Builds the password login request. When AesCrypter is enabled, the constructor derives a Crypter
 * from the hashed password. buildRequest posts the protocol version code, the password and a
 * public code of "0" to the login path, and encrypts the pairs with that Crypter first when AES is
 * on. BaseCommand.executeCommand sends the request and parses the reply.
 */
package com.valnofen.lyt.protocol.command;

import com.valnofen.lyt.apn.LocalLytProtocol;
import com.valnofen.lyt.apn.LoginField;
import com.valnofen.lyt.apn.ProtocolVersion;
import com.valnofen.lyt.crypt.AesCrypter;
import com.valnofen.lyt.crypt.Crypter;
import com.valnofen.lyt.crypt.PasswordHasher;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public class PasswordLoginCommand extends BaseCommand {

	private ProtocolVersion version;
	private String password;
	private Crypter cipher = null;

	public PasswordLoginCommand(String password, ProtocolVersion version) {
		this.password = password;
		this.version = version;
		
		if(AesCrypter.isEnabled()) {
			try {
				cipher = AesCrypter.create(PasswordHasher.hash(this.password));
			} catch (NoSuchAlgorithmException e) {
				// Left null when hashing is unavailable, so getCipher then returns null.
				cipher = null;
			}
		}
	}

	@Override
	public HttpPost buildRequest(String baseUrl, LocalLytProtocol protocol) {
		HttpPost httpPost;
		List<NameValuePair> pairs;

		protocol.setIpAddress(commandKey);
		
		String url = baseUrl + commandName;
		httpPost = new HttpPost(url);

		pairs = new ArrayList<NameValuePair>(2);
		pairs.add(new BasicNameValuePair(LoginField.PROTOCOL_VERSION.getValue(), 
				"" + version.getCode()));
		pairs.add(new BasicNameValuePair(LoginField.PASSWORD.getValue(), password));
		pairs.add(new BasicNameValuePair(LoginField.PUBLIC_CODE.getValue(), "0"));
		
		if (AesCrypter.isEnabled()) {
			// The IV is reset before every encryption, and the list from encryptParams replaces
			// the plain pairs entirely.
			cipher.resetIv();
			pairs = cipher.encryptParams(pairs);
		}

		try {
			httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			httpPost = null;
		}

		return httpPost;
	}
	
	public Crypter getCipher() {
		return cipher;
	}
}

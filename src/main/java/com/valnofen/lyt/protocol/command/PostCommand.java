/*
 * Builds a form post carrying the username, the connection's public code, the password and the
 * protocol version code, sent to the same login path as BaseCommand.commandName. Unlike
 * PasswordLoginCommand, it never encrypts the pairs. executeCommand is inherited, so the reply
 * must have the login-response shape or a LytException follows.
 */
package com.valnofen.lyt.protocol.command;

import com.valnofen.lyt.apn.LocalLytProtocol;
import com.valnofen.lyt.apn.LoginField;
import com.valnofen.lyt.apn.ProtocolVersion;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public class PostCommand extends BaseCommand {

	/**
	 * The constructor always replaces this initial value with its argument, even when that
	 * argument is null.
	 */
	private String password = " ";
	String username;
	private ProtocolVersion version;
	protected final String commandName2 = "POST_CMD";
	
	public PostCommand( String username, String password, ProtocolVersion version ) {
		this.username = username;
		this.password = password;
		this.version = version;
	}
	
	@Override
	public HttpPost buildRequest( String baseUrl, LocalLytProtocol protocol ) {
		
		HttpPost httpPost;
		List<NameValuePair> pairs;

		protocol.setIpAddress(commandName2);
		
		String url = baseUrl + commandName;
		httpPost = new HttpPost(url);

		pairs = new ArrayList<NameValuePair>(2);
		
		pairs.add(new BasicNameValuePair(LoginField.USERNAME.getValue(), username));
		// This is read at build time, so the public code must already be set on the protocol's
		// connection before buildRequest runs.
		pairs.add(new BasicNameValuePair(LoginField.PUBLIC_CODE.getValue(), protocol.getHttpConnection().getPublicCode()));
		pairs.add(new BasicNameValuePair(LoginField.PASSWORD.getValue(), password));

		pairs.add(new BasicNameValuePair(LoginField.PROTOCOL_VERSION.getValue(), "" + version.getCode()));
		
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			httpPost = null;
		}
		
		return httpPost;
		
	}

}

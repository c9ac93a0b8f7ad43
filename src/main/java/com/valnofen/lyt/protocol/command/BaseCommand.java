/*
 * Base for commands that post a form and read back a login-shaped reply. A subclass builds the
 * HttpPost in buildRequest. executeCommand sends it through the protocol's ServerConnection, and
 * on success parseLoginResponse fills loginState, protocolVersion and the static firmwareVersion.
 * The getters therefore return null until a reply has been parsed.
 */
package com.valnofen.lyt.protocol.command;

import com.valnofen.lyt.apn.Command;
import com.valnofen.lyt.apn.ErrorCode;
import com.valnofen.lyt.apn.LocalLytProtocol;
import com.valnofen.lyt.apn.LytException;
import com.valnofen.lyt.apn.ProtocolVersion;
import com.valnofen.lyt.apn.ServerConnection;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseCommand {

	/**
	 * This field is static, so every subclass posts to the login path, and reassigning it changes
	 * the path for all commands at once.
	 */
	protected static String commandName = Command.EHTTPCMD_01_LOGIN.getPath();
	/**
	 * This field is static, so the last reply parsed overwrites it for every command instance.
	 */
	public static String firmwareVersion;

	protected static String emptyValue = "";
	
	protected ProtocolVersion protocolVersion;
	protected LoginState loginState;
	
	protected final String commandKey = "alyt_cmd";
		
	public LoginState getLoginState() {
		return loginState;
	}
	
	public abstract HttpPost buildRequest(String baseUrl, LocalLytProtocol protocol);
	
	public JSONObject executeCommand(LocalLytProtocol protocol)
			throws LytException {
		ServerConnection serverConn = protocol.getHttpConnection();
		// The reply is parsed only when send reports success. getResponseJson() is returned either
		// way, but it goes unparsed after a failed send.
		boolean success = serverConn.send(buildRequest(serverConn.getBaseUrl(), protocol));
		if(success)
			success = parseLoginResponse(serverConn.getResponseJson());
		return serverConn.getResponseJson();
	}

	public boolean parseLoginResponse(JSONObject jsonResponse)
			throws LytException {
		// This is the default outcome, kept when the reply carries an error message that is not
		// recognised.
		loginState = LoginState.WRONG_PASSWORD;

		try {
			JSONObject risp_cmd = jsonResponse.getJSONObject("TAG_RISP_CMD");
			String result = risp_cmd.getString("RESULT");
			if (result.compareTo("OK") == 0) {
				JSONObject cmd_info = risp_cmd.getJSONObject("CMD_INFO");
				String sLevelo = cmd_info.getString("LEVEL");
				String sLytId = cmd_info.getString("ALYT_ID");
				// This is cleared only after LEVEL and ALYT_ID have been read, so a missing
				// FW_VERSION leaves loginState null before the exception. A LEVEL other than admin
				// or user also leaves it null while the method still returns true.
				loginState = null;
				firmwareVersion = cmd_info.getString("FW_VERSION");
				
				try {
					// TAG_PROT_VERS is optional: when it is absent or not an int, the reply counts
					// as ProtocolVersion.V0.
					protocolVersion = ProtocolVersion.fromCode(cmd_info.getInt("TAG_PROT_VERS"));
				} catch(JSONException e) {
					protocolVersion = ProtocolVersion.V0;
				}
				if (sLevelo.compareTo("admin") == 0) {
					loginState = LoginState.LEVEL_ADMIN;
					loginState.setAlytId(sLytId);
				} else if (sLevelo.compareTo("user") == 0) {
					loginState = LoginState.LEVEL_USER;
					loginState.setAlytId(sLytId);
				}
				
				return true;

			} else {
				String error_msg = risp_cmd.getString("ERROR_MSG");
				if (error_msg.equals("Wrong user")) {
					loginState = LoginState.WRONG_USER;
				} else if (error_msg.equals("Wrong password")) {
					loginState = LoginState.WRONG_PASSWORD;
				}

				// Every RESULT other than OK ends here, and this LytException passes through the
				// catch blocks below unchanged.
				throw new LytException(error_msg, ErrorCode.WRONG_LOGIN);

			}

		} catch (JSONException e) {

			// A malformed reply or a null jsonResponse is reported as a WRONG_LOGIN failure, the
			// same code a rejected password gets.
			System.out.println("LytProtocol Exception: " + e.toString());
			throw new LytException(e.toString(), ErrorCode.WRONG_LOGIN);
		} catch (NullPointerException e) {

			System.out.println("LytProtocol Exception: " + e.toString());
			throw new LytException(e.toString(), ErrorCode.WRONG_LOGIN);
		}
	}
	
	public ProtocolVersion getProtocolVersion() {
		return protocolVersion;
	}
	
	public String getFirmwareVersion() {
		return firmwareVersion;
	}
}

/*
 * Builds change_password requests in two forms. One is a JSON command whose PARAM holds
 * PASSWORD_TYPE, LOCAL_PASSWORD set from the old password, and NEW_PASSWORD. The other is a list
 * of name-value pairs whose names come from PasswordField, sent to the path in
 * changePasswordCommand. isResultOk reads the reply and is true only when RESULT is exactly "OK".
 */
package com.valnofen.lyt.protocol.password;

import com.valnofen.lyt.apn.Command;
import com.valnofen.lyt.apn.PasswordField;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PasswordProtocol {

	public static JSONObject buildChangePassword(PasswordType type, String oldPwd, String newPwd) {
		JSONObject command = new JSONObject();
		JSONObject param = new JSONObject();

		try {
			command.put("CMD", "change_password");
			param.put("PASSWORD_TYPE", type.getValue());
			param.put("LOCAL_PASSWORD", oldPwd);
			param.put("NEW_PASSWORD", newPwd);

			command.put("PARAM", param);
		} catch (JSONException jsonExcp) {
			System.out.println("LytProtocol Exception: " + jsonExcp.toString());
			// A JSON failure is printed and turned into a null return, so callers must check for
			// null before sending.
			command = null;
		}
		return command;
	}

	public static boolean isResultOk(JSONObject res) {
		boolean isOk = false;
		try {
			// A missing RESULT throws, the exception is caught, and the answer stays false, the
			// same as a reply that is not "OK".
			if (res.getString("RESULT").compareTo("OK") == 0)
				isOk = true;

		} catch (JSONException jsonExcp) {
		}
		return isOk;
	}

	public boolean isAsync() {
		return false;
	}

	public static String changePasswordCommand = Command.EHTTPCMD_05_CHANGE_PASSWORD.getPath();

	public static List buildPasswordParams(PasswordType type, String oldPwd, String newPwd) {

		List nameValueParams = new ArrayList();
		nameValueParams.add(new BasicNameValuePair(PasswordField.PASSWORD_TYPE.getValue(), type.getValue()));
		nameValueParams.add(new BasicNameValuePair(PasswordField.LOCAL_PASSWORD.getValue(), oldPwd));
		nameValueParams.add(new BasicNameValuePair(PasswordField.NEW_PASSWORD.getValue(), newPwd));

		return nameValueParams;
	}
}

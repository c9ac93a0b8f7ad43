/*
 * Builds request parameters and JSON bodies for learning, removal and camera saving, and reads the
 * RESULT field of replies. Apart from buildLearningCommand, each builder records the endpoint path
 * of its request in the static lastCommand and sets the static polling and awaitingReply flags.
 * Status requests set polling and clear awaitingReply; the other requests do the reverse. Because
 * this state is static, every caller and instance shares it, and isPolling reflects whichever
 * request was built last. For the reply readers, only a RESULT of "OK" counts as success.
 */
package com.valnofen.lyt.learning.state;

import com.valnofen.lyt.apn.CatalogField;
import com.valnofen.lyt.apn.Command;
import com.valnofen.lyt.apn.GroupField;
import com.valnofen.lyt.apn.IpCamField;
import com.valnofen.lyt.apn.SummaryField;
import com.valnofen.lyt.apn.TargetField;
import com.valnofen.lyt.device3.FoscamDevice;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LearningRequests {
	private static boolean polling = false;
	private static boolean awaitingReply = false;
	public static String lastCommand;

	/**
	 * Collects getId2 from each device into ID_LIST and sends the wrapped object as one string
	 * parameter, e.g. two devices with ids a and b give {"ID_LIST":["a","b"]}; an empty list gives
	 * {"ID_LIST":[]}.
	 */
	public static List<NameValuePair> buildSaveRequest(DeviceType devType, String cmd, ArrayList<FoscamDevice> toBeSaved) {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		JSONArray ipcamList = new JSONArray();
		for (FoscamDevice dev : toBeSaved)
			ipcamList.put(dev.getId2());
		JSONObject param = new JSONObject();
		try {
			param.put("ID_LIST", ipcamList);
		} catch (JSONException e) {
		}
		nvps.add(new BasicNameValuePair(IpCamField.IP_CAM_LIST.getValue(), param.toString()));
		lastCommand = Command.EHTTPCMD_15_SAVE_FOSCAM.getPath();
		polling = false;
		awaitingReply = true;
		return nvps;
	}

	/**
	 * Produces {"CMD":"learning_control","PARAM":{"CATEGORY":label,"SUB_CMD":cmd}}, e.g. ZWAVE
	 * with "zw_start_learning" puts "zwave" as CATEGORY. It returns null, after printing the
	 * exception, if building the JSON fails, so callers must check for null.
	 */
	public static JSONObject buildLearningCommand(DeviceType cat, String cmd) {
		JSONObject json = new JSONObject();
		JSONObject param = new JSONObject();
		try {

			json.put("CMD", "learning_control");

			param.put("CATEGORY", cat.getValue());
			param.put("SUB_CMD", cmd);
			json.put("PARAM", param);

		} catch (JSONException e) {
			System.out.println("LytProtocol" + " Exception: " + e.toString());
			return null;
		}
		return json;
	}

	/**
	 * Returns true only for RESULT "OK"; "NO", "busy", any other value and a missing RESULT key
	 * all return false.
	 */
	public static boolean isOk(JSONObject json) {
		try {
			String result = json.getString("RESULT");
			if (result.compareTo("OK") == 0)
				return true;
			else if (result.compareTo("NO") == 0)
				return false;
			else if (result.compareTo("busy") == 0)
				return false;
		} catch (JSONException e) {
		}
		return false;
	}

	/**
	 * Matches the command itself, as STOP_LEARNING and STOP_REMOVING share one value. An unmatched
	 * cmd returns an empty list and leaves lastCommand unchanged, but both flags are still reset.
	 */
	public static List<NameValuePair> buildStartCommand(DeviceType type, ZwaveCommand cmd) {

		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		polling = false;
		awaitingReply = true;
		// Each branch names the category parameter with a different field enum's CATEGORY key.
		// ZwaveCommand.STOP, NOCMD or null match no branch and fall to the empty-list case.
		if (cmd == ZwaveCommand.START_LEARNING) {
			nvps.add(new BasicNameValuePair(SummaryField.CATEGORY.getValue(), type.value));
			lastCommand = Command.EHTTPCMD_10_START_LEARNING.getPath();
		} else if (cmd == ZwaveCommand.START_REMOVING) {
			nvps.add(new BasicNameValuePair(GroupField.CATEGORY.getValue(), type.value));
			lastCommand = Command.EHTTPCMD_11_START_REMOVING.getPath();
		} else if (cmd == ZwaveCommand.STOP_LEARNING) {
			nvps.add(new BasicNameValuePair(CatalogField.CATEGORY.getValue(), type.value));
			lastCommand = Command.EHTTPCMD_12_STOP_LEARNING.getPath();
		} else if (cmd == ZwaveCommand.STOP_REMOVING) {
			nvps.add(new BasicNameValuePair(CatalogField.CATEGORY.getValue(), type.value));
			lastCommand = Command.EHTTP_CMD_24_STOP_REMOVING.getPath();
		} else if (cmd == ZwaveCommand.GET_STATUS) {
			nvps.add(new BasicNameValuePair(TargetField.CATEGORY.getValue(), type.value));
			lastCommand = Command.EHTTP_CMD_23_GET_LEARNING_STATUS.getPath();
			polling = true;
			awaitingReply = false;
		}
		return nvps;
	}

	/**
	 * Returns the CMD_INFO object only when RESULT is "OK". It returns null for any other result,
	 * a missing RESULT, or an OK reply without CMD_INFO, since that getJSONObject throws and is
	 * caught.
	 */
	public static JSONObject extractCmdInfo(JSONObject json) {
		try {
			String result = json.getString("RESULT");
			if (result.compareTo("OK") == 0)
				return json.getJSONObject("CMD_INFO");
			else if (result.compareTo("NO") == 0)
				return null;
			else if (result.compareTo("busy") == 0)
				return null;
		} catch (JSONException e) {
		}
		return null;
	}

	/**
	 * Compares cmd by string content with the HueCommand labels, e.g. "hue_get_status" sets the
	 * status path and turns polling on. Any other string returns an empty list with polling
	 * cleared, awaitingReply set and lastCommand unchanged.
	 */
	public static List<NameValuePair> buildRemoveCommand(DeviceType type, String cmd) {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		polling = false;
		awaitingReply = true;
		if (cmd.equals(HueCommand.START_REMOVE.value)) {
			nvps.add(new BasicNameValuePair(GroupField.CATEGORY.getValue(), type.value));
			lastCommand = Command.EHTTPCMD_11_START_REMOVING.getPath();
		} else if (cmd.equals(HueCommand.GET_STATUS.value)) {
			nvps.add(new BasicNameValuePair(TargetField.CATEGORY.getValue(), type.value));
			lastCommand = Command.EHTTP_CMD_23_GET_LEARNING_STATUS.getPath();
			polling = true;
			awaitingReply = false;
		}
		return nvps;
	}

	/**
	 * Instance accessor over the static flag: it is true only if the most recent builder call that
	 * set the flags was a status request.
	 */
	public boolean isPolling() {
		return polling;
	}

}

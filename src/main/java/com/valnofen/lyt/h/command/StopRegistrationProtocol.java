/*
 * Stops a capture on a device identified by its type and id. buildParams builds form pairs keyed
 * by LinkField and records the command path in lastCommand. buildRequest builds the JSON form with
 * CMD stop_registration. No reply parser is provided here.
 */
package com.valnofen.lyt.h.command;

import com.valnofen.lyt.apn.Command;
import com.valnofen.lyt.apn.LinkField;
import com.valnofen.lyt.utilities.DeviceType;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class StopRegistrationProtocol
{
    public static String lastCommand;
	public static String commandName = Command.EHTTP_CMD_57_STOP_REGISTRATION.getPath();

    public static List buildParams(DeviceType device_type,int id)
	{
        List nameValuePairs = new ArrayList();

        // Device type is sent by name() in pairs but by numeric code in JSON.
        nameValuePairs.add(new BasicNameValuePair(LinkField.CATEGORY.getValue(),device_type.name()));
        nameValuePairs.add(new BasicNameValuePair(LinkField.ID.getValue(),Integer.toString(id)));
        nameValuePairs.add(new BasicNameValuePair("protocol_version", "2"));
        // lastCommand is set only when the pair form is built.
        lastCommand = commandName;
        return nameValuePairs;
    }

    public static JSONObject buildRequest(DeviceType device_type,int id)
	{
    	JSONObject json_reqcmd = new JSONObject();
        JSONObject json_par=new JSONObject();
    	try
    	{
	        json_reqcmd.put("CMD", "stop_registration");
            json_par.put("ID",id);
            json_par.put("TAG_DEV_TYPE", device_type.code);
            json_reqcmd.put("PARAM", json_par);
    	}
    	catch (JSONException e) {
    		// On a JSON error, null is returned instead of a partly filled request.
    		System.out.println("LytProtocol Exception: " + e.toString());
    		json_reqcmd = null;
    	}
    	return json_reqcmd;
    }

	/**
	 * These instance methods return fixed values: false for supported, true for retryable.
	 */
	public boolean isSupported()
	 { return false; }

	public boolean isRetryable()
	 { return true; }
}

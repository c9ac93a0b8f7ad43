/*
 * Starts a capture on a device, given its id, frame, interval and duration. buildRequest puts
 * these into a JSON PARAM object with CMD start_registration, and buildParams builds equivalent
 * form pairs keyed by FrameField. buildParams also stores this command's path in the static
 * lastCommand. The instance methods at the end return fixed answers.
 */
package com.valnofen.lyt.h.command;

import com.valnofen.lyt.apn.Command;
import com.valnofen.lyt.apn.FrameField;
import com.valnofen.lyt.utilities.DeviceType;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class StartRegistrationProtocol
{
    public static String lastCommand;
    public static String commandName = Command.EHTTP_CMD_56_START_REGISTRATION.getPath();

    public static JSONObject buildRequest(DeviceType device_type,int id,int frame,int interval,int duration)
	{
    	JSONObject json_reqcmd = new JSONObject();
        JSONObject json_par=new JSONObject();
    	try
    	{
	        json_reqcmd.put("CMD", "start_registration");

            json_par.put("ID",id);
            json_par.put("TAG_DEV_TYPE",device_type.code);
            // Frame, interval and duration are passed as given, with no range check, so callers
            // must supply valid values.
            json_par.put("FRAME_TAG",frame);
            json_par.put("INTERVAL_TAG",interval);
            json_par.put("DURATION_TAG",duration);
            json_reqcmd.put("PARAM", json_par);
    	}
    	catch (JSONException e) {
    		System.out.println("LytProtocol Exception: " + e.toString());
    		json_reqcmd = null;
    	}
    	return json_reqcmd;
    }

    public static List buildParams(DeviceType device_type,int id,int frame,int interval,int duration)
    {
        List nameValuePairs = new ArrayList();

        // The pair form identifies the device type by name(), while the JSON form uses its numeric
        // code.
        nameValuePairs.add(new BasicNameValuePair(FrameField.CATEGORY.getValue(),device_type.name()));
        nameValuePairs.add(new BasicNameValuePair(FrameField.ID.getValue(),Integer.toString(id)));
        nameValuePairs.add(new BasicNameValuePair(FrameField.FRAME.getValue(),Integer.toString(frame)));
        nameValuePairs.add(new BasicNameValuePair(FrameField.INTERVAL.getValue(),Integer.toString(interval)));
        nameValuePairs.add(new BasicNameValuePair(FrameField.DURATION.getValue(),Integer.toString(duration)));
        // Protocol version "2" is sent only in the pair form, not in the JSON request.
        nameValuePairs.add(new BasicNameValuePair("protocol_version", "2"));
        // Only buildParams records the command path; buildRequest leaves lastCommand as it was.
        lastCommand = commandName;
        return nameValuePairs;
    }

	/**
	 * Unlike the static builders, these are instance methods and need an object; they always
	 * return false and true respectively.
	 */
	public boolean isSupported()
	 { return false; }

	public boolean isRetryable()
	 { return true; }
}

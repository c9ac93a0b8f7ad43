/*
 * Asks for the list of stored recordings and turns the reply's RECORDS array into CameraSegment
 * objects. The request carries no arguments: the JSON form has an empty PARAM object, and the pair
 * form has only the protocol version. buildParams also stores this command's path in lastCommand.
 */
package com.valnofen.lyt.h.command;

import com.valnofen.lyt.apn.Command;
import com.valnofen.lyt.camera.CameraSegment;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetRecordsProtocol
{
    public static String lastCommand;
    public static String commandName = Command.EHTTP_CMD_62_GET_RECORDS.getPath();

    public static ArrayList parseRecords(JSONObject response)
    {
    	ArrayList ret = new ArrayList();
        try {
            // Returns null, not an empty list, when RESULT is not "OK" or RECORDS is missing; an
            // OK reply with an empty array gives an empty list.
            if (response.getString("RESULT").compareTo("OK")==0) {
                JSONArray jArray=response.getJSONArray("RECORDS");

                // If any element is not an object, the JSONException discards the segments already
                // built and the method returns null.
                for(int i=0;i<jArray.length();i++){
                    CameraSegment r = new CameraSegment(jArray.getJSONObject(i));
                    ret.add(r);
                }
                return ret;
            }
        }
        catch (JSONException e)
        {}
        return null;
    }

    public static JSONObject buildRequest()
	{
    	JSONObject json_reqcmd = new JSONObject();
        JSONObject json_par=new JSONObject();
    	try
    	{
	        json_reqcmd.put("CMD", "get_records");
            // PARAM is still sent, as an empty object.
            json_reqcmd.put("PARAM", json_par);
        }
    	catch (JSONException e) {
    		System.out.println("LytProtocol Exception: " + e.toString());
    		json_reqcmd = null;
    	}
    	return json_reqcmd;
    }

    public static List buildParams()
	{
    	List nameValuePairs = new ArrayList();
        nameValuePairs.add(new BasicNameValuePair("protocol_version","2"));
        lastCommand = commandName;
        return nameValuePairs;
    }
}

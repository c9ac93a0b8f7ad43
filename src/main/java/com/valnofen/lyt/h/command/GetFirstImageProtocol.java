/*
 * Requests the first stored image of a recording and decodes the reply into a DataPacket.
 * buildRequest makes the JSON form (CMD get_first_image with id, device type code and record id).
 * buildParams makes the form-pair form and also stores this command's path in the static
 * lastCommand. parseImage reads the reply's image type, name and Base64 image text.
 */
package com.valnofen.lyt.h.command;

import android.util.Base64;

import com.valnofen.lyt.apn.Command;
import com.valnofen.lyt.apn.RecordField;
import com.valnofen.lyt.device3.DataPacket;
import com.valnofen.lyt.utilities.DeviceType;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFirstImageProtocol
{
    public static String lastCommand;
    public static String commandName = Command.EHTTP_CMD_60_GET_FIRST_IMAGE.getPath();

    public static DataPacket parseImage(JSONObject response)
    {
        try{
            // Any reply without RESULT "OK", or one missing TYPE_IMMAGINE, NOME or IMMAGINE,
            // yields null, so callers must check for null.
            if (response.getString("RESULT").compareTo("OK")==0)
            {
                // Base64.decode throws IllegalArgumentException on bad input, and the catch below
                // only handles JSONException.
                DataPacket dataPacket=new DataPacket(response.getString("TYPE_IMMAGINE"),response.getString("NOME"),Base64.decode(response.getString("IMMAGINE"), Base64.DEFAULT), true);
                return dataPacket;
            }
        }
        catch (JSONException e)
        {}
        return null;
    }

    public static JSONObject buildRequest(DeviceType device_type,int id,int rec_id)
	{
    	JSONObject json_reqcmd = new JSONObject();
        JSONObject json_par=new JSONObject();
    	try
    	{
	        json_reqcmd.put("CMD", "get_first_image");
            json_par.put("ID",id);
            json_par.put("TAG_DEV_TYPE",device_type.code);
            json_par.put("REC_ID_TAG",rec_id);
            json_reqcmd.put("PARAM", json_par);
    	}
    	catch (JSONException e) {
    		System.out.println("LytProtocol Exception: " + e.toString());
    		json_reqcmd = null;
    	}
    	return json_reqcmd;
    }

    public static List buildParams(DeviceType device_type,int id,int rec_id)
    {
        List nameValuePairs = new ArrayList();
        // The pair form sends the enum constant's name() string, while buildRequest sends the
        // numeric code.
        nameValuePairs.add(new BasicNameValuePair(RecordField.CATEGORY.getValue(),device_type.name()));
        nameValuePairs.add(new BasicNameValuePair(RecordField.ID.getValue(),Integer.toString(id)));
        nameValuePairs.add(new BasicNameValuePair(RecordField.RECID.getValue(),Integer.toString(rec_id)));
        nameValuePairs.add(new BasicNameValuePair("protocol_version", "2"));
        // lastCommand is set only here, not in buildRequest, so JSON-form requests leave it
        // unchanged.
        lastCommand = commandName;
        return nameValuePairs;
    }
}

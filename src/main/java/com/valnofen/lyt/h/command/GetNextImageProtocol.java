/*
 * Fetches the image that follows a given one in a recording and decodes it into a DataPacket.
 * prev_tag identifies the previous image and goes into both forms: PREV_TAG in the JSON request,
 * or the HistoryField.PREVIOUS key in the form pairs. The reply is parsed the same way as for the
 * first image. buildParams also stores this command's path in the static lastCommand.
 */
package com.valnofen.lyt.h.command;

import android.util.Base64;

import com.valnofen.lyt.apn.Command;
import com.valnofen.lyt.apn.HistoryField;
import com.valnofen.lyt.device3.DataPacket;
import com.valnofen.lyt.utilities.DeviceType;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class GetNextImageProtocol
{
    public static String lastCommand;
    public static String commandName = Command.EHTTP_CMD_61_GET_NEXT_IMAGE.getPath();

    public static DataPacket parseImage(JSONObject response)
    {
        try{
            // A non-OK reply or any missing field returns null rather than throwing.
            if (response.getString("RESULT").compareTo("OK")==0)
            {
                // IMMAGINE holds Base64 text; the decoded bytes become the packet payload, with
                // the type and name passed alongside.
                DataPacket dataPacket=new DataPacket(response.getString("TYPE_IMMAGINE"),response.getString("NOME"),Base64.decode(response.getString("IMMAGINE"), Base64.DEFAULT), true);
                return dataPacket;
            }
        }
        catch (JSONException e)
        {}
        return null;
    }

    public static JSONObject buildRequest(DeviceType device_type,int id,int rec_id,String prev_tag)
	{
    	JSONObject json_reqcmd = new JSONObject();
        JSONObject json_par=new JSONObject();
    	try
    	{
	        json_reqcmd.put("CMD", "get_next_image");
            json_par.put("ID",id);
            json_par.put("TAG_DEV_TYPE",device_type.code);
            json_par.put("REC_ID_TAG", rec_id);
            // org.json drops a key whose value is null, so a null prev_tag leaves PREV_TAG out of
            // the request instead of failing.
            json_par.put("PREV_TAG",prev_tag);
            json_reqcmd.put("PARAM", json_par);
        }
    	catch (JSONException e) {
    		System.out.println("LytProtocol Exception: " + e.toString());
    		json_reqcmd = null;
    	}
    	return json_reqcmd;
    }

    public static List buildParams(DeviceType device_type,int id,int rec_id,String prev_tag)
	{
    	List nameValuePairs = new ArrayList();
        // Device type is sent by name() here, unlike the numeric code used by buildRequest.
        nameValuePairs.add(new BasicNameValuePair(HistoryField.CATEGORY.getValue(),device_type.name()));
        nameValuePairs.add(new BasicNameValuePair(HistoryField.ID.getValue(),Integer.toString(id)));
        nameValuePairs.add(new BasicNameValuePair(HistoryField.RECID.getValue(),Integer.toString(rec_id)));
        nameValuePairs.add(new BasicNameValuePair(HistoryField.PREVIOUS.getValue(),prev_tag));
        nameValuePairs.add(new BasicNameValuePair("protocol_version","2"));
        // lastCommand is updated only by this builder.
        lastCommand = commandName;
        return nameValuePairs;
    }
}

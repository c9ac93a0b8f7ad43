/*
 * Builds an add-program request for a ProgramCategory with caller-supplied JSON data and checks
 * its reply. The JSON form nests the category name and data under PARAM with CMD add_prog, while
 * the pair form sends the data as its string text. Unlike the other protocols, the reply's success
 * flag is read from ESITO, not RESULT.
 */
package com.valnofen.lyt.h.program;

import com.valnofen.lyt.apn.Command;
import com.valnofen.lyt.apn.CommandKey;
import com.valnofen.lyt.state.SessionState;
import com.valnofen.lyt.utilities.TraceLogger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AddProgramProtocol
{
	public static String command = Command.EHTTP_CMD_22_ADD.getPath();
	private TraceLogger logger = new TraceLogger(AddProgramProtocol.class);
	private final SessionState store = SessionState.getInstance();
	
	public static JSONObject buildAddProgramRequest(ProgramCategory category, JSONObject data)
	{
		JSONObject json_reqcmd = new JSONObject();
		JSONObject json_par = new JSONObject();
		
		try
		{
			json_reqcmd.put("CMD", "add_prog");
			json_par.put("CATEGORY", category.getCategoryName());
			// org.json drops a null value, so null data leaves DATA out of the request.
			json_par.put("DATA", data);
			json_reqcmd.put("PARAM", json_par);
		}
		catch (JSONException e)
		{
			System.out.println("LytProtocol Exception: " + e.toString());
			json_reqcmd = null;
		}
		return json_reqcmd;
	}
	
    public static boolean isResponseOk(JSONObject response)
    {
        boolean result = false;
		
        try{
            // A missing ESITO key leaves result false; only an exact "OK" gives true.
            result = response.getString("ESITO").compareTo("OK")==0;
        }
        catch (JSONException e)
        {
            
        }
        return result;
    }
	
	public static List buildParams(ProgramCategory category, JSONObject data)
	{
		List nameValuePairs = new ArrayList();
		nameValuePairs.add(new BasicNameValuePair(CommandKey.CATEGORY.getValue(), category.getCategoryName()));
		// data.toString() throws NullPointerException when data is null, whereas the JSON builder
		// only omits the key.
		nameValuePairs.add(new BasicNameValuePair(CommandKey.DATA.getValue(), data.toString()));
		
		return nameValuePairs;
	}
	
	/**
	 * This instance method always returns false.
	 */
	public boolean isSupported()
	 { return false; }
}

/*
 * Builds set_prog messages in two forms. One is a JSON payload with CMD "set_prog" and a PARAM
 * holding CATEGORY and a nested DATA object. The other is a list of form pairs in which DATA is
 * the data object's JSON text. Only the form path records the set-prog command path in the static
 * lastCommand. Replies count as successful when RESULT is exactly "OK".
 */
package com.valnofen.lyt.h.b.setprog;

import com.valnofen.lyt.apn.Command;
import com.valnofen.lyt.apn.DataField;
import com.valnofen.lyt.utilities.TraceLogger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SetProgProtocol {
			
    /**
     * Null until the first prepareSetProgParams call, and equal to setProgCommand after it.
     */
    public static String lastCommand;
    public static String setProgCommand = Command.EHTTPCMD_04_SET_PROG.getPath();
	private TraceLogger logger;  
	
	public SetProgProtocol()
	{
		  logger = new TraceLogger(SetProgProtocol.class);
	}

	/**
	 * Always false, so callers treat a failed set_prog as final.
	 */
	public boolean isRetryable() {
		
		return false;
	}
	
	/**
	 * DATA goes in as a JSON object, not as text; a null category throws NullPointerException, and
	 * a JSONException is printed and gives null.
	 */
	public static JSONObject buildSetProgRequest(ProgCategory category, JSONObject setProgData)
	{
		JSONObject payload = new JSONObject();
		JSONObject parameter = new JSONObject();
		
		try
		{
			payload.put("CMD", "set_prog");
			parameter.put("CATEGORY", category.getCategoryName()); 
			parameter.put("DATA", setProgData); 
			payload.put("PARAM", parameter);
		}
		catch(JSONException e)
		{
			System.out.println("LytProtocol Exception: " + e.toString());
			payload = null;
		}
		return(payload);
	}
	
	/**
	 * Gives true only for RESULT exactly "OK"; a missing RESULT gives false.
	 */
	public static boolean isResultOk( JSONObject object )
	{
		boolean rv = false;
		
		try 
		{
			String s = object.getString( "RESULT" );
			if( s.compareTo( "OK" ) == 0 )
			{
				rv = true;
			}
			
		} 
		catch (JSONException e) 
		{
		}
		
		return rv;
	}

	/**
	 * data.toString() serialises the object as compact JSON text; a null category or data throws
	 * NullPointerException.
	 */
	public static List prepareSetProgParams( final ProgCategory category, final JSONObject data )
	{
		List rv = new ArrayList();
		
		rv.add( new BasicNameValuePair( DataField.CATEGORY.getValue(), category.getCategoryName() ) );
		rv.add( new BasicNameValuePair( DataField.DATA.getValue(), data.toString() ) );
		
		lastCommand = setProgCommand;
		return rv;
	}
}

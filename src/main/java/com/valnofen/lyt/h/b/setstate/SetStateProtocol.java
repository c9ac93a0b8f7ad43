/*
 * Builds set_state messages that switch a rule or scenario, picked by numeric ID, as either a JSON
 * payload or form pairs, and checks replies for RESULT "OK". The static command holds the
 * set-status path, and preparing the params leaves it unchanged.
 */
package com.valnofen.lyt.h.b.setstate;

import com.valnofen.lyt.apn.Command;
import com.valnofen.lyt.apn.StateField;
import com.valnofen.lyt.utilities.TraceLogger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SetStateProtocol {
			
	/**
	 * Read once from the enum when the class loads.
	 */
	public static String command = Command.EHTTPCMD_13_SET_STATUS.getPath();
	private TraceLogger logger;  
	
	public SetStateProtocol()
	{
		  logger = new TraceLogger(SetStateProtocol.class);
	}

	public boolean isRetryable() {
		
		return false;
	}
	
	/**
	 * For example, (CATEGORY_RULES, 5, ACTIVATION) gives
	 * {"CMD":"set_state","PARAM":{"CATEGORY":"rule","ID":5,"STATE":"activation"}}, with ID as a
	 * JSON number; a JSONException gives null.
	 */
	public static JSONObject buildSetStateRequest(StateCategory category, int id, StateAction state)
	{
		JSONObject payload = new JSONObject();
		JSONObject parameter = new JSONObject();
		
		try
		{
			payload.put("CMD", "set_state");
			parameter.put("CATEGORY", category.getCategoryName()); 
			parameter.put("ID", id); 
			parameter.put("STATE", state.state);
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
	 * Pairs go in the order category, state, ID, and the ID becomes decimal text, so 5 is sent as
	 * "5".
	 */
	public static List prepareSetStateParams( final StateCategory category, int id, final StateAction action )
	{
		List rv = new ArrayList();
		
		rv.add( new BasicNameValuePair( StateField.CATEGORY.getValue(), category.getCategoryName() ) );
		rv.add( new BasicNameValuePair( StateField.STATE.getValue(), action.state ) );
		rv.add( new BasicNameValuePair( StateField.ID.getValue(), "" + id ) );
		
		return rv;
	}
}

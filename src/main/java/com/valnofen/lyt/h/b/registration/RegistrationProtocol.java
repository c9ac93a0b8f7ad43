/*
 * Builds and reads the messages for registering the controller with a server. The build*Request
 * methods make JSON objects whose CMD is "server_registration" and whose PARAM holds a SUB_CMD and
 * its arguments. The prepare* methods instead return name-value pairs for an HTTP form, and each
 * one overwrites the static currentCommand path and the polling and requestFlagged flags, so the
 * most recent call decides what isPending reports. Replies are checked by the RESULT string, and
 * parseRegistrationInfo turns a status reply's CMD_INFO into a RegistrationInfo. All state is
 * static, so every caller shares it.
 */
package com.valnofen.lyt.h.b.registration;

import com.valnofen.lyt.apn.AlytField;
import com.valnofen.lyt.apn.Command;
import com.valnofen.lyt.apn.Credentials;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationProtocol {
	
	/**
	 * True only after prepareStatusQuery; every other prepare* call clears it.
	 */
	private static boolean polling;
	/**
	 * Set true by the name update, registration and unlink preparations, and false by the status
	 * query.
	 */
	private static boolean requestFlagged;
	/**
	 * Command path of the latest prepare* call; it is null until one of them runs.
	 */
	public static String currentCommand;
	
	/**
	 * Produces {"CMD":"server_registration","PARAM":{"SUB_CMD":"get_registration_status"}}, or
	 * null if a put throws JSONException.
	 */
	public static JSONObject buildStatusRequest()
	{
		JSONObject obj = new JSONObject();
		JSONObject param_list = new JSONObject();
		try
		{	
			obj.put("CMD", "server_registration");					
			param_list.put("SUB_CMD", "get_registration_status");
			obj.put("PARAM", param_list);
		}
		catch(JSONException e)
		{
			obj = null;
		}
		return(obj);
	}
	
	/**
	 * Adds NEW_NAME inside PARAM; with org.json a null newName removes the key, so it is left out
	 * rather than sent as null.
	 */
	public static JSONObject buildSetNameRequest(String newName)
	{
		JSONObject obj = new JSONObject();
		JSONObject param_list = new JSONObject();
		try
		{
			obj.put("CMD", "server_registration");		
			param_list.put("SUB_CMD", "set_name");
			param_list.put("NEW_NAME", newName);
			obj.put("PARAM", param_list);	
		}
		catch(JSONException e)
		{
			obj = null;
		}
		return(obj);
	}	
	
	/**
	 * Puts the credentials inside PARAM next to SUB_CMD "register", not at the top level.
	 */
	public static JSONObject buildRegisterRequest(String username, String password)
	{
		JSONObject obj = new JSONObject();
		JSONObject param_list = new JSONObject();
		try
		{		
			obj.put("CMD", "server_registration");		
			param_list.put("SUB_CMD", "register");
			param_list.put("SERVER_USERNAME", username);
			param_list.put("SERVER_PASSWORD", password);
			obj.put("PARAM", param_list);	
		}
		catch(JSONException e)
		{
			obj = null;
		}
		return(obj);
	}
	
	/**
	 * Gives true only when RESULT is exactly "OK", case-sensitive; a missing or unreadable RESULT
	 * is caught and gives false, but a null object throws NullPointerException.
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
	 * The status query carries no form fields, so the list is empty; this is the only preparation
	 * that sets polling.
	 */
	public static List prepareStatusQuery()
	{
		currentCommand = Command.EHTTPCMD_06_REGISTRATION_STATUS.getPath();
		List rv = new ArrayList();
		polling = true;
		requestFlagged = false;
		return rv;
	}
	
	/**
	 * Produces one pair, keyed by the ALYT_NAME field value, holding the new name.
	 */
	public static List prepareNameUpdate( final String lytName )
	{
		currentCommand = Command.EHTTPCMD_09_UPDATE_LYTNAME.getPath();
		List rv = new ArrayList();
		rv.add( new BasicNameValuePair( AlytField.ALYT_NAME.getValue(), lytName ) );
		requestFlagged = true;
		polling = false;
		return rv;
	}
		
	/**
	 * Pairs are added username first, then password.
	 */
	public static List prepareRegistration( final String username, final String password )
	{
		currentCommand = Command.EHTTPCMD_07_REGISTRATION.getPath();
		List rv = new ArrayList();
		rv.add( new BasicNameValuePair( Credentials.USERNAME.getValue(), username ) );
		rv.add( new BasicNameValuePair( Credentials.PASSWORD.getValue(), password ) );
		polling = false;
		requestFlagged = true;
		return rv;
	}
	
	/**
	 * Reads the static flag, so every instance gives the same answer.
	 */
	public boolean isPending()
	{
		return polling;
	}
	
	/**
	 * Runs the same RESULT == "OK" check as isResultOk.
	 */
	public static boolean parseResultOk( JSONObject object )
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
	 * Exact, case-sensitive match: "registration_invalidated" gives REGISTRATION_NOT_VALID, any
	 * unrecognised text gives null, and a null status throws NullPointerException.
	 */
	static RegistrationStatus parseRegistrationStatus( final String status )
	{
		RegistrationStatus rv = null;
		if( status.compareTo( "registered" ) == 0 )
		{
			rv = RegistrationStatus.REGISTERED;
		}
		else if( status.compareTo( "not_registered" ) == 0 )
		{
			rv = RegistrationStatus.NOT_REGISTERED;
		}
		else if( status.compareTo( "registration_invalidated" ) == 0 )
		{
			rv = RegistrationStatus.REGISTRATION_NOT_VALID;
		}
		return rv;
	}
	
	/**
	 * Only "idle" and "registration_in_progress" are mapped, so UNLINK_IN_PROGRESS is never
	 * produced here and any other text gives null.
	 */
	static ControllerStatus parseControllerStatus( final String status )
	{
		ControllerStatus rv = null;
		
		if( status.compareTo( "idle" ) == 0 )
		{
			rv = ControllerStatus.IDLE;
		}
		else if( status.compareTo( "registration_in_progress" ) == 0 )
		{
			rv = ControllerStatus.REGISTRATION_IN_PROGRESS;
		}
		return rv;
	}
	
	/**
	 * Produces a deregister request with no arguments beyond SUB_CMD, or null on JSONException.
	 */
	public static JSONObject buildDeregisterRequest()
	{
		JSONObject obj = new JSONObject();
		JSONObject param_list = new JSONObject();
		try
		{		
			obj.put("CMD", "server_registration");		
			param_list.put("SUB_CMD", "deregister");
			obj.put("PARAM", param_list);	
		}
		catch(JSONException e)
		{
			obj = null;
		}
		return(obj);
	}
	
	/**
	 * Runs the same RESULT == "OK" check as isResultOk.
	 */
	public static boolean isCommandOk( JSONObject object )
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
	 * For example, CMD_INFO
	 * {"CONTROLLER_STATUS":"idle","REGISTRATION_STATUS":"registered","LYT_NAME":"Home"} gives
	 * IDLE, REGISTERED and "Home". A missing CMD_INFO or field is caught and returns null.
	 */
	public static RegistrationInfo parseRegistrationInfo( JSONObject object )
	{
		RegistrationInfo rv = null;
		
		try
		{
			JSONObject cmdInfo = object.getJSONObject( "CMD_INFO" );
			String controllerStatus = cmdInfo.getString( "CONTROLLER_STATUS" );
			String registrationStatus = cmdInfo.getString( "REGISTRATION_STATUS" );
			String lytName = cmdInfo.getString( "LYT_NAME" );
			
			ControllerStatus cstatus = parseControllerStatus( controllerStatus );
			RegistrationStatus rstatus = parseRegistrationStatus( registrationStatus );
			
			// Unrecognised status text maps to null, so in that case the reply gives no
			// RegistrationInfo at all.
			if( cstatus != null && rstatus != null )
			{
				rv = new RegistrationInfo( cstatus, rstatus, lytName );
			}
		}
		catch( JSONException e )
		{
			
		}
		
		return rv;
	}
	
	/**
	 * Unlink sends no form fields; it clears polling like the other non-status preparations.
	 */
	public static List prepareUnlinkQuery()
	{
		currentCommand = Command.EHTTPCMD_08_UNLINK.getPath();
		List rv =new ArrayList();
		polling = false;
		requestFlagged = true;
		return rv;		
	}
}

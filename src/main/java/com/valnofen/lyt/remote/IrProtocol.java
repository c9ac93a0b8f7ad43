/*
 * Builds a send-infrared request in two shapes from a device type, brand, code set and key. The
 * first shape is a JSON object with CMD "send_ir" and a nested PARAM object. The second is a list
 * of name-value pairs whose names come from IrCodeField, for use with the path held in command.
 * Each shape has three overloads that differ only in the key enum: air conditioner, decoder or TV.
 * isResultOk then reads the device's reply.
 */
package com.valnofen.lyt.remote;

import com.valnofen.lyt.apn.Command;
import com.valnofen.lyt.apn.IrCodeField;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class IrProtocol {

	/*******************************************************************************************************/
	
	//attributes
	public static String command = Command.EHTTP_CMD_35_SEND_IR.getPath();
	
	/*******************************************************************************************************/
	
	public static JSONObject buildIrCommand(IrDeviceType deviceType, IrBrand brand, IrCodeset codeSet, AirConditionCode code) {
		
		// The catch handles only JSONException, so a null argument throws a NullPointerException
		// from getLabel out of this method.
		JSONObject result = new JSONObject();
		JSONObject parameters = new JSONObject();
		
		try {
			result.put("CMD", "send_ir"); 
			
			parameters.put("TYPE", deviceType.getLabel());
			parameters.put("BRAND", brand.getLabel());
			parameters.put("IRCODE", code.getLabel());
			parameters.put("CODESET", codeSet.getLabel());
		
			// PARAM is attached only after all four values are in place, so a returned object
			// always carries the complete set.
			result.put("PARAM", parameters);
		} catch (JSONException e) {
			// On a JSON failure the error is printed and null is returned, so callers must check
			// for null before sending.
			System.out.println("LytProtocol Exception: " + e.toString());
			result = null;
		}
		
		return result;
	} //buildIrCommand
	
	/*******************************************************************************************************/
	
	public static JSONObject buildIrCommand(IrDeviceType deviceType, IrBrand brand, IrCodeset codeSet, DecoderCode code) {
		
		// Same layout as the air-conditioner overload; only the source of IRCODE differs.
		JSONObject result = new JSONObject();
		JSONObject parameters = new JSONObject();
		
		try {
			result.put("CMD", "send_ir"); 
			
			parameters.put("TYPE", deviceType.getLabel());
			parameters.put("BRAND", brand.getLabel());
			parameters.put("IRCODE", code.getLabel());
			parameters.put("CODESET", codeSet.getLabel());
		
			result.put("PARAM", parameters);
		} catch (JSONException e) {
			System.out.println("LytProtocol Exception: " + e.toString());
			result = null;
		}
		
		return result;
	} //buildIrCommand
	
	/*******************************************************************************************************/
	
	public static JSONObject buildIrCommand(IrDeviceType deviceType, IrBrand brand, IrCodeset codeSet, TvCode code) {
		
		// Same layout again, with IRCODE taken from a TV key label.
		JSONObject result = new JSONObject();
		JSONObject parameters = new JSONObject();
		
		try {
			result.put("CMD", "send_ir"); 
			
			parameters.put("TYPE", deviceType.getLabel());
			parameters.put("BRAND", brand.getLabel());
			parameters.put("IRCODE", code.getLabel());
			parameters.put("CODESET", codeSet.getLabel());
		
			result.put("PARAM", parameters);
		} catch (JSONException e) {
			System.out.println("LytProtocol Exception: " + e.toString());
			result = null;
		}
		
		return result;
	} //buildIrCommand
	
	/*******************************************************************************************************/
	
	public boolean isSupported(){
		return false;
	}//isSupported
	/*******************************************************************************************************/
	
	//true when the RESULT field of the response is "OK"
	public static boolean isResultOk(JSONObject receivedJSON){
		
		boolean result = false;
		try{			
			// Only an exact "OK" gives true. A missing RESULT raises a JSONException that is
			// swallowed, so the method returns false. A null response is not caught.
			if (receivedJSON.getString("RESULT").compareTo("OK") == 0){					
				result = true;
			}
		} catch(JSONException Ex) {}
		
		return result;
	}

	
	/*******************************************************************************************************/
	
	public static List buildParams(IrDeviceType deviceType, IrBrand brand, IrCodeset codeSet, AirConditionCode code) {
	
		// The raw list holds BasicNameValuePair entries in the order device type, brand, key, code
		// set. The names come from IrCodeField, not the JSON keys used by buildIrCommand.
		List parameters = new ArrayList();
		
		parameters.add(new BasicNameValuePair(IrCodeField.DEVICETYPE.getValue(), deviceType.getLabel()));
		parameters.add(new BasicNameValuePair(IrCodeField.BRAND.getValue(), brand.getLabel()));
		parameters.add(new BasicNameValuePair(IrCodeField.IRCODE.getValue(), code.getLabel()));
		parameters.add(new BasicNameValuePair(IrCodeField.CODESET.getValue(), codeSet.getLabel()));
		
		return parameters;
	} //buildParams
	
	/*******************************************************************************************************/

	public static List buildParams(IrDeviceType deviceType, IrBrand brand, IrCodeset codeSet, DecoderCode code) {
		
		// Decoder variant; it produces the same four pairs in the same order.
		List parameters = new ArrayList();
		
		parameters.add(new BasicNameValuePair(IrCodeField.DEVICETYPE.getValue(), deviceType.getLabel()));
		parameters.add(new BasicNameValuePair(IrCodeField.BRAND.getValue(), brand.getLabel()));
		parameters.add(new BasicNameValuePair(IrCodeField.IRCODE.getValue(), code.getLabel()));
		parameters.add(new BasicNameValuePair(IrCodeField.CODESET.getValue(), codeSet.getLabel()));
		
		return parameters;
	} //buildParams
	
	/*******************************************************************************************************/

	public static List buildParams(IrDeviceType deviceType, IrBrand brand, IrCodeset codeSet, TvCode code) {
		
		// TV variant; it also produces the same four pairs in the same order.
		List parameters = new ArrayList();
		
		parameters.add(new BasicNameValuePair(IrCodeField.DEVICETYPE.getValue(), deviceType.getLabel()));
		parameters.add(new BasicNameValuePair(IrCodeField.BRAND.getValue(), brand.getLabel()));
		parameters.add(new BasicNameValuePair(IrCodeField.IRCODE.getValue(), code.getLabel()));
		parameters.add(new BasicNameValuePair(IrCodeField.CODESET.getValue(), codeSet.getLabel()));
		
		return parameters;
	} //buildParams
	/*******************************************************************************************************/
	
}

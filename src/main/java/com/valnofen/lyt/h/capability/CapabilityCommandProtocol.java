/*
 * Encodes a capability command for a device protocol in two forms and checks the reply.
 * buildRequest builds a JSON object with CMD and a nested PARAM object, while buildParams builds a
 * list of form name/value pairs with the same values. Both read the protocol id and optional
 * module info from the given ProtocolType constant, so module info set earlier on that constant
 * ends up in either form.
 */
package com.valnofen.lyt.h.capability;

import com.valnofen.lyt.apn.InfoField;
import com.valnofen.lyt.device3.Capability;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CapabilityCommandProtocol
{

	public static JSONObject buildRequest(ProtocolType prot_type, Capability capability,int id)
	{
    	JSONObject json_reqcmd = new JSONObject();
        JSONObject json_par=new JSONObject();
    	try
    	{
	        json_reqcmd.put("CMD", "capability_command");
	        json_par.put("CAPABILITY",capability.getJson());
			json_par.put("ID",id);
			json_par.put("TAG_PROT_TYPE",prot_type.protocolId);
			// Module info is optional: when the constant has none, the key is left out rather than
			// sent empty.
			if(prot_type.getModuleInfo()!=null)
				json_par.put("TAG_MODULE_INFO",prot_type.getModuleInfo());
			json_reqcmd.put("PARAM", json_par);
    	}
    	catch (JSONException e) {
    		System.out.println("LytProtocol Exception: " + e.toString());
    		// On a JSON error the caller gets null instead of a partly built object, so the result
    		// must be null-checked.
    		json_reqcmd = null;
    	}
    	return json_reqcmd;
    }

    public static boolean isResponseOk(JSONObject response){
        boolean result = false;
        try{
            // A missing RESULT key leaves result false; only an exact, case-sensitive "OK" gives
            // true.
            result = response.getString("RESULT").compareTo("OK") == 0;
        }
        catch (JSONException e)
        {

        }
        return result;
    }

    public static List buildParams(ProtocolType prot_type, Capability capability,int id)
    {
    	List nameValuePairs = new ArrayList();
        nameValuePairs.add(new BasicNameValuePair(InfoField.CAPABILITY.getValue(),capability.getJson().toString()));
		nameValuePairs.add(new BasicNameValuePair(InfoField.PROT_TYPE.getValue(),""+prot_type.protocolId));
		if(prot_type.getModuleInfo()!=null)
			nameValuePairs.add(new BasicNameValuePair(InfoField.MODULE_INFO.getValue(), prot_type.getModuleInfo()));
        nameValuePairs.add(new BasicNameValuePair(InfoField.ID.getValue(),"" + id));
		return nameValuePairs;
    }
}

/*
 * Base class for requests whose replies may carry a numeric ERROR_CODE, which it translates into a
 * ResponseCode.
 */
package com.valnofen.lyt.net.protocol.commands;

import com.valnofen.lyt.net.protocol.ProtocolTask;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseParser extends ProtocolTask {

    public ResponseCode parseErrorCode (JSONObject json)
    {
        // NO is the fallback. An unknown code such as 500000, or a non-integer ERROR_CODE that
        // makes getInt throw, both return NO.
        ResponseCode ret = ResponseCode.NO;
        int responseCode; 
        try {
            // isNull is true both when the key is absent and when its value is JSON null, and
            // either case counts as OK.
            if (!json.isNull("ERROR_CODE")){
                responseCode = json.getInt("ERROR_CODE"); 
                // For example, 403002 returns SERVER_SESSION_NO_LONGER_VALID.
                if (responseCode == 400001)
                    ret = ResponseCode.MISING_PARAMETERS;
                else if (responseCode == 400002)
                    ret = ResponseCode.EMPTY_FIELDS;
                else if (responseCode == 400003)
                    ret = ResponseCode.WRONG_PARAMETERS;
                else if (responseCode == 403002)
                    ret = ResponseCode.SERVER_SESSION_NO_LONGER_VALID;
            }
            else 
                ret = ResponseCode.OK;
        }
        catch (JSONException e) {System.out.println("LytProtocol Exception: "+ e.toString());}
        
        return ret;
    }
}

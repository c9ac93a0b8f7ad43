/*
 * Parses a JSON description of the mobile connection into data and roaming flags, SIM codes, a
 * default APN and a list of ApnSettings, and keeps the source JSON for getJson. The constructor
 * does all the parsing. The getters and findApn only read the fields it fills. A missing required
 * key or wrong value type makes the constructor throw JSONException before json is stored.
 */
package com.valnofen.lyt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.valnofen.lyt.apn.ApnSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Object that holds the information of the mobile connection
 * 
 */
public class ConnectionStatus {
	boolean dataStatus = false;
	boolean roamingStatus = false;
	boolean simDetected = false;
        String mcc;
        String mnc;
        int defaultApnId;
        ApnSettings defaultApn = null;
        
	/**
	 * Holds ApnSettings in APN_LIST order; getApnList returns this same list, not a copy.
	 */
	List apnList = new ArrayList();
	
	JSONObject json;
	
	
	/**
	 * Object that holds all the informatio about the mobile connection
	 * @param json
	 * @throws JSONException
	 */
	public ConnectionStatus(JSONObject json) throws JSONException {
		this.dataStatus = json.getBoolean("DATA_STATUS");
                this.roamingStatus = json.getBoolean("ROAMING_STATUS");
		JSONObject apnProg = json.getJSONObject("APN_PROG");
                
       if(apnProg != null) {
            this.simDetected = apnProg.getBoolean("SIM_DETECTED");
        
            // Without a SIM, mcc and mnc are set to "0" instead of being read, so they are not
            // null after this branch.
            if(this.simDetected) {
                this.mcc = apnProg.getString("SIM_MCC");
                this.mnc = apnProg.getString("SIM_MNC");
            } else {
            this.mcc = "0";
            this.mnc = "0";
           }

            this.defaultApnId = apnProg.getInt("DEFAULT_APN");
            
			JSONArray apnJsonArray = apnProg.getJSONArray("APN_LIST");
			
			for(int i=0; i<apnJsonArray.length(); i++) {
				// If no entry's id equals DEFAULT_APN, defaultApn stays null; if several match,
				// the last one wins.
				ApnSettings apn = ApnSettings.fromJson(apnJsonArray.getJSONObject(i));
                                if(apn.getId() == this.defaultApnId)
                                    this.defaultApn = apn;
				this.apnList.add(apn);
			 }
                 
                 
			
		 }
		this.json = json;
	}
	
        /**
         * Search ina APN list based in his ID
         * @param apnId
         * @return 
         */
        public ApnSettings findApn(long apnId) {
            // Linear scan that returns the first APN whose id equals apnId, or null when none
            // matches or the list is empty.
            ApnSettings resultApn = null;
          for(Iterator i = this.apnList.iterator(); i.hasNext();) {
              ApnSettings apn = (ApnSettings) i.next();
              if(apn.getId() == apnId) {
                  resultApn = apn;
                  break;
              }
            }
          return resultApn;
        }
        
	public boolean isDataStatus() {
		return dataStatus;
	}
	public boolean isRoamingStatus() {
		return roamingStatus;
	}
	
	public List getApnList() {
		return apnList;
	}

    public boolean isSimDetected() {
        return simDetected;
    }

    public String getMcc() {
        return mcc;
    }

    public String getMnc() {
        return mnc;
    }

    public ApnSettings getDefaultApn() {
        return defaultApn;
    }
    
    
	
	public JSONObject getJson() {
		return this.json;
	}
	
	
}

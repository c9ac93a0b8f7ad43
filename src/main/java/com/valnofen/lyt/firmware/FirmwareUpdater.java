/*
 * Maps a firmware or ROM update operation to a server command path and reads the JSON replies the
 * server sends back. selectCommand stores the chosen path in the shared static command field and
 * sets two static flags that say whether the operation only queries status or starts an action.
 * Because the flags are static, the most recent selectCommand call decides what isStatusQuery
 * reports for every instance. isResultOk and parseStatus both accept a reply only when its RESULT
 * text equals OK exactly.
 */
package com.valnofen.lyt.firmware;

import com.valnofen.lyt.apn.Command;
import com.valnofen.lyt.net.protocol.serverlist.DownloadState;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FirmwareUpdater {
	
	public static String command;
	private static boolean isActionCommand;
	private static boolean statusQuery;
	
	public static List selectCommand(FirmwareCommand cmd) {
		
		List urlList = new ArrayList();
		
		// Each of the six enum values has its own branch, and each branch sets command and both
		// flags together, so the flags always match the chosen path.
		if (cmd.equals(FirmwareCommand.FIRMWARE_UPDATE)) {
			
			command = Command.EHTTPCMD_17_UPDATE_FIRMWARE.getPath();
			statusQuery = false;
			isActionCommand = true;
			
		} else if (cmd.equals(FirmwareCommand.GET_STATUS)) {
			
			command = Command.EHTTP_CMD_27_GET_FIRMWARE_UPDATE_STATUS.getPath();
			statusQuery = true;
			isActionCommand = false;
			
		} else if (cmd.equals(FirmwareCommand.CHECK_FIRMWARE_UPDATE)) {
			
			command = Command.EHTTP_CMD_28_CHECK_FIRMWARE_UPDATE.getPath();
			statusQuery = true;
			isActionCommand = false;
			
		} else if (cmd.equals(FirmwareCommand.CHECK_ROM_UPDATE)) {
			
			command = Command.EHTTP_CMD_52_CHECK_ROM_UPDATE.getPath();
			statusQuery = true;
			isActionCommand = false;
			
		} else if (cmd.equals(FirmwareCommand.START_ROM_UPDATE)) {
			
			command = Command.EHTTP_CMD_53_START_ROM_UPDATE.getPath();
			statusQuery = false;
			isActionCommand = true;
			
		} else if (cmd.equals(FirmwareCommand.GET_STATUS_ROM_UPDATE)) {
			
			command = Command.EHTTP_CMD_54_GET_STATUS_ROM_UPDATE.getPath();
			statusQuery = true;
			isActionCommand = false;
			
		}
		
		return urlList;
		
	}
	
	public static boolean isResultOk(JSONObject json) {
		boolean ret = false;
		
		try {
			// A missing RESULT key throws JSONException, which is swallowed so the answer is
			// false; compareTo is case-sensitive, so a RESULT of "ok" also gives false.
			if( json.getString("RESULT").compareTo("OK") == 0){
				ret = true;
			}
		} catch (JSONException e) {
		}
		
		return ret;
	}
	
	public static FirmwareStatus parseStatus(JSONObject json) {
		FirmwareStatus ret = null;
		
		try{
			// Gives null when RESULT is not OK or when CMD_INFO, STATE or the detail key for that
			// state is missing, because any JSONException skips the construction.
			if( json.getString("RESULT").compareTo("OK") == 0){
				JSONObject info = json.getJSONObject("CMD_INFO");
				
				String status = info.getString("STATE");
				String progress = null;
				
				// PROGRESS is read only for the DOWNLOADING state and ERROR_MESSAGE only for
				// ERROR; for any other STATE string the second value stays null, so a state "X"
				// yields FirmwareStatus("X", null).
				if(status.equals(DownloadState.DOWNLOADING.name())) {
					progress = info.getString("PROGRESS");
				}
				else if (status.equals(DownloadState.ERROR.name())){
					progress = info.getString("ERROR_MESSAGE");
				}
				
				ret = new FirmwareStatus(status, progress);
			}
		}
		catch (JSONException e){
			json = new JSONObject();
		}
			
		return ret;
		
	}
	
	/**
	 * @return the statusQuery
	 */
	public boolean isStatusQuery() {
		return statusQuery;
	}
	
}

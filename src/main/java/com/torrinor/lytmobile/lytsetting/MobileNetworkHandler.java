/*
 * Runs on a looper thread and answers requests from the settings screens by calling the scenario
 * provider. It replies through each message's replyTo. Code 1 returns SIM and toggle status, and
 * code 3 returns the full data program as JSON. Codes 2, 4, 5, 6 and 7 change settings or APNs,
 * then re-dispatch the same message as 1 or 3 so the caller receives fresh state. Any exception
 * becomes a reply with what 254, and code 255 stops the looper. The fields are shared scratch
 * state that each call overwrites.
 */
package com.torrinor.lytmobile.lytsetting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.torrinor.apn.ApnSettings;
import com.torrinor.lytmobile.connection.LYTApplicationContext;
import com.valnofen.lyt.ConnectionStatus;

import org.json.JSONObject;

class MobileNetworkHandler extends Handler {

	ConnectionStatus telephony = null;
	Bundle responseData;
	boolean success;
	Message reply;

	/**
	 * Always replies with what 1. When there is no connection, the bundle holds only
	 * "MOBILE_SIM_DETECTED" set to false. The toggle and APN keys are added only when a SIM is
	 * detected, and the name and APN are empty strings when there is no default APN.
	 */
	private void replySimStatus(Message message) {
		responseData = new Bundle();
		telephony = LYTApplicationContext.scenarioProvider.getDataConnection();
		if (telephony != null) {
			responseData.putBoolean("MOBILE_SIM_DETECTED", telephony.isSimDetected());
			if (telephony.isSimDetected()) {
				responseData.putBoolean("MOBILE_NETWORK_ON",
						telephony.isDataStatus());
				responseData.putBoolean("MOBILE_ROAMING_ON",
						telephony.isRoamingStatus());
				com.valnofen.lyt.apn.ApnSettings apn = telephony.getDefaultApn();
				responseData.putString("APN_NAME",
						apn != null ? apn.getName() : "");
				responseData.putString("APN_APN",
						apn != null ? apn.getApn() : "");
			}
		} else {
			responseData.putBoolean("MOBILE_SIM_DETECTED", false);
		}
		reply = Message.obtain();
		reply.setData(responseData);
		reply.what = 1;
		try {
			// A RemoteException is only logged, so the caller gets no error reply.
			message.replyTo.send(reply);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * success reflects only the last recognized operation. For example, if ["MOBILE_NETWORK_ON",
	 * "MOBILE_ROAMING_ON"] fails then succeeds, the call counts as a success. An empty or
	 * all-unknown array leaves success false and produces an error reply, and a missing array
	 * throws and does the same.
	 */
	private void applyMobileSettings(Message message) throws Exception {
		String[] operations;

		responseData = message.getData();
		operations = responseData
				.getStringArray("MOBILE_SET_OPERATIONS");
		success = false;
		for (String operation : operations) {
			if (operation.equals("MOBILE_NETWORK_ON")) {
				boolean on = message.getData()
						.getBoolean("MOBILE_NETWORK_ON");
				success = LYTApplicationContext.scenarioProvider.setDataConnectionEnabled(on);
				// Each recognized operation re-dispatches a status reply, and the final branch
				// below sends one more. So one successful operation yields two status replies.
				requeueSimStatus(message);
			} else if (operation
					.equals("MOBILE_ROAMING_ON")) {
				boolean on = message.getData()
						.getBoolean("MOBILE_ROAMING_ON");
				success = LYTApplicationContext.scenarioProvider.setDataRoaming(on);
				requeueSimStatus(message);
			}
		}
		if (!success)
			throw new Exception();
		else
			requeueSimStatus(message);
	}

	/**
	 * A missing connection throws, and so does a failed send. handleMessage turns either one into
	 * an error reply with what 254.
	 */
	private void replyDataProgram(Message message) throws Exception {
		telephony = LYTApplicationContext.scenarioProvider.getDataConnection();
		responseData = new Bundle();
		if (telephony == null) {
			throw new Exception();
		}
		responseData.putString("DATA_PROG_STRING", telephony.getJson()
				.toString());
		reply = Message.obtain();
		reply.what = 3;
		reply.setData(responseData);
		message.replyTo.send(reply);
	}

	private void addApn(Message message) throws Exception {
		responseData = message.getData();
		if (responseData != null) {
			String apnJson = responseData
					.getString("APN_INFO");
			if (apnJson != null) {
				// Adding and updating parse com.torrinor.apn.ApnSettings, while selection parses
				// com.valnofen.lyt.apn.ApnSettings.
				ApnSettings apn = ApnSettings.fromJson(new JSONObject(apnJson));
				success = LYTApplicationContext.scenarioProvider.setApn(apn);
				if (success) {
					requeueDataProgram(message);
				} else {
					throw new Exception();
				}
			} else {
				throw new Exception();
			}
		} else {
			throw new Exception();
		}
	}

	private void updateApn(Message message) throws Exception {
		responseData = message.getData();
		if (responseData != null) {
			String apnJson = responseData
					.getString("APN_INFO");
			if (apnJson != null) {
				ApnSettings apn = ApnSettings
						.fromJson(new JSONObject(apnJson));
				// An update goes through setApnExtra, while an add uses setApn. Both need
				// "APN_INFO" and re-dispatch code 3 on success.
				success = LYTApplicationContext.scenarioProvider.setApnExtra(apn);
				if (success) {
					requeueDataProgram(message);
				} else {
					throw new Exception();
				}
			} else {
				throw new Exception();
			}
		} else {
			throw new Exception();
		}
	}

	private void selectApn(Message message) throws Exception {
		responseData = message.getData();
		if (responseData != null) {
			String apnJson = responseData
					.getString("APN_INFO");
			if (apnJson != null) {
				com.valnofen.lyt.apn.ApnSettings local_apn = com.valnofen.lyt.apn.ApnSettings
						.fromJson(new JSONObject(apnJson));
				// Only the name is taken from the parsed APN. Selection is made by name.
				String apnName = local_apn.getName();
				success = LYTApplicationContext.scenarioProvider.setApnName(apnName);
				if (success) {
					requeueDataProgram(message);
				} else {
					throw new Exception();
				}
			} else {
				throw new Exception();
			}
		} else {
			throw new Exception();
		}
	}

	private void deleteApn(Message message) throws Exception {
		responseData = message.getData();
		// Unlike the other APN operations, the bundle is not checked for null here. A missing
		// "APN_NAME" reaches the provider as null.
		String name = responseData
				.getString("APN_NAME");
		success = LYTApplicationContext.scenarioProvider.setApnNameExtra(name);
		if (success) {
			requeueDataProgram(message);
		} else {
			throw new Exception();
		}
	}

	// Re-runs the data program request so the caller receives the refreshed APN list.
	private void requeueDataProgram(Message message) {
		try {
			Thread.sleep(250);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		message.what = 3;
		handleMessage(message);
	}

	/**
	 * Works like requeueDataProgram but re-dispatches as a status request with what 1.
	 */
	private void requeueSimStatus(Message message) {
		try {
			Thread.sleep(250);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		message.what = 1;
		handleMessage(message);
	}

	/**
	 * Message.obtain(message) copies the request, including replyTo, and the copy's data and what
	 * are then replaced. The reply tells the caller only that the request failed.
	 */
	void replyError(Message message, Exception e) {
		Bundle recoveryResponse = new Bundle();

		recoveryResponse.putBoolean("MOBILE_RESPONSE", false);
		reply = Message.obtain(message);
		reply.setData(recoveryResponse);
		reply.what = 254;
		try {
			message.replyTo.send(reply);
		} catch (RemoteException e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void handleMessage(Message message) {
		// Each code's work runs inside one try block, so any exception from it ends in replyError.
		try {
			switch (message.what) {
			case 1: {
				replySimStatus(message);
			}
				break;
			case 2: {
				applyMobileSettings(message);
			}
				break;
			case 3: {
				replyDataProgram(message);
			}
				break;
			case 4: {
				updateApn(message);
			}
				break;
			case 5: {
				addApn(message);
			}
				break;
			case 6: {
				selectApn(message);
			}
				break;
			case 7: {
				deleteApn(message);
			}
				break;
			// Stops this thread's looper and clears LooperThread.instance, so later requests need
			// a new instance.
			case 255: {
				Looper.myLooper().quit();
				LooperThread.instance = null;
			}
				break;
			}
		} catch (Exception e) {
			replyError(message, e);
		}
	}
}

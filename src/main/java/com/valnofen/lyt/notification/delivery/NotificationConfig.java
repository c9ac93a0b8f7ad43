/*
 * Holds the notification settings for the push, email and SMS channels: one enable flag each, plus
 * recipients, guest users and message text. fromJson reads the three flags, then the
 * EMAIL_SPECIFIC, SMS_SPECIFIC and PUSH_SPECIFIC objects, through static helpers that fill a new
 * instance by calling its setters. toJson writes the same layout back, and also writes an
 * ATTACHMENTS array that fromJson does not read. The raw lists are typed only by the casts: email
 * addresses and phone numbers are Strings, guests are UserInfo and attachments are Attachment.
 */
package com.valnofen.lyt.notification.delivery;

import android.util.Log;

import com.valnofen.lyt.apn.ProtocolVersion;
import com.valnofen.lyt.net.protocol.serverlist.UserInfo;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationConfig {
	private boolean byPush = false;

	private boolean byEmail = false;

	private boolean bySms = false;

	/**
	 * Holds UserInfo elements, as the cast in emailGuestsJson expects.
	 */
	private ArrayList emailGuests = new ArrayList();

	/**
	 * These default texts survive only on instances built directly; fromJson overwrites each of
	 * them or fails.
	 */
	private String emailMessage = "email default message";

	private ArrayList emailList = new ArrayList();

	private ArrayList attachments = new ArrayList();

	private String emailSubject = "email default subject";

	private ArrayList pushGuests = new ArrayList();

	private String pushMessage = "push default message";

	private ArrayList smsGuests = new ArrayList();

	/**
	 * Filled from the SMS MESSAGE key by applySmsSpecific and written back under MESSAGE by
	 * smsJson.
	 */
	private String smsAddress = "sms default address";

	private ArrayList phoneNumbers = new ArrayList();

	private boolean extraFlag = false;

	private boolean spareFlag = false;
	private String extraText = null;
	public NotificationConfig(boolean byPush, boolean byEmail, boolean bySms) {
		this.byPush = byPush;
		this.byEmail = byEmail;
		this.bySms = bySms;
	}

	/**
	 * All or nothing: a missing key in the flags or in any of the three channel objects returns
	 * null rather than a partial config. A null input also returns null.
	 */
	public static NotificationConfig fromJson(JSONObject jo) {
		if (jo == null) {
			return null;
		}
		try {
			boolean byPush = jo.getBoolean("BY_PUSH");
			boolean byEmail = jo.getBoolean("BY_EMAIL");
			boolean bySms = jo.getBoolean("BY_SMS");
			NotificationConfig ret = new NotificationConfig(byPush, byEmail,
					bySms);

			// The helpers run in the order email, SMS, push, and the first JSONException aborts
			// the whole parse.
			applyEmailSpecific(ret, jo
					.getJSONObject("EMAIL_SPECIFIC"));
			applySmsSpecific(ret, jo.getJSONObject("SMS_SPECIFIC"));
			applyPushSpecific(ret, jo
					.getJSONObject("PUSH_SPECIFIC"));

			return ret;
		} catch (JSONException e) {
		}

		return null;

	}

	private static void applyEmailSpecific(NotificationConfig nc,
			JSONObject emailSpecificJson) throws JSONException {
		// object
		nc.setEmailSubject(emailSpecificJson
				.getString("OBJECT"));

		// email list
		JSONArray mailsJson = emailSpecificJson
				.getJSONArray("EMAIL_LIST");
		ArrayList ms = new ArrayList();
		for (int i = 0; i < mailsJson.length(); ++i) {
			ms.add(mailsJson.getString(i));
		}
		nc.setEmailList(ms);

		nc.setEmailMessage(emailSpecificJson
				.getString("MESSAGE"));

		// guests
		JSONArray guestsJson = emailSpecificJson
				.getJSONArray("GUEST_USERS_LIST");
		// Replaces the guest list wholesale with the parsed list.
		ArrayList uii = UserInfo.parseList(guestsJson);
		nc.setEmailGuests(uii);

	}

	/**
	 * Null addresses are skipped. An attachment whose toJson fails is logged and left out while
	 * the others are kept. ATTACHMENTS is always written, because the private list is created
	 * non-null and never reassigned.
	 */
	private JSONObject emailJson(ProtocolVersion protVer) {

		JSONObject ret = new JSONObject();
		JSONArray mails = new JSONArray();
		if (emailList != null) {
			for (Iterator iterator = emailList.iterator(); iterator.hasNext();) {
				String mail = (String) iterator.next();
				if (mail != null) {
					mails.put(mail);
				}
			}
		}
		// A JSONException here stops the remaining keys, and the partly filled object is still
		// returned. A null emailMessage leaves MESSAGE out, because JSONObject.put removes a key
		// when given null.
		try {
			ret.put("GUEST_USERS_LIST", emailGuestsJson());
			ret.put("MESSAGE", emailMessage);

			ret.put("OBJECT", emailSubject);
			ret.put("EMAIL_LIST", mails);

			ArrayList ats = attachments;

			if (ats != null) {
				JSONArray jsonAts = new JSONArray();
				for (Iterator iterator = ats.iterator(); iterator.hasNext();) {
					Attachment attachment = (Attachment) iterator.next();
					try {
						jsonAts.put(attachment.toJson());
					} catch (JSONException e) {
						Log.d("notificationv3", e.getMessage());
					}
				}
				ret.put("ATTACHMENTS", jsonAts);
			}

		} catch (JSONException e) {

		}
		return ret;
	}

	private static void applySmsSpecific(NotificationConfig nc,
			JSONObject smsSpecificsJson) throws JSONException {

		// sms recipients
		JSONArray smssJson = smsSpecificsJson
				.getJSONArray("PHONE_NUMBERS_LIST");
		ArrayList ms = new ArrayList();
		for (int i = 0; i < smssJson.length(); ++i) {
			ms.add(smssJson.getString(i));
		}
		// Like the email list, the phone numbers replace the previous list only when the parsed
		// list is non-null, which it always is here.
		nc.setPhoneNumbers(ms);

		nc.setSmsAddress(smsSpecificsJson.getString("MESSAGE"));

		// guests
		JSONArray guestsJson = smsSpecificsJson
				.getJSONArray("GUEST_USERS_LIST");
		ArrayList uii = UserInfo.parseList(guestsJson);
		nc.setSmsGuests(uii);

	}

	private static void applyPushSpecific(NotificationConfig nc,
			JSONObject pushSpecificJson) throws JSONException {

		nc.setPushMessage(pushSpecificJson.getString("MESSAGE"));

		// guests
		JSONArray pushGuestsJson = pushSpecificJson
				.getJSONArray("GUEST_USERS_LIST");
		ArrayList pushUIs = UserInfo.parseList(pushGuestsJson);
		nc.setPushGuests(pushUIs);
	}

	/**
	 * The three guest serialisers share one rule: a null list gives an empty array, and null
	 * entries are skipped.
	 */
	private JSONArray emailGuestsJson() {
		JSONArray jsonObjects = new JSONArray();
		if (emailGuests == null) {
			return jsonObjects;
		}
		for (Iterator iterator = emailGuests.iterator(); iterator.hasNext();) {
			UserInfo ui = (UserInfo) iterator.next();
			if (ui != null) {
				jsonObjects.put(ui.toJson());
			}
		}
		return jsonObjects;
	}

	private JSONArray pushGuestsJson() {
		JSONArray jsonObjects = new JSONArray();
		if (pushGuests == null) {
			return jsonObjects;
		}
		for (Iterator iterator = pushGuests.iterator(); iterator.hasNext();) {
			UserInfo ui = (UserInfo) iterator.next();
			if (ui != null) {
				jsonObjects.put(ui.toJson());
			}
		}
		return jsonObjects;
	}

	private JSONArray smsGuestsJson() {
		JSONArray jsonObjects = new JSONArray();
		if (smsGuests == null) {
			return jsonObjects;
		}
		for (Iterator iterator = smsGuests.iterator(); iterator.hasNext();) {
			UserInfo ui = (UserInfo) iterator.next();
			if (ui != null) {
				jsonObjects.put(ui.toJson());
			}
		}
		return jsonObjects;
	}

	private JSONObject smsJson() {
		JSONObject ret = new JSONObject();
		JSONArray phones = new JSONArray();
		// Null phone numbers are dropped from the PHONE_NUMBERS_LIST array.
		if (phoneNumbers != null) {
			for (Iterator iterator = phoneNumbers.iterator(); iterator
					.hasNext();) {
				String phone = (String) iterator.next();
				if (phone != null) {
					phones.put(phone);
				}
			}
		}
		try {
			ret.put("GUEST_USERS_LIST", smsGuestsJson());
			ret.put("MESSAGE", smsAddress);
			ret.put("PHONE_NUMBERS_LIST", phones);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

	private JSONObject pushJson() {
		JSONObject ret = new JSONObject();
		try {
			ret.put("GUEST_USERS_LIST", pushGuestsJson());
			ret.put("MESSAGE", pushMessage);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * protVer is passed on only to the email section; the SMS and push sections do not take it.
	 */
	public JSONObject toJson(ProtocolVersion protVer) {
		JSONObject ret = new JSONObject();
		try {
			ret.put("BY_PUSH", byPush);
			ret.put("BY_EMAIL", byEmail);
			ret.put("BY_SMS", bySms);
			ret.put("EMAIL_SPECIFIC", emailJson(protVer));
			ret.put("SMS_SPECIFIC", smsJson());
			ret.put("PUSH_SPECIFIC", pushJson());

		} catch (JSONException e) {

		}
		return ret;
	}

	/**
	 * The subject, email list and phone number setters ignore null and keep the previous value.
	 * The message and guest setters accept null; the guest serialisers then emit an empty array.
	 */
	public void setEmailSubject(String emailSubject) {
		if (emailSubject != null) {
			this.emailSubject = emailSubject;
		}
	}

	public void setEmailList(ArrayList inmailList) {
		if (inmailList != null) {
			this.emailList = inmailList;
		}

	}

	public void setByPush(boolean byPush) {
		this.byPush = byPush;
	}

	/**
	 * Returns true when at least one of the three channels is enabled.
	 */
	public boolean isAnyEnabled() {

		return byPush || byEmail || bySms;
	}

	public void setEmailMessage(String emailMessage) {
		this.emailMessage = emailMessage;
	}

	public void setPhoneNumbers(ArrayList phoneNumbers) {
		if (phoneNumbers != null) {
			this.phoneNumbers = phoneNumbers;
		}
	}

	public void setByEmail(boolean byEmail) {
		this.byEmail = byEmail;
	}

	public boolean isByPush() {
		return this.byPush;
	}

	public void setPushMessage(String pushMessage) {
		this.pushMessage = pushMessage;
	}

	public void setEmailGuests(ArrayList emailGuests) {
		this.emailGuests = emailGuests;
	}

	public boolean isByEmail() {
		return byEmail;
	}

	public void setSmsAddress(String smsAddress) {
		this.smsAddress = smsAddress;
	}

	public void setPushGuests(ArrayList pushGuests) {
		this.pushGuests = pushGuests;
	}

	public boolean isBySms() {
		return this.bySms;
	}

	public void setSmsGuests(ArrayList smsGuests) {
		this.smsGuests = smsGuests;
	}
}

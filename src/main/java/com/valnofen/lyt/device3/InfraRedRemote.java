/*
 * Holds an infrared remote's device type, brand, code set and one model code (air conditioner,
 * decoder or TV). Each constructor mirrors these into a JSON object of labels. The three
 * constructors differ only in which model code they take, and isTv is true only in the TV one.
 * Every getter except isTv reads back from that JSON rather than from the fields. It converts the
 * stored label through fromLabel, and if the key is missing it logs and returns null.
 */
package com.valnofen.lyt.device3;

import android.util.Log;

import com.valnofen.lyt.remote.AirConditionCode;
import com.valnofen.lyt.remote.DecoderCode;
import com.valnofen.lyt.remote.IrBrand;
import com.valnofen.lyt.remote.IrCodeset;
import com.valnofen.lyt.remote.IrDeviceType;
import com.valnofen.lyt.remote.TvCode;

import org.json.JSONException;
import org.json.JSONObject;

public class InfraRedRemote {
	
	/**
	 * Written once by a constructor and not changed afterwards within this class. The getters read
	 * from it.
	 */
	private JSONObject json;

	private IrDeviceType deviceType;
	private IrBrand brand;
	private TvCode tvCode;
	private AirConditionCode airCode;
	private DecoderCode decoderCode;
	private IrCodeset codeSet;
	private boolean isTv;



	
	
	/**
	 * Air-conditioner variant. TAG_TVCODE is stored as JSON null and no TAG_DECODERCODE key is
	 * written, so getDecoderCode logs and returns null.
	 */
	public InfraRedRemote(IrDeviceType deviceType, IrBrand brand, IrCodeset codeset, AirConditionCode airCode) {
		this.deviceType = deviceType;
		this.brand = brand;
		this.airCode = airCode;
		this.codeSet = codeset;
		this.isTv = false;
		
		json = new JSONObject();
		try {
			json.put("TAG_DEVICETYPE", deviceType.getLabel());
			json.put("TAG_BRAND", brand.getLabel());
			json.put("TAG_TVCODE", JSONObject.NULL);
			json.put("TAG_AIRCODE", airCode.getLabel());
			json.put("TAG_CODESET", codeset.getLabel());
			json.put("TAG_ISTV", isTv);


		} catch (JSONException e) {
			// A failing put is only logged. The object keeps whatever keys were written before the
			// failure.
			Log.e("InfraRedObj", "Error during infraredobj creation: it's impossible to put some parametres");
		}
	}

	/**
	 * Decoder variant. It writes TAG_DECODERCODE instead of TAG_AIRCODE, so getAirCode finds no
	 * key and returns null, and isTv stays false.
	 */
	public InfraRedRemote(IrDeviceType deviceType, IrBrand brand, IrCodeset codeset, DecoderCode decoderTvCode) {
		this.deviceType = deviceType;
		this.brand = brand;
		this.decoderCode = decoderTvCode;
		this.codeSet = codeset;
		this.isTv = false;

		json = new JSONObject();
		try {
			json.put("TAG_DEVICETYPE", deviceType.getLabel());
			json.put("TAG_BRAND", brand.getLabel());
			json.put("TAG_TVCODE", JSONObject.NULL);
			json.put("TAG_DECODERCODE", decoderTvCode.getLabel());
			json.put("TAG_CODESET", codeset.getLabel());
			json.put("TAG_ISTV", isTv);

		} catch (JSONException e) {
			Log.e("InfraRedObj", "Error during infraredobj creation: it's impossible to put some parametres");
		}

	}

	/**
	 * TV variant, the only one that sets isTv. TAG_AIRCODE is stored as JSON null and no decoder
	 * key is written.
	 */
	public InfraRedRemote(IrDeviceType deviceType, IrBrand brand, IrCodeset codeset, TvCode tvcode) {
		this.deviceType = deviceType;
		this.brand = brand;
		this.tvCode = tvcode;
		this.codeSet = codeset;
		this.airCode = null;
		this.isTv = true;

		json = new JSONObject();
		try {
			json.put("TAG_DEVICETYPE", deviceType.getLabel());
			json.put("TAG_BRAND", brand.getLabel());
			json.put("TAG_TVCODE", tvcode.getLabel());
			json.put("TAG_CODESET", codeset.getLabel());
			json.put("TAG_AIRCODE", JSONObject.NULL);
			json.put("TAG_ISTV", isTv);


		} catch (JSONException e) {
			Log.e("InfraRedObj", "Error during infraredobj creation: it's impossible to put some parametres");
		}

	}

	/**
	 * Rebuilds the type from its stored label instead of returning the field, so the result
	 * depends on fromLabel mapping that label back.
	 */
	public IrDeviceType getDeviceType(){
		IrDeviceType infraDeviceType = null;
		try {
			infraDeviceType =  IrDeviceType.fromLabel(json.getString("TAG_DEVICETYPE"));
		} catch (JSONException e) {
			Log.e("InfraRedObj", "JSONException: infraRed deviceType not available.");
		}
		return infraDeviceType;
	}

	public IrBrand getBrand() {

		IrBrand BradCode = null;
		try {
			BradCode =  IrBrand.fromLabel(json.getString("TAG_BRAND"));
		} catch (JSONException e) {
			Log.e("InfraRedObj", "JSONException: infraRed brand not available.");
		}
		return BradCode;
	}

	public TvCode getTvCode() {

		TvCode tvCode = null;
		try {
			tvCode =  TvCode.fromLabel(json.getString("TAG_TVCODE"));
		} catch (JSONException e) {
			Log.e("InfraRedObj", "JSONException: infraRed tvcode not available.");
		}
		return tvCode;
	}
	public AirConditionCode  getAirCode() {

		AirConditionCode airCode = null;
		try {
			airCode =  AirConditionCode.fromLabel(json.getString("TAG_AIRCODE"));
		} catch (JSONException e) {
			Log.e("InfraRedObj", "JSONException: infraRed aircode not available.");
		}
		return airCode;
	}

	public DecoderCode  getDecoderCode() {

		DecoderCode decoderCode = null;
		try {
			decoderCode =  DecoderCode.fromLabel(json.getString("TAG_DECODERCODE"));
		} catch (JSONException e) {
			Log.e("InfraRedObj", "JSONException: infraRed aircode not available.");
		}
		return decoderCode;
	}

	public IrCodeset getCodeSet() {
		IrCodeset irCodeset = null;
		try {
			irCodeset = IrCodeset.fromLabel(json.getString("TAG_CODESET"));
		} catch (JSONException e) {
			Log.e("InfraRedObj", "JSONException: infraRed codeset not available.");
		}
		return irCodeset;
	}

	/**
	 * Read from the field, not the JSON, so it never fails.
	 */
	public boolean isTv() {
		return isTv;
	}
	
}

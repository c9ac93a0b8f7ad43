/*
 * Static helpers for color conversion between RGB arrays, packed ints and hex strings, plus
 * network and Wi-Fi queries, a device id built from build properties, font loading from assets,
 * and writing bytes to the app's private storage. The methods are independent of one another, and
 * some take the context from LytApplication instead of a parameter.
 */
package com.valnofen.lyt.utilities;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.TextView;

import com.valnofen.lyt.LytApplication;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AppUtils {

	private static String cachedId = null;

	public AppUtils() {
		// empty
	}

	/**
	 * Expects at least three entries in red, green, blue order; extra entries are ignored.
	 */
	public static int toColor(int[] rgb) {
		return Color.rgb(rgb[0], rgb[1], rgb[2]);
	}

	public static Boolean isNetworkConnected(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// A null active network means no connection; otherwise the network must be both available
		// and connected.
		return ni != null && ni.isAvailable() && ni.isConnected();
	}

	public static String getDeviceId() {

		Context ctx = LytApplication.getAppContext();
		// Fixed prefix, then one digit per build field, which is the last digit of that field's
		// length; e.g. a 7-character BOARD adds 7 and a 12-character BOARD adds 2.
		String device = "35" 
				+ Build.BOARD.length() % 10 
				+ Build.BRAND.length() % 10 
				+ Build.CPU_ABI.length() % 10 
				+ Build.DEVICE.length() % 10 
				+ Build.DISPLAY.length() % 10 
				+ Build.HOST.length() % 10 
				+ Build.ID.length() % 10 
				+ Build.MANUFACTURER.length() % 10 
				+ Build.MODEL.length() % 10 
				+ Build.PRODUCT.length() % 10 
				+ Build.TAGS.length() % 10 
				+ Build.TYPE.length() % 10 
				+ Build.USER.length() % 10;
		// The secure Android id is appended after the thirteen length digits.
		device += Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);

		return device;
	}
	
	/**
	 * Each component becomes lowercase hex, padded to two characters when it has one digit; e.g.
	 * (255, 8, 0) gives "#ff0800".
	 */
	public static String rgbToHex(int r, int g, int b) {
		String result = "#";
		String sR = Integer.toHexString(r);
		if (sR.length()==1) {
			sR = "0"+sR;
		}
		String sG = Integer.toHexString(g);
		if (sG.length()==1) {
			sG = "0"+sG;
		}
		String sB = Integer.toHexString(b);
		if (sB.length()==1) {
			sB = "0"+sB;
		}
		result += sR;
		result += sG;
		result += sB;
		return result;

	}
	
	/**
	 * The typeface is loaded from assets on each call; if loading fails, the error is logged and
	 * the view keeps its current typeface.
	 */
	public static void applyFuturaObliqueFont(TextView textView, Context context) {
		try {
			Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/FuturaOblique.ttf");
			textView.setTypeface(typeface);
		}
		catch (Exception e) {
			Log.e(AppUtils.class.getSimpleName(), e.getMessage(), e);
		}
	}
	
	public static void saveBytesToFile(byte[] bytes, String filename) {
		// Null bytes or a null name do nothing.
		if (bytes == null || filename == null) {
			return;
		}

		FileOutputStream fos = null;

		try {
			// Private mode replaces any existing file of that name in internal storage; open,
			// write and close errors are caught and dropped, so the caller gets no result.
			fos = LytApplication.getAppContext().openFileOutput(filename, Context.MODE_PRIVATE);
			fos.write(bytes);
			fos.flush();	
		}
		catch (FileNotFoundException e) {
		}
		catch (IOException e) {
		} finally {

			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {}
			}

		}

	}
	
	public static int[] parseColorComponents(String colorHex) {
		// Stays {0, 0, 0} if parsing fails; e.g. "#FF8000" gives {255, 128, 0}.
		int[] components = new int[3];
		try {
			int parsedColor = Color.parseColor(colorHex);
			components[0] = Color.red(parsedColor);
			components[1] = Color.green(parsedColor);
			components[2] = Color.blue(parsedColor);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return components;
	}
	
	public static String getWifiMacAddress(Context context) {
		WifiManager m = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo w = m.getConnectionInfo();
		// Returns an empty string when there is no connection info.
		if (w == null) {
			return "";
		}
		return w.getMacAddress();

	}
	
	public static void applyFuturaExtendedFont(TextView textView, Context context) {
		try {
			Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/FuturaExtended.ttf");
			textView.setTypeface(typeface);
		}
		catch (Exception e) {
			Log.e(AppUtils.class.getSimpleName(), e.getMessage(), e);
		}
	}
	
	/**
	 * Same pattern as the other font helpers, with a display-style face.
	 */
	public static void applyOpen24Font(TextView textView, Context context) {
		try {
			Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Open24DisplaySt.ttf");
			textView.setTypeface(typeface);
		}
		catch (Exception e) {
			Log.e(AppUtils.class.getSimpleName(), e.getMessage(), e);
		}
	}
}

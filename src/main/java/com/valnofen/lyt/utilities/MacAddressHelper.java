/*
 * Provides the Wi-Fi MAC address as an uppercase, colon-separated string, cached in a static field
 * after the first lookup. A lookup first touches a file named for the interface in external
 * storage, then reads shared preferences and, when the key is absent, resolves the address and
 * commits it. Resolution tries the netcfg command output first, then Java network interfaces, then
 * a fixed all-zero fallback.
 */
package com.valnofen.lyt.utilities;

import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import com.valnofen.lyt.LytApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class MacAddressHelper {

	/**
	 * Set on the first getMacAddress call and kept for the life of the process, so later
	 * preference changes are not seen.
	 */
	private static String cachedMacAddress = null;

	public static String getMacAddress() {

		if (cachedMacAddress == null) {
			cachedMacAddress = loadMacFromPreferences();
		}

		return cachedMacAddress;

	}

	/**
	 * Reuses the address from the file only when exactly 17 characters are read, which is six hex
	 * pairs plus five colons. Otherwise it resolves the address and writes it to the file,
	 * ignoring IO errors.
	 */
	private static String loadOrStoreMacFile(String interfaceName) {

		String mac = null;

		String filename = Environment.getExternalStorageDirectory().getPath() + "/mac_" + interfaceName;
		File f = new File(filename);
		if (f.exists()) {
			try {
				char[] m = new char[17];
				FileReader fr = new FileReader(f);
				if (fr.read(m) == 17) {
					mac = new String(m);
				}
				fr.close();
			} catch (FileNotFoundException e) {
				// empty
			} catch (IOException e) {
				// empty
			}
		}
		if (mac == null) {
			mac = resolveMacAddress(interfaceName);
			try {
				FileWriter fw = new FileWriter(f);
				fw.write(mac);
				fw.close();
			} catch (IOException e) {
				// empty
			}
		}
		return mac;

	}

	/**
	 * Returns the fifth whitespace-separated field of the last line that starts with wlan0, in
	 * uppercase. It returns null when no row matches, or when the command or parsing throws.
	 */
	public static String readWlanMacFromNetcfg() {

		String result = null;
		String[] rsp;
		String pattern = "\\s+";
		InputStream inputStream;
		String line;

		try {
			Process process = Runtime.getRuntime().exec("netcfg");
			inputStream = process.getInputStream();
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
			while ((line = bufferedReader.readLine()) != null) {
				line = line.replaceAll(pattern, " ");
				rsp = line.split(" ");
				// A matching row with fewer than five fields throws out of bounds, and the catch
				// turns the result into null.
				if ((rsp != null) && (rsp[0].equals("wlan0"))) {
					result = new String(rsp[4]);
					result = result.toUpperCase(Locale.getDefault());
				}
			}

		} catch (Exception e) {
			result = null;
		}

		return result;

	}

	/**
	 * When netcfg gives nothing, the first interface whose name matches case-insensitively is
	 * used; a null name matches the first interface.
	 */
	private static String resolveMacAddress(String interfaceName) {

		String res = readWlanMacFromNetcfg();
		if (res == null) {
			try {
				List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

				for (NetworkInterface intf : interfaces) {
					if ((interfaceName != null) && !intf.getName().equalsIgnoreCase(interfaceName)) {
						continue;
					}

					byte[] mac = intf.getHardwareAddress();
					if (mac == null) {
						// A matching interface without a hardware address returns an empty string,
						// not the fallback.
						return "";
					}

					StringBuilder buf = new StringBuilder();
					for (int idx = 0; idx < mac.length; idx++) {
						// %02X on a byte prints its unsigned value, so 0xAB prints "AB", not a
						// negative number.
						buf.append(String.format("%02X:", mac[idx]));
					}
					// Removes the trailing colon left by the loop.
					if (buf.length() > 0) {
						buf.deleteCharAt(buf.length() - 1);
					}
					return buf.toString();

				}
			} catch (Exception ex) {
				// empty
			}
			// Reached when no interface matched or enumeration threw.
			res = "00:00:00:00:00:00";
		}
		return res;
	}

	/**
	 * Preferences file "MacAdressFile", key "mac_wlan0"; a resolved address is committed
	 * synchronously so later lookups read it back.
	 */
	private static String loadMacFromPreferences() {

		String interfaceName = "wlan0";

		loadOrStoreMacFile(interfaceName);
		SharedPreferences preferences = LytApplication.getAppContext().getSharedPreferences("MacAdressFile", 0);
		String macAddress = preferences.getString("mac_" + interfaceName, null);

		Log.d("DEXXX", "Get mac address from pref: " + macAddress);

		if (macAddress == null) {
			macAddress = resolveMacAddress(interfaceName);

			Log.d("DEXXX", "Put mac address to pref: " + macAddress);

			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("mac_" + interfaceName, macAddress);
			editor.commit();
		}

		return macAddress;
	}

}

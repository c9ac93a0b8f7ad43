/*
 * Static helpers for the actions package: device lists from MobileApplication by type, the user
 * limit check, stored account credentials, and small checks for tasks, device identity, IP
 * addresses and the app version. The ready flag is shared state that refreshReady sets and
 * ActionFlow reads before offering a time picker.
 */
package com.valnofen.lytmobile.actions;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Patterns;

import com.valnofen.lyt.device3.AbstractDevice;
import com.valnofen.lyt.protocol.getlist.ListFilter;
import com.valnofen.lyt.utilities.AppUtils;
import com.valnofen.lyt.utilities.DeviceType;
import com.valnofen.lytmobile.model.Credentials;
import com.valnofen.lytmobile.settings.MobileApplication;

import java.util.ArrayList;

public class DeviceUtils extends AppUtils {

    public static boolean ready=false;

    /**
     * Guest-count limit: once the users list holds this many entries, Add opens delete mode instead.
     */
    static final int MAX_USERS = 10;

    /**
     * Synchronized on the class, so calls from a background LoadTask and from a cached load never
     * overlap. ALL_DEVICE uses the filtered device list, USER, SCENARIO and RULE each use their
     * own list, and any other type keeps only devices of exactly that type, with a null device
     * list giving an empty result.
     */
    public static synchronized ArrayList loadDevices(DeviceType type, boolean refresh, ListFilter mode) {
        ArrayList data=new ArrayList();
        if (type==DeviceType.ALL_DEVICE) {
            data.addAll(MobileApplication.getFilteredDevices(refresh,mode));
        } else if (type==DeviceType.USER) {
            data.addAll(MobileApplication.getUsers(refresh));
        } else if (type==DeviceType.SCENARIO){
            data.addAll(MobileApplication.getScenarios(refresh));
        } else if (type==DeviceType.RULE){
            data.addAll(MobileApplication.getRules(refresh));
        } else {
            ArrayList all = MobileApplication.getFilteredDevices(refresh,mode);
            if (all!=null) {
                for (AbstractDevice d : (ArrayList<AbstractDevice>)all) {
                    if (d.getType()==type) 
                        data.add(d);
                }
            }
        }
        return data;
    }

    /**
     * Counts the cached users list, which the users screen has loaded before its menu is used.
     */
    public static boolean canAddUser(Context ctx) {
        // With 9 cached users this returns true, with 10 it returns false; ctx is not used.
        return MobileApplication.getUsers(false).size() < MAX_USERS;
    }

    public static ArrayList defaultTypes() {
        // A new list is built on each call, so callers may change it.
        ArrayList arr=new ArrayList();
        arr.add(DeviceType.USER);
        arr.add(DeviceType.SCENARIO);
        arr.add(DeviceType.ALL_DEVICE);
        return arr;
    }

    public static boolean saveCredentials(Context ctx, Credentials credentials) {
        // Mode 0 is Context.MODE_PRIVATE; both values are stored as plain strings under fixed
        // keys.
        SharedPreferences sp = ctx.getSharedPreferences("lyt_mobile_account_shared_prefs", 0);
        SharedPreferences.Editor editor = sp.edit();

        editor.putString("username", credentials.getUsername());
        editor.putString("password", credentials.getPassword());

        // commit writes synchronously and returns false if the write fails.
        return editor.commit();
    }

    public static Credentials loadCredentials(Context ctx) {
        SharedPreferences sp = ctx.getSharedPreferences("lyt_mobile_account_shared_prefs", 0);

        // Never returns null; keys that were never saved come back as the defaults given here.
        String username = sp.getString("username", "");
        String password = sp.getString("password", "");

        Credentials c = new Credentials(username, password);
        return c;
    }

    public static boolean isTaskRunning(AsyncTask t) {
        // PENDING and FINISHED tasks both count as not running.
        return t!=null && t.getStatus()==AsyncTask.Status.RUNNING;
    }

    public static boolean isSameDevice(AbstractDevice d,AbstractDevice aux) {
        return d.getId()==aux.getId() && d.getType()==aux.getType();
    }
    
    public static void refreshReady() {
    	ready=MobileApplication.scenarioProvider.isEnabled();
    }

    public static boolean isIpAddress(String address) {
        // matches() requires the whole string to be an address, so text around one is rejected.
        return Patterns.IP_ADDRESS.matcher(address).matches();
    }
    
    public static String getAppVersion(Context c) {
    	String ver="";
    	try {
    		// An empty string is returned when the package lookup fails.
    		ver=c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
    	} catch(PackageManager.NameNotFoundException e) {
			e.printStackTrace();
    	}
    	return ver;
    }
    
}

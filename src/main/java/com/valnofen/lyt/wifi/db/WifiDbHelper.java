/*
 * Keeps Wi-Fi settings in a SQLite table whose first row is read back as a WifiData object. The
 * first getInstance call opens the database with the application context, which runs onCreate to
 * create the table if needed. It then seeds one row of defaults when the table is empty.
 * readWifiData turns text columns into strings and the mask into an int. It parses the network
 * column as JSON into a WifiNetwork, and turns the three flag columns into booleans that are true
 * only for the text "1".
 */
package com.valnofen.lyt.wifi.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valnofen.lyt.LytApplication;
import com.valnofen.lyt.device3.WifiData;
import com.valnofen.lyt.device3.WifiNetwork;
import com.valnofen.lyt.utilities.TraceLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sqllite Helper class
 */
public class WifiDbHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "LYT_WifiDb";
    private static final int DATABASE_VERSION = 1;

    private static WifiDbHelper instance = null;

    private TraceLogger logger = new TraceLogger(WifiDbHelper.class);


    /**
     * Seeding runs only when no row exists, so an existing row is never replaced when the helper
     * is created.
     */
    private WifiDbHelper() {
        super(LytApplication.getAppContext(), DATABASE_NAME, null, DATABASE_VERSION);
        if (isEmpty()) {
            seedDefaults();
        }
    }

    public static WifiDbHelper getInstance() {
        if (instance == null) {
            instance = new WifiDbHelper();
        }
        return instance;
    }

    /**
     * getWritableDatabase creates the file and calls onCreate on first use, so the wifidata table
     * exists before this query runs; an empty result means no row has been stored yet.
     */
    private boolean isEmpty() {
        SQLiteDatabase db = getWritableDatabase();
        String query = "SELECT ip FROM wifidata";
        Cursor cursor = db.rawQuery(query, null);
        boolean result = false;
        if (!cursor.moveToFirst()) {
            result = true;
        }
        db.close();
        return result;
    }

    /**
     * Every column is declared not null, so each one needs a value here or the row is not stored.
     */
    private void seedDefaults() {
        ContentValues values = new ContentValues();
        values.put("ip", "192.168.1.154");
        values.put("mask", "25");
        values.put("gateway", "192.168.1.1");
        values.put("dns1", "213.140.2.43");
        values.put("dns2", "213.140.2.49");
        // This text is handed to new JSONObject in readWifiData, so it must stay parseable there
        // or every read throws JSONException.
        values.put("wifiNetwork", " { SSID: Home_WIFI, SIGNAL_STRENGTH: -60 , PROTECTION_TYPE: 2 ,PASSWORD:YOUR_WIFI_PASSWORD  }");
        // Flags are stored as the text "1" or "0"; readWifiData treats anything other than "1",
        // including null, as false.
        values.put("useDhcp", "1");
        values.put("hotSpotMode", "1");
        values.put("wifiConnectionValid", "0");

        SQLiteDatabase db = getWritableDatabase();
        db.insert("wifidata", null, values);
        db.close();
    }


    public WifiData readWifiData() throws JSONException {

        SQLiteDatabase db = getWritableDatabase();
        String query = "SELECT * FROM wifidata";
        Cursor cursor = db.rawQuery(query, null);

        WifiData data = null;
        if (cursor.moveToFirst()) {
            // getColumnIndexOrThrow throws IllegalArgumentException for an unknown name, so these
            // names must match the CREATE TABLE statement in onCreate.
            int ip = cursor.getColumnIndexOrThrow("ip");
            int mask = cursor.getColumnIndexOrThrow("mask");
            int gateway = cursor.getColumnIndexOrThrow("gateway");
            int dns1 = cursor.getColumnIndexOrThrow("dns1");
            int dns2 = cursor.getColumnIndexOrThrow("dns2");
            int wifiNetwork = cursor.getColumnIndexOrThrow("wifiNetwork");
            int useDhcp = cursor.getColumnIndexOrThrow("useDhcp");
            int hotSpotMode = cursor.getColumnIndexOrThrow("hotSpotMode");
            int wifiConnValid = cursor.getColumnIndexOrThrow("wifiConnectionValid");

            String _ip = cursor.getString(ip);
            // mask is declared text but read with getInt, which relies on SQLite converting the
            // stored digits to a number.
            int _mask = cursor.getInt(mask);
            String _gateway = cursor.getString(gateway);
            String _dns1 = cursor.getString(dns1);
            String _dns2 = cursor.getString(dns2);
            // A malformed network string throws JSONException here; WifiDataStore turns that into
            // a null result.
            JSONObject _wifiNetwork = new JSONObject(cursor.getString(wifiNetwork));

            String val = cursor.getString(useDhcp);
            boolean _useDhcp = val != null ? val.equals("1") : false;
            val = cursor.getString(hotSpotMode);
            boolean _hotSpotMode = val != null ? val.equals("1") : false;
            val = cursor.getString(wifiConnValid);
            boolean _wifiConnectionValid = val != null ? val.equals("1") : false;

            WifiNetwork _Network = new WifiNetwork(_wifiNetwork);

            data = new WifiData(_ip, _mask, _gateway, _dns1, _dns2, _Network, _useDhcp, _hotSpotMode, _wifiConnectionValid);

        }
        logger.logInfo("reading Wifi data");
        db.close();
        return data;

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column is text and not null; renaming one here needs the same change in
        // seedDefaults and readWifiData.
        String sql = "CREATE TABLE IF NOT EXISTS wifidata ( ip text not null, mask text not null, gateway text not null, dns1 text not null, dns2 text not null, wifiNetwork text not null, useDhcp text not null,hotSpotMode text not null,wifiConnectionValid text not null)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i2) {

    }

}

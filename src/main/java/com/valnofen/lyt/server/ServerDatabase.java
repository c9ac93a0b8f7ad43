/*
 * Stores the hub's identity row and the list of known server hosts in a local SQLite database
 * behind one lazily built instance. ServerDataTable holds the name, user, code id and registration
 * statuses; AvailableServers holds each host, with LastChoosed "1" marking the selected one. On
 * first construction an empty database gets the initial identity row, otherwise the marked host is
 * read into currentServer and selectedIndex. When no host is marked, the default cloud host from a
 * system property is used.
 */
package com.valnofen.lyt.server;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valnofen.lyt.LytApplication;
import com.valnofen.lyt.h.b.registration.ControllerStatus;
import com.valnofen.lyt.h.b.registration.RegistrationStatus;
import com.valnofen.lyt.utilities.MacAddressHelper;
import com.valnofen.lyt.utilities.TraceLogger;

import java.util.ArrayList;

public class ServerDatabase extends SQLiteOpenHelper
{
    /**
     * When set, generateLytName returns a copy of this name instead of deriving one from the MAC
     * address.
     */
    private static String cachedLytName;
    private static ServerDatabase instance;
    /**
     * Cached selected host, filled by loadSelectedServer and setCurrentServer; getCurrentServer
     * reads the database instead of this field.
     */
    public String currentServer = new String();
    /**
     * Status codes are stored as decimal strings because the columns are text.
     */
    public static final String NOT_REGISTERED_STATUS = "" + RegistrationStatus.NOT_REGISTERED.value;
    public static final String IDLE_CMD_STATUS = "" + ControllerStatus.IDLE.value;
    /**
     * Row position of the marked host found by the last loadSelectedServer scan; it is static, so
     * all instances share it.
     */
    public static int selectedIndex = 0;
    private TraceLogger logger = new TraceLogger(ServerDatabase.class);

    private ServerDatabase() {
        // SQLiteOpenHelper runs onCreate or onUpgrade against DBVERSION on the first
        // getWritableDatabase call, which isDatabaseEmpty makes just below.
        super(LytApplication.getAppContext(), "LYT_ServerDataDb", null, DBVERSION);

        if (isDatabaseEmpty()) {
            insertInitialRow();
        } else {
            loadSelectedServer();
        }
    }

    private void createServerDataTable(SQLiteDatabase database) {
        database.execSQL(CREATESERVERDATATABLE);
    }

    private void createAvailableServersTable(SQLiteDatabase database) {
        database.execSQL(CREATEAVAILABLESERVERSTABLE);
    }

    public static ServerDatabase getInstance() {
        if (instance == null) {
            instance = new ServerDatabase();
        }

        return instance;
    }

    private boolean isDatabaseEmpty() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c1 = db.rawQuery("SELECT LYTname FROM ServerDataTable",null);
        Cursor c2 = db.rawQuery("SELECT ServerIP FROM AvailableServers",null);
        // The non-short-circuit & moves both cursors; the result is true only when both tables
        // have no rows, so a database with servers but no identity row gets no initial row.
        boolean isEmpty = !c1.moveToFirst() & !c2.moveToFirst();
        db.close();
        return isEmpty;
    }

    /**
     * Returns the new row id, or -1 when SQLiteDatabase.insert fails.
     */
    private long insertInitialRow() {
        ContentValues insertvalues = new ContentValues();
        try {
            insertvalues.put("LYTname", generateLytName());
            insertvalues.put("UserRemote", "user");
            insertvalues.put("CodeID", "0");
            insertvalues.put("RegStatus", NOT_REGISTERED_STATUS);
            insertvalues.put("RegCmdStatus", IDLE_CMD_STATUS);
        } catch (Exception e) {
            logger.logInfo("Server data initialization error: " + e.getMessage());
        }
        SQLiteDatabase db = this.getWritableDatabase();
        long insertId = db.insert("ServerDataTable", null, insertvalues);
        db.close();
        return insertId;
    }

    private String generateLytName() {
        String nodeId;
        if (cachedLytName == null) {
            String mac = MacAddressHelper.getMacAddress();
            if (mac == null) {
                mac = "00:00:00:00:00:00";
            }
            // substring(9) keeps the last three octets, so "AA:BB:CC:DD:EE:FF" gives
            // "ALYT_DD:EE:FF" and a missing MAC gives "ALYT_00:00:00".
            nodeId = "ALYT_" + mac.substring(9);
        } else {
            nodeId = new String(cachedLytName);
        }

        return nodeId;
    }

    /**
     * Scans LastChoosed values in row order; on the first "1" it requeries ServerIP and moves to
     * the same position, which relies on both queries returning rows in the same order. For flags
     * "0","1","0", selectedIndex becomes 1 and currentServer the second host.
     */
    private void loadSelectedServer() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery("SELECT LastChoosed FROM AvailableServers",null);
        c.moveToFirst();
        int rowcount = c.getCount();
        // Null marks "no host found", so the default host is used after the loop.
        currentServer = null;
        for (int d = 0; d < rowcount; d++) {
            try {
                int fieldcol = c.getColumnIndex("LastChoosed");
                String fieldval = c.getString(fieldcol);
                if (fieldval.equals("1")) {
                    c = db.rawQuery("SELECT ServerIP FROM AvailableServers", null);
                    c.moveToPosition(d);
                    fieldcol = c.getColumnIndex("ServerIP");
                    fieldval = c.getString(fieldcol);
                    selectedIndex = d;
                    currentServer = fieldval;
                    break;
                } else {
                    c.moveToNext();
                }
            } catch (Exception e){logger.logInfo("Error during transformation in position: " + d);}
        }
        if (currentServer == null) {
            currentServer = getDefaultServer();
        }
        c.close();
        db.close();
    }

    /**
     * Returns LYTname from the first row, or null when the table is empty.
     */
    public String getLytName(){
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery("SELECT LYTname FROM ServerDataTable",null);
        String result = null;
        if (c.moveToFirst()){
            int fieldcol = c.getColumnIndex("LYTname");
            result = c.getString(fieldcol);
        }
        return result;
    }

    /**
     * Reloads the marked host from the database, clears the flag on every row with that host, then
     * sets it on every row matching the new host. If the new host has no row, nothing stays marked
     * and getCurrentServer falls back to the default. It always returns true.
     */
    public synchronized boolean setCurrentServer(String newselectedserver){
        loadSelectedServer();

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues upvalues = new ContentValues();
        try {
            upvalues.put("LastChoosed", "0");
        } catch (Exception e){ logger.logInfo("Server data initialization error: " + e.getMessage());}
        String selectclause = "ServerIP = ?";
        db.update("AvailableServers", upvalues, selectclause, new String[] { String.valueOf(currentServer) });
        try {
            upvalues.put("LastChoosed", "1");
        } catch (Exception e){ logger.logInfo("Server data initialization error: " + e.getMessage());}
        db.update("AvailableServers", upvalues, selectclause, new String[] { String.valueOf(newselectedserver) });
        currentServer = newselectedserver;
        db.close();
        return true;
    }

    /**
     * Appends each host from newlist that is not already stored, with its flag "0"; existing rows
     * and their flags are kept and nothing is removed. A null or empty list changes nothing, and
     * the result is always true.
     */
    public boolean storeServerList(ArrayList newlist){
        String fieldval = new String();
        String storedval = new String();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery("SELECT ServerIP FROM AvailableServers",null);
        ContentValues insertvalues = new ContentValues();

        if (newlist != null && newlist.size() != 0)
        {
            if (c.moveToFirst()){
                for (int x = 0; x < newlist.size(); x++){
                    boolean found = false;
                    String sipaddrx = (String) newlist.get(x);
                    // The cursor is rewound for each host but not requeried, so it reflects the
                    // rows present at the start of the call.
                    c.moveToFirst();
                    for (int stpos = 1; stpos <= c.getCount(); stpos++){
                        try {
                            int fieldcol = c.getColumnIndex("ServerIP");
                            storedval = c.getString(fieldcol);
                        } catch (Exception e){logger.logInfo("Error during transformation in position: " + x);}
                        if (sipaddrx.equals(storedval)){
                            found = true;
                            break;
                        }
                        c.moveToNext();
                    }
                    if(found == false){
                        // insertvalues is reused; put overwrites both keys before each insert.
                        insertvalues.put("ServerIP", sipaddrx);
                        insertvalues.put("LastChoosed", "0");
                        db.insert("AvailableServers", null, insertvalues);
                    }
                }
            }
            else{
                // With an empty table every entry is inserted as given.
                for (int x = 0; x < newlist.size(); x++){
                    insertvalues.put("ServerIP", (String) newlist.get(x));
                    insertvalues.put("LastChoosed", "0");
                    db.insert("AvailableServers", null, insertvalues);
                }
            }
        }
        c.close();
        db.close();
        return true;
    }

    /**
     * Returns CodeID from the first row, or null when the table is empty.
     */
    public String getCodeId(){
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery("SELECT CodeID FROM ServerDataTable",null);
        String result = null;
        if (c.moveToFirst()){
            int fieldcol = c.getColumnIndex("CodeID");
            result = c.getString(fieldcol);
        }
        return result;
    }

    /**
     * Returns every stored host in query order, or an empty list when none are stored.
     */
    public ArrayList getServerList(){
        ArrayList listAdater = new ArrayList();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery("SELECT ServerIP FROM AvailableServers",null);
        c.moveToFirst();
        int rowcount = c.getCount();
        for (int x = 0; x < rowcount; x++){
            try {
                int fieldcol = c.getColumnIndex("ServerIP");
                String fieldval = c.getString(fieldcol);
                listAdater.add(fieldval);
            } catch (Exception e){logger.logInfo("Error during transformation in position: " + x);}
            c.moveToNext();
        }
        c.close();
        db.close();
        return listAdater;
    }

    public synchronized String getCurrentServer(){
        String result = new String();
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery("SELECT ServerIP FROM AvailableServers where LastChoosed=1",null);
        if (c.moveToFirst()){
            // After moveToFirst the position is 0, which is also the index of ServerIP, the only
            // selected column, so the first marked host is read.
            int pos = c.getPosition();
            result = c.getString(pos);
        }
        else{
            result = getDefaultServer();
        }
        c.close();
        db.close();
        return result;
    }

    /**
     * The cloud host, "host" or "host:port"; the system property lyt.cloud.host replaces it.
     */
    public synchronized String getDefaultServer(){
        return System.getProperty("lyt.cloud.host", "www.hub-service.example");
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // Both tables are created here for a new database.
        createServerDataTable(database);
        createAvailableServersTable(database);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // An upgrade such as 1 to 2 only adds AvailableServers; IF NOT EXISTS makes it a no-op
        // when the table is already there, and ServerDataTable rows are kept.
        if (newVersion > oldVersion) {
            createAvailableServersTable(sqLiteDatabase);
        }
    }

    private static final int DBVERSION = 2;
    /**
     * RegStatus may be null; every other column is not null.
     */
    private final static String CREATESERVERDATATABLE = "CREATE TABLE IF NOT EXISTS ServerDataTable " +
            "( LYTname text not null, UserRemote text not null, CodeID text not null, " +
            "RegStatus text, RegCmdStatus text not null)";
    private final static String CREATEAVAILABLESERVERSTABLE = "CREATE TABLE IF NOT EXISTS AvailableServers " +
            "( ServerIP text not null, LastChoosed text not null)";
}

/*
 * Single shared store for shortcuts and installations in one SQLite file. Shortcuts live in a
 * fixed table. Installations live in a per-user table whose quoted name is built from a uid on
 * first use and then kept in a static field, so the first uid passed is the one used afterwards.
 * Each public method opens the writable database, runs one query or statement, and closes both the
 * database and the helper before returning. Installation rows map to DeviceInfo; shortcut rows map
 * to AppState, with the device stored as JSON.
 */
package com.valnofen.lytmobile.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.valnofen.lyt.device3.AbstractDevice;
import com.valnofen.lyt.device3.Capability;
import com.valnofen.lyt.device3.ZwDevice;
import com.valnofen.lyt.utilities.DeviceType;
import com.valnofen.lytmobile.model.AppState;
import com.valnofen.lytmobile.model.DeviceInfo;
import com.valnofen.lytmobile.model.DeviceSession;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseManager {
    private DatabaseHelper helper;
    private Context context;
    private SQLiteDatabase database;
    private static DatabaseManager instance = null;
    /**
     * Empty until setTableSuffix runs. Every installation method tests for the empty string to
     * decide whether to build it, and nothing in this class clears it afterwards.
     */
    public static String tableName = "";
    private DatabaseManager(Context context) {
        this.context = context;
        // The helper creates only the shortcut table; installation tables come from
        // createInstallationTable.
        helper = new DatabaseHelper(this, this.context, "lyt_mobile_database.db", null, 2);
    }

    void createShortcutTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS LYT_MOBILE_SHORTCUT_TABLE(_id integer primary key autoincrement,shortcutConfig text, centralIdentifier text, shortcutExtraInfo text )");
    }

    /**
     * Creates the manager lazily. It is synchronized so two callers cannot each build one. The
     * context from the first call is kept for every later call.
     */
    public synchronized static DatabaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseManager(context);
        }
        return instance;
    }

    private void openDatabase() {
        // Reopens when there is no handle yet or the last one was closed, which is the usual case
        // because each method closes at its end. The null test runs first, so isOpen is never
        // called on a missing handle here.
        if ((database == null) || (!isOpen())) {
            this.database = helper.getWritableDatabase();
        }
    }

    private void closeDatabase() {
        database.close();
        helper.close();
    }

    /**
     * The config column holds the state's JSON. The URL becomes the central identifier that
     * getShortcuts filters on, and the status goes into the extra info column.
     */
    private ContentValues shortcutValues(AppState Dev) {
        ContentValues values = new ContentValues();

        values.put("shortcutConfig", Dev.toJson());

        values.put("centralIdentifier", Dev.getUrl());
        values.put("shortcutExtraInfo", Dev.getStatus());

        return values;
    }

    /**
     * This column-to-getter pairing must stay in step with the reads in getLocalInstallations and
     * syncRemoteInstallations: impiantiName holds the address, impiantiPwd the model, and
     * impiantiIP the password.
     */
    private ContentValues installationValues(DeviceInfo Dev) {
        ContentValues values = new ContentValues();

        values.put("impiantiName", Dev.getAddress());
        values.put("impiantiPwd", Dev.getModel());
        values.put("impiantiUsername", Dev.getUser());
        values.put("impiantiType", Dev.getType().code);
        values.put("impiantiIP", Dev.getPassword());
        values.put("impiantiPort", Dev.getChannel());
        values.put("impiantiMACaddr", Dev.getPayload());

        // The enabled flag is stored as the text "1" or "0".
        if (Dev.isEnabled()) {
            values.put("impiantiValidation", "1");
        } else {
            values.put("impiantiValidation", "0");
        }

        values.put("impiantiExtraInfo", Dev.getNote());

        return values;
    }

    /**
     * Reconciles stored remote rows with a freshly fetched list. Each row whose extra info equals
     * a device's note copies its stored model and row id into that device, and rows with no match
     * are deleted. Only the first matching device is updated. Example: rows with notes A and B
     * against a list with A and C; A's device gets the model and id, row B is deleted, and C is
     * left without a serial.
     */
    public void syncRemoteInstallations(ArrayList remoteList, String uid) {
        if (tableName.equals("")) {
            setTableSuffix(uid);
        }
        openDatabase();
        Cursor cursor = database.query(tableName, null, "impiantiType = ?",
                new String[] {
                        String.valueOf(com.valnofen.lytmobile.model.DeviceType.LYT_REMOTE.code)
                }, null, null, "_id");
        // Throws if the installation table lacks these columns, e.g. before
        // createInstallationTable has run.
        final int _id = cursor.getColumnIndexOrThrow("_id");
        final int pwd = cursor.getColumnIndexOrThrow("impiantiPwd");
        final int extraInfo = cursor.getColumnIndexOrThrow("impiantiExtraInfo");

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            boolean delete = true;

            final String note = cursor.getString(extraInfo);
            final String model = cursor.getString(pwd);
            final int serial = cursor.getInt(_id);
            for (int i = 0; i < remoteList.size(); i++) {
                DeviceInfo device = (DeviceInfo) remoteList.get(i);
                if (device.getNote().equals(note)) {
                    device.setModel(model);
                    device.setSerial(serial);
                    delete = false;
                    break;
                }
            }

            // rows that no longer match a remote installation are removed
            if (delete) {
                database.delete(tableName, "_id = ?",
                        new String[] {
                                "" + serial
                        });
            }
            cursor.moveToNext();
        }

        cursor.close();
        closeDatabase();
    }
    
    public boolean isOpen() {
        return this.database.isOpen();
    }

    /**
     * On success the generated row id becomes the device's serial, which later updates and deletes
     * match against _id. insert returns -1 on failure, which gives false.
     */
    public boolean insertInstallation(DeviceInfo Dev, String uid) {
        boolean insert = true;
        if (tableName.equals("")) {
            setTableSuffix(uid);
        }
        openDatabase();
        ContentValues contentValues = installationValues(Dev);

        long iid = database.insert(tableName, null, contentValues);
        closeDatabase();
        if (iid > -1) {
            insert = true;
            Dev.setSerial((int)iid);
        } else {
            insert = false;
        }
        return insert;
    }

    public ArrayList getLocalInstallations(String uid) {
        if (tableName.equals("")) {
            setTableSuffix(uid);
        }
        this.openDatabase();
        ArrayList localInstallations = new ArrayList();
        // Returns only rows of the local type, ordered by _id; in SQLite "==" means the same as
        // "=".
        Cursor cursor = this.database.query(tableName, null, "impiantiType == ?", new String[] {
                String.valueOf(com.valnofen.lytmobile.model.DeviceType.LYT_LOCAL.code)
        }, null, null, "_id");

        final int _id = cursor.getColumnIndexOrThrow("_id");
        final int name = cursor.getColumnIndexOrThrow("impiantiName");
        final int pwd = cursor.getColumnIndexOrThrow("impiantiPwd");
        final int username = cursor.getColumnIndexOrThrow("impiantiUsername");
        final int type = cursor.getColumnIndexOrThrow("impiantiType");
        final int ip = cursor.getColumnIndexOrThrow("impiantiIP");
        final int port = cursor.getColumnIndexOrThrow("impiantiPort");
        final int validation = cursor.getColumnIndexOrThrow("impiantiValidation");
        final int mac = cursor.getColumnIndexOrThrow("impiantiMACaddr");
        final int extraInfo = cursor.getColumnIndexOrThrow("impiantiExtraInfo");

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // The argument order follows the DeviceInfo constructor, not the column order. Each
            // row yields exactly one device.
            localInstallations.add(new DeviceInfo(cursor.getInt(_id),
                    cursor.getString(name), cursor.getString(ip),
                    cursor.getInt(port), cursor.getString(pwd),
                    cursor.getString(username), cursor.getInt(type),
                    cursor.getString(validation), cursor.getString(extraInfo),
                    cursor.getString(mac)));

            cursor.moveToNext();
        }

        cursor.close();
        this.closeDatabase();
        return localInstallations;
    }

    /**
     * Targets the row whose _id equals the state's selected id. It returns false when no row has
     * that id, e.g. for a state that was never inserted.
     */
    public boolean updateShortcut(AppState appState) {
        boolean updated = false;
        openDatabase();
        ContentValues contentValues = shortcutValues(appState);
        int rows = database.update("LYT_MOBILE_SHORTCUT_TABLE", contentValues, "_id = ?",
                new String[] {
                        String.valueOf(appState.getSelectedId())
                });
        closeDatabase();
        if (rows > 0) {
            updated = true;
        }
        return updated;
    }

    public boolean insertShortcut(AppState appState) {
        boolean insert = true;
        openDatabase();

        ContentValues contentValues = shortcutValues(appState);

        long isd = database.insert("LYT_MOBILE_SHORTCUT_TABLE", null, contentValues);
        closeDatabase();
        if (isd > -1) {
            insert = true;
            // Storing the new id lets later update and delete calls reach this row.
            appState.setSelectedId((int)isd);
        } else {
            insert = false;
        }

        return insert;
    }

    /**
     * Example: uid ab'c gives 'LYT_MOBILE_IMPIANTI_TABLE_ab''c'. A null uid gives the suffix null
     * through String.valueOf.
     */
    private void setTableSuffix(String uid) {
        // quotes are doubled so the identifier cannot be broken out of
        tableName = "'LYT_MOBILE_IMPIANTI_TABLE_" + String.valueOf(uid).replace("'", "''") + "'";
    }

    /**
     * Renames the unsuffixed installation table to the per-user name. If execSQL throws, false is
     * returned and the close inside the try is skipped, so the database stays open.
     */
    public boolean renameInstallationTable(String uid) {
        if (tableName.equals("")) {
            setTableSuffix(uid);
        }
        this.openDatabase();
        boolean alter;
        try {
            String renameStmt = "ALTER TABLE  LYT_MOBILE_IMPIANTI_TABLE RENAME TO " + tableName;
            database.execSQL(renameStmt);
            this.closeDatabase();
            alter = true;
        } catch (SQLException sqlEx) {
            alter = false;
        }
        return alter;
    }

    public void createInstallationTable(String uid) {
        if (tableName.equals("")) {
            setTableSuffix(uid);
        }
        openDatabase();
        // These columns are the ones installationValues writes and getLocalInstallations reads.
        // "if not exists" makes repeated calls harmless.
        String createStmt = "CREATE TABLE if not exists " +
                tableName + "(_id integer primary key " +
                "autoincrement,impiantiName text not null," +
                " impiantiIP text, impiantiPort integer," +
                " impiantiPwd text, impiantiUsername text," +
                " impiantiType integer, impiantiValidation integer," +
                " impiantiMACaddr text, impiantiExtraInfo text )";

        database.execSQL(createStmt);
        closeDatabase();
    }

    public boolean deleteShortcut(AppState appState) {
        boolean delete;
        this.openDatabase();
        int rows = database.delete("LYT_MOBILE_SHORTCUT_TABLE", "_id = ?", new String[] {
                String.valueOf(appState.getSelectedId())
        });
        this.closeDatabase();
        if (rows > 0) {
            delete = true;
        } else {
            delete = false;
        }
        return delete;
    }

    /**
     * Returns one central's shortcuts in _id order. A row whose JSON fails to parse is logged and
     * skipped, so the list can be shorter than the row count.
     */
    public ArrayList getShortcuts(String centralIdentifier) {
        openDatabase();
        ArrayList shortcutList = new ArrayList();
        Cursor cursor = this.database.query("LYT_MOBILE_SHORTCUT_TABLE", null, "centralIdentifier = ?", new String[] {
                centralIdentifier
        }, null, null, "_id");

        final int _id = cursor.getColumnIndexOrThrow("_id");
        final int config = cursor.getColumnIndexOrThrow("shortcutConfig");
        final int extraInfo = cursor.getColumnIndexOrThrow("shortcutExtraInfo");
        final int central = cursor.getColumnIndexOrThrow("centralIdentifier");

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            AppState appState = new AppState();

            appState.setSelectedId(cursor.getInt(_id));
            try {
                // Expected layout: integer devID and devType are required. devAction is optional
                // and holds a nested JSON object text that becomes one capability. Example:
                // {"devID":5,"devType":2} gives device 5 with no capability.
                JSONObject jsonObject = new JSONObject(cursor.getString(config));
                int devID = jsonObject.getInt("devID");
                int devType = jsonObject.getInt("devType");
                String devAction = "";
                if(!jsonObject.isNull("devAction")) {
                    devAction = jsonObject.getString("devAction");
                }
                // Only the id and type are restored, onto a new ZwDevice, whatever kind of device
                // was saved.
                AbstractDevice dev = new ZwDevice();
                dev.setType(DeviceType.findByCode(devType));
                dev.setId(devID);
                DeviceSession action = new DeviceSession();
                action.setAction(dev);
                appState.setSession(action);
                if(!TextUtils.isEmpty(devAction)) {
                    JSONObject jsonAct = new JSONObject(devAction);
                    Capability cap = new Capability(jsonAct);
                    action.addItem(cap);
                }
                String status = cursor.getString(extraInfo);
                String url = cursor.getString(central);
                appState.setStatus(status);
                appState.setUrl(url);
                shortcutList.add(appState);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            cursor.moveToNext();
        }

        cursor.close();
        this.closeDatabase();
        return shortcutList;
    }

    /**
     * Local installations can only be updated, and remote ones are updated or else inserted. Any
     * other type returns false without opening the database.
     */
    public boolean saveInstallation(DeviceInfo Dev, String uid) {
        boolean update;
        if (Dev.getType() == com.valnofen.lytmobile.model.DeviceType.LYT_LOCAL) {
            update = updateLocalInstallation(Dev, uid);
        } else if (Dev.getType() == com.valnofen.lytmobile.model.DeviceType.LYT_REMOTE) {
            update = saveRemoteInstallation(Dev, uid);
        } else {
            update = false;
        }
        return update;
    }

    private boolean saveRemoteInstallation(DeviceInfo Dev, String uid) {
        boolean saved = true;
        if (tableName.equals("")) {
            setTableSuffix(uid);
        }
        openDatabase();

        ContentValues contentValues = installationValues(Dev);
        long ris = (long) database.update(tableName, contentValues,
                "_id = ?", new String[] {
                        String.valueOf(Dev.getSerial())
                });

        // Zero updated rows means no row has this serial yet, so the same values are inserted and
        // the new row id becomes the serial.
        if (ris > 0) {
            closeDatabase();
        } else {
            ris = database.insert(tableName, null, contentValues);
            closeDatabase();
            if (ris > -1) {
                saved = true;
                Dev.setSerial((int)ris);
            } else {
                saved = false;
            }
        }
        return saved;
    }

    /**
     * Returns false when the serial matches no row; unlike the remote path, it never inserts.
     */
    private boolean updateLocalInstallation(DeviceInfo Dev, String uid) {
        boolean rename = true;
        if (tableName.equals("")) {
            setTableSuffix(uid);
        }
        openDatabase();
        ContentValues contentValues = installationValues(Dev);
        long ris = (long) database.update(tableName, contentValues, "_id = ?",
                new String[] {
                        String.valueOf(Dev.getSerial())
                });
        closeDatabase();
        if (ris <= 0) {
            rename = false;
        }
        return rename;
    }

    public boolean deleteInstallation(DeviceInfo Dev, String uid) {
        boolean delete = true;
        if (tableName.equals("")) {
            setTableSuffix(uid);
        }
        openDatabase();
        int ris = database.delete(tableName, "_id = ?", new String[]{
                String.valueOf(Dev.getSerial())
        });
        closeDatabase();
        if (ris <= 0) {
            delete = false;
        }
        return delete;
    }

    public boolean deleteRemoteInstallations(String uid) {
        boolean deleted = true;
        if (tableName.equals("")) {
            setTableSuffix(uid);
        }
        openDatabase();
        int ris = database.delete(tableName, "impiantiType = ?", new String[] {
                String.valueOf(com.valnofen.lytmobile.model.DeviceType.LYT_REMOTE.code)
        });
        closeDatabase();
        // Also false when there were simply no remote rows to delete.
        if (ris <= 0) {
            deleted = false;
        }
        return deleted;
    }

}

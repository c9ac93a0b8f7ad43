/*
 * Open helper for the app's database file. When the file is first built, it creates the shortcut
 * table through the owning manager. A version upgrade leaves the existing schema as it is.
 */
package com.valnofen.lytmobile.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DatabaseHelper extends SQLiteOpenHelper {
    final DatabaseManager manager;

    public DatabaseHelper(DatabaseManager manager, Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.manager = manager;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        manager.createShortcutTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

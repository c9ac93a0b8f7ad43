/*
 * Gives synchronized access to ServerDatabase through one lazily created manager, each method
 * forwarding to the matching database call. Locking on the manager orders calls made through it,
 * while ServerDatabase.getInstance() stays public and reachable directly.
 */
package com.valnofen.lyt.server;

import java.util.ArrayList;

public class ServerManager {
    private ServerManager()
    {
        // The database field is static but filled here, so it is set only after getInstance() has
        // built the manager.
        database = ServerDatabase.getInstance();
    }

    private static ServerManager instance;
    private static ServerDatabase database;

    public static final synchronized ServerManager getInstance()
    {
        if (instance == null)
        {
            instance = new ServerManager();
        }
        return instance;
    }

    public synchronized boolean setServer(String newselectedserver)
    {
        return database.setCurrentServer(newselectedserver);
    }

    public synchronized boolean setServerList(ArrayList newlist)
    {
        return database.storeServerList(newlist);
    }

    public synchronized String getLytName()
    {
        return database.getLytName();
    }

    public synchronized String getCodeId()
    {
        return database.getCodeId();
    }

    public synchronized ArrayList getServerList()
    {
        return database.getServerList();
    }

    public synchronized String getDefaultServer()
    {
        return database.getDefaultServer();
    }

    public synchronized String getCurrentServer()
    {
        return database.getCurrentServer();
    }
}

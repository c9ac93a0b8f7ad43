/*
 * Picks the server host the app talks to, keeping the host list and current choice in static
 * fields seeded from ServerManager when the single instance is built. A random pick from the list
 * becomes the current host and is saved as selected. refresh() forces a pick when a reset was
 * requested, and otherwise leaves the default cloud host once a list exists. getCurrentServer
 * falls back to the default host when either list is empty or no host is set.
 */
package com.valnofen.lyt.server;

import java.util.ArrayList;
import java.util.Random;

public class ServerSelector
{
    private static ArrayList servers = new ArrayList();
    private static String currentServer = new String();
    private static boolean resetPending = false;

    /**
     * Package-private so only ServerSelectorHolder builds the instance.
     */
    ServerSelector()
    {
        servers = ServerManager.getInstance().getServerList();
        currentServer = ServerManager.getInstance().getCurrentServer();
    }

    public static ServerSelector getInstance()
    {
        return ServerSelectorHolder.instance;
    }

    private String pickRandomServer()
    {
        String rs = new String();
        Random random = new Random();
        // With an empty list the current host is returned unchanged and nothing is saved.
        if (servers.size() != 0)
        {
            // nextInt(size) gives 0 to size-1, so three hosts yield index 0, 1 or 2, and the same
            // host can be picked again.
            int rsindx = random.nextInt(servers.size());
            currentServer = (String) servers.get(rsindx);
            ServerManager.getInstance().setServer(currentServer);
        }
        return currentServer;
    }

    public void setResetPending(boolean value)
    {
        resetPending = value;
    }

    public synchronized boolean updateServers(ArrayList serverlist)
    {
        // Only a non-empty list replaces the in-memory one; the call below still runs, and
        // storeServerList ignores null or empty input.
        if (serverlist != null && serverlist.size() > 0)
        {
            servers = serverlist;
        }
        return ServerManager.getInstance().setServerList(serverlist);
    }

    public synchronized String getNextServer()
    {
        return pickRandomServer();
    }

    public synchronized String getCurrentServer()
    {
        // Both the in-memory list and the stored list are checked, so either being empty brings
        // back the default host.
        if (servers.size() == 0 || ServerManager.getInstance().getServerList().size() == 0 || currentServer == null || currentServer.isEmpty()) {
                currentServer = ServerManager.getInstance().getDefaultServer();
        }
        return currentServer;
    }

    public void refresh()
    {
        if(resetPending)
        {
            // The reset flag is cleared before picking, so one request causes one pick.
            getInstance().setResetPending(false);
            currentServer = pickRandomServer();
        }
        else
        {
            // Leave the default server as soon as a server list is available
            if (servers.size() != 0 && ServerManager.getInstance().getServerList().size() != 0 && currentServer.equals(ServerManager.getInstance().getDefaultServer()))
            {
                currentServer = pickRandomServer();
            }
        }
    }
}

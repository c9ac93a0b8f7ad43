/*
 * Process-wide static state: the mode, service handles, the selected installation, and cached
 * lists of users, rules, scenarios and devices. Each list getter refills its FlaggedList from a
 * service only when the flag is false or force is true, then sets the flag so later calls return
 * the cached list. reset drops all caches. scenarioProvider and client start null and have to be
 * assigned before the getters that use them are called.
 */
package com.valnofen.lytmobile.settings;

import com.valnofen.lyt.LytApplication;
import com.valnofen.lyt.net.ApiService;
import com.valnofen.lyt.device3.AbstractDevice;
import com.valnofen.lyt.device3.Rule;
import com.valnofen.lyt.device3.Scenario;
import com.valnofen.lyt.device3.User;
import com.valnofen.lyt.apn.LytException;
import com.valnofen.lyt.apn.LytOperations;
import com.valnofen.lyt.protocol.getlist.ListCategory;
import com.valnofen.lyt.protocol.getlist.ListFilter;
import com.valnofen.lyt.utilities.ConfigMap;
import com.valnofen.lyt.utilities.DeviceType;
import com.valnofen.lytmobile.model.DeviceInfo;
import com.valnofen.lytmobile.actions.FlaggedList;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileApplication extends LytApplication
{
    public static int mode;
    public static LytOperations scenarioProvider;
    public static ApiService client;

    public static User deviceFilter = new User();
    public static DeviceInfo selectedInstallation = null;
    /* Cached lists; the flag tells whether the cached content is still valid */
    private static FlaggedList devices = new FlaggedList();
    private static FlaggedList rules = new FlaggedList();
    private static FlaggedList scenarios = new FlaggedList();
    private static FlaggedList allItems = new FlaggedList();
    public static String version = "";
    /**
     * Holds the last device map fetched by getFilteredDevices; its input and output filters back
     * the filtered results.
     */
    private static ConfigMap filterCache = new ConfigMap();

    /*
     * (non-Javadoc)
     * @see android.app.Application#onCreate
     */
    @Override
    public void onCreate()
    {
        super.onCreate();
        // Every process start begins in mode 0.
        setMode(0);
    }

    public static int getMode()
    {
        return mode;
    }

    public static void setMode(final int setMode) {
        mode = setMode;
    }

    /**
     * The lists are replaced, not cleared, so lists already handed to callers keep their contents
     * while later getter calls refill fresh ones.
     */
    public static void reset()
    {
        filterCache = new ConfigMap();
        selectedInstallation = null;
        devices = new FlaggedList();
        rules = new FlaggedList();
        scenarios = new FlaggedList();
        allItems = new FlaggedList();
    }

    /**
     * Entries that fail to parse are logged and skipped. The flag is set even when the provider
     * returns null, so an empty result stays cached until a forced call.
     */
    public static synchronized ArrayList getScenarios(boolean force) {
        if (force) {
            scenarios.setFlag(false);
        }
        if (!scenarios.getFlag()) {

            scenarios.clear();
            final ConfigMap map = scenarioProvider.getList(ListCategory.CATEGORY_SCENARIO, ListFilter.FILTER_ALL);

            if (map != null) {

                final ArrayList list = map.getAll();
                for (int i = 0; i < list.size(); i++) {
                    try {
                        final Scenario dev = new Scenario((JSONObject) list.get(i));
                        scenarios.add(dev);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            scenarios.setFlag(true);
        }
        return scenarios;
    }

    /**
     * Uses the same caching as getScenarios; entries rejected with IllegalArgumentException are
     * skipped as well.
     */
    public static synchronized ArrayList getRules(boolean force) {
        if (force) {
            rules.setFlag(false);
        }
        if (!rules.getFlag()) {
            rules.clear();

            final ConfigMap map = scenarioProvider.getList(ListCategory.CATEGORY_RULES, ListFilter.FILTER_ALL);
            if (map != null) {

                final ArrayList list = map.getAll();
                for (int i = 0; i < list.size(); i++) {
                    try {
                        final Rule dev = new Rule((JSONObject) list.get(i));
                        rules.add(dev);
                    } catch(IllegalArgumentException ex) {
                        ex.printStackTrace();
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                }
            }
            rules.setFlag(true);
        }
        return rules;
    }

    /**
     * Compares the first three parts in order, and the first part that differs decides. Example:
     * 1.8.0 against 1.7.6 is equal in the first part, then 8 > 7 gives 1.
     */
    private static int compareVersions(final int[] current, final int[] min) {
        int result = 0;
        for (int i = 0; i < 3; i++) {
            if (current[i] > min[i]) {
                result = 1;
                break;
            }
            if (current[i] < min[i]) {
                result = -1;
                break;
            }
        }
        return result;
    }

    public static boolean isVersionSupported() {
        boolean result = false;
        final int minVersion[] = {1, 7, 6};

        try {
            final String[] subv = version.split("\\.");
            final int subVNum[] = new int[3];
            for (int i = 0; i < 3; i++) {
                subVNum[i] = Integer.parseInt(subv[i]);
            }

            result = compareVersions(subVNum, minVersion) >= 0;
        } catch (final Exception ex) {
        }
        return result;
    }

    /**
     * The unfiltered result is the shared cached list itself, so changes a caller makes to it
     * change the cache. Input and output results are new lists built from the cached map's
     * filters.
     */
    public static synchronized FlaggedList getFilteredDevices(final boolean force, final ListFilter filter) {
        if (force) {
            allItems.setFlag(false);
        }

        if (!allItems.getFlag()) {
            allItems.clear();

            filterCache = scenarioProvider.getList(ListCategory.CATEGORY_DEVICE, ListFilter.FILTER_ALL);
            // The flag is set before the null check, so a failed fetch still counts as cached
            // until a forced call.
            allItems.setFlag(true);

            if (filterCache == null) {
                return allItems;
            }

            /* Put each configuration item into the list */
            final ArrayList list = filterCache.getAll();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    allItems.add((AbstractDevice) list.get(i));
                }
            }
        }

        // After a fetch that returned null, later cached calls also stop here, so every filter
        // yields the empty full list.
        if (filterCache == null) {
            return allItems;
        }

        FlaggedList localCache;
        switch (filter) {
            case FILTER_INPUT:
                final ArrayList inputs = filterCache.getInputFilters();
                localCache = new FlaggedList();
                for (final AbstractDevice itm : (ArrayList<AbstractDevice>) inputs) {
                    localCache.add(itm);
                }
                break;

            case FILTER_OUTPUT:
                final ArrayList outputs = filterCache.getOutputFilters();
                localCache = new FlaggedList();
                for (final AbstractDevice itm : (ArrayList<AbstractDevice>) outputs) {
                    localCache.add(itm);
                }
                break;

            default:
                localCache = allItems;
                break;
        }
        return localCache;
    }

    public static synchronized boolean isCached(final DeviceType t) {
        return isCachedType(t.code);
    }

    /**
     * Maps a type code to the flag of the list that caches it. Users, scenarios and rules have
     * their own lists, sensors are never reported cached, and every other code uses the full
     * device list.
     */
    public static synchronized boolean isCachedType(final int t) {
        final boolean result;
        if (t == DeviceType.USER.code) {
            result = devices.getFlag();
        } else if (t == DeviceType.SENSOR.code) {
            result = false;
        } else if (t == DeviceType.SCENARIO.code) {
            result = scenarios.getFlag();
        } else if (t == DeviceType.RULE.code) {
            result = rules.getFlag();
        } else {
            result = allItems.getFlag();
        }

        return result;
    }

    public static synchronized ArrayList getUsers(final boolean force) {
        if (force) {
            devices.setFlag(false);
        }
        
        if (!devices.getFlag()) {
            devices.clear();

            // If listing users throws, the flag stays false so the next call retries; meanwhile
            // the cleared, empty list is returned.
            try {
                devices.addAll(client.listUsers(null));
                devices.setFlag(true);

            } catch (final LytException e) {
                e.printStackTrace();
            }
        }

        return devices;
    }
}

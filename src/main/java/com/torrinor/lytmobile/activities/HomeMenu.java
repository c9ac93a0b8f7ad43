/*
 * Home screen that shows a grid of saved scenario shortcuts for the current server base URL and
 * lets the user add, run, re-point or delete them, while also registering the device for push
 * messages. onCreate builds the grid from DatabaseManager rows, then either runs HomeMenuLoadTask
 * when shortcuts exist or starts a polling worker thread; a static Handler carries delayed refresh
 * messages that suppressRefresh cancels and scheduleRefresh re-arms. DeviceLoader and the dialogs
 * call back through the listener interfaces with a message tag, "SC_NEW_CONFIG" or
 * "SC_EDIT_CONFIG", and that tag decides whether the chosen item becomes a new shortcut or
 * replaces the content of selectedConfig. Grid clicks set selectedPosition and selectedConfig, and
 * the run, edit and delete callbacks read those two fields later.
 */
package com.torrinor.lytmobile.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.torrinor.lytmobile.R;
import com.torrinor.lytmobile.connection.LYTApplicationContext;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.valnofen.lyt.net.ApiService;
import com.valnofen.lyt.device3.AbstractDevice;
import com.valnofen.lyt.device3.Capability;
import com.valnofen.lyt.apn.LytException;
import com.valnofen.lyt.protocol.getlist.ListFilter;
import com.valnofen.lyt.utilities.DeviceType;
import com.valnofen.lytmobile.adapter.HomeGridAdapter;
import com.valnofen.lytmobile.settings.MobileApplication;
import com.valnofen.lytmobile.database.DatabaseManager;
import com.valnofen.lytmobile.dialogs.CommandItemListener;
import com.valnofen.lytmobile.dialogs.ListChoiceDialog;
import com.valnofen.lytmobile.dialogs.ItemSelectionListener;
import com.valnofen.lytmobile.dialogs.EnumSelectionListener;
import com.valnofen.lytmobile.dialogs.ActionChoiceDialog;
import com.valnofen.lytmobile.dialogs.ActionTypeListener;
import com.valnofen.lytmobile.dialogs.ActionType;
import com.valnofen.lytmobile.model.AppState;
import com.valnofen.lytmobile.model.DeviceSession;
import com.valnofen.lytmobile.actions.DeviceListener;
import com.valnofen.lytmobile.actions.DeviceLoader;
import com.valnofen.lytmobile.actions.DeviceUtils;
import com.valnofen.lytmobile.actions.ResultCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

public class HomeMenu extends LYTBasicActivityWithSlidingMenu implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener,
        CommandItemListener, ItemSelectionListener, EnumSelectionListener, ActionTypeListener, DeviceListener,
        ResultCallback {

    /**
     * Set by suppressRefresh and cleared by startWorker and onCreate; being static, its value
     * outlives any single activity instance.
     */
    static boolean refreshPaused = false;
    /**
     * Static, so it is shared by every instance and outlives the activity; only message code 0 is
     * used, and onDestroy removes it.
     */
    private static Handler refreshHandler = new HomeMenuHandler();
    /**
     * Polling thread; startWorker replaces it only when none exists or the previous one has
     * finished.
     */
    private Thread workerThread;
    private SlidingMenu slidingMenu;
    Context context;
    GridView gridView;
    HomeGridAdapter adapter;
    /**
     * Last run task launched; startDeviceLoad checks its status so that two runs never overlap.
     */
    ScenarioSendTask loadTask;
    ProgressDialog progressDialog2;
    private DatabaseManager configManager;
    private ArrayList<DeviceType> categories = new ArrayList<DeviceType>();
    private ArrayList<ActionType> menuItems = new ArrayList<ActionType>();
    /**
     * The same list object is handed to the adapter, added to or removed from here, and then set
     * on the adapter again.
     */
    ArrayList<AppState> configs = new ArrayList<AppState>();
    /**
     * Shortcut chosen by the latest click or long click; the update, delete and change-device
     * paths all act on it.
     */
    AppState selectedConfig;
    /**
     * Stays -1 until the first grid click; the delete path removes the list entry at this index.
     */
    private int selectedPosition = -1;

    GoogleCloudMessaging gcm;
    AtomicInteger requestCounter = new AtomicInteger();
    /**
     * Filled in onCreate from getRegistrationId, so it holds "" rather than null when no valid id
     * is stored.
     */
    String registrationId;
    String senderId = "YOUR_GCM_SENDER_ID";
    Context appContext;
    /**
     * Sent with the registration id to verifyUser.
     */
    public final String platform = "Android";
    /**
     * Cleared on back press and in onDestroy.
     */
    boolean isActive=true;

    /**
     * @return Application's version code from the {@code PackageManager}.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }

    }

    
    /**
     * Gets the current registration id for application on GCM service.
     *
     * @return registration id, or empty string if none is stored or the
     *         app version has changed.
     */
    private String getRegistrationId(Context context) {
        final SharedPreferences prefs = getGcmPreferences(context);
        String registrationId = prefs.getString("registration_id", "");
        // The "" default makes a missing key take this branch too.
        if (registrationId.isEmpty()) {
            Log.i("GCM", "Registration not found.");
            return "";
        }
        // A stored id is discarded when the app version has changed.
        int registeredVersion = prefs.getInt("appVersion", Integer.MIN_VALUE);
        int currentVersion = getAppVersion(context);
        if (registeredVersion != currentVersion) {
            Log.i("GCM", "App version changed.");
            return "";
        }
        return registrationId;
    }

    /**
     * Stores the registration id together with the current app version code.
     */
    void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = getGcmPreferences(context);
        int appVersion = getAppVersion(context);
        Log.i("GCM", "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("registration_id", regId);
        editor.putInt("appVersion", appVersion);
        // commit writes synchronously and returns whether it succeeded; that result is ignored
        // here.
        editor.commit();
    }
    
    private SharedPreferences getGcmPreferences(Context context) {
        // The preferences file is named after the class's simple name, so it is kept apart from
        // the "check" file that LoginActivity uses.
        return getSharedPreferences(HomeMenu.class.getSimpleName(),
                Context.MODE_PRIVATE);
    }

    private void scheduleRefresh(long interval) {
        // Removing any pending message first keeps at most one refresh queued; a second call
        // within the interval restarts the delay.
        refreshHandler.removeMessages(0);
        refreshHandler.sendEmptyMessageDelayed(0,
                interval);
    }

    private int getActionBarHeight() {
        int[] abSzAttr = new int[] { android.R.attr.actionBarSize };
        TypedValue tv = new TypedValue();
        TypedArray a = obtainStyledAttributes(tv.data, abSzAttr);
        // Returns -1 when the attribute cannot be resolved; recycle must come after the read
        // because it hands the array back for reuse.
        int actionBarSize = a.getDimensionPixelSize(0, -1);
        a.recycle();
        return actionBarSize;
    }

    private void setupGrid() {
        categories.add(DeviceType.SCENARIO);
        categories.add(DeviceType.RULE);
        categories.add(DeviceType.ALL_DEVICE);
 
        // Shortcuts are stored per server base URL, so only the rows for the current connection
        // are loaded.
        configs = configManager.getShortcuts(MobileApplication.scenarioProvider.getHttpConnection().getBaseUrl());
        DeviceUtils.refreshReady();
        adapter = new HomeGridAdapter(configs, context);
        gridView.setAdapter(adapter);
        // With saved shortcuts a load task runs first; with none, the polling worker starts
        // straight away.
        if (configs.size() > 0) {
            new HomeMenuLoadTask(this).execute();
        } else {
            startWorker();
        }
    }

    final void suppressRefresh() {
        refreshHandler.removeMessages(0);
        refreshPaused = true;
    }

    final void requestRefresh() {
        scheduleRefresh(500);
    }

    private void startDeviceLoad() {
        // Starts a task only when none exists or the previous one is no longer running, so a click
        // during a run is ignored.
        if (loadTask == null || loadTask.getStatus() != AsyncTask.Status.RUNNING) {
            loadTask = new ScenarioSendTask(this);
            loadTask.execute();
        }
    }

    final boolean startWorker() {
        boolean started = false;
        // isAlive is false once run returns, so a finished worker is replaced; refreshPaused is
        // cleared before the new thread starts.
        if (workerThread == null || !workerThread.isAlive()) {
            refreshPaused = false;
            workerThread = new Thread(new HomeMenuPollingRunnable(this));
            workerThread.start();
            started = true;
        }
        return started;
    }

    private void addScenarioConfig(final AbstractDevice scenario) {
        DeviceSession session = new DeviceSession();
        session.setAction(scenario);
        addNewConfig(session);
    }

    private void addNewConfig(final DeviceSession session) {
        AppState config = new AppState();
        config.setSession(session);
        // Stamped with the current base URL so that getShortcuts in setupGrid loads it again next
        // time.
        config.setUrl(MobileApplication.scenarioProvider.getHttpConnection().getBaseUrl());
        // The list and grid change only when the database insert reports success, which keeps them
        // in step with the stored rows.
        if (configManager.insertShortcut(config)) {
            configs.add(config);
            adapter.setItems(configs);
            adapter.notifyDataSetChanged();
        }
    }

    private void updateScenarioConfig(final AbstractDevice scenario) {
        // Changes selectedConfig in memory before the database update, so the object carries the
        // new action whatever the update returns.
        selectedConfig.setSessionAction(scenario);
        if (configManager.updateShortcut(selectedConfig)) {
            adapter.notifyDataSetChanged();
        }
    }

    private void updateConfig(final DeviceSession session) {
        selectedConfig.setSession(session);
        if (configManager.updateShortcut(selectedConfig)) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Links each scenario shortcut to its current device and flags the
     * shortcuts whose scenario was not found.
     */
    void updateScenarioStates(final ArrayList<AppState> configs) {
        // Loads all scenarios once and then matches each scenario shortcut against that list;
        // shortcuts of other types are left untouched.
        ArrayList<AbstractDevice> scenarioList = DeviceUtils.loadDevices(DeviceType.SCENARIO, true,
                ListFilter.FILTER_ALL);
        AppState currentConfig;
        for (int i = 0; i < configs.size(); i++) {
            currentConfig = configs.get(i);
            if (currentConfig.getSessionInfo() == DeviceType.SCENARIO) {
                boolean found = false;
                AbstractDevice currentDevice;
                for (Iterator<AbstractDevice> iterator = scenarioList.iterator(); iterator.hasNext();) {
                    currentDevice = iterator.next();
                    // On a match the stored action is replaced by the freshly loaded device. For
                    // example, with two scenario shortcuts of which only one matches, the first
                    // gets missing=false and the second missing=true.
                    if (DeviceUtils.isSameDevice(currentDevice, currentConfig.getSessionAction())) {
                        currentConfig.setMissing(false);
                        currentConfig.setSessionAction(currentDevice);
                        found = true;
                        break;
                    }
                }
                // The missing flag makes onItemClick show an error instead of running the
                // shortcut, and limits the long-click menu to DELETE.
                if (!found) {
                    currentConfig.setMissing(true);
                }
            }
        }
    }

    /**
     * Runs the GCM registration task in the background.
     */
    private void registerInBackground() {
        // The three nulls fill the varargs parameter of AsyncTask.execute.
        new GcmRegisterTask(this).execute(null, null, null);
    }

    /**
     * Sends the registration id to the server.
     */
    final void sendRegistrationIdToServer() {
        String gcm = this.registrationId;
       // Creates the shared client if none exists yet.
       if(LYTApplicationContext.client==null)
        	LYTApplicationContext.client= new ApiService();               
        if (gcm != null) {
            try {
                LYTApplicationContext.client.verifyUser(platform, gcm);

            } catch (LytException e) {
                // A failed verifyUser is only logged; nothing retries it.
                Log.i("GCM", e.getMessage());
            }

        }
    }

    /**
     * Checks for Google Play Services and shows the recovery dialog when possible.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(this);
        // A recoverable error shows Google Play's fix-up dialog and an unrecoverable one ends the
        // activity; both return false, so onCreate skips GCM setup.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) { 
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        9000).show();
            } else {
                Log.i("GCM", "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }

    @Override
    public void onDevicesLoaded(ArrayList devices, DeviceType deviceType, String message) {
        // An empty list shows a no-data toast and opens no dialog; in every case a refresh is
        // requested at the end, re-arming the handler that the click paths suppressed.
        if (devices.size() == 0) { 
            showToastResource(R.string.no_data);
        } else {
            // The tag given to DeviceLoader comes back here unchanged and is passed on to the
            // dialog, which hands it to onItemSelected.
            if ("SC_NEW_CONFIG".equals(message)) {
                if (deviceType == DeviceType.SCENARIO) { 
                    ListChoiceDialog dialog = ListChoiceDialog.newInstance(getString(deviceType.nameRes), devices, false,
                            this, "SC_NEW_CONFIG");
                    dialog.show(getSupportFragmentManager(), null);
                }
            } else if ("SC_EDIT_CONFIG".equals(message)) {
                
                if (deviceType == DeviceType.SCENARIO) { 
                    ListChoiceDialog dialog = ListChoiceDialog.newInstance(getString(deviceType.nameRes), devices, false,
                            this, "SC_EDIT_CONFIG");
                    dialog.show(getSupportFragmentManager(), null);
                }
            }
        }
        requestRefresh();
    }

    @Override
    public void onResult(DeviceSession session, String message) {
        // A "SC_EDIT_CONFIG" session replaces the session of the currently selected shortcut.
        if ("SC_NEW_CONFIG".equals(message)) {
            addNewConfig(session);
        } else if ("SC_EDIT_CONFIG".equals(message)) {
            updateConfig(session);
        }
    }

    @Override
    public void onItemSelected(AbstractDevice device, String message) {
        if ("SC_NEW_CONFIG".equals(message)) {
            // Only SCENARIO devices are acted on; a device of any other type is ignored.
            if (device.getType() == DeviceType.SCENARIO) {
                addScenarioConfig(device);
            }
        } else if ("SC_EDIT_CONFIG".equals(message)) {
            if (device.getType() == DeviceType.SCENARIO) {
                updateScenarioConfig(device);
            }
        }
    }

    @Override
    public void onItemSelected(AbstractDevice device, Capability attribute, String message) {
        
    }

    @Override
    public void onEnumSelected(DeviceType selection, String message) {
    	
    }

    @Override
    public void onTypeSelected(DeviceType type, String message) {
        requestRefresh();
    }

    @Override
    public void onBackPressed() {
    	// Menu item 0 also ends up here by way of onOptionsItemSelected.
    	isActive=false;
    	super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        // Mode 1 selects a different layout; the setup after it is the same for both.
        if (LYTApplicationContext.getMode() == 1) {
            setContentView(R.layout.lyt_home_grid_vodafone);
        } else {
            setContentView(R.layout.lyt_home_grid);
        }
        context = this;
        // Resets the static flag, which an earlier instance may have left set to true.
        HomeMenu.refreshPaused = false;
        setActionBarLogo(R.string.home);
       
        configManager = DatabaseManager.getInstance(context);
        slidingMenu = getSlidingMenu();
        gridView = (GridView) findViewById(R.id.gridview);
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);
        // Top padding equal to the action bar height pushes the first grid row below the bar.
        int padding = getActionBarHeight();
        gridView.setPadding(0, padding, 0, 0);
        // setupGrid needs configManager, gridView and context, so it must come after they are set.
        setupGrid();
              
       // GCM Part
        if (checkPlayServices()) {
        	
            gcm = GoogleCloudMessaging.getInstance(this);
            registrationId = getRegistrationId(appContext);
            registerInBackground();
        } else {
            Log.i("GCM", "No valid Google Play Services APK found.");
        }
    }
    

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	MenuItem menuItem;
        // Item id 0 is what onOptionsItemSelected maps to a back press.
        menuItem = menu.add(0, 0, 0, R.string.disconnect);
        menuItem.setIcon(R.drawable.logout);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // After handling id 0 the call still falls through to the superclass, where the home
            // button is handled.
            case 0: {
            	onBackPressed();
                break;
            }          
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The handler is static and outlives the activity, so any pending refresh is dropped here.
        refreshHandler.removeMessages(0);
        isActive=false;
        MobileApplication.reset();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedPosition = position;
        // Positions that the adapter reports as shortcut start a scenario picker for a new entry;
        // every other position holds a saved AppState.
        if (adapter.isShortcut(position)) {
            // Refresh stays suppressed while devices load; onDevicesLoaded re-arms it.
            suppressRefresh();
            new DeviceLoader(this, this, "SC_NEW_CONFIG").load(DeviceType.SCENARIO, false);
        } else {
            selectedConfig = adapter.getItemAt(position);
            // Only a scenario that was found is run.
            if (!selectedConfig.isMissing()) { 
                startDeviceLoad(); 
            } else {
                showToastResource(R.string.error);
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        selectedPosition = position;
        // A long click on a shortcut position returns false, so the event is not consumed.
        if (!adapter.isShortcut(position)) {
            menuItems.clear();
            selectedConfig = adapter.getItemAt(position);                                
            // A missing shortcut offers only DELETE, a present scenario offers DELETE and
            // CHANGE_DEVICE, and any other type opens the dialog with an empty list.
            if (selectedConfig.isMissing()) {                                               
                menuItems.add(ActionType.DELETE);                                             
            } else {
                if (selectedConfig.getSessionInfo() == DeviceType.SCENARIO) { 
                    menuItems.add(ActionType.DELETE);                                         
                    menuItems.add(ActionType.CHANGE_DEVICE);                                  
                }
            }
            ActionChoiceDialog dialog = ActionChoiceDialog.newInstance(getString(R.string.modify), this, menuItems);
            dialog.show(getSupportFragmentManager(), "");
            return true;
        }
        return false;
    }

    @Override
    public void onActionSelected(int requestCode, ActionType action) {
        if (action == ActionType.DELETE) {                                   
            // Removes by selectedPosition, which the long click that opened this dialog has set.
            if (configManager.deleteShortcut(selectedConfig)) {       
                configs.remove(selectedPosition);                     
                adapter.setItems(configs);
                adapter.notifyDataSetChanged();
            }
        } else if (action == ActionType.CHANGE_DEVICE) {                
            // Loads devices of the shortcut's current type with the output filter and tags the
            // load as an edit; the pick then flows through onDevicesLoaded, the dialog,
            // onItemSelected and updateScenarioConfig.
            suppressRefresh();
            new DeviceLoader(this, this, "SC_EDIT_CONFIG").load(selectedConfig.getSessionAction().getType(), false,
                    ListFilter.FILTER_OUTPUT);
        } else if (action == ActionType.NEW_CONFIG) {                       
                                                 
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing cancels any pending refresh; onResume queues a new one with zero delay.
        suppressRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        scheduleRefresh(0);                                                               
        // Checked again on every resume, so it may show the dialog or end the activity.
        checkPlayServices();
     }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the menu without animation, so the screen comes back with its content showing.
        slidingMenu.showContent(false);
    }

  
}

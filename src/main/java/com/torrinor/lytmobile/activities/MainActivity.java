/*
 * Shows the current user's hub installations, merging entries stored locally in the database with
 * remote ones fetched through LytLoader, and lets the user add, edit, delete, search for and
 * connect to them. onCreate loads the saved credentials, prepares the per-user installation table,
 * takes a Wi-Fi lock, starts the push registrar and fills the list. Dialog, search and loader
 * callbacks then change the shared localItems, remoteItems and displayItems lists and either
 * rebind or refresh the adapter, keeping local entries ahead of remote ones. Connecting goes
 * through startLoginTask, with reconnect and connectionType set just before it. Push changes are
 * sent as messages to the handler taken from GcmRegistrar.
 */
package com.torrinor.lytmobile.activities;

import com.actionbarsherlock.view.MenuItem;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torrinor.lytmobile.R;
import com.torrinor.lytmobile.adapters.OnItemDeleteListener;
import com.torrinor.lytmobile.adapters.PlantEditAdapter;
import com.torrinor.lytmobile.adapters.PlantListAdapter;
import com.torrinor.lytmobile.apn.RemoteAccessDialogFragment;
import com.torrinor.lytmobile.apn.RemoteAccessListener;
import com.torrinor.lytmobile.connection.LYTApplicationContext;
import com.torrinor.lytmobile.c.GcmRegistrar;
import com.torrinor.lytmobile.services.LytNotificationMobileService;
import com.torrinor.lytmobile.c.LytListCallback;
import com.torrinor.lytmobile.c.LytLoader;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.valnofen.lyt.apn.ErrorCallback;
import com.valnofen.lyt.protocol.command.LoginState;
import com.valnofen.lyt.utilities.AppUtils;
import com.valnofen.lytmobile.actions.DeviceUtils;
import com.valnofen.lytmobile.actions.ShakeDetector;
import com.valnofen.lytmobile.database.DatabaseManager;
import com.valnofen.lytmobile.dialogs.ChangePasswordDialog;
import com.valnofen.lytmobile.dialogs.ConfirmDialog;
import com.valnofen.lytmobile.dialogs.ConfirmPositiveCallback;
import com.valnofen.lytmobile.dialogs.HubEditDialog;
import com.valnofen.lytmobile.dialogs.HubSearchDialog;
import com.valnofen.lytmobile.dialogs.HubSearchListener;
import com.valnofen.lytmobile.dialogs.LearningDialog;
import com.valnofen.lytmobile.dialogs.LoginCallback;
import com.valnofen.lytmobile.dialogs.LoginDialogFragment;
import com.valnofen.lytmobile.dialogs.LoginDialogFragment2;
import com.valnofen.lytmobile.dialogs.LoginResultListener;
import com.valnofen.lytmobile.dialogs.MultiChoiceCallback;
import com.valnofen.lytmobile.dialogs.MultiChoiceDialog;
import com.valnofen.lytmobile.dialogs.PushSettingsDialog;
import com.valnofen.lytmobile.dialogs.ReconnectListener;
import com.valnofen.lytmobile.dialogs.ServerCallback;
import com.valnofen.lytmobile.dialogs.ShakeReconnectDialog;
import com.valnofen.lytmobile.model.Credentials;
import com.valnofen.lytmobile.model.DeviceInfo;
import com.valnofen.lytmobile.model.DeviceType;
import com.valnofen.lytmobile.settings.MobileApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executor;

/**
 * Implements the listener interfaces of its dialogs and loaders. Dialogs pass back a tag string
 * such as "add_new_impianti_dia", and one callback branches on that tag to tell its callers apart.
 */
@SuppressLint("NewApi")
public class MainActivity extends com.actionbarsherlock.app.SherlockFragmentActivity implements
		AdapterView.OnItemClickListener,
		CompoundButton.OnCheckedChangeListener,
		OnItemDeleteListener,
		RemoteAccessListener,
		LytListCallback,
		HubSearchListener,
		ServerCallback,
		LoginCallback,
		ReconnectListener,
		LoginResultListener,
		MultiChoiceCallback,
		ConfirmPositiveCallback {
	/**
	 * Drives the edit action mode; while actionMode is non-null, list clicks and the back key act
	 * in edit mode.
	 */
	private com.actionbarsherlock.view.ActionMode.Callback actionModeCallback = new ActionModeCallback(this);
	ErrorCallback connectionListener = new MainConnectionListener(this);
	ErrorCallback noopConnectionListener = new MainNoopConnectionListener(this);
	/**
	 * Static, set in onCreate and cleared in releaseWifiLock; loadItems, the loaders and
	 * restartWithMessage all use it, so they depend on onCreate having run.
	 */
	static Context context;
	Credentials credentials;
	/**
	 * Username from the saved credentials, passed to every DatabaseManager call so installations
	 * are stored per user.
	 */
	private static String userId = "";
	/**
	 * Set right before each startLoginTask call and by onModeChanged; the login task is started
	 * after both are assigned.
	 */
	boolean reconnect;
	int connectionType;
	private com.actionbarsherlock.app.ActionBar actionBar;
	/**
	 * Backs whichever adapter is bound, local entries first and then remote ones; its contents are
	 * replaced in place so notifyDataSetChanged picks up changes.
	 */
	private ArrayList displayItems = new ArrayList();
	/**
	 * Hubs from the last search, narrowed in onConfirmed to the ones the user ticked.
	 */
	private ArrayList foundHubs;
	/**
	 * Reloaded from the database in loadItems and onSearchDone, while remoteItems is replaced by
	 * the loader result in onLytListLoaded.
	 */
	private ArrayList localItems = new ArrayList();
	private ArrayList remoteItems = new ArrayList();
	private DatabaseManager databaseManager;
	private GcmRegistrar gcmRegistrar;
	/**
	 * Taken from gcmRegistrar in onCreate before enablePush first runs; every push message goes to
	 * it.
	 */
	private Handler handler;
	private Handler mainHandler = new Handler();
	/**
	 * Given to GcmRegistrar when it is created in onCreate.
	 */
	private Handler threadHandler = new MainHandler(this);
	private Message message;
	private SharedPreferences preferences;
	private TextView emptyView;
	private TextView versionView;
	private Toast toast;
	private WifiManager.WifiLock wifiLock = null;
	boolean homeOpened = false;
	/**
	 * Static time of the last back press, -1 until the first one; onBackPressed compares against
	 * it to require a second press within two seconds.
	 */
	private static long lastBackPressTime = -1L;
	public boolean editMode = false;
	PlantListAdapter listAdapter;
	private PlantEditAdapter editAdapter;
	private ListView listView = null;
	LoginTask loginTask;
	ShakeDetector shakeDetector;
	SensorManager sensorManager;
	Sensor shakeSensor = null;
	ShakeReconnectDialog shakeDialog = null;
	DeviceInfo selectedDevice = null;
	com.actionbarsherlock.view.ActionMode actionMode;
	/**
	 * Reset to -1 each time a login task is started.
	 */
	private int taskState;
	boolean statusOnline;

	private void setActionBarTitle(CharSequence charsequence) {
		actionBar.setTitle(charsequence);
	}

	void showToastResource(int i) {
		showToast(getString(i));
	}

	private void setActionBarTitleResource(int i) {
		actionBar.setTitle(i);
	}

	/**
	 * Reuses the single Toast made in onCreate, so new text replaces the visible message instead
	 * of queueing another toast.
	 */
	void showToast(String s) {
		toast.setText(s);
		toast.show();
	}
	
	/**
	 * With flag true, shows only local installations and starts an asynchronous remote load whose
	 * result arrives in onLytListLoaded; with flag false, shows local entries followed by the
	 * remoteItems already held.
	 */
	private void loadItems(boolean flag) {
		displayItems.clear();
		localItems.clear();
		localItems = databaseManager.getLocalInstallations(userId);
		displayItems.addAll(localItems);
		if(flag) {
			listAdapter = new PlantListAdapter(context, displayItems);
			listView.setAdapter(listAdapter);
			if(AppUtils.isNetworkConnected(context)) {
				LytLoader lytloader = new LytLoader(context, this);
				lytloader.load(credentials.getUsername(), credentials.getPassword());
			} else {
				showToastResource(R.string.no_network);
			}
		} else {
			displayItems.addAll(remoteItems);
			listAdapter = new PlantListAdapter(context, displayItems);
			listView.setAdapter(listAdapter);
		}
	}

	/**
	 * Looks up the action bar size attribute in the current theme and returns it in pixels, or -1
	 * when the theme does not define it; onCreate uses it as the list's top padding.
	 */
	private int getActionBarHeight() {
		int ai[] = new int[1];
		ai[0] = 0x10102eb; /* android.R.attr.actionBarSize */
		TypedArray typedarray = obtainStyledAttributes((new TypedValue()).data, ai);
		int i = typedarray.getDimensionPixelSize(0, -1);
		// The TypedArray must be recycled once the value has been read.
		typedarray.recycle();
		return i;
	}

	private void setupViews() {
	}

    private void releaseViews() 
    {
    }	
	/**
	 * Rebuilds displayItems as local plus remote entries and binds the edit adapter, which reports
	 * delete taps back through onItemDelete.
	 */
	private void enterEditMode() {
		setActionBarTitleResource(R.string.modify);
		editMode = true;
		displayItems.clear();
		displayItems.addAll(localItems);
		displayItems.addAll(remoteItems);
		editAdapter = new PlantEditAdapter(context, displayItems, this);
		listView.setAdapter(editAdapter);
	}

	/**
	 * Titles the bar with the username, or clears the title when there is none, then rebinds the
	 * normal list adapter over local plus remote entries.
	 */
	final void exitEditMode() {
		editMode = false;
		if (!TextUtils.isEmpty(credentials.getUsername()))
			setActionBarTitle(credentials.getUsername());
		else
			setActionBarTitle(null);
		displayItems.clear();
		displayItems.addAll(localItems);
		displayItems.addAll(remoteItems);
		listAdapter = new PlantListAdapter(context, displayItems);
		listView.setAdapter(listAdapter);
	}

	/**
	 * Opens an editable dialog on a template DeviceInfo of the local type; the save comes back to
	 * onConnectRequested with the "add_new_impianti_dia" tag.
	 */
	final void showAddDialog() {
		HubEditDialog hubeditdialog = HubEditDialog.newInstance(new DeviceInfo("New ALYT", "192.168.1.1", 8080, "", "USER_NAME",
	               DeviceType.LYT_LOCAL.code, "1", "EXTRA_INFO", "00:00:00:00:00:00"), this, "add_new_impianti_dia");
				hubeditdialog.setReadOnly(false);
				hubeditdialog.show(getSupportFragmentManager(), "add_new_impianti_dia");
	}

	final void showHubSearch() {
		HubSearchDialog hubsearchdialog = HubSearchDialog
				.newInstance(getString(R.string.add));
		hubsearchdialog.show(getSupportFragmentManager(),
				LearningDialog.TAG);
	}

	/**
	 * Auto-start variant, called from onResume, so a search dialog opens every time the activity
	 * resumes; results return through onHubsFound and onSearchDone.
	 */
	private void showHubSearchAutoStart() {
		HubSearchDialog hubsearchdialog = HubSearchDialog
				.newInstance(getString(R.string.add), true);
		hubsearchdialog.show(getSupportFragmentManager(), LearningDialog.TAG);
	}

	/**
	 * Releases the lock only while it is held, so a second call does nothing to it, then nulls the
	 * lock and the static context.
	 */
	private void releaseWifiLock() 
	{
		if (wifiLock != null && wifiLock.isHeld())
			wifiLock.release();
		wifiLock = null;
		context = null;
		releaseViews();
	}

	/**
	 * Saves empty credentials, deletes this user's remote installations and empties the list, then
	 * starts LoginActivity with the stored "check" value set to "FALSE" and starts MainActivity
	 * again.
	 */
	private void logout() {
		credentials = new Credentials();
		DeviceUtils.saveCredentials(context, credentials);
		setActionBarTitle(null);
		databaseManager.deleteRemoteInstallations(userId);
		remoteItems.clear();
		displayItems.clear();
		// remoteItems was just cleared, so displayItems ends up empty.
		displayItems.addAll(remoteItems);
		listAdapter.notifyDataSetChanged();
		Intent intent = new Intent();
		intent.setClass(this, com.torrinor.lytmobile.activities.LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		LoginActivity.storeValue(context, "FALSE", "check");
		startActivity(intent);
		Intent intent1 = new Intent();
		intent1.setClass(this, com.torrinor.lytmobile.activities.MainActivity.class);
		intent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent1);
	}

	private void enablePush() {
		// Message codes 0, 1 and 255 go to the registrar's handler for enable, disable and
		// shutdown.
		message = Message.obtain(handler, 0);
		handler.sendMessage(message);
	}

	private void disablePush() {
		message = Message.obtain(handler, 1);
		handler.sendMessage(message);
	}

	private void shutdownPush() {
		message = Message.obtain(handler, 255);
		handler.sendMessage(message);
	}

	/**
	 * Returns true only when Play Services reports status 0; a recoverable error shows the
	 * service's dialog with request code 9000, and any other error finishes the activity.
	 */
	private boolean checkPlayServices() {
		boolean flag = true;
		int i = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if (i != 0) 
		{
			if (GooglePlayServicesUtil.isUserRecoverableError(i))
				GooglePlayServicesUtil.getErrorDialog(i, this, 9000).show();
			else {
				Log.i(MainActivity.class.getSimpleName(),
						"This device is not supported.");
				finish();
			}
			flag = false;
		}
		return flag;
	}

	/**
	 * For each local installation, copies the note of every remote installation with the same
	 * address and saves the local entry; with two matching remote entries, the later one's note is
	 * saved last.
	 */
	private void syncRemoteDetails() {
		for (Iterator iterator = localItems.iterator(); iterator.hasNext();) 
		{
			DeviceInfo deviceinfo = (DeviceInfo) iterator.next();
			Iterator iterator1 = remoteItems.iterator();
			while (iterator1.hasNext()) 
			{
				DeviceInfo deviceinfo1 = (DeviceInfo) iterator1.next();
				if (deviceinfo1.getAddress().equals(deviceinfo.getAddress())) 
				{
					deviceinfo.setNote(deviceinfo1.getNote());
					databaseManager.saveInstallation(deviceinfo, userId);
				}
			}
		}
	}

	/**
	 * Only local entries ask for confirmation, and the answer comes back to onPositive with the
	 * "delete_impianti_dia" tag; taps on remote entries do nothing here.
	 */
	@Override
	public void onItemDelete(int i) 
	{
		selectedDevice = editAdapter.getEntry(i);
		if (selectedDevice.getType() == DeviceType.LYT_LOCAL) 
		{
			ConfirmDialog confirmdialog = ConfirmDialog.newInstance(getString(R.string.delete), selectedDevice.getAddress(), null, null, this, null, null, "delete_impianti_dia");
			confirmdialog.show(getSupportFragmentManager(), "delete_impianti_dia");
		}
	}

	/**
	 * Publishes selectedDevice as the application-wide installation, stores the login state's id
	 * as its token, then opens HomeMenu.
	 */
	public void openHomeMenu(LoginState loginstate) 
	{
		MobileApplication.selectedInstallation = selectedDevice;
		MobileApplication.selectedInstallation.setToken(loginstate.getAlytId());
		startActivity(new Intent(context, com.torrinor.lytmobile.activities.HomeMenu.class));
		homeOpened = true;
	}

	/**
	 * Ignores both arguments and starts the login task with true for the current selectedDevice.
	 */
	@Override
	public void onReconnect(DeviceInfo deviceinfo, String s) {
		reconnect = false;
		connectionType = 1;
		startLoginTask(true);
	}

	/**
	 * Dispatches on the dialog tag. Adds are rejected when any displayed entry has the same
	 * identifier. Otherwise the new entry is inserted at index localItems.size() to stay in the
	 * local block: with 2 local and 3 remote entries it lands at index 2, and the list scrolls to
	 * position 2.
	 */
	@Override
	public void onConnectRequested(DeviceInfo deviceinfo, boolean flag,
			String s) {
		selectedDevice = deviceinfo;
		if ("add_new_impianti_dia".equals(s)) {
			boolean duplicate = false;
			for (int i = 0; i < displayItems.size(); i++)
				if (deviceinfo.getIdentifier().equals(((DeviceInfo) displayItems.get(i)).getIdentifier())) 
				{
					duplicate = true;
					showToastResource(R.string.error);
					break;
				}

			if (!duplicate)
				if (databaseManager.insertInstallation(deviceinfo, userId)) 
				{
					displayItems.add(localItems.size(), deviceinfo);
					localItems.add(deviceinfo);
					editAdapter.notifyDataSetChanged();
					listView.smoothScrollToPosition(-1 + localItems.size());
				} else {
					showToastResource(R.string.error);
				}
		} else if ("edit_impianti_dia".equals(s)) 
		{
			if (databaseManager.saveInstallation(deviceinfo, userId))
				editAdapter.notifyDataSetChanged();
			else
				showToastResource(R.string.error);
		}
		// statusOnline comes from onStatusChanged; when it is true, the edit action mode is ended
		// here.
		if (statusOnline) 
		{
			actionMode.finish();
		}
		// A true flag asks to connect straight away, with reconnect set to true.
		if (flag)
			if (AppUtils.isNetworkConnected(context)) {
				reconnect = true;
				startLoginTask(false);
			} else {
				showToastResource(R.string.no_network);
			}
	}

	@Override
	public void onLoginSubmitted(DeviceInfo deviceinfo, boolean flag, String s, String s1) {
		if (flag) {
			// keep the entered password stored with the installation
			deviceinfo.setAskPassword(false);
			if (!deviceinfo.getModel().equals(s)) {
				deviceinfo.setModel(s);
				if (!databaseManager.saveInstallation(deviceinfo, userId)) {
					showToastResource(R.string.error);
					return;
				}
			}
		} else {
			// use the password for this session only and clear the stored one
			deviceinfo.setAskPassword(true);
			deviceinfo.setSessionPassword(s);
			if (!deviceinfo.getModel().equals("")) {
				deviceinfo.setModel("");
				if (!databaseManager.saveInstallation(deviceinfo, userId)) {
					showToastResource(R.string.error);
					return;
				}
			}
		}
		reconnect = false;
		connectionType = 1;
		startLoginTask(false);
	}

	/**
	 * Item ids: 4 edit, 1 submenu, 2 logout, 6 refresh, 9 push, 3 remote account, 7 about. The
	 * login state picks which ones appear, and supportInvalidateOptionsMenu in onResume and
	 * onLytListLoaded rebuilds the menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menuRef) 
	{
		menuRef.add(0, 4, 0, R.string.modify).setIcon(R.drawable.ic_modify).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		com.actionbarsherlock.view.SubMenu menu = menuRef.addSubMenu(0, 1, 0, "Menu");
		if (credentials.isLoggedIn()) 
		{
			menu.add(0, 2, 0, R.string.logout);
			menu.add(0, 6, 0, R.string.refresh);
			menu.add(0, 9, 0, R.string.push);
		} else {
			menu.add(0, 3, 0, R.string.remote_account);
		}
		menu.add(0, 7, 0, R.string.about);
		menu.getItem().setIcon(R.drawable.menu_button).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menuRef);
	}

	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem menuitem) {
		// Handled cases break out of the switch and still reach the super call at the end.
		int i = menuitem.getItemId();
		
		switch (i) 
		{
		default:
			return super.onOptionsItemSelected(menuitem);
		case android.R.id.home:
	          finish();
	          break;	
		case 0:
			showAddDialog();
	        break;
		case 7:
			// The about item opens ChangePasswordDialog, filled with the version text and the
			// username.
			ChangePasswordDialog changepassworddialog = ChangePasswordDialog.newInstance(versionView.getText().toString(), credentials.getUsername());
			changepassworddialog.show(getSupportFragmentManager(), ChangePasswordDialog.TAG);
			break;
		case 2:
			// Push is turned off as soon as logout is chosen, before the user confirms; the logout
			// itself runs in onPositive.
			disablePush();
			ConfirmDialog confirmdialog = ConfirmDialog.newInstance(getString(R.string.logout), credentials.getUsername(), null, null, this, null, null, "user_logout_dia");
			confirmdialog.show(getSupportFragmentManager(),
					"user_logout_dia");
			break;
		case 3:
			RemoteAccessDialogFragment remoteaccessdialogfragment = RemoteAccessDialogFragment.newInstance(
					getString(R.string.remote_access),
					RemoteAccessDialogFragment.TAG);
			remoteaccessdialogfragment.show(getSupportFragmentManager(),
					RemoteAccessDialogFragment.TAG);
			break;
		case 4:
			// The action mode is started before the list switches to the edit adapter, and from
			// then on onItemClick and onBackPressed see a non-null actionMode.
			actionMode = startActionMode(actionModeCallback);
			actionMode.setTitle(R.string.modify);
			enterEditMode();
			break;
		case 5:
			exitEditMode();
			break;
		case 6:
			if (AppUtils.isNetworkConnected(context)) 
			{
				LytLoader lytloader1 = new LytLoader(context, this);
				lytloader1.load(credentials.getUsername(), credentials.getPassword());
			} else {
				showToastResource(R.string.no_network);
			}
			break;
		case 9:
			// The false default is only a fallback; onCreate writes the key if it is missing.
			boolean flag = preferences.getBoolean("PUSH_ENABLE_STATUS", false);
			PushSettingsDialog pushsettingsdialog = PushSettingsDialog.newInstance(flag);
			pushsettingsdialog.setCheckedListener(this);
			pushsettingsdialog.show(getSupportFragmentManager(), "PushDialogFragment");
			break;		
		}
		  
		return super.onOptionsItemSelected(menuitem);
	}
	
	@Override
	public void onHubsFound(ArrayList arraylist) {
		foundHubs = arraylist;
		// One address per found hub in the same order, so the indices the dialog returns in
		// onConfirmed map straight back into foundHubs.
		String as[] = new String[foundHubs.size()];
		for (int i = 0; i < as.length; i++)
			as[i] = ((DeviceInfo) arraylist.get(i)).getAddress();

		MultiChoiceDialog multichoicedialog = MultiChoiceDialog.newInstance(
				getString(R.string.add), as, this, "NEW_HUB_FOUND_DIA");
		multichoicedialog.show(getSupportFragmentManager(),
				"NEW_HUB_FOUND_DIA");
	}

	@Override
	public void onLoginResult(DeviceInfo deviceinfo, String s) {
		// Persists the updated installation; the save result is not checked.
		databaseManager.saveInstallation(deviceinfo, userId);
	}

	@Override
	public void onPositive(String s) {
		if ("user_logout_dia".equals(s)) {
			logout();
		} else if ("delete_impianti_dia".equals(s)) {
			// Removes the first local entry with the same serial, then rebuilds displayItems so
			// the edit adapter shows the change.
			if (databaseManager.deleteInstallation(selectedDevice, userId)) {
				for (int i = 0; i < localItems.size(); i++)
					if (selectedDevice.getSerial() == ((DeviceInfo) localItems.get(i))
							.getSerial()) {
						localItems.remove(i);
						break;
					}

				displayItems.clear();
				displayItems.addAll(localItems);
				displayItems.addAll(remoteItems);
				editAdapter.notifyDataSetChanged();
			} else {
				showToastResource(R.string.error);
			}
		}
	}

	/**
	 * Takes the loaded user and password as the new credentials, rebuilds the menu for the
	 * logged-in state and replaces remoteItems. syncRemoteDetails changes the local DeviceInfo
	 * objects that displayItems already holds, so the later notify shows the copied notes.
	 */
	@Override
	public void onLytListLoaded(ArrayList arraylist, String s, String s1) {
		setActionBarTitle(s);
		credentials = new Credentials(s, s1);
		supportInvalidateOptionsMenu();
		remoteItems = arraylist;
		displayItems.clear();
		displayItems.addAll(localItems);
		displayItems.addAll(remoteItems);
		syncRemoteDetails();
		listAdapter.notifyDataSetChanged();
		showToastResource(R.string.success);
	}

	@Override
	public void onCredentials(String s, String s1, String s2) {
		// Skips reloading when the same user and password are already logged in; s2 is not used.
		if (credentials.isLoggedIn() && credentials.getUsername().equals(s)
				&& credentials.getPassword().equals(s1))
			return;
		LytLoader lytloader = new LytLoader(context, this);
		lytloader.load(s, s1);
	}

	@Override
	public void onLoadFailed(String s, String s1, String s2) {
		showToast(s2);
	}

	@Override
	public void onStatusChanged(boolean flag) {
		statusOnline = flag;
	}

	@Override
	public void onCancelled(String as[], int ai[], String s) 
	{

	}

	/**
	 * Each call makes a new LoginTask. From Honeycomb on, it runs on the thread pool executor, so
	 * it does not queue behind other AsyncTasks on the default serial executor.
	 */
	public void startLoginTask(boolean flag) 
	{
		taskState = -1;
		loginTask = new LoginTask(this);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			LoginTask logintask1 = loginTask;
			Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
			Boolean aboolean1[] = new Boolean[1];
			aboolean1[0] = Boolean.valueOf(flag);
			logintask1.executeOnExecutor(executor, aboolean1);
		} else {
			LoginTask logintask = loginTask;
			Boolean aboolean[] = new Boolean[1];
			aboolean[0] = Boolean.valueOf(flag);
			logintask.execute(aboolean);
		}
	}

	/**
	 * ai holds the ticked indices. With 3 hubs found and [0, 2] ticked, foundHubs becomes hubs 0
	 * and 2; if every hub is ticked, the list is left as is, and if none is, it becomes empty.
	 * Hubs whose identifier is already displayed are skipped, and the rest are inserted at the end
	 * of the local block.
	 */
	@Override
	public void onConfirmed(String as[], int ai[], String s) {
		if ("NEW_HUB_FOUND_DIA".equals(s)) 
		{
			if (ai.length > 0) 
			{
				if (foundHubs.size() != ai.length) 
				{
					ArrayList arraylist = new ArrayList();
					for (int i = 0; i < ai.length; i++)
						arraylist.add(foundHubs.get(ai[i]));

					foundHubs = arraylist;
				}
			} else {
				foundHubs = new ArrayList();
			}
			for (int j = 0; j < foundHubs.size(); j++) 
			{
				boolean flag = false;
				for (int k = 0; k < displayItems.size(); k++)
					if (((DeviceInfo) displayItems.get(k)).getIdentifier().equals(
							((DeviceInfo) foundHubs.get(j)).getIdentifier())) {
						flag = true;
						break;
					}

				if (flag)
					continue;
				if (databaseManager.insertInstallation((DeviceInfo) foundHubs.get(j), userId)) 
				{
					displayItems.add(localItems.size(), foundHubs.get(j));
					localItems.add(foundHubs.get(j));
					editAdapter.notifyDataSetChanged();
					listView.smoothScrollToPosition(-1 + localItems.size());
				} else {
					showToastResource(R.string.error);
				}
			}
		}
	}

	@Override
	public void onModeChanged(boolean flag, int i) 
	{
		reconnect = flag;
		connectionType = i;
	}

	/**
	 * CLEAR_TOP with SINGLE_TOP brings the running instance to the front and delivers the intent
	 * to onNewIntent, which reads both extras.
	 */
	public void restartWithMessage(boolean flag, String s) {
		Intent intent = new Intent(context, com.torrinor.lytmobile.activities.MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("showReconnectDialog", flag);
		if (!TextUtils.isEmpty(s))
			intent.putExtra("toastMsg", s);
		context.startActivity(intent);
	}

	@Override
	public void onSearchDone(boolean flag) {
		// Reloads the local entries before either mode change, and both paths rebuild displayItems
		// from them; only a true flag outside edit mode gives the normal list, and every other
		// case opens the edit list.
		localItems = databaseManager.getLocalInstallations(userId);
		if (flag && !editMode)
			exitEditMode();
		else
			enterEditMode();
	}

	@Override
	public void onBackPressed() 
	{
		// While actionMode is set, back leaves edit mode instead of exiting.
		if (actionMode != null)
			exitEditMode();
		else
		if (lastBackPressTime + 2000L > System.currentTimeMillis()) 
		{
			releaseWifiLock();
			super.onBackPressed();
		} else 
		{
			lastBackPressTime = System.currentTimeMillis();
			showToastResource(R.string.press_back_again_to_exit);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) 
	{
		// The new state is saved first, so the push dialog opens with it next time.
		preferences.edit().putBoolean("PUSH_ENABLE_STATUS", flag).commit();
		if (flag)
			enablePush();
		else
			disablePush();
	}

	@Override
	public void onCreate(Bundle bundle) 
	{
		// The toast is created before any step that may show one, and context is set before the
		// credential, database and list steps use it.
		super.onCreate(bundle);
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setIcon(R.drawable.ic_back);
		checkPlayServices();
		gcmRegistrar = new GcmRegistrar(this, threadHandler);
		gcmRegistrar.start();
		startService(new Intent(this, LytNotificationMobileService.class));
		// Disk and network access on the main thread are only logged, not blocked.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.FROYO)
		{
			StrictMode.ThreadPolicy threadpolicy = (new StrictMode.ThreadPolicy.Builder())
					.detectDiskReads().detectDiskWrites().detectNetwork()
					.penaltyLog().build();
			StrictMode.setThreadPolicy(threadpolicy);
		}
		if (LYTApplicationContext.getMode() == 1)
			setContentView(R.layout.lyt_impianti_list_vodafone);
		else
			setContentView(R.layout.lyt_impianti_list);
		context = this;
		credentials = DeviceUtils.loadCredentials(context);
		userId = credentials.getUsername();
		databaseManager = DatabaseManager.getInstance(context);
		// Creates the per-user table only when renaming one fails.
		if (!databaseManager.renameInstallationTable(userId))
			databaseManager.createInstallationTable(userId);
		versionView = (TextView) findViewById(R.id.version);
		versionView.setText((new StringBuilder("v "))
				.append(DeviceUtils.getAppVersion(context)).toString());
		emptyView = (TextView) findViewById(android.R.id.empty);
		listView = (ListView) findViewById(android.R.id.list);
		listView.setOnItemClickListener(this);
		listView.setEmptyView(emptyView);
		wifiLock = ((WifiManager) getSystemService(Context.WIFI_SERVICE))
				.createWifiLock("MyWifiLock");
		// With reference counting, each acquire needs its own release; releaseWifiLock releases
		// once, while the lock is held.
		wifiLock.setReferenceCounted(true);
		wifiLock.acquire();
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// May be null on devices without this sensor; onNewIntent checks for null before showing
		// the reconnect dialog.
		shakeSensor = sensorManager.getDefaultSensor(1);
		shakeDetector = new ShakeDetector();
		shakeDetector.setListener(new ShakeListener(this));
		if (credentials.isLoggedIn()) 
		{
			setActionBarTitle(credentials.getUsername());
			loadItems(true);
		} else {
			loadItems(false);
		}
		setupViews();
		int i = getActionBarHeight();
		// Puts the list below the action bar.
		listView.setPadding(0, i, 0, 0);
		handler = gcmRegistrar.getHandler();
		preferences = getSharedPreferences(
				com.torrinor.lytmobile.activities.MainActivity.class.getSimpleName(),
				0);
		// On first run push defaults to enabled, and the stored value then decides whether
		// enablePush runs.
		if (!preferences.contains("PUSH_ENABLE_STATUS"))
			preferences.edit().putBoolean("PUSH_ENABLE_STATUS", true).commit();
		if (preferences.getBoolean("PUSH_ENABLE_STATUS", false))
			enablePush();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the lock and sends the push shutdown message before the process is ended.
		releaseWifiLock();
		shutdownPush();
		System.exit(0);
	}

	@Override
        public void onItemClick(AdapterView adapterview, View view,
			int i, long l) {
		// In edit mode, local entries open a read-only edit dialog and remote ones the second
		// login dialog, both tagged "edit_impianti_dia".
		if (actionMode != null) 
		{
			selectedDevice = editAdapter.getEntry(i);
			if (selectedDevice.getType() == DeviceType.LYT_LOCAL) {
				HubEditDialog hubeditdialog = HubEditDialog.newInstance(
						selectedDevice, this, "edit_impianti_dia");
				hubeditdialog.setReadOnly(true);
				hubeditdialog.show(getSupportFragmentManager(), "edit_impianti_dia");
			} else if (selectedDevice.getType() == DeviceType.LYT_REMOTE) {
				LoginDialogFragment2 logindialogfragment2 = LoginDialogFragment2
						.newInstance(selectedDevice, this, "edit_impianti_dia");
				logindialogfragment2.show(getSupportFragmentManager(),
						"edit_impianti_dia");
			}
		} else 
		{
			selectedDevice = listAdapter.getEntry(i);
			// No remembered password in the model field means asking for one; otherwise it
			// connects directly when a network is available.
			if (TextUtils.isEmpty(selectedDevice.getModel())) 
			{
				LoginDialogFragment logindialogfragment = LoginDialogFragment
						.newInstance(selectedDevice, this,
								LoginDialogFragment.TAG);
				logindialogfragment.show(getSupportFragmentManager(),
						LoginDialogFragment.TAG);
			} else if (AppUtils.isNetworkConnected(context)) {
				reconnect = false;
				connectionType = 1;
				startLoginTask(false);
			} else {
				showToastResource(R.string.no_network);
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		if (intent.getBooleanExtra("showReconnectDialog", false)) 
		{
			// Cancels any running scenario provider before the reconnect dialog is shown.
			if (LYTApplicationContext.scenarioProvider != null)
				LYTApplicationContext.scenarioProvider.cancel();
			// Without a shake sensor only a failure toast is shown; otherwise MainInitRunnable is
			// posted to the main handler.
			if (shakeSensor == null)
				showToastResource(R.string.unable_to_connect);
			else
				mainHandler.post(new MainInitRunnable(this));
		}
		String s = intent.getStringExtra("toastMsg");
		if (!TextUtils.isEmpty(s))
			showToast(s);
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		// Rebuilds the menu so it matches the current login state.
		supportInvalidateOptionsMenu();
		showHubSearchAutoStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}

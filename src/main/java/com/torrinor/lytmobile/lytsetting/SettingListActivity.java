/*
 * Shows device settings as two-line rows in a ListView in portrait or a GridView in landscape.
 * Each row is a HashMap whose first_row holds a localized label and whose second_row holds the
 * current value. Clicks are matched to actions by comparing that label with string resources, and
 * each action starts an AsyncTask or opens a dialog whose callback (onPositive, onValueEntered,
 * onNodeAdded) starts one. Tasks store results in package fields such as dateValue, batteryStatus
 * and registration, and the refresh methods rewrite second_row and notify the adapter. onItemClick
 * and onPositive do nothing while MobileApplication.deviceFilter.getEnabled() is false.
 */
package com.torrinor.lytmobile.lytsetting;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.torrinor.lytmobile.R;
import com.torrinor.lytmobile.activities.LYTBasicActivityWithSlidingMenu;
import com.torrinor.lytmobile.apn.FirmwareUpdateDialog;
import com.torrinor.lytmobile.apn.ResultListener;
import com.torrinor.lytmobile.apn.StatusResultListener;
import com.torrinor.lytmobile.apn.DialogCallback;
import com.torrinor.lytmobile.apn.UpdateListener;
import com.torrinor.lytmobile.connection.LYTApplicationContext;
import com.valnofen.lyt.battery.BatteryStatus;
import com.valnofen.lyt.device3.WifiData;
import com.valnofen.lyt.h.b.registration.RegistrationInfo;
import com.valnofen.lytmobile.adapter.TwoRowsAdapter;
import com.valnofen.lytmobile.dialogs.BatteryDialogListener;
import com.valnofen.lytmobile.dialogs.ConfirmDialog;
import com.valnofen.lytmobile.dialogs.ConfirmPositiveCallback;
import com.valnofen.lytmobile.dialogs.ChangePasswordListener;
import com.valnofen.lytmobile.dialogs.EditFieldDialog;
import com.valnofen.lytmobile.dialogs.FirmwareVersionDialog;
import com.valnofen.lytmobile.dialogs.EditFieldListener;
import com.valnofen.lytmobile.dialogs.PasswordTypeDialogFragment;
import com.valnofen.lytmobile.settings.MobileApplication;

import java.util.ArrayList;
import java.util.HashMap;

public class SettingListActivity extends LYTBasicActivityWithSlidingMenu implements AdapterView.OnItemClickListener,
		ResultListener, StatusResultListener, DialogCallback, UpdateListener, ChangePasswordListener, BatteryDialogListener, EditFieldListener, ConfirmPositiveCallback
{

	private static final String FACTORY_DEFAULT_TAG = "FACTORY_DEFAULT_TAG";
	private static final String UPDATE_TAG = "UPDATE_TAG";
	private static final String DATETIME_SET_TAG = "DATETIME_SET_TAG";
	private static final String WIFI_LIST_REFRESH_TAG = "WIFI_LIST_REFRESH_TAG";

	private ListView listView = null;
	private GridView gridView = null;
	/**
	 * Built in setupItems over items; every refresh method edits the row maps in place and then
	 * calls notifyDataSetChanged on it.
	 */
	TwoRowsAdapter settingsAdapter;
	/**
	 * Row maps in display order; the position passed to onItemClick indexes this list directly.
	 */
	private ArrayList items = new ArrayList();

	/**
	 * Set to true by a battery row click; WifiSettingsTask shows its cancelable progress dialog
	 * only when this is true.
	 */
	boolean batteryQueryPending = false;
	/**
	 * Chooses between opening MobileNetworksActivity and the no-SIM dialog; it starts false, so
	 * the dialog shows until it is set.
	 */
	boolean hasSim = false;
	private TextView emptyView;
	private FactoryResetTask factoryResetTask;
	BatteryStatusTask batteryTask;

	RegistrationCheckTask serverConfigTask;
	WifiSettingsTask wifiSettingsTask;
	WifiListTask wifiConfigTask;
	UpdateCheckTask updateTask;
	Context activityContext;
	/**
	 * Shared by SetDateTimeTask and WifiSettingsTask for their progress dialogs; each overwrites
	 * whatever the other stored here.
	 */
	ProgressDialog progressDialog8;

	/**
	 * Last known registration; the name dialog is prefilled from its lytName and onValueEntered
	 * compares new names against it.
	 */
	RegistrationInfo registration;
	String dateValue;
	BatteryStatus batteryStatus;
	private SetDateTimeTask dateTimeTask;
	int pendingState;
	private boolean firmwareSelected;
	private FirmwareVersionDialog firmwareDialog;
	/**
	 * Dialog handed to onDialogDismissed, kept until a confirmed WIFI_LIST_REFRESH_TAG prompt
	 * passes it to onDialogShown.
	 */
	AlertDialog pendingDialog;

	// Refresh the date and battery row in views
	final void refreshStatusRows()
	{
		final int count = items.size();
		for (int i = 0; i < count; i++)
		{
			HashMap map = (HashMap) items.get(i);

			// Rows are found by label text; a null value blanks the second line instead of leaving
			// a stale value.
			if (((String) map.get("first_row")).equals(getString(R.string.date)))
			{
				// Real work to set the date
				if (dateValue == null)
					map.put("second_row", "");
				else
					map.put("second_row", dateValue);
			}
			else if (((String) map.get("first_row")).equals(getString(R.string.battery_status)))
			{
				if (batteryStatus == null)
					map.put("second_row", "");
				else
				{

					// Example: level 80 while not charging gives "80%, " followed by the not
					// string, a space and the in_charge string; while charging the not part is
					// left out.
					map.put("second_row", batteryStatus.getLevel() + "%, " + (batteryStatus.isCharging() ? "" : getString(R.string.not) + " ") + getString(R.string.in_charge));
				}
			}
		}
		settingsAdapter.notifyDataSetChanged();
	}

	/**
	 * Rewrites only the battery row from batteryStatus, using the same format as refreshStatusRows
	 * and leaving the date row untouched.
	 */
	void updateBatteryRow(int i)
	{
		final int count = items.size();
		for (int j = 0; j < count; j++)
		{
			HashMap map = (HashMap) items.get(j);
			{
				if (((String) map.get("first_row")).equals(getString(R.string.battery_status)))
				{
					if (batteryStatus == null)
						map.put("second_row", "");
					else
					{
						map.put("second_row", batteryStatus.getLevel() + "%, " + (batteryStatus.isCharging() ? "" : getString(R.string.not) + " ") + getString(R.string.in_charge));
					}
				}
			}
		}

		settingsAdapter.notifyDataSetChanged();
	}

	/**
	 * Fills the name and server registration rows from the given registration, or blanks both when
	 * it is null, as onStatusResult does after a successful call.
	 */
	void updateRegistrationRows(RegistrationInfo register)
	{
		final int count = items.size();
		for (int i = 0; i < count; i++)
		{
			HashMap map = (HashMap) items.get(i);
			{
				if (((String) map.get("first_row")).equals(getString(R.string.lytName)))
				{
					// Real work to set LYT name
					if (register == null)
						map.put("second_row", "");
					else
					{
						map.put("second_row", register.lytName);
					}
				}
				else if (((String) map.get("first_row")).equals(getString(R.string.serverConfig)))
				{
					if (register == null)
						map.put("second_row", "");
					else
					{
						map.put("second_row", register.registrationStatus.getDisplayName(getResources()));
					}
				}
			}
		}
		settingsAdapter.notifyDataSetChanged();
	}

	/**
	 * From API 11 on, plain execute queues tasks on one serial executor; the thread pool lets the
	 * registration and battery queries started together in setupItems run concurrently.
	 */
	@TargetApi(11)
	void executeTask(AsyncTask task, Boolean[] b)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, b);
		}
		else
			task.execute(b);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Mode 1 selects an alternate layout; either layout needs android.R.id.empty plus the list
		// or grid id for the current orientation.
		if (LYTApplicationContext.getMode() == 1)
		{
			setContentView(R.layout.lyt_list_big_block_vodafone);
		}
		else
			setContentView(R.layout.lyt_list_big_block);

		activityContext = this;
		setTitle(LYTApplicationContext.selectedInstallation.getAddress());
		setActionBarLogo(R.string.settings);

		emptyView = (TextView) findViewById(android.R.id.empty);

		// Only one of listView and gridView is set, chosen by orientation; for any other
		// orientation value both stay null.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			listView = (ListView) findViewById(android.R.id.list);
			listView.setOnItemClickListener(this);
			listView.setEmptyView(emptyView);
		}
		else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			gridView = (GridView) findViewById(R.id.gridView);
			gridView.setOnItemClickListener(this);
			gridView.setEmptyView(emptyView);
		}

		int actionBarHeight = getActionBarHeight();
		// the list only exists in portrait
		if (listView != null)
			listView.setPadding(0, actionBarHeight, 0, 0);

		setupItems();
	}

	/**
	 * Resolves the theme's actionBarSize to pixels, returning -1 when the attribute has no value.
	 */
	private int getActionBarHeight()
	{
		final int[] attrs = { android.R.attr.actionBarSize };
		final TypedArray ta = obtainStyledAttributes(new TypedValue().data, attrs);
		final int actionBarSize = ta.getDimensionPixelSize(0, -1);
		// Recycling hands the TypedArray back for reuse, so it must come after the last read.
		ta.recycle();

		return actionBarSize;
	}

	private void setupItems()
	{
		// This order is the on-screen order; each label must equal the string compared in
		// onItemClick or the refresh methods, otherwise the row does nothing.
		HashMap map = new HashMap();
		map.put("first_row", getString(R.string.date));
		items.add(map);

		map = new HashMap();
		map.put("first_row", getString(R.string.battery_status));
		items.add(map);

		map = new HashMap();
		map.put("first_row", getString(R.string.change_password));
		items.add(map);

		map = new HashMap();
		map.put("first_row", getString(R.string.wifi_configuration));
		items.add(map);

		map = new HashMap();
		map.put("first_row", getString(R.string.mobile_networks));
		items.add(map);

		map = new HashMap();
		map.put("first_row", getString(R.string.update));
		items.add(map);

		map = new HashMap();
		map.put("first_row", getString(R.string.serverConfig));
		items.add(map);

		map = new HashMap();
		map.put("first_row", getString(R.string.lytName));
		items.add(map);

		map = new HashMap();
		map.put("first_row", getString(R.string.restore_factory_default));
		items.add(map);

		map = new HashMap();
		map.put("first_row", getString(R.string.firmware_version));
		items.add(map);

		settingsAdapter = new TwoRowsAdapter(activityContext, items);

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			listView.setAdapter(settingsAdapter);
		}
		else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			gridView.setAdapter(settingsAdapter);
		}

		serverConfigTask = new RegistrationCheckTask(this);
		batteryTask = new BatteryStatusTask(this);
		// The SIM status check uses the default executor, while the registration and battery
		// checks go through executeTask.
		new SimStatusTask(this).execute();

		// Both startup tasks share one array holding false; the row clicks in onItemClick pass
		// true instead.
		Boolean[] b = new Boolean[1];
		b[0] = false;
		executeTask(serverConfigTask, b);
		executeTask(batteryTask, b);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu item)
	{
		return super.onCreateOptionsMenu(item);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem featureId)
	{
		featureId.getItemId();
		return super.onOptionsItemSelected(featureId);
	}

	@Override
	public void onDialogDismissed(AlertDialog dialog)
	{
		// Stored so that onPositive can pass it on once the user confirms the
		// WIFI_LIST_REFRESH_TAG prompt shown next.
		this.pendingDialog = dialog;
		DialogFragment pinFragment = ConfirmDialog.newInstance(getString(R.string.refresh_wifi_list),
				getString(R.string.refresh_wifi_list_in_ap_mode_warning), getString(R.string.ok),
				getString(R.string.no), this, null, null, WIFI_LIST_REFRESH_TAG);
		pinFragment.show(getSupportFragmentManager(), WIFI_LIST_REFRESH_TAG);
	}

	@Override
	public void onDialogShown(AlertDialog dialog)
	{
		// With the filter disabled, the dialog stays open and no list task starts.
		if (MobileApplication.deviceFilter.getEnabled())
		{
			dialog.dismiss();
			// The extra true argument is the only difference from the wifi row click in
			// onItemClick.
			wifiConfigTask = new WifiListTask(this, true);
			wifiConfigTask.execute();
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		if (MobileApplication.deviceFilter.getEnabled())
		{
			// The label, not the position, picks the action, so reordering setupItems does not
			// break dispatch.
			String first_row = (String) ((HashMap) items.get(position)).get("first_row");

			if (first_row.equals(getString(R.string.change_password)))
			{
				DialogFragment passTypeFragment = PasswordTypeDialogFragment.newInstance(getString(R.string.passwordType), "");
				passTypeFragment.show(getSupportFragmentManager(), "");
			}
			else if (first_row.equals(getString(R.string.wifi_configuration)))
			{
				wifiConfigTask = new WifiListTask(this);
				wifiConfigTask.execute();
			}
			else if (first_row.equals(getString(R.string.mobile_networks)))
			{
				if (hasSim)
				{
					// Has sim, start activity
					startActivity(new Intent(getApplicationContext(), MobileNetworksActivity.class));
				}
				else
				{
					// Show no sim card dialog
					showNoSimDialog();
				}
			}
			else if (first_row.equals(getString(R.string.update)))
			{
				updateTask = new UpdateCheckTask(this);
				updateTask.execute(Boolean.valueOf(true));
			}
			else if (first_row.equals(getString(R.string.serverConfig)))
			{
				serverConfigTask = new RegistrationCheckTask(this);
				Boolean[] b = new Boolean[1];
				b[0] = true;
				serverConfigTask.execute(b);
			}
			else if (first_row.equals(getString(R.string.lytName)))
			{
				// Prefills the current name, or leaves the field empty when no registration has
				// been loaded yet.
				DialogFragment edtxt = EditFieldDialog.newInstance(getString(R.string.lytName), registration == null ? "" : registration.lytName, 32, "");
				edtxt.show(getSupportFragmentManager(), "");
			}
			else if (first_row.equals(getString(R.string.restore_factory_default)))
			{
				DialogFragment factoryFragment = ConfirmDialog.newInstance(getString(R.string.restore_factory_default),
						getString(R.string.restore_factory_default_extended_message), getString(R.string.ok),
						getString(R.string.no), this, null, null, FACTORY_DEFAULT_TAG);
				factoryFragment.show(getSupportFragmentManager(), FACTORY_DEFAULT_TAG);
			}
			else if (first_row.equals(getString(R.string.battery_status)))
			{
				// Setting this flag also makes later WifiSettingsTask runs show their progress
				// dialog.
				batteryQueryPending = true;
				batteryTask = new BatteryStatusTask(this);
				Boolean[] b = new Boolean[1];
				b[0] = true;
				batteryTask.execute(b);
			}
			else if (first_row.equals(getString(R.string.date)))
			{
				DialogFragment dateFragment = ConfirmDialog.newInstance(getString(R.string.date),
						getString(R.string.date_set_extended_message), getString(R.string.ok),
						getString(R.string.no), this, null, null, DATETIME_SET_TAG);
				dateFragment.show(getSupportFragmentManager(), DATETIME_SET_TAG);
			}
			else if (first_row.equals(getString(R.string.firmware_version)))
			{
				firmwareSelected = true;
				firmwareDialog = new FirmwareVersionDialog();
				firmwareDialog.show(getSupportFragmentManager(), "");
			}
		}
	}

	@Override
	public void onNodeAdded(WifiData data, String pass)
	{
		// The task is replaced even when data is null, but it only runs when there is something to
		// save.
		wifiSettingsTask = new WifiSettingsTask(this);
		if (data != null)
			wifiSettingsTask.execute(data);
	}

	@Override
	public void onValueEntered(String lytName, String nodeReg)
	{
		if (MobileApplication.deviceFilter.getEnabled())
		{
			// Sends the name only when no registration is known or the name differs, so confirming
			// an unchanged name sends nothing.
			if ((registration == null) || (!lytName.equals(registration.lytName)))
				new SetNameTask(this).execute(lytName);
		}
	}

	@Override
	public void onResult(boolean result, String servlet)
	{
		if (MobileApplication.deviceFilter.getEnabled())
		{
			// On success the registration rows are queried again, passing false as the startup
			// query does.
			if (result)
			{
				serverConfigTask = new RegistrationCheckTask(this);
				serverConfigTask.execute(Boolean.valueOf(false));
			}
			else
				showToast(getString(R.string.lytReg) + " " + getString(R.string.failed_capital));
		}
	}

	@Override
	public void onPasswordChangeResult(boolean b, String passType)
	{
		// Other passType values show no toast; the toast ends with the raw boolean, such as true
		// or false.
		if (passType.equals("local_pass"))
		{
			showToast("Lyt" + getString(R.string.change) + " " + getString(R.string.local) + " "
					+ getString(R.string.password) + ":\n" + b);
		}
		else if (passType.equals("master_pass"))
		{
			showToast("Lyt" + getString(R.string.change) + " " + getString(R.string.master) + " "
					+ getString(R.string.password) + ":\n" + b);
		}
	}

	private void showNoSimDialog()
	{
		// Unlike the other confirmations, this one is created with a null callback and an empty
		// tag.
		DialogFragment simDialog = ConfirmDialog.newInstance(getString(R.string.apn_sim_dialog_title),
				getString(R.string.apn_sim_dialog_no_sim), getString(R.string.ok), getString(R.string.cancel), null, null, null, "");
		simDialog.setCancelable(true);
		simDialog.show(getSupportFragmentManager(), "NO_SIM_CARD_DIALOG");
	}

	@Override
	public void onBatteryDialogCancelled(int progressDialogType, String message)
	{
		// The battery task's progress dialog, which the battery dialog follows.
		progressDialog.dismiss();

		updateBatteryRow(progressDialogType);
	}

	/**
	 * Sets the update row's second line: true shows the newVersionAvailable text and false shows
	 * the noNewVersion text.
	 */
	public void updateVersionRow(boolean newVersion)
	{
		final int count = items.size();
		for (int i = 0; i < count; i++)
		{
			String firmwareVersion = getString(R.string.newVersionAvailable);
			String newVersionExists = getString(R.string.noNewVersion);
			HashMap map = (HashMap) items.get(i);
			{
				if (((String) map.get("first_row")).equals(getString(R.string.update)))
				{
					if (newVersion)
						map.put("second_row", firmwareVersion);
					else
						map.put("second_row", newVersionExists);
				}
			}
		}
		settingsAdapter.notifyDataSetChanged();
	}

	@Override
	public void onUpdateFinished(boolean success)
	{}

	@Override
	public void onStatusResult(boolean result, String string)
	{
		// A successful call blanks the name and registration rows; either way the date and battery
		// rows are redrawn from the cached values.
		if (result)
		{
			updateRegistrationRows(null);
			showToastResource(R.string.success);
		}
		else
			showToast(getString(R.string.lytCancelReg) + " " + getString(R.string.failed_capital));

		refreshStatusRows();
	}

	@Override
	public void onPositive(String tag)
	{
		if (MobileApplication.deviceFilter.getEnabled())
		{
			// Each tag is the one given to the ConfirmDialog that produced this callback; an
			// unmatched tag does nothing.
			if (tag.equals(FACTORY_DEFAULT_TAG))
			{
				factoryResetTask = new FactoryResetTask(this);
				factoryResetTask.execute();
			}
			else if (tag.equals(UPDATE_TAG))
			{
				DialogFragment updateFragment = FirmwareUpdateDialog.newInstance(getString(R.string.now_updating),
						FirmwareUpdateDialog.TAG);
				updateFragment.show(getSupportFragmentManager(), FirmwareUpdateDialog.TAG);
			}
			else if (tag.equals(DATETIME_SET_TAG))
			{
				dateTimeTask = new SetDateTimeTask(this);
				dateTimeTask.execute();
			}
			else if (tag.equals(WIFI_LIST_REFRESH_TAG))
			{
				// Reuses the dialog stored by onDialogDismissed; onDialogShown dismisses it and
				// starts the refreshing wifi list task.
				onDialogShown(pendingDialog);
			}
		}
	}

}

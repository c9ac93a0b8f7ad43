/*
 * Lists the installation's users, loaded through DeviceLoader, and lets the user add one through a
 * dialog or select rows in an action mode and delete them after confirming. Each row is a HashMap
 * holding the description, a "0" selection flag and the device object. ActionModeCallback and
 * UsersSendTask read and change these rows and the other package fields directly. Adding starts in
 * onStatusMessage and deleting in onPositive; each sets the static pendingAction and its target
 * before running a new UsersSendTask.
 */
package com.torrinor.lytmobile.users;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.torrinor.lytmobile.R;
import com.torrinor.lytmobile.activities.LYTBasicActivityWithSlidingMenu;
import com.torrinor.lytmobile.apn.AddGuestDialog;
import com.torrinor.lytmobile.apn.StatusMessageListener;
import com.torrinor.lytmobile.connection.LYTApplicationContext;
import com.valnofen.lyt.protocol.getlist.ListFilter;
import com.valnofen.lyt.device3.AbstractDevice;
import com.valnofen.lyt.net.protocol.commands.ResponseCode;
import com.valnofen.lyt.utilities.DeviceType;
import com.valnofen.lytmobile.actions.DeviceListener;
import com.valnofen.lytmobile.actions.DeviceLoader;
import com.valnofen.lytmobile.actions.DeviceUtils;
import com.valnofen.lytmobile.adapter.UserListAdapter;
import com.valnofen.lytmobile.dialogs.ConfirmPositiveCallback;
import com.valnofen.lytmobile.settings.MobileApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class UsersListActivity extends LYTBasicActivityWithSlidingMenu implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, StatusMessageListener, ConfirmPositiveCallback, DeviceListener {

	Context context;
	private ListView listView = null;
	/**
	 * Row maps given to UserListAdapter, with the keys "description", "0" and "user_obj".
	 */
	ArrayList items = new ArrayList();
	/**
	 * Non-null only while the contextual action mode is open; onItemClick checks it before
	 * toggling a row.
	 */
	ActionMode actionMode;
	private ActionMode.Callback actionModeCallback = new ActionModeCallback(this);
	/**
	 * Number of rows whose "0" flag is "1". onItemClick keeps it in step, and the action mode and
	 * the send task reset it.
	 */
	int selectedCount = 0;

	private TextView emptyView;

	UsersSendTask sendTask;
	ResponseCode commandResult = null;
	static final int ADD_USER = 0;
	static final int DELETE_USER = 1;
	/**
	 * Static so that UsersSendTask reads it through the class; -1 means no command has been
	 * requested yet.
	 */
	static int pendingAction = -1;
	ArrayList remainingUsers;

	/**
	 * Name sent with the command: the new user's text for an add, or the last selected description
	 * for a delete.
	 */
	String selectedUser;
	String deleteMessage;
	UserListAdapter adapter;

	private boolean isAdmin = false;

	/**
	 * Rebuilds every row from the loaded devices and installs a fresh adapter, so any earlier
	 * selection is lost. For example, three devices give three rows, each with flag "0".
	 */
	private void populateList(ArrayList usersList) {
		items.clear();
		Random r = new Random(100);
		for (int i = 0; i < usersList.size(); i++) {
			HashMap item = new HashMap();
			item.put("description", ((AbstractDevice) usersList.get(i)).getDescription());
			// "0" holds the selection flag: "1" when the row is selected
			item.put("0", "0");
			item.put("user_obj", usersList.get(i));
			items.add(item);
		}
		adapter = new UserListAdapter(context, items);
		listView.setAdapter(adapter);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		if(LYTApplicationContext.getMode()==1){
			setContentView(R.layout.lyt_list_vodafone);
		}else{
			setContentView(R.layout.lyt_list);
		}

		context = this;

		// Read once at creation; onOptionsItemSelected checks it before offering the add dialog.
		isAdmin = MobileApplication.deviceFilter.getEnabled();

		setActionBarLogo(R.string.users);

		emptyView = (TextView) findViewById(android.R.id.empty);
		listView = (ListView) findViewById(android.R.id.list);
		listView.setOnItemClickListener(this);
		listView.setEmptyView(emptyView);
		// Results come back through onDevicesLoaded; until then the list has no adapter, so the
		// empty view is shown.
		DeviceLoader dl = new DeviceLoader(this, this, "");
		dl.load(DeviceType.USER, true, ListFilter.FILTER_ALL);
		// Pads the top of the list by the action bar height, or by -1 when the attribute has no
		// value.
		int padTop = getActionBarHeight();
		listView.setPadding(0, padTop, 0, 0);

	}

	private int getActionBarHeight() {
		int[] abSzAttr = { android.R.attr.actionBarSize };
		TypedArray a = obtainStyledAttributes(new TypedValue().data, abSzAttr);
		int actionBarHeight = a.getDimensionPixelSize(0, -1);
		a.recycle();
		return actionBarHeight;
	}

	@Override
	public void onTypeSelected(DeviceType type, String name) {
		finish();
	}

	@Override
	public void onDevicesLoaded(final ArrayList items, DeviceType type, String name) {

		populateList(items);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 2, 0, R.string.modify).setIcon(R.drawable.ic_modify).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		menu.add(0, 0, 0, R.string.add).setIcon(R.drawable.ic_add).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case 0:
			// Admins get the add dialog only while DeviceUtils.canAddUser allows it. Otherwise, as
			// for non-admins, the screen switches to selection mode.
			if (isAdmin) {
				if (DeviceUtils.canAddUser(context))
					AddGuestDialog.newInstance(this).show(getSupportFragmentManager(), "Add User");
				else {
					actionMode = startActionMode(actionModeCallback);
					actionMode.setTitle(R.string.modify);
				}
			} else {
				showToast("Devi essere admin per accedere a questa sezione");
				actionMode = startActionMode(actionModeCallback);
				actionMode.setTitle(R.string.modify);
			}
			break;

		case 2:
			actionMode = startActionMode(actionModeCallback);
			actionMode.setTitle(R.string.modify);
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		if (actionMode != null) {
			// Flips the row's flag and moves selectedCount with it. For example, tapping one row
			// of 5 when none are selected sets the subtitle to "1 / 5".
			if (((HashMap) items.get(position)).get("0").equals("1")) {
				selectedCount--;
				((HashMap) items.get(position)).put("0", "0");

			} else {
				selectedCount++;
				((HashMap) items.get(position)).put("0", "1");
			}

			if (selectedCount > 0)
				actionMode.setSubtitle(selectedCount + " / " + items.size());
			else
				actionMode.setSubtitle(null);
			adapter.notifyDataSetChanged();

			return;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		return true;
	}

	/**
	 * Receives the new user's name and starts the add. pendingAction must be set before execute
	 * because doInBackground switches on it.
	 */
	@Override
	public void onStatusMessage(String message) {
		selectedUser = message;

		pendingAction = ADD_USER;
		sendTask = new UsersSendTask(this);
		sendTask.execute();

	}

	/**
	 * Runs when the deletion is confirmed; the tag is not checked. For rows A, B and C with B and
	 * C selected, remainingUsers becomes [A], deleteMessage becomes "Delete: B\nC\n" and
	 * selectedUser becomes C.
	 */
	@Override
	public void onPositive(String tag) {
		remainingUsers = new ArrayList();
		deleteMessage = "Delete: ";
		String userdescription = null;
		for (int i = 0; i < this.items.size(); i++) {
			if (!((HashMap) items.get(i)).get("0").equals("1")) {
				remainingUsers.add((HashMap) items.get(i));
			} else {
				deleteMessage = deleteMessage + ((HashMap) items.get(i)).get("description") + "\n";
				userdescription = (String) ((HashMap) items.get(i)).get("description");

			}

		}

		// Only the last selected description is kept here; the task deletes every flagged row by
		// reading items itself.
		selectedUser = userdescription;
		pendingAction = DELETE_USER;
		sendTask = new UsersSendTask(this);
		sendTask.execute();
	}

}

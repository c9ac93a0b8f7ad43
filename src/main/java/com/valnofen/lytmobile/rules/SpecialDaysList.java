/*
 * Edits the special dates held by the scenario provider. It loads them, shows one label per date,
 * lets the user add dates through a date picker and rename or delete them from a context menu, and
 * saves the whole list when back is pressed. days holds SpecialDate objects and labels their
 * display strings; every edit changes both lists at the same index and then notifies the adapter.
 * New dates are kept sorted and duplicates are dropped with a toast.
 */
package com.valnofen.lytmobile.rules;

import com.actionbarsherlock.view.MenuItem;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.torrinor.lytmobile.R;
import com.valnofen.ids.ViewIds;
import com.valnofen.lyt.device3.SpecialDate;
import com.valnofen.lytmobile.activities.BaseMenuActivity;
import com.valnofen.lytmobile.adapter.StringListAdapter;
import com.valnofen.lytmobile.settings.MobileApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;


public class SpecialDaysList extends BaseMenuActivity implements
		DatePickerDialog.OnDateSetListener {
	private ListView listView;
	StringListAdapter adapter;

	/**
	 * Parallel to days: labels.get(i) is kept equal to days.get(i).toString(). Both are raw lists,
	 * of String and SpecialDate.
	 */
	ArrayList labels;
	LinkedList days;

	/**
	 * Reads the theme's action bar size in pixels; -1 comes back when the theme defines no value.
	 */
	private int getActionBarHeight() {
		int[] attrs = { android.R.attr.actionBarSize };

		TypedArray values = this.obtainStyledAttributes(new TypedValue().data,
				attrs);
		int actionBarHeight = values.getDimensionPixelSize(0, -1);
		values.recycle();
		return actionBarHeight;
	}

	/**
	 * Opens a dialog with the date's current name selected for overwrite; OK calls back into
	 * renameDay and Cancel just dismisses.
	 */
	public void editDayName(int i) {

		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.edit_date_name);
		((EditText) dialog.findViewById(ViewIds.textDateName)).setText(((SpecialDate) days
				.get(i)).getName());
		((EditText) dialog.findViewById(ViewIds.textDateName))
				.setSelectAllOnFocus(true);

		((Button) dialog.findViewById(ViewIds.buttonOK))
				.setOnClickListener(new DateNameOkListener(this, dialog, i));

		((Button) dialog.findViewById(ViewIds.buttonCancel))
				.setOnClickListener(new DialogCancelListener(this, dialog));

		dialog.show();

	}

	public void renameDay(int i, String s) {
		// An empty name is stored as null; the label then shows the date alone.
		if ((s.equals("")))
			s = null;
		((SpecialDate) days.get(i)).setName(s);
		// Rebuilding the label from the date keeps labels in step with days.
		labels.set(i, days.get(i).toString());
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
		// Item id 0 is the id onOptionsItemSelected matches to open the date picker.
		menu.add(0, 0, 0, R.string.add).

		setIcon(R.drawable.ic_add).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);

	}

	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		switch (item.getItemId()) {

		case 0:
			showDatePicker();
			break;

		}
		return super.onOptionsItemSelected(item);

	}

	public void deleteDay(int i) {
		// Removes the same index from both lists so they stay aligned.
		days.remove(i);
		labels.remove(i);
		adapter.notifyDataSetChanged();
	}

	/**
	 * The picker reports its choice through onDateSet, since this activity is passed as the
	 * listener.
	 */
	public void showDatePicker() {
		// Use the current date as the default date in the picker
		final Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);

		// Show a DatePickerDialog for that date
		new DatePickerDialog(this, this, year, month, day).show();
	}

	@Override
	public void onBackPressed() {
		// Saving runs after super.onBackPressed has started closing the screen, so a failed save
		// shows only a toast.
		super.onBackPressed();
		boolean success = false;

		// The whole list is converted to JSON and saved in one call.
		com.valnofen.lyt.device3.SpecialDaysList specialDaysList = new com.valnofen.lyt.device3.SpecialDaysList(
				days);

		success = MobileApplication.scenarioProvider
				.saveSpecialDays(specialDaysList.toJson());

		if (!success) {
			Toast.makeText(this, R.string.special_days_save_failed,
					Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.lyt_list);

		com.valnofen.lyt.device3.SpecialDaysList specialDaysList;
		try {
			specialDaysList = new com.valnofen.lyt.device3.SpecialDaysList(
					MobileApplication.scenarioProvider.getSpecialDays());
			days = specialDaysList.getSpecialDays();
		} catch (Exception e) {
			// Days that can't be read are neither shown nor saved back over the hub's copy.
			Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		setTitle(MobileApplication.selectedInstallation.getAddress());
		setActionBarLogo(R.string.special_days);

		listView = (ListView) findViewById(android.R.id.list);

		labels = new ArrayList();

		for (SpecialDate d : (LinkedList<SpecialDate>) days) {
			labels.add(d.toString());

		}

		adapter = new StringListAdapter(this, labels);
		listView.setAdapter(adapter);
		registerForContextMenu(listView);

		// With no dates, shows a yes/no dialog whose yes button is handled by
		// HolidayClickListener; no just closes it.
		if (days.isEmpty()) {

			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

			dialogBuilder.setMessage(R.string.no_special_days);

			dialogBuilder.setPositiveButton(android.R.string.yes,
					new HolidayClickListener(this));

			dialogBuilder.setNegativeButton(android.R.string.no, null);

			AlertDialog ad = dialogBuilder.create();
			ad.show();

		}

		int actionBarHeight = getActionBarHeight();
		// Starts the first row below the action bar's height.
		listView.setPadding(0, actionBarHeight, 0, 0);

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {

		// Items are added in this order so index 0 is edit name and index 1 delete.
		menu.add(R.string.edit_name);
		menu.add(R.string.delete);
		menu.getItem(0).setOnMenuItemClickListener(
				new FirstItemMenuListener(this));
		menu.getItem(1).setOnMenuItemClickListener(
				new SecondItemMenuListener(this));
	}

	@Override
	public void onDateSet(DatePicker datePicker, int selectedYear,
			int selectedMonthOfYear, int selectedDayOfMonth) {

		if (datePicker.isShown()) {
			// DatePicker months run 0 to 11, so one is added; month 11 is stored as 12.
			SpecialDate specialDate = new SpecialDate("SpecialDay",
					selectedDayOfMonth, selectedMonthOfYear + 1, selectedYear);
			days.add(specialDate);
			Collections.sort(days);
			// The sort is stable, so the new date is the last one equal to it; its label goes in
			// at that same index.
			labels.add(days.lastIndexOf(specialDate), specialDate.toString());
			// After sorting, an equal date sits next to its twin, and the later one, the new date,
			// is removed from both lists. Example: [A, B, B'] with B equal to B' removes index 2.
			for (int i = 1; i < days.size(); i++) {
				if (((SpecialDate) days.get(i)).equals(days.get(i - 1))) {

					Toast.makeText(SpecialDaysList.this,
							R.string.date_already_exists, Toast.LENGTH_SHORT)

					.show();
					days.remove(i);
					labels.remove(i);
					// Stepping back rechecks the same position against the element that moved into
					// it.
					i--;

				}

			}

			adapter.notifyDataSetChanged();

		}

	}

}

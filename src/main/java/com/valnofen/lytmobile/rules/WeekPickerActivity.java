/*
 * Edits a Rule's weekly calendar as a grid of toggle buttons, 8 columns by 24 hourly rows, and
 * returns the rule as a string when back is pressed. The rule arrives as a JSON string in the rule
 * extra. onCreate binds each button by a generated resource id and labels it with its hour, or
 * with an hour:minute time for calendar exceptions. onResume reloads savedChecks and selects the
 * mode radio, and RuleModeListener then updates the buttons. Row and column header taps act only
 * in time band mode, activation 2; single cell taps write through whenever the button accepts the
 * click.
 */
package com.valnofen.lytmobile.rules;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.ToggleButton;

import com.torrinor.lytmobile.R;
import com.valnofen.ids.ViewIds;
import com.valnofen.lyt.device3.Rule;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WeekPickerActivity extends Activity {

	Rule rule;
	boolean changed;
	/**
	 * Indexed [column][hour], column 0 to 7 and hour 0 to 23, the same indices the rule's calendar
	 * uses.
	 */
	ToggleButton buttons[][];
	private TableLayout table;
	private TableRow daysRow;
	/**
	 * Holds what getCalendar returned. RuleModeListener uses it to restore checks when time
	 * band mode is chosen.
	 */
	boolean savedChecks[][];
	private Button specialDaysButton;

	public void openSpecialDays() {
		Intent intent = new Intent(WeekPickerActivity.this,
				SpecialDaysList.class);
		startActivity(intent);
	}

	/**
	 * Header tap for a column: if any of its 24 cells is unchecked all are checked, otherwise all
	 * are cleared.
	 */
	public void checkColumn(View v) {
		ToggleButton myToggle;

		// columns can only be toggled in time band mode
		if (rule.getActivation() == 2) {
			boolean newchecked = false;
			// The view's index in its row is the grid column; the rule's day is one less, as child
			// 0 is skipped, as in checkRow.
			int col = ((TableRow) v.getParent()).indexOfChild(v);
			for (int i = 0; i < 24; i++) {
				// table is assigned in onResume; its child i is the row for hour i.
				myToggle = (ToggleButton) ((TableRow) table.getChildAt(i))
						.getChildAt(col);
				if (myToggle.isChecked() != true) {
					newchecked = true;
					break;
				}
			}
			for (int i = 0; i < 24; i++) {
				myToggle = (ToggleButton) ((TableRow) table.getChildAt(i))
						.getChildAt(col);
				myToggle.setChecked(newchecked);
				try {
					rule.setCalendarHour(col - 1, i, newchecked);
				} catch (JSONException e) {
				}
			}
			changed = true;
		}
	}

	/**
	 * Header tap for an hour row: same all-or-none rule as checkColumn, across the day cells at
	 * children 1 to 8.
	 */
	public void checkRow(View v) {
		ToggleButton myToggle;

		// rows can only be toggled in time band mode
		if (rule.getActivation() == 2) {
			boolean newchecked = false;
			// The row's index in the table is the hour; this local table comes from the tapped
			// view rather than the field.
			int row = ((TableLayout) v.getParent().getParent()).indexOfChild((View) v
					.getParent());
			TableLayout table = (TableLayout) v.getParent().getParent();
			for (int i = 1; i < 9; i++) {
				myToggle = (ToggleButton) ((TableRow) table.getChildAt(row))
						.getChildAt(i);
				if (myToggle.isChecked() != true) {
					newchecked = true;
					break;
				}
			}
			for (int i = 1; i < 9; i++) {
				myToggle = (ToggleButton) ((TableRow) table.getChildAt(row))
						.getChildAt(i);
				myToggle.setChecked(newchecked);
				try {
					// Child i maps to rule day i - 1, so child 1 is day 0.
					rule.setCalendarHour(i - 1, row, newchecked);
				} catch (JSONException e) {
				}
			}
			changed = true;
		}
	}

	@Override
	public void onBackPressed() {
		// The result is always RESULT_OK. "changed" is set by cell and header taps and by mode changes.
		Intent i = new Intent();
		// The caller receives the rule's string form plus the changed flag.
		i.putExtra("rule", rule.toString());
		i.putExtra("changed", changed);

		setResult(RESULT_OK, i);
		finish();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.week_picker);
		specialDaysButton = (Button) findViewById(ViewIds.specialdays);
		specialDaysButton
				.setOnClickListener(new OpenSpecialDaysListener(this));

		changed = false;

		try {

			// Precondition: the rule extra must hold valid rule JSON, since the grid setup below
			// reads from rule.
			rule = new Rule((new JSONObject(this.getIntent().getStringExtra(
					"rule"))));
		} catch (IllegalArgumentException e) {
		} catch (JSONException e) {
		}
		buttons = new ToggleButton[8][24];
		savedChecks = rule.getCalendar();

		for (int i = 0; i < 8; i++)
			for (int j = 0; j < 24; j++) {

				// IDs are named hr + hour + column, so hour 13 of column 2 looks up hr132.
				String hourButton = "hr" + j + i;
				int resID = getResources().getIdentifier(hourButton, "id",
						getPackageName());
				buttons[i][j] = (ToggleButton) findViewById(resID);

				// On, off and current text are the same hour label, so toggling changes only the
				// checked state.
				String hour = "ore" + j;
				int hourId = getResources().getIdentifier(hour, "string",
						getPackageName());
				buttons[i][j].setTextOn(getString(hourId));
				buttons[i][j].setTextOff(getString(hourId));
				buttons[i][j].setText(getString(hourId));

			}

		// Each exception is [column, hour, minute] and relabels that cell with the time, so [3, 7,
		// 30] shows 07:30 on column 3, hour 7.
		if (rule.getCalendarExceptions() != null) {
			for (int[] tRange : (List<int[]>) rule.getCalendarExceptions()) {

				buttons[tRange[0]][tRange[1]].setText(String.format(
						"%02d:%02d", tRange[1], tRange[2]));
				buttons[tRange[0]][tRange[1]].setTextOn(String.format(
						"%02d:%02d", tRange[1], tRange[2]));
				buttons[tRange[0]][tRange[1]].setTextOff(String.format(
						"%02d:%02d", tRange[1], tRange[2]));

			}

		}

	}

	@Override
	public void onResume() {
		super.onResume();

		table = (TableLayout) findViewById(ViewIds.table);
		daysRow = (TableRow) findViewById(ViewIds.rowDays);

		// Refreshed on every resume so time band mode restores the rule's calendar as it is now.
		savedChecks = rule.getCalendar();

		RadioGroup radioGroup = (RadioGroup) findViewById(ViewIds.radioGroupMode);
		radioGroup.setOnCheckedChangeListener(new RuleModeListener(this));

		// Only activations 1 and 2 select a radio; any other value leaves the grid as onCreate set
		// it.
		switch (rule.getActivation()) {
		case 1:
			radioGroup.check(ViewIds.radioAlways);
			break;
		case 2:
			radioGroup.check(ViewIds.radioTimeBand);
			break;

		}

	}

	public void onToggleButtonClick(View v) {

		changed = true;
		// Same geometry as the header handlers: child index minus one is the day, and the row's
		// index in the table is the hour. No mode check is needed, since always mode disables the
		// buttons and disabled buttons get no clicks.
		int day = ((TableRow) v.getParent()).indexOfChild(v) - 1;

		int hour = ((TableLayout) v.getParent().getParent()).indexOfChild((View) v
				.getParent());
		rule.toggleTimeRange(day, hour);

	}

}

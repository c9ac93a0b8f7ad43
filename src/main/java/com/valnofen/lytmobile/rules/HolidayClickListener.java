/*
 * Dialog button handler that appends ten fixed Italian public holidays to SpecialDaysList.days,
 * all dated in the current year, then adds only their labels and refreshes the adapter. The days
 * list must be a LinkedList, because the label loop casts it to take the sublist of the new
 * entries.
 */
package com.valnofen.lytmobile.rules;

import android.content.DialogInterface;

import com.valnofen.lyt.device3.SpecialDate;

import java.util.Calendar;
import java.util.LinkedList;

class HolidayClickListener implements DialogInterface.OnClickListener {

	final SpecialDaysList specialDaysList;

	HolidayClickListener(SpecialDaysList specialDaysList) {
		this.specialDaysList = specialDaysList;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Calendar.getInstance uses the default time zone, so the year is the device's current
		// local year.
		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR);
		// The size before appending bounds the sublist below, e.g. with 3 existing days it spans
		// indexes 3 to 12, the ten new entries.
		int before = specialDaysList.days.size();
		specialDaysList.days.add(new SpecialDate("Capodanno", 1, 1, year));
		specialDaysList.days.add(new SpecialDate("Epifania", 6, 1, year));
		specialDaysList.days.add(new SpecialDate("Festa della Liberazione", 25, 4, year));
		specialDaysList.days.add(new SpecialDate("Festa dei lavoratori", 1, 5, year));
		specialDaysList.days.add(new SpecialDate("Festa della Repubblica", 2, 6, year));
		specialDaysList.days.add(new SpecialDate("Ferragosto", 15, 8, year));
		specialDaysList.days.add(new SpecialDate("Ognissanti", 1, 11, year));
		specialDaysList.days.add(new SpecialDate("Immacolata Concezione", 8, 12, year));
		specialDaysList.days.add(new SpecialDate("Natale", 25, 12, year));
		specialDaysList.days.add(new SpecialDate("Santo Stefano", 26, 12, year));

		// Labels are appended only for the entries added above.
		for (SpecialDate s : ((LinkedList<SpecialDate>) specialDaysList.days).subList(before, specialDaysList.days.size())) {
			specialDaysList.labels.add(s.toString());
		}
		// Runs after days and labels are both extended, so the adapter sees them in step.
		specialDaysList.adapter.notifyDataSetChanged();
	}

}

/*
 * Context-menu handler that reads the menu's target row position from its AdapterContextMenuInfo
 * and passes it to SpecialDaysList.deleteDay, returning true so the click counts as handled.
 */
package com.valnofen.lytmobile.rules;

import android.view.MenuItem;
import android.widget.AdapterView;

	class SecondItemMenuListener implements MenuItem.OnMenuItemClickListener {
		final SpecialDaysList specialDaysList;

		SecondItemMenuListener(SpecialDaysList specialDaysList) {
			this.specialDaysList = specialDaysList;
		}

		@Override
		public boolean onMenuItemClick(MenuItem item) {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
					.getMenuInfo();
			int index = info.position;
			specialDaysList.deleteDay(index);
			return true;
		}

	}

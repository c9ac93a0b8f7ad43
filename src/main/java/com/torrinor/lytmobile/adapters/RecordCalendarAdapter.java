/*
 * Feeds an expandable list that shows recordings as a calendar: each group is a month (ActionSet)
 * whose header row shows up to four day cells, and each child is a SpecialDayHolder drawn as rows
 * of four day cells. Each cell shows the segment's start day and a count looked up in
 * recordCounts, a map from start year to an Integer[][] indexed by month then day, and gets a day
 * listener that opens a record screen. Expanding is toggled by GroupToggleClickListener on the
 * header's indicator image.
 */
package com.torrinor.lytmobile.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrinor.lytmobile.R;
import com.valnofen.lyt.device3.ActionSet;
import com.valnofen.lyt.device3.SpecialDayHolder;
import com.valnofen.lyt.camera.CameraSegment;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class RecordCalendarAdapter extends BaseExpandableListAdapter {

	private Activity activity;
	private ImageView groupIndicator;
	private LayoutInflater inflater = null;
	/**
	 * Public because the day click listeners start RecordActivity through it.
	 */
	public Context context;
	private final List groups;
	private TreeMap recordCounts;

	public RecordCalendarAdapter(Context context, List groups, TreeMap recordCnts) {
		this.inflater = LayoutInflater.from(context);

		this.context = context;
		this.groups = groups;
		this.recordCounts = recordCnts;
	}
	public ActionSet getMonth(int groupPosition) {
		return (ActionSet) this.groups.get(groupPosition);
	}

	public SpecialDayHolder getChildItem(int groupPosition, int childPosition) {
		return (SpecialDayHolder) getMonth(groupPosition).getEntries().get(childPosition);
	}

	/**
	 * Maps 1 to 12 onto the localized month string resources; any other value returns the preset
	 * literal.
	 */
	public String getMonthName(int month, View v) {
		String str = "Brumaio";
		switch (month){
			case 1: str = v.getResources().getString(R.string.january);
				break;
			case 2: str = v.getResources().getString(R.string.february);
				break;
			case 3: str = v.getResources().getString(R.string.march);
				break;
			case 4: str = v.getResources().getString(R.string.april);
				break;
			case 5: str = v.getResources().getString(R.string.may);
				break;
			case 6: str = v.getResources().getString(R.string.june);
				break;
			case 7: str = v.getResources().getString(R.string.july);
				break;
			case 8: str = v.getResources().getString(R.string.august);
				break;
			case 9: str = v.getResources().getString(R.string.september);
				break;
			case 10: str = v.getResources().getString(R.string.october);
				break;
			case 11: str = v.getResources().getString(R.string.november);
				break;
			case 12: str = v.getResources().getString(R.string.december);
				break;
		}
		
		return str;
	}

	/**
	 * Replaces the inflater built in the constructor and stores the activity.
	 */
	public void attach(LayoutInflater inflater, Activity act) {
		this.inflater = inflater;
		this.activity = act;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return this.getChildItem(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View v, ViewGroup parent) {

		LinearLayoutHolder vHolder = new LinearLayoutHolder();

		// reuse view
		if (v == null || v.getTag() instanceof LinearLayoutHolder) {

			// Contents are filled on every call. A passed-in view is emptied and refilled.
			SpecialDayHolder currentDayHolder = getChildItem(groupPosition, childPosition);
			ArrayList records = currentDayHolder.getItems();

			LinearLayout recordsContainer = v != null ? (LinearLayout) v : new LinearLayout(context);
			recordsContainer.removeAllViews();
			v = recordsContainer;
			recordsContainer.setOrientation(LinearLayout.VERTICAL);
			int added = 0;
			// Rows needed are ceil(n / 4): 6 records give 2 rows, 8 give 2, 9 give 3. added runs
			// across all rows, so row i takes records 4i to 4i+3.
			for (int i = 0;i < Math.ceil(records.size() / 4.0);i++) {
				
				
				View rowView = inflater.inflate(R.layout.record_calendar_grid_view, null);
				rowView.setBackgroundResource(R.drawable.odd_transl_white_shape);
				vHolder = new LinearLayoutHolder();
				
				
				
				// Child rows reuse the header row layout, so its expand indicator and month label
				// are hidden; this also points the shared groupIndicator field at this row's
				// indicator, which getGroupView reassigns before using.
				groupIndicator = (ImageView) rowView.findViewById(R.id.groupindicator);
				groupIndicator.setVisibility(View.INVISIBLE);
				
				TextView monthLabel = (TextView)rowView.findViewById(R.id.textMonth);
				monthLabel.setVisibility(View.GONE);
				
				vHolder.container = (LinearLayout) rowView.findViewById(R.id.rowball);
				
				ArrayList ids = new ArrayList();
				// Counts for every cell in this row come from the first record's year.
				Integer[][] days = (Integer[][]) this.recordCounts
						.get(((CameraSegment) records.get(0))
								.getStartYear());
				
				LinearLayout row = vHolder.container;
				
				RelativeLayout dayId0 = (RelativeLayout)row.findViewById(R.id.id0);
				ids.add(dayId0);
				
				RelativeLayout dayId1 = (RelativeLayout)row.findViewById(R.id.id1);
				ids.add(dayId1);
				
				RelativeLayout dayId2 = (RelativeLayout)row.findViewById(R.id.id2);
				ids.add(dayId2);
				
				RelativeLayout dayId3 = (RelativeLayout)row.findViewById(R.id.id3);
				ids.add(dayId3);
				
				// j picks the cell in the row and added the record; the loop stops at four cells
				// or when records run out.
				for (int j = 0; j < 4 && added < records.size();j++, added++){
					RelativeLayout day = (RelativeLayout) ids.get(j);
					CameraSegment s = (CameraSegment)records.get(added);
										
					TextView dayOfMonth = (TextView)day.findViewById(R.id.dayOfMonth);
					dayOfMonth.setText(""+s.getStartDay());
					
					TextView numberOfRec = (TextView)day.findViewById(R.id.numberOfRecords);
					// A stored count of 3 shows as x3.
					numberOfRec.setText("x"+days[s.getStartMonth()][s.getStartDay()]);
					
					// Each cell position gets its own listener class; all of them open
					// RecordActivity for the cell's segment.
					switch (j) {
					case 0:	dayId0.setOnClickListener(new DayClickListener1(this, s));
						break;
					case 1: dayId1.setOnClickListener(new DayClickListener2(this, s));
							break;
					case 2: dayId2.setOnClickListener(new DayClickListener3(this, s));
							break;

					case 3: dayId3.setOnClickListener(new DayClickListener4(this, s));
						break;
					default:
						break;
					}
				}
				
				// Only the last row hides its unused cells: with 6 records k runs from 2 to 3,
				// hiding the last two cells; when n is a multiple of 4, k starts at 0 and the k >
				// 0 test skips hiding.
				if (i == Math.ceil(records.size() / 4.0) - 1) {

					for (int k = records.size() % 4; k <= 3 && k > 0; k++) {
						((RelativeLayout) ids.get(k))
								.setVisibility(View.INVISIBLE);
					}
				}
				
				// Adding single record-row layout to container
				recordsContainer.addView(rowView);
			}
			
			// The tag marks the container for reuse on the next call.
			v.setTag(vHolder);
		} else {
			vHolder = (LinearLayoutHolder) v.getTag();
		}

		return v;
	}
	@Override
	public int getChildrenCount(int groupPosition) {
		return ((ActionSet) groups.get(groupPosition)).getEntries().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getMonth(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View view, ViewGroup parent) {
		
		// Built fresh on each call, so it carries only this group's isExpanded value at bind time
		// to the toggle listener.
		TreeMap mp = new TreeMap();
		if(mp.get(groupPosition) == null){
			mp.put(groupPosition, isExpanded);
		}

		ActionSet monthHolder = getMonth(groupPosition);

		if (view == null || view.getTag() instanceof LinearLayoutHolder) {

			if (view == null) {
				view = inflater.inflate(R.layout.record_calendar_grid_view, null);
			}
			view.setBackgroundResource(R.drawable.odd_transl_white_shape);
			view.setFocusable(false);
			LinearLayoutHolder vHolder = new LinearLayoutHolder();
			groupIndicator = (ImageView) view.findViewById(R.id.groupindicator);
			vHolder.container=(LinearLayout) view.findViewById(R.id.rowball);
			ArrayList records = monthHolder.getItems();
			ArrayList ids = new ArrayList();
			// As in child rows, counts for all cells come from the first item's year.
			Integer[][] days = (Integer[][]) this.recordCounts.get(((CameraSegment)records.get(0)).getStartYear());
			
			LinearLayout row = vHolder.container;
			
			RelativeLayout dayId0 = (RelativeLayout)row.findViewById(R.id.id0);
			ids.add(dayId0);
			
			RelativeLayout dayId1 = (RelativeLayout)row.findViewById(R.id.id1);
			ids.add(dayId1);
			
			RelativeLayout dayId2 = (RelativeLayout)row.findViewById(R.id.id2);
			ids.add(dayId2);
			
			RelativeLayout dayId3 = (RelativeLayout)row.findViewById(R.id.id3);
			ids.add(dayId3);
			
			// Cells are made visible first because a reused header may have had cells hidden by an
			// earlier bind. Items index the four cells directly.
			for(int i = 0; i < records.size(); i++){
				RelativeLayout day = (RelativeLayout) ids.get(i);
				day.setVisibility(View.VISIBLE);
				CameraSegment s = (CameraSegment)records.get(i);
									
				TextView dayOfMonth = (TextView)day.findViewById(R.id.dayOfMonth);
				dayOfMonth.setText(""+s.getStartDay());
				
				TextView numberOfRec = (TextView)day.findViewById(R.id.numberOfRecords);
				numberOfRec.setText("x"+days[s.getStartMonth()][s.getStartDay()]);
				
				switch (i) {
				case 0:	dayId0.setOnClickListener(new DayClickListener5(this, s));
					break;
				case 1: dayId1.setOnClickListener(new DayClickListener6(this, s));
						break;
				case 2: dayId2.setOnClickListener(new RecordOpenListener(this, s));
						break;

				case 3: dayId3.setOnClickListener(new RecordOpenAltListener(this, s));
					break;
				default:
					break;
				}
				
			}
			
			// Hides the cells after the last item: 3 items hide cell 3; 4 items hide none, since 4
			// % 4 is 0.
			for(int i = records.size()%4; i <= 3 && i > 0; i++){
				((RelativeLayout) ids.get(i)).setVisibility(View.INVISIBLE);
			}
			
			view.setTag(vHolder);
		} else {
			LinearLayoutHolder vHolder = (LinearLayoutHolder) view.getTag();
			groupIndicator = (ImageView) view.findViewById(R.id.groupindicator);
		}
		
		// groupIndicator was just set to this header's indicator in either branch, so the toggle
		// attaches to the right view.
		groupIndicator.setFocusable(false);
		groupIndicator.setOnClickListener(new GroupToggleClickListener(this, mp, groupPosition, parent));

		TextView label = (TextView) view.findViewById(R.id.textMonth);
		// The ActionSet's index is read as a 1-based month number.
		label.setText(getMonthName(getMonth(groupPosition).getIndex(), view));

		return view;
	}

	/**
	 * Ids come straight from positions in getGroupId and getChildId.
	 */
	@Override
	public boolean hasStableIds() {
		return true;
	}
	/**
	 * Child rows are not selectable; taps are handled by the per-cell listeners.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

}

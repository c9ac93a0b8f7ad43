/*
 * Shows camera recordings grouped by year in an expandable list, with buttons to step between
 * years and a menu entry that confirms before deleting all recordings. onCreate picks a layout,
 * shows the current year and starts MainRecordLoadTask only when the scenario provider reports an
 * SD card; otherwise it shows a message and hides the year buttons. loadYear reads the year from
 * yearView, looks it up in recordsByYear and builds a RecordCalendarAdapter over that list and
 * calendarData. filterRecords and distribute are helpers that pick the segments of one month and
 * split records into two lists.
 */
package com.torrinor.lytmobile.activities;

import com.actionbarsherlock.view.MenuItem;
import android.view.View;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrinor.lytmobile.R;
import com.torrinor.lytmobile.adapters.RecordCalendarAdapter;
import com.torrinor.lytmobile.connection.LYTApplicationContext;
import com.valnofen.lyt.camera.CameraSegment;
import com.valnofen.lyt.device3.ActionSet;
import com.valnofen.lytmobile.settings.MobileApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

public class MainRecordActivity extends LYTBasicActivityWithSlidingMenu {
   ImageView nextYearButton;
   ImageView prevYearButton;

   public TreeMap calendarData = new TreeMap();
   ArrayList items;
   ExpandableListView expandableList;
   ArrayList records;
   MainRecordActivity activity;
   TextView yearView;
   final boolean debug = false;
   int currentYear = Calendar.getInstance().get(Calendar.YEAR);
   int firstYear = 2014;
   /**
    * Maps a year to its action sets; loadYear reads it using the year shown in yearView, and
    * onCreate replaces it with an empty map.
    */
   TreeMap<Integer, List<ActionSet>> recordsByYear = new TreeMap();
   ProgressDialog progressDialog;

   /**
    * Every element must be a CameraSegment, or the cast throws. Returns null rather than an empty
    * list when no segment starts in the given year and month, so callers must check for null. For
    * example, with year 2015 and month 3, only segments whose start year is 2015 and start month
    * is 3 are kept, in input order.
    */
   public ArrayList filterRecords(int year, int month, ArrayList allItems) {
      ArrayList records = new ArrayList();

      for(int i = 0; i < allItems.size(); ++i) {
         if(((CameraSegment)allItems.get(i)).getStartYear() == year && ((CameraSegment)allItems.get(i)).getStartMonth() == month) {
            records.add((CameraSegment)allItems.get(i));
         }
      }

      if(records.isEmpty()) {
         records = null;
      }

      return records;
   }

   // Records of the first four distinct days go to the first list, later ones to the second;
   // prev counts the records seen per month and day, and only the first one of a day is added.
   public void distribute(ArrayList mondays, ArrayList sundays, ArrayList allRecords, Integer prev[][]){
      // The day comparison below groups only records that end up next to each other after this
      // sort.
      Collections.sort(allRecords, new MainRecordItemComparator(this));
      // counter becomes 0 at the first record's day and rises by one at each change of start day.
      // For example, days 2,2,5,7,9,11 give counters 0,0,1,2,3,4, so only the day-11 record can go
      // to sundays.
      int counter = -1;
      int day = -1;

      for(Object item : allRecords) {
         CameraSegment record = (CameraSegment)item;
         if(day == record.getStartDay()) {
            day = record.getStartDay();
            switch(counter) {
            case 0:
            case 1:
            case 2:
            case 3:
               // prev must be large enough for every start month and day index, and each cell must
               // be non-null, or intValue throws.
               if(prev[record.getStartMonth()][record.getStartDay()].intValue() == 0) {
                  mondays.add(record);
               }
               break;
            default:
               if(prev[record.getStartMonth()][record.getStartDay()].intValue() == 0) {
                  sundays.add(record);
               }
            }
         } else {
            day = record.getStartDay();
            ++counter;
            switch(counter) {
            case 0:
            case 1:
            case 2:
            case 3:
               if(prev[record.getStartMonth()][record.getStartDay()].intValue() == 0) {
                  mondays.add(record);
               }
               break;
            default:
               if(prev[record.getStartMonth()][record.getStartDay()].intValue() == 0) {
                  sundays.add(record);
               }
            }
         }
         // prev is the caller's array, so counts carry over between calls, and a month and day
         // already counted in an earlier call add nothing now.
         prev[record.getStartMonth()][record.getStartDay()] = Integer.valueOf(prev[record.getStartMonth()][record.getStartDay()].intValue() + 1);
      }
   }

   @Override
   public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
      // Item id 1 is the delete-all action handled in onOptionsItemSelected.
      menu.add(0, 1, 0, R.string.delete).setIcon(R.drawable.ic_delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
      return super.onCreateOptionsMenu(menu);
   }

   @Override
   public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
      AlertDialog.Builder builder;
      // After showing the confirmation dialog, case 1 falls through to default, so the superclass
      // still receives the item.
      switch(item.getItemId()) {
      case 1:
         // activity is set in onCreate, so this relies on onCreate having run.
         builder = new AlertDialog.Builder(activity);
         builder.setMessage(R.string.delete_all_regstr).setTitle(R.string.delete);
         builder.setPositiveButton(R.string.ok, new MainRecordConfirmListener(this));
         builder.setNegativeButton(R.string.cancel, new MainRecordDismissListener(this));
         builder.create().show();
      default:
         return super.onOptionsItemSelected(item);
      }
   }

   /**
    * Integer.valueOf throws NumberFormatException when yearView holds anything but an integer. A
    * year with no entry gets an empty list. Each call looks up both year buttons again and gives
    * them fresh listeners.
    */
   public void loadYear() {
      List list = (List)this.recordsByYear.get(Integer.valueOf(this.yearView.getText().toString()));
      if(list == null) {
         list = new ArrayList();
      }

      RecordCalendarAdapter adapter = new RecordCalendarAdapter(this.getApplicationContext(), list, this.calendarData);
      adapter.attach((LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE), this);
      this.expandableList.setAdapter(adapter);
      this.prevYearButton = (ImageView)this.findViewById(R.id.prevyear);
      this.prevYearButton.setOnClickListener(new MainRecordPreviousYearListener(this));
      this.nextYearButton = (ImageView)this.findViewById(R.id.nextyear);
      this.nextYearButton.setOnClickListener(new MainRecordNextYearListener(this));
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.activity = this;

      // Mode 1 selects an alternate layout, and both layouts must define every view looked up
      // below.
      if(LYTApplicationContext.getMode() == 1) {
         this.setContentView(R.layout.expande_vodafone);
      } else {
         this.setContentView(R.layout.expande);
      }

      this.setTitle("Alyt Mobile");
      setActionBarLogo(R.string.recordings);
      this.expandableList = (ExpandableListView)this.findViewById(R.id.expandablelistview);
      this.records = new ArrayList();
      this.yearView = (TextView)this.findViewById(R.id.yearText);
      this.yearView.setText(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));

      this.recordsByYear = new TreeMap();
      this.expandableList.setOnGroupClickListener(new MainRecordGroupClickListener(this));
      this.expandableList.setGroupIndicator(null);
      // Recordings load only when the hub reports an SD card; otherwise the year text becomes a
      // message and the year buttons are hidden, so no other year can be chosen.
      if(MobileApplication.scenarioProvider.isSdCardPresent()) {
         (new MainRecordLoadTask(this)).execute(new Void[0]);
      } else {
         this.yearView.setText("No SD Card present \nInsert one and reboot ALYT Hub");
         ((ImageView)this.findViewById(R.id.prevyear)).setVisibility(View.GONE);
         ((ImageView)this.findViewById(R.id.nextyear)).setVisibility(View.GONE);
      }

   }
}

/*
 * Lists one day's camera recordings in an expandable list and plays or exports them. onCreate
 * reads day, month and year from the intent, titles the screen with the day and month name, starts
 * RecordLoadTask and asks a DeviceLoader for all devices. When onDevicesLoaded delivers the
 * cameras, a RecordListAdapter built from items, recordsByDay, the date and those cameras is
 * attached together with dataListener. Pressing back stops playback and image fetching through
 * static flags.
 */
package com.torrinor.lytmobile.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrinor.lytmobile.R;
import com.torrinor.lytmobile.adapters.ImageFetchThread;
import com.torrinor.lytmobile.adapters.PlaybackListener;
import com.torrinor.lytmobile.adapters.PlaybackThread;
import com.torrinor.lytmobile.adapters.RecordListAdapter;
import com.torrinor.lytmobile.connection.LYTApplicationContext;
import com.valnofen.lyt.protocol.getlist.ListFilter;
import com.valnofen.lyt.utilities.DeviceType;
import com.valnofen.lytmobile.actions.DeviceListener;
import com.valnofen.lytmobile.actions.DeviceLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class RecordActivity extends LYTBasicActivityWithSlidingMenu implements DeviceListener {
   private RecordActivity activity;
   ArrayList items;
   private ExpandableListView expandableList;
   public RecordListAdapter adapter;
   public PlaybackListener dataListener;
   
   public HashMap recordsByDay;

   public ArrayList records;
   int day;
   int month;
   int year;
   /**
    * Static fields are shared by all instances; onCreate stores the newest activity in context.
    */
   static Context context;
   static ProgressDialog progressDialog;

   /**
    * Takes a zero-based month, as Calendar does, so 0 gives January and 11 gives December. Any
    * other value returns a fixed string instead of throwing.
    */
   public String monthName(int month) {
      String name;
      switch(month) {
      case 0:
         name = this.getString(R.string.january);
         break;
      case 1:
         name = this.getString(R.string.february);
         break;
      case 2:
         name = this.getString(R.string.march);
         break;
      case 3:
         name = this.getString(R.string.april);
         break;
      case 4:
         name = this.getString(R.string.may);
         break;
      case 5:
         name = this.getString(R.string.june);
         break;
      case 6:
         name = this.getString(R.string.july);
         break;
      case 7:
         name = this.getString(R.string.august);
         break;
      case 8:
         name = this.getString(R.string.september);
         break;
      case 9:
         name = this.getString(R.string.october);
         break;
      case 10:
         name = this.getString(R.string.november);
         break;
      case 11:
         name = this.getString(R.string.december);
         break;
      default:
         name = "Brumaio";
         break;
      }

      return name;
   }

   @Override
   public void onTypeSelected(DeviceType DeviceType, String string) {
   }

   @Override
   public void onDevicesLoaded(ArrayList cameras, DeviceType DeviceType, String string) {
      // Each callback builds a new adapter and replaces any previous one in the list view.
      this.adapter = new RecordListAdapter(this.items, this.recordsByDay, this.day, this.month, this.year, cameras);
      this.adapter.attach((LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE), this.activity, this.getApplicationContext(), this.dataListener);
      this.expandableList.setAdapter(this.adapter);
      this.adapter.notifyDataSetChanged();
   }

   @Override
   public void onBackPressed() {
      super.onBackPressed();
      // adapter stays null until devices arrive, hence the check; playback and fetching are
      // stopped through static setters on their thread classes, not through the adapter's own
      // objects.
      if(this.adapter != null) {
         if(this.adapter.player != null) {
            PlaybackThread.setPlaying(false);
         }

         if(this.adapter.exporter != null) {
            ImageFetchThread.setRunning(false);
         }
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if(LYTApplicationContext.getMode() == 1) {
         this.setContentView(R.layout.expande_vodafone);
      } else {
         this.setContentView(R.layout.expande);
      }

      this.activity = this;
      this.expandableList = (ExpandableListView)this.findViewById(R.id.expandablelistview);
      this.expandableList.setGroupIndicator(null);
      RecordActivity.context = this;
      this.recordsByDay = new HashMap();
      TextView yearView = (TextView)this.findViewById(R.id.yearText);
      ImageView prevy = (ImageView)this.findViewById(R.id.prevyear);
      ImageView nexty = (ImageView)this.findViewById(R.id.nextyear);
      // Year stepping is hidden because this screen covers a single day.
      prevy.setVisibility(View.INVISIBLE);
      nexty.setVisibility(View.INVISIBLE);
      // Missing extras default to 0, which monthName reads as January.
      this.day = this.getIntent().getIntExtra("day", 0);
      this.month = this.getIntent().getIntExtra("month", 0);
      this.year = this.getIntent().getIntExtra("year", 0);
      // For example, day 5 and month 2 show as "5-" followed by the March string.
      yearView.setText(this.day + "-" + this.monthName(this.month));
      this.expandableList.setOnGroupClickListener(new RecordGroupClickListener(this));
      RecordLoadTask loadTask = new RecordLoadTask(this);
      loadTask.execute((Void[]) null);
      (new DeviceLoader(this, this, "")).load(DeviceType.ALL_DEVICE, true, ListFilter.FILTER_ALL);
      this.dataListener = new RecordProgressListener(this);
   }
}

/*
 * Backs an expandable list of camera recordings. Each group is one recording, shown by device name
 * and start and end times. Each child holds a player with play, seek, save-image and share
 * controls. attach must run after construction and before the list draws, since both view builders
 * use the activity, and getChildView also calls the controller. The listeners reach back into
 * package-private fields, chiefly holder and groupHolder, which each bind sets to the child or
 * group view it has just built.
 */
package com.torrinor.lytmobile.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torrinor.lytmobile.R;
import com.valnofen.lyt.device3.AbstractDevice;
import com.valnofen.lyt.device3.ActionSet;
import com.valnofen.lyt.device3.SpecialDayHolder;
import com.valnofen.lyt.camera.CameraSegment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class RecordListAdapter extends BaseExpandableListAdapter {

	public static ArrayList records = new ArrayList();
	private int pageSize;
	private int pageIndex;
	private int pageCount;
	
	Bitmap defaultImage = null;
	ArrayList groups;
	ArrayList childItems;

	private LayoutInflater inflater;
	Activity activity;
	Context context;
	private Bitmap placeholder;
	/**
	 * Set by GroupExpandListener to the fetch started when a group is expanded.
	 */
	public ImageFetchThread exporter;

	public PlaybackListener controller;
	/**
	 * Null until the first play or seek; PlayClickListener and SeekChangeListener replace it with
	 * each new thread.
	 */
	public PlaybackThread player;
	
	public HashMap expandedState = new HashMap();
	/**
	 * Holder of the group view built last by getGroupView; GroupExpandListener swaps its icon and
	 * getChildView hides its detail view.
	 */
	ItemViewHolder groupHolder;

	private CameraSegment currentRecord;
	/**
	 * Holder of the child view bound last; the play, seek and save-image listeners read its seek
	 * bar, thumbnail and time text at event time instead of capturing them.
	 */
	ChildViewHolder holder;

	public RecordListAdapter(ArrayList groups, HashMap states, int pageSize, int pageIndex, int pageCount, ArrayList currChildItems) {
		this.groups = groups;
		// Sorts the caller's list in place, so the caller sees the new order as well.
		Collections.sort(this.groups, new RecordGroupComparator(this));
		this.pageCount = pageCount;
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
		this.expandedState = states;
		this.childItems = currChildItems;
	}

	public ActionSet getGroupItem(int groupPosition) {
		return (ActionSet) groups.get(groupPosition);
	}

	public SpecialDayHolder getChildItem(int groupPosition, int childPosition) {
		return (SpecialDayHolder) ((ActionSet) groups.get(groupPosition))
				.getEntries().get(childPosition);
	}

	/**
	 * Must run before the first getGroupView or getChildView, because both dereference activity
	 * and getChildView calls controller.
	 */
	public void attach(LayoutInflater inflater, Activity activity, Context ctx, PlaybackListener listener) {

		this.inflater = inflater;
		this.activity = activity;
		context = ctx;
		controller = listener;
	}

	public Object getChild(int groupPosition, int childPosition) {
		return getChildItem(groupPosition, childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView , ViewGroup parent) {

		SpecialDayHolder item = getChildItem(groupPosition, childPosition);
		
		// The binding of the child view is bracketed by onStart and the onStop call at the end.
		controller.onStart();
		
		CameraSegment record = (CameraSegment) item.getItems().get(0);

		if (convertView == null) {

			// Inflated with a null parent, so layout params from the root of the inflated layout
			// are not applied.
			convertView = activity.getLayoutInflater().inflate(R.layout.lyt_play_layout, null);
			convertView.setBackgroundResource(R.drawable.odd_transl_white_shape);

			holder = new ChildViewHolder();

			holder.saveVideoLayout = (LinearLayout) convertView.findViewById(R.id.linearSaveVideo);
			holder.saveImageLayout = (LinearLayout) convertView.findViewById(R.id.linearSaveImage);
			holder.shareLayout = (LinearLayout) convertView.findViewById(R.id.linearShareContent);
			holder.playButton = (Button) convertView.findViewById(R.id.playbutton);
			holder.seekBar = (SeekBar) convertView.findViewById(R.id.playseekbar);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.playimage);

			holder.timeText = (TextView) convertView.findViewById(R.id.recordTime);

			convertView.setTag(holder);
			
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		
		// A new handler is built on each bind and shared by the play and seek listeners, so both
		// draw into this row's thumbnail.
		WaitingImageHandler showHandler = new WaitingImageHandler(context, holder.thumbnail);

		holder.thumbnail.setImageBitmap(placeholder);
		holder.timeText.setText("00:00:00");
		holder.playButton.setText("Play");
		// For example, a getNumber of 120 gives progress values 0 to 119, the index that
		// SaveImageClickListener uses to look up ImageFetchThread.loadedRecords.
		holder.seekBar.setMax((int)record.getNumber()-1);
		holder.seekBar.setProgress(0);

		// Listeners are replaced on every bind so that a recycled row acts on the current record.
		holder.saveVideoLayout.setOnClickListener(new PlaceholderClickListener(this));
		holder.saveImageLayout.setOnClickListener(new SaveImageClickListener(this));
		holder.shareLayout.setOnClickListener(new ShareClickListener(this));
		holder.playButton.setOnClickListener(new PlayClickListener(this, record, showHandler));
		holder.seekBar.setOnSeekBarChangeListener(new SeekChangeListener(this, record, showHandler));
		
		// Hides the detail view held by groupHolder, which belongs to the group view built most
		// recently.
		groupHolder.detailView.setVisibility(View.INVISIBLE);	
		controller.onStop();
		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		return ((ActionSet) groups.get(groupPosition)).getEntries().size();
	}
	
	public Object getGroup(int groupPosition) {
		return getGroupItem(groupPosition);
	}

	public int getGroupCount() {
		return groups.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		Map map = new TreeMap();

		if (map.get(groupPosition) == null) {
			map.put(groupPosition, isExpanded);
		}

		currentRecord = (CameraSegment) ((ActionSet) groups.get(groupPosition))
				.getItems().get(0);

		// A new holder is made on every call, even for a recycled view, and it replaces the
		// adapter-wide groupHolder.
		groupHolder = new ItemViewHolder();

		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.lyt_record_viewer, null);
		}
		
		convertView.setBackgroundResource(R.drawable.odd_transl_white_shape);

		groupHolder.titleView = (TextView) convertView.findViewById(R.id.recordateTexvtView);
		
		// Falls back to the camera type and id when no device in childItems matches the segment's
		// camera id.
		String devicename = currentRecord.getCamType()+" - "+currentRecord.getCamId();
		
		for(AbstractDevice elem : (ArrayList<AbstractDevice>)childItems){
			// Every element of childItems must be an AbstractDevice; when several devices match,
			// the last one wins.
			if(elem.getId()==Integer.valueOf(currentRecord.getCamId()).intValue()){				
				devicename= elem.getDescription();
			}			
		}
		
		// Only minutes are zero-padded. Hour 9, minute 5, second 7 prints as "9:05:7". Dates print
		// as day/month/year, the month counted from 1 (the segment holds Calendar.MONTH).
		groupHolder.titleView.setText(
				devicename +"\n"+
				"Start: "+
				currentRecord.getStartDay()+"/"+
				(currentRecord.getStartMonth() + 1)+"/"+
				currentRecord.getStartYear()+" "+
				currentRecord.getStartHour()+":"+
				(currentRecord.getStartMinute() < 10 ? "0"+currentRecord.getStartMinute() : (int)currentRecord.getStartMinute())+":"+
				currentRecord.getStartSecond()+"\n"+
				"End: "+
				currentRecord.getEndDay()+"/"+
				(currentRecord.getEndMonth() + 1)+"/"+
				currentRecord.getEndYear()+" "+
				currentRecord.getEndHour()+":"+
				(currentRecord.getEndMinute() < 10 ? "0"+currentRecord.getEndMinute() : (int)currentRecord.getEndMinute())+":"+
				currentRecord.getEndSecond());

		groupHolder.iconView = (ImageView) convertView.findViewById(R.id.groupindicator);
		groupHolder.detailView = (TextView) convertView.findViewById(R.id.loading_bar);
		convertView.setTag(groupHolder);
		
		// groupPosition is passed both as the group to toggle and as the index of the group whose
		// segment is fetched.
		groupHolder.iconView.setOnClickListener(new GroupExpandListener(this, parent, groupPosition, groupPosition));
		
		return convertView;
	}

	public boolean hasStableIds() {
		return true;
	}

	/**
	 * Children are not selectable; their buttons and seek bar handle input themselves.
	 */
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}

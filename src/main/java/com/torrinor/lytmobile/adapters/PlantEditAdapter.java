/*
 * Supplies the rows of an editable device list, each with a type icon, a name, connection text and
 * a delete button. getView inflates one of two layouts according to the application mode, caches
 * the row's views in a PlantEditHolder kept in the row tag, and then rebinds them for every
 * position. A delete click reaches the listener given to the constructor through
 * DeleteClickListener, which reads the row position from the button tag.
 */
package com.torrinor.lytmobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrinor.lytmobile.R;
import com.torrinor.lytmobile.connection.LYTApplicationContext;
import com.valnofen.lytmobile.model.DeviceInfo;
import com.valnofen.lytmobile.model.DeviceType;

import java.util.ArrayList;

public class PlantEditAdapter extends BaseAdapter {

	/**
	 * Package-private so that DeleteClickListener can call it; a null listener makes a delete
	 * click throw.
	 */
	OnItemDeleteListener deleteListener;
	private LayoutInflater inflater;
	private Context context;
	private ArrayList items;

	public PlantEditAdapter(Context ctx, ArrayList items, OnItemDeleteListener listener) {

		context = ctx;
		this.items = items;
		this.deleteListener = listener;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public DeviceInfo getEntry(int position) {

		return (DeviceInfo) this.items.get(position);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, and BaseAdapter's default hasStableIds is false, so the list
		// does not rely on these ids.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = null;
		PlantEditHolder holder = null;

		DeviceInfo entry = (DeviceInfo) this.items.get(position);
		
		if (convertView == null) {

			// Mode 1 picks the alternate row layout, which must contain the same view ids looked
			// up below.
			if (LYTApplicationContext.getMode() == 1) {
				v = inflater.inflate(
						R.layout.lyt_mobile_impianti_edit_list_item_vodafone, parent, false);
			} else {
				v = inflater.inflate(R.layout.lyt_mobile_impianti_edit_list_item,
						parent, false);
			}
			holder = new PlantEditHolder();
			holder.nameView = (TextView) v.findViewById(R.id.displayName);
			holder.addressView = (TextView) v.findViewById(R.id.ip_address);
			holder.typeIcon = (ImageView) v.findViewById(R.id.impiantiType);
			holder.deleteButton = (ImageButton) v.findViewById(R.id.delete);
			// One listener is created per inflated row and reads the position from the tag at
			// click time, so it stays correct after the row is recycled for another position.
			holder.deleteButton.setOnClickListener(new DeleteClickListener(this));
			v.setTag(holder);
		} else {
			holder = (PlantEditHolder) convertView.getTag();
			v = convertView;
		}
		
		holder.typeIcon.setBackgroundResource(entry.getTypeCode());
		holder.nameView.setText(entry.getAddress());
		
		if(entry.getType() == DeviceType.LYT_REMOTE){
			holder.addressView.setText("Remote");
		}else{
			holder.addressView.setText(entry.getPassword() + ":"
				+ entry.getChannel());
		}
		
		// The tag is reset on every bind because a recycled row moves to a new position.
		holder.deleteButton.setTag(Integer.valueOf(position));
		// A focusable button inside a list row would take focus away from the row itself, so the
		// row could no longer receive item clicks.
		holder.deleteButton.setFocusable(false);
		if(entry.getType() == DeviceType.LYT_REMOTE){
			holder.deleteButton.setVisibility(View.INVISIBLE);
		}else{
			holder.deleteButton.setVisibility(View.VISIBLE);
		}
		
		if (position % 2 == 0) {
			v.setBackgroundResource(R.drawable.even_trans_white_shape);
		} else {
			v.setBackgroundResource(R.drawable.odd_transl_white_shape);
		}
		return v;
	}
}

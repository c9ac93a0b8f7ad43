/*
 * Supplies the rows of a read-only device list, each with a type icon, a name and an info line.
 * getView inflates one of two layouts according to the application mode, caches the views in a
 * PlantListHolder kept in the row tag, and then rebinds them for each position. A disabled device
 * gets a red name and a visible but empty info line; an enabled device gets its default colors
 * back and its info line hidden.
 */
package com.torrinor.lytmobile.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrinor.lytmobile.R;
import com.torrinor.lytmobile.connection.LYTApplicationContext;
import com.valnofen.lytmobile.model.DeviceInfo;

import java.util.ArrayList;

public class PlantListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private ArrayList items;
	/**
	 * The name view's original text colors, captured each time a row is inflated and used to undo
	 * the red given to disabled entries.
	 */
	private ColorStateList defaultNameColors;

	public PlantListAdapter(Context ctx, ArrayList items) {

		this.context = ctx;
		this.items = items;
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = null;
		PlantListHolder holder = null;

		DeviceInfo entry = (DeviceInfo) this.items.get(position);
		
		if (convertView == null) {

			if (LYTApplicationContext.getMode() == 1) {
				v = inflater.inflate(
						R.layout.lyt_mobile_impianti_list_item_vodafone, parent, false);
			} else {
				v = inflater.inflate(R.layout.lyt_mobile_impianti_list_item,
						parent, false);
			}
			holder = new PlantListHolder();
			holder.nameView = (TextView) v.findViewById(R.id.displayName);
			defaultNameColors = holder.nameView.getTextColors();
			holder.infoView = (TextView) v.findViewById(R.id.infoText);
			holder.typeIcon = (ImageView) v.findViewById(R.id.impiantiType);
			v.setTag(holder);
		} else {
			holder = (PlantListHolder) convertView.getTag();
			v = convertView;
		}

		holder.typeIcon.setBackgroundResource(entry.getTypeCode());
		holder.nameView.setText(entry.getAddress());
		
		if(!entry.isEnabled()){
			holder.nameView.setTextColor(Color.RED);
			holder.infoView.setText("");
			holder.infoView.setVisibility(View.VISIBLE);
		}else{
			// A recycled row may still carry red text from a disabled entry, so every enabled bind
			// resets the color, text, background and visibility.
			holder.nameView.setTextColor(defaultNameColors);
			holder.infoView.setText("");
			holder.infoView.setBackgroundResource(0);
			holder.infoView.setVisibility(View.GONE);
		}
		
		// Rows alternate between two background shapes by parity, so position 0 gets the even
		// shape and position 1 the odd one.
		if (position % 2 == 0) {
			v.setBackgroundResource(R.drawable.even_trans_white_shape);
		} else {
			v.setBackgroundResource(R.drawable.odd_transl_white_shape);
		}
		return v;
	}
}

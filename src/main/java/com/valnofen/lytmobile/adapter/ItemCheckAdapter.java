/*
 * Binds a list of row maps to checkbox rows, each showing a Scenario's description. Every map must
 * hold a Scenario under "secObj" and the strings "itemSelected" and "chkBoxChecked", where "1"
 * means true. getView and the accessors read these keys directly. Rows are recycled through an
 * ItemViewHolder stored in the view's tag.
 */
package com.valnofen.lytmobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrinor.lytmobile.R;
import com.valnofen.ids.ViewIds;
import com.valnofen.lyt.device3.Scenario;
import com.valnofen.lytmobile.settings.MobileApplication;

import java.util.ArrayList;
import java.util.HashMap;

public class ItemCheckAdapter extends BaseAdapter {
	/**
	 * When true, getView makes checkboxes INVISIBLE, which keeps their space so the row layout
	 * does not shift.
	 */
	private boolean hideCheckboxes = false;
	private Context context;
	private ArrayList items;
	private LayoutInflater inflater;
	/**
	 * Package-private so other classes in this package can reach it; the adapter itself does not
	 * call it.
	 */
	CheckListener listener;

	public ItemCheckAdapter(Context context, ArrayList items, CheckListener listener) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this.listener = listener;
	}

	public Scenario getSection(int index) {
		return (Scenario)((HashMap)items.get(index)).get("secObj");
	}

	public void setHideCheckboxes(boolean v) {
		hideCheckboxes = v;
	}
	
	public int getSectionId(int index) {
		return getSection(index).getId();
	}
	
	public boolean isItemSelected(int index) {
		// Throws NullPointerException if the map has no "itemSelected" entry; any value other than
		// "1" counts as not selected.
		return ((HashMap)items.get(index)).get("itemSelected").equals("1");
	}

	public HashMap getItemMap(int index) {
		return ((HashMap)items.get(index));
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int index) {
		return getItemMap(index);
	}

	@Override
	public long getItemId(int index) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {
		View view = null;
		ItemViewHolder viewHolder = null;

		HashMap item = (HashMap)items.get(position);
		Scenario section = (Scenario)item.get("secObj");

		if (contentView == null) {
			// mode 1 uses the Vodafone-branded row layout
			if (MobileApplication.getMode() == 1)
				view = inflater.inflate(R.layout.lyt_list_item_txt_chkbox_vodafone, parent, false);
			else 
				view = inflater.inflate(R.layout.lyt_list_item_txt_chkbox, parent, false);
			
			viewHolder = new ItemViewHolder();
			viewHolder.descriptionText = (TextView) view.findViewById(ViewIds.description);
			viewHolder.bgLayout = (RelativeLayout) view.findViewById(ViewIds.bgLayout);
			viewHolder.checkBox = (CheckBox) view.findViewById(ViewIds.chkBox);
			// Attached once per created view, while the checkbox tag below is refreshed on every
			// bind, so the stored position stays current when the view is recycled.
			viewHolder.checkBox.setOnClickListener(new ItemCheckClickListener(this));

			view.setTag(viewHolder);
		} 
		else {
			view = contentView;
			viewHolder = (ItemViewHolder) view.getTag();
		}

		viewHolder.descriptionText.setText(section.getDescription());

		if (hideCheckboxes)
			viewHolder.checkBox.setVisibility(View.INVISIBLE);
		else {
			viewHolder.checkBox.setVisibility(View.VISIBLE);
			viewHolder.checkBox.setTag(Integer.valueOf(position));
			
			// Both branches set the state because a recycled checkbox still carries the previous
			// row's check.
			if (item.get("chkBoxChecked").equals("1"))
				viewHolder.checkBox.setChecked(true);
			else 
				viewHolder.checkBox.setChecked(false);
		}
		
		// Even and odd rows get different background shapes; for example position 4 gets the even
		// shape and position 5 the odd one.
		if (position % 2 == 0)
			view.setBackgroundResource(R.drawable.even_trans_white_shape);
		else
			view.setBackgroundResource(R.drawable.odd_transl_white_shape);

		// A selected row overrides the stripe: the view always takes the even shape and bgLayout
		// is colored by parity, so a selected row at position 3 gets odd_rule_selected. Unselected
		// rows reset bgLayout to transparent so a recycled view loses an old highlight.
		if (item.get("itemSelected").equals("1")) {
			view.setBackgroundResource(R.drawable.even_trans_white_shape);
			if (position % 2 == 0)
				viewHolder.bgLayout.setBackgroundColor(context.getResources().getColor(R.color.alyt_blue));
			else
				viewHolder.bgLayout.setBackgroundColor(context.getResources().getColor(R.color.odd_rule_selected));
		}
		else
			viewHolder.bgLayout.setBackgroundColor(Color.TRANSPARENT);

		return view;
	}
}

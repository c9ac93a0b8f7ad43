/*
 * Binds a list of user maps to rows that show each map's "description". A map whose "0" entry
 * equals "1" is highlighted cyan, and the others are striped by position. Views are reused through
 * a UserViewHolder kept in the view's tag.
 */
package com.valnofen.lytmobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrinor.lytmobile.R;
import com.valnofen.ids.ViewIds;

import java.util.ArrayList;
import java.util.HashMap;

public class UserListAdapter extends BaseAdapter {
	private ArrayList users;
	private LayoutInflater inflater;
	
	public UserListAdapter(Context context, ArrayList users) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.users = users;
	}

	public HashMap getItemMap(int index) {
		return ((HashMap)users.get(index));
	}

	@Override
	public int getCount() {
		return this.users.size();
	}

	@Override
	public Object getItem(int index) {
		return getItemMap(index);
	}

	@Override
	public long getItemId(int index) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		View view = null;
		UserViewHolder viewHolder = null;

		HashMap user = (HashMap)users.get(position);

		if (contentView == null) {
			// Inflated with no parent, so the layout's own root layout parameters are not applied.
			view = inflater.inflate(R.layout.lyt_user_list_item, null);
			
			viewHolder = new UserViewHolder(this);
			viewHolder.descriptionText = (TextView) view.findViewById(ViewIds.description);
			viewHolder.bgLayout = (RelativeLayout) view.findViewById(ViewIds.bgLayout);
			view.setTag(viewHolder);
		}
		else {
			view = contentView;
			viewHolder = (UserViewHolder) view.getTag();
		}

		viewHolder.descriptionText.setText(user.get("description").toString());

		// Throws NullPointerException if the "0" key is missing. An unselected row at position 2
		// gets even_row_white, one at position 3 gets odd_row_white, and a selected row is cyan at
		// any position.
		if (user.get("0").equals("1"))
			viewHolder.bgLayout.setBackgroundColor(Color.CYAN);
		else {
			if (position % 2 == 0)
				viewHolder.bgLayout.setBackgroundResource(R.color.even_row_white);
			else
				viewHolder.bgLayout.setBackgroundResource(R.color.odd_row_white);
		}

		return view;
	}
}

/*
 * Renders menu entries as list rows with an optional icon and a title, plus a highlighted
 * background, bold title and colour bar for the selected entry. Rows are recycled through a
 * MenuViewHolder stored in each view's tag.
 */
package com.valnofen.lytmobile.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.torrinor.lytmobile.R;
import com.valnofen.ids.ViewIds;

public class MenuAdapter extends ArrayAdapter {
	final MenuFragment menu;
	
	public MenuAdapter(MenuFragment fragment, Context context) {
		super(context, 0);
		menu = fragment;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuItem2 item = (MenuItem2) getItem(position);
		MenuViewHolder viewHolder = null;
		// A new row is inflated and its four child views are looked up once; a recycled row reuses
		// the holder from its tag and skips the lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).
				inflate(R.layout.lyt_menu_list_item, null);
			viewHolder = new MenuViewHolder();
			viewHolder.icon = (ImageView) convertView.findViewById(ViewIds.row_icon);
			viewHolder.title = (TextView) convertView.findViewById(ViewIds.row_title);
			viewHolder.colorBar = (LinearLayout) convertView.findViewById(ViewIds.color_bar);
			viewHolder.background = (LinearLayout) convertView.findViewById(ViewIds.bg_linearlayout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MenuViewHolder) convertView.getTag();
		}
		// Clearing the drawable as well as hiding the view keeps a recycled row from showing an
		// earlier entry's icon.
		if (MenuItem2.NO_ICON == item.iconRes) {
			viewHolder.icon.setImageDrawable(null);
			viewHolder.icon.setVisibility(View.GONE);
		} else {
			viewHolder.icon.setImageResource(item.iconRes);
			viewHolder.icon.setVisibility(View.VISIBLE);
		}
		viewHolder.title.setText(item.title);
		// Both branches set every styled property because a recycled row may come from the
		// selected entry; without the else branch, a reused row would stay bold with its bar
		// showing.
		if (item.selected) {
			viewHolder.background.setBackgroundResource(R.drawable.trans_white_2);
			viewHolder.title.setTypeface(null, Typeface.BOLD);
			viewHolder.colorBar.setVisibility(View.VISIBLE);
		} else {
			viewHolder.background.setBackgroundColor(Color.TRANSPARENT);
			viewHolder.title.setTypeface(null, Typeface.NORMAL);
			viewHolder.colorBar.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
		
}

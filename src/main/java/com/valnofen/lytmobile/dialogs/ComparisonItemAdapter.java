/*
 * Feeds ComparisonItem rows into the comparison grid, each shown as a platform one-line list item
 * whose label is highlighted when the item's flag is 1. It holds the dialog's item list by
 * reference, so a flag change shows after notifyDataSetChanged.
 */
package com.valnofen.lytmobile.dialogs;

import android.graphics.Color;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torrinor.lytmobile.R;

import java.util.ArrayList;

class ComparisonItemAdapter extends BaseAdapter {
	final ComparisonDialogFragment owner;
    private LayoutInflater inflater;
    private ArrayList items;

    public ComparisonItemAdapter(ComparisonDialogFragment owner, Context context, ArrayList items) {
    	this.owner = owner;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the ComparisonItem.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ComparisonItem item = (ComparisonItem) items.get(position);

        DLinkRowHolder holder;
        // A new row inflates the layout and stores its TextView in a DLinkRowHolder tag, while a
        // recycled row reuses that holder.
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, null);
            holder = new DLinkRowHolder(this);
            holder.label = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(holder);
        }
        else {
        	holder = (DLinkRowHolder) convertView.getTag();
        }

        holder.label.setText(item.getName());
        // The background is set on every bind, because a recycled row may still show the colour of
        // the row it last held.
        if (item.getSelected() == 1) {
        	holder.label.setBackgroundColor(owner.getResources().getColor(R.color.alyt_blue));
        }
        else {
        	holder.label.setBackgroundColor(Color.TRANSPARENT);        
        }
        return convertView;
    }    
}

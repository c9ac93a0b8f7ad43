/*
 * Shows a list of strings in the platform's simple_list_item_1 rows, with white text and
 * alternating background colours. Both colours are resolved from resources once in the
 * constructor. getView reuses cached TextViews through a StringListHolder tag and, on each bind,
 * sets only the text and the colour for the row's parity.
 */
package com.valnofen.lytmobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torrinor.lytmobile.R;

import java.util.ArrayList;

public class StringListAdapter extends BaseAdapter {

    private ArrayList items;
    private Context context;
    private LayoutInflater inflater;

	private int evenRowColor = 0;
	private int oddRowColor = 0;

    public StringListAdapter(Context context, ArrayList items) {
        this.items = items;
        this.context = context;

        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		evenRowColor = this.context.getResources().getColor(R.color.even_row_white);
		oddRowColor = this.context.getResources().getColor(R.color.odd_row_white);
    }

    public String getItemAt(int position) {
        return (String) items.get(position);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return getItemAt(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        StringListHolder holder;
        if (view == null) {
            view = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            holder = new StringListHolder();
            holder.textView = (TextView) view.findViewById(android.R.id.text1);
            view.setTag(holder);
			// White text is set only when a row is first inflated, since no bind changes it
			// afterwards.
			holder.textView.setTextColor(Color.WHITE);
        } else {
            holder = (StringListHolder) view.getTag();
        }

        // Elements must be CharSequence here and String in getItemAt; otherwise the casts throw
        // ClassCastException.
        holder.textView.setText((CharSequence) items.get(position));

		// Even positions (0, 2, 4) take evenRowColor and odd ones take oddRowColor.
		if (position % 2 == 0) {
			holder.textView.setBackgroundColor(evenRowColor);
		} else {
			holder.textView.setBackgroundColor(oddRowColor);
		}
        return view;
    }

}

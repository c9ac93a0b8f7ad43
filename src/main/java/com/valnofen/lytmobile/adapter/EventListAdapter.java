/*
 * Binds a list of LytEvent objects to rows that show a category icon, a label and a two-line
 * day/time stamp. getView first derives every displayed value from the event. It then either
 * inflates a row and caches its three views in an EventListHolder stored as the view's tag, or
 * reuses the holder from a recycled view. When MobileApplication.getMode() returns 1, a different
 * row layout is inflated. Rows alternate between two background drawables by position parity.
 */
package com.valnofen.lytmobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnofen.lyt.device3.LytEvent;
import com.valnofen.lyt.device3.MacroCategory;
import com.valnofen.lytmobile.settings.MobileApplication;
import com.torrinor.lytmobile.R;
import com.valnofen.ids.ViewIds;

import java.util.ArrayList;

public class EventListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list is kept as given; getView casts each element to LytEvent, so any other
     * element type fails when its row is bound.
     */
    private ArrayList events;


    public EventListAdapter(Context context, ArrayList list) {
        this.context = context;
        this.events = list;
    }

    public int getCount() {
        return events.size();
    }

    public Object getItem(int position) {
        return events.get(position);
    }

    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        LytEvent evt = (LytEvent) events.get(position);
        EventListHolder holder;
        int eventIcon, eventLabel;
        MacroCategory category = evt.getMacroCategory();
        eventIcon = category.iconResId;
        eventLabel = category.labelResId;

        // The text must contain a space, and after it a '.' at index 3 or later; otherwise the
        // substring calls below throw StringIndexOutOfBoundsException.
        String data = evt.getTime().toString().trim();

        // day on the first line, time without seconds and fraction on the second
        int idx = data.indexOf(" ");
        String day = data.substring(0, idx);
        data = data.substring(idx + 1);
        idx = data.indexOf('.');
        // Example: with a remainder of 10:15:30.0 the '.' is at index 8, so substring(0, 5) keeps
        // 10:15.
        String e = data.substring(0, idx - 3);
        String hour = e;
        String dayHour = day + "\n" + hour;

        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (MobileApplication.getMode() == 1)
                v = inflater.inflate(R.layout.lyt_event_list_single_vodafone, parent, false);
            else
                v = inflater.inflate(R.layout.lyt_event_list_single, parent, false);
            holder = new EventListHolder();
            holder.iconView = (ImageView) v.findViewById(ViewIds.icon);
            holder.eventText = (TextView) v.findViewById(ViewIds.event);
            holder.dateText = (TextView) v.findViewById(ViewIds.date);
            v.setTag(holder);
        } else
            holder = (EventListHolder) v.getTag();

        holder.iconView.setImageResource(eventIcon);
        // Debug events show their own description text; every other category shows its label
        // string resource through the int overload of setText.
        if (category == MacroCategory.MACRO_DEBUG) {
            String eventDesc = evt.getDescription();
            holder.eventText.setText(eventDesc);
        } else {
            holder.eventText.setText(eventLabel);
        }
        holder.dateText.setText(dayHour);
        if (position % 2 == 0)
            v.setBackgroundResource(R.drawable.even_trans_white_shape);
        else
            v.setBackgroundResource(R.drawable.odd_transl_white_shape);
        return v;
    }

}

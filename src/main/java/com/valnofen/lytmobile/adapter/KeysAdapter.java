/*
 * Lists Setting items as numbered key rows, each showing an icon for its position and either a '+'
 * or the name of a scenario. The scenario list is loaded once in the constructor through
 * DeviceUtils.loadDevices. getView matches a disabled item's level against scenario ids to find
 * its label. Rows are inflated from one of two layouts chosen by MobileApplication.getMode() and
 * cached in a RowHolder tag. Each row's click area forwards its position to the StepListener's
 * onStep.
 */
package com.valnofen.lytmobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnofen.lyt.protocol.getlist.ListFilter;
import com.valnofen.lyt.device3.AbstractDevice;
import com.valnofen.lyt.utilities.DeviceType;
import com.valnofen.lytmobile.settings.MobileApplication;
import com.valnofen.lytmobile.actions.DeviceUtils;
import com.valnofen.lytmobile.actions.Setting;
import com.valnofen.lytmobile.actions.StepListener;
import com.torrinor.lytmobile.R;
import com.valnofen.ids.ViewIds;

import java.util.ArrayList;

public class KeysAdapter extends BaseAdapter {

    private Context context;
    private ArrayList items;
    private LayoutInflater inflater;

    private ArrayList scenarios;

    /**
     * Package-visible and read at click time; when it is null, rows ignore taps.
     */
    StepListener listener;

    public KeysAdapter(Context context,ArrayList items,StepListener listener) {
        this.context = context;
        this.items = items;
        this.listener=listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Loaded once per adapter, so binding a row scans this list instead of loading devices
        // again.
        scenarios = DeviceUtils.loadDevices(DeviceType.SCENARIO, true, ListFilter.FILTER_ALL);
    }

    public Setting getItemAt(int position) {
        return (Setting) items.get(position);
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

    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final Setting item = (Setting) items.get(position);
        RowHolder holder;
        if (view == null) {
            if (MobileApplication.getMode() == 1) {
                view = inflater.inflate(R.layout.lyt_alyt_keys_single_elt_vodafone, parent, false);
            } else {
                view = inflater.inflate(R.layout.lyt_alyt_keys_single_elt, parent, false);

            }
            holder = new RowHolder();
            holder.layout = (LinearLayout) view.findViewById(ViewIds.click_layout);
            holder.icon = (ImageView) view.findViewById(ViewIds.number);
            holder.labelText = (TextView) view.findViewById(ViewIds.singledescription);
            view.setTag(holder);

        } else {
            holder = (RowHolder) view.getTag();
        }

        // Only positions 0 to 3 have icons; a higher position sets none and keeps whatever image
        // the reused view already shows.
        switch (position) {

            case 0:
                holder.icon.setImageResource(R.drawable.remote1);
                break;
            case 1:
                holder.icon.setImageResource(R.drawable.remote2);
                break;
            case 2:
                holder.icon.setImageResource(R.drawable.remote3);
                break;
            case 3:
                holder.icon.setImageResource(R.drawable.remote4);
                break;
        }


        // An enabled item shows '+'. A disabled one shows the description of the scenario whose id
        // equals its level; for example, level 12 with a scenario of id 12 shows that scenario's
        // name.
        if (item.isEnabled())
        {
            holder.labelText.setVisibility(View.VISIBLE);
            holder.labelText.setText("+");
        }
        else
        {
            holder.labelText.setVisibility(View.VISIBLE);
            // If no id matches, the text is left unchanged, so a recycled row keeps its earlier
            // label; if several match, the last one wins.
            for (AbstractDevice dev:(ArrayList<AbstractDevice>) scenarios)
            {
                int id=dev.getId();
                if (id==item.getLevel())
                {
                    holder.labelText.setText(dev.getDescription());
                }
            }


        }


        // A fresh listener is attached on every bind, so the captured position matches the row now
        // shown.
        holder.layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {



                if (listener!=null)
                {
                    listener.onStep(position);
                }

            }
        });

        return view;

    }


}

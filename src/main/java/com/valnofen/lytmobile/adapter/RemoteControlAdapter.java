/*
 * Shows Setting items as numbered remote-control rows whose label is either a '+' or the name of a
 * scenario. The constructor loads the scenario list once through DeviceUtils.loadDevices. getView
 * inflates a single row layout, caches its views in a RemoteControlHolder tag, and matches a
 * disabled item's level against scenario ids. Each bind attaches a new RemoteClickListener holding
 * the row's position, which calls this adapter's listener's onStep when clicked.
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
import com.valnofen.lytmobile.actions.DeviceUtils;
import com.valnofen.lytmobile.actions.Setting;
import com.valnofen.lytmobile.actions.StepListener;
import com.torrinor.lytmobile.R;
import com.valnofen.ids.ViewIds;

import java.util.ArrayList;

public class RemoteControlAdapter extends BaseAdapter {

    private Context context;
    private ArrayList items;
    private LayoutInflater inflater;

    private ArrayList scenarios;

    /**
     * Package-visible so RemoteClickListener can read it; a null value makes clicks do nothing.
     */
    StepListener listener;

    public RemoteControlAdapter(Context context,ArrayList items,StepListener listener) {
        this.context = context;
        this.items = items;
        this.listener=listener;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Loaded once per adapter, so each bind only scans this list for a matching id.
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
        RemoteControlHolder holder;
        if (view == null) {
                view = inflater.inflate(R.layout.lyt_remote_control_single_elt, parent, false);

            holder = new RemoteControlHolder();
            holder.clickLayout = (LinearLayout) view.findViewById(ViewIds.click_layout);
            holder.numberImage = (ImageView) view.findViewById(ViewIds.number);
            holder.descriptionText = (TextView) view.findViewById(ViewIds.singledescription);
            view.setTag(holder);
        } else {
            holder = (RemoteControlHolder) view.getTag();
        }

        // Positions 0 to 3 get numbered images; any later position sets none and keeps the reused
        // view's image.
        switch (position)
        {

            case 0:
                holder.numberImage.setImageResource(R.drawable.remote1);
                break;
            case 1:
                holder.numberImage.setImageResource(R.drawable.remote2);
                break;
            case 2:
                holder.numberImage.setImageResource(R.drawable.remote3);
                break;
            case 3:
                holder.numberImage.setImageResource(R.drawable.remote4);
                break;
        }


        // Enabled items show '+'. Disabled items show the description of the scenario whose id
        // equals getLevel(); for example, level 7 matches the scenario with id 7. With no match
        // the previous text stays, and with several the last match wins.
        if (item.isEnabled())
        {
            holder.descriptionText.setVisibility(View.VISIBLE);
            holder.descriptionText.setText("+");
        }
        else
        {
            holder.descriptionText.setVisibility(View.VISIBLE);
            for (AbstractDevice dev:(ArrayList<AbstractDevice>) scenarios)
            {
                int id=dev.getId();
                if (id==item.getLevel())
                {
                    holder.descriptionText.setText(dev.getDescription());
                }
            }


        }


        // A new listener per bind keeps the click position in step with the row now displayed.
        holder.clickLayout.setOnClickListener(new RemoteClickListener(this, position));

        return view;

    }




}

/*
 * Lists Wi-Fi networks, one row each, showing the SSID, a localized protection-type name and a
 * signal icon. getView inflates wifi_list_item only when no recycled row is given, caches that
 * row's views in a WifiViewHolder tag, and refills the cached views for every position.
 */
package com.torrinor.lytmobile.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrinor.lytmobile.R;
import com.valnofen.lyt.device3.ProtectionType;
import com.valnofen.lyt.device3.WifiNetwork;

import java.util.ArrayList;

public class WifiListAdapter extends BaseAdapter {


    private ArrayList networks;
    private Context context;
    private LayoutInflater inflater;



    public WifiListAdapter(Context context, ArrayList networks) {
        this.context = context;
        this.networks = networks;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Buckets the signal value into six icons: up to -100 gives wifi_0, above -100 to -80 wifi_1,
     * above -80 to -70 wifi_2, above -70 to -60 wifi_3, above -60 to -50 wifi_4 and above -50
     * wifi_5; e.g. -65 gives wifi_3 and -50 gives wifi_4.
     */
    private int getSignalIconResource(int signal) {
        int drawable = R.drawable.wifi_0;

        if (signal <= -100) {
            drawable = R.drawable.wifi_0;
        } else if (signal > -100 && signal <= -80) {
            drawable = R.drawable.wifi_1;
        } else if (signal > -80 && signal <= -70) {
            drawable = R.drawable.wifi_2;
        } else if (signal > -70 && signal <= -60) {
            drawable = R.drawable.wifi_3;
        } else if (signal > -60 && signal <=-50) {
            drawable = R.drawable.wifi_4;
        } else if (signal >=-50) {
            drawable = R.drawable.wifi_5;
        }

        return drawable;
    }

    public WifiNetwork getNetwork(int position) {
        return (WifiNetwork) networks.get(position);
    }

    @Override
    public int getCount() {
        return networks.size();
    }

    @Override
    public Object getItem(int position) {
        return getNetwork(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, android.view.ViewGroup parent) {
        WifiViewHolder holder = null;

        WifiNetwork ntw = (WifiNetwork) networks.get(position);

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.wifi_list_item, parent, false);

            holder = new WifiViewHolder();

            holder.nameView = (TextView) convertView.findViewById(R.id.wifiName);
            holder.securityView = (TextView) convertView.findViewById(R.id.security_type);
            holder.signalView = (ImageView) convertView.findViewById(R.id.wifi_signal);

            convertView.setTag(holder);

        } else {
            // A recycled row already carries the holder that was set when it was inflated.
            holder = (WifiViewHolder) convertView.getTag();
        }

        holder.nameView.setText(ntw.getSsid());
        // The stored protection code is mapped through ProtectionType.fromCode to its string
        // resource.
        holder.securityView.setText(context.getString(ProtectionType.fromCode(ntw.getProtectionType()).nameRes));
        holder.signalView.setImageResource(getSignalIconResource(ntw.getSignalStrength()));

        return convertView;

    }
}

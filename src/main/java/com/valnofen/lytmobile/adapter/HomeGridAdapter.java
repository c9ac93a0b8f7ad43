/*
 * Feeds a home screen grid of AppState cells, each showing a name, an info line and an icon.
 * setItems builds a fresh list of at most eight entries and may append the shared
 * AppState.instance as a shortcut cell, which isShortcut detects by identity. getView reuses
 * cached views through a HomeGridHolder tag. It styles each cell by whether it is the shortcut,
 * missing, empty, or holds a Scenario that is activated or not.
 */
package com.valnofen.lytmobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnofen.lyt.device3.AbstractDevice;
import com.valnofen.lyt.device3.Scenario;
import com.valnofen.lytmobile.model.AppState;
import com.torrinor.lytmobile.R;
import com.valnofen.ids.ViewIds;

import java.util.ArrayList;

public class HomeGridAdapter extends BaseAdapter {

    /**
     * Replaced wholesale by setItems; if the constructor is given null, it stays empty and
     * getCount returns 0.
     */
    private ArrayList items = new ArrayList();

	private int activeColor = Color.parseColor("#009900");
    private LayoutInflater inflater;

    public HomeGridAdapter(ArrayList data, Context c) {
        setItems(data);
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public AppState getItemAt(int position) {
        return (AppState) items.get(position);
    }



    public void setItems(ArrayList data) {
        // A null list is ignored, and the current cells stay as they were.
        if (data == null)
            return;
        synchronized (items) {
            items = new ArrayList();
            // at most 8 cells; the shortcut cell is appended only when there is room
            if (data.size() < 8) {
                // Example: 5 entries give 6 cells with the shortcut last, and 7 give 8; 8 or more
                // give only the first 8 and no shortcut.
                items.addAll(data);
                items.add(AppState.instance);
            } else {
                items.addAll(data.subList(0, 8));
            }
        }
    }

    public boolean isShortcut(int position) {
        // Identity comparison, so only the shared instance appended by setItems counts, not an
        // equal object.
        return getItemAt(position) == AppState.instance;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        AppState state = getItemAt(position);
        // Read before the shortcut check, so it is also called for the shortcut cell, but only the
        // non-shortcut branches use it.
        AbstractDevice dev = state.getSessionAction();
        HomeGridHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.lyt_home_grid_item, parent, false);
            holder = new HomeGridHolder();
            holder.nameText = (TextView) view.findViewById(ViewIds.name);
            holder.infoText = (TextView) view.findViewById(ViewIds.info);
            holder.background = (RelativeLayout) view.findViewById(ViewIds.bg);
            holder.iconView = (ImageView) view.findViewById(ViewIds.icon);
            view.setTag(holder);
        } else {
            holder = (HomeGridHolder) view.getTag();
        }

		// Each branch sets the background, icon image, icon background, and both texts and
		// colours, so a recycled cell keeps nothing from its previous position.
		if (isShortcut(position)) {
			holder.background.setBackgroundResource(R.color.trans_blue);
			// Clearing the bitmap lets the plus drawable, set as the icon's background, show
			// through.
			holder.iconView.setImageBitmap(null);
			holder.iconView.setBackgroundResource(R.drawable.plus_blue);
			holder.nameText.setText(null);
			holder.nameText.setTextColor(Color.WHITE);
            holder.infoText.setText("SHORTCUT");
			holder.infoText.setTextColor(Color.WHITE);
		} else {
			holder.background.setBackgroundResource(R.drawable.btn_white_bg);
			holder.iconView.setImageResource(R.drawable.lyt_logo);
			holder.iconView.setBackgroundResource(R.color.green_light_2);
			holder.infoText.setTextColor(Color.BLACK);
            holder.nameText.setTextColor(Color.WHITE);

			// Order matters: a missing state shows the error label even if it has a session
			// action, and a device that is not a Scenario blanks both texts like an empty cell.
			if (state.isMissing()) {
                holder.nameText.setText(R.string.error);
			    holder.infoText.setText(null);
            } else if (!state.hasSessionAction()) {
                holder.nameText.setText(null);
                holder.infoText.setText(null);
            } else if (dev instanceof Scenario) {
			    if (((Scenario) dev).isActivated()) {
					// This overrides the black info colour set above, and the scenario icon
					// replaces the logo.
					holder.infoText.setTextColor(activeColor);
                    holder.infoText.setText(R.string.attivato);
			        holder.iconView.setImageResource(R.drawable.scenario_on);
				} else {
					holder.infoText.setTextColor(Color.RED);
                    holder.infoText.setText(R.string.deactivated);
			        holder.iconView.setImageResource(R.drawable.scenario_off);
				}
			        holder.nameText.setText(dev.getDescription());
			} else {
				holder.nameText.setText(null);
				holder.infoText.setText(null);
			}
		}

        return view;
    }

}

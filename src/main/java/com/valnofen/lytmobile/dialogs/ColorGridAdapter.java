/*
 * Supplies the colour picker's grid with one square swatch per hex string read from a string-array
 * resource. The constructor loads the strings once. getView builds or reuses a SquareLayout, keeps
 * it in a ColorViewHolder tag and paints it with the parsed string, while getColor lets the touch
 * listener map a cell index back to its string.
 */
package com.valnofen.lytmobile.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torrinor.lytmobile.R;
import com.valnofen.lytmobile.views.SquareLayout;

class ColorGridAdapter extends BaseAdapter {
	final ColorPickerDialogFragment owner;
	private String[] colors = null;
	private Context context;
	
    public ColorGridAdapter(ColorPickerDialogFragment owner, Context context) {
    	this.owner = owner;
    	this.context = context;
    	// Each entry must be a string Color.parseColor accepts, or getView throws when that cell
    	// is drawn.
    	colors = owner.getResources().getStringArray(R.array.color_grid_array);
    }

    public String getColor(int position) {
    	return this.colors[position];
    }
        
    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int position) {
        return getColor(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids do not tell cells apart.
        return 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SquareLayout swatch = null;

        // A recycled view already carries its holder in the tag, so only a new view needs the
        // swatch built and tagged.
        if (convertView == null) {
        	convertView = new SquareLayout(context);
        	convertView.setMinimumWidth(35);
        	swatch = (SquareLayout)convertView;
        	
        	ColorViewHolder holder = new ColorViewHolder(this);
        	holder.swatch = swatch;
        	convertView.setTag(holder);
        }
        else {
        	swatch = ((ColorViewHolder) convertView.getTag()).swatch;
        }
        
        final String hex = colors[position];
        swatch.setBackgroundColor(Color.parseColor(hex));
        
        return convertView;
    }
}

/*
 * Turns a touch anywhere on the colour grid into a cell index, assuming 13 equal columns. On a
 * press or drag it stores that cell's colour in the dialog and previews it in the given text view.
 * selectedIndex is updated before the action is checked, so only a change of cell reaches the
 * preview.
 */
package com.valnofen.lytmobile.dialogs;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

class ColorGridTouchListener implements View.OnTouchListener {
	final ColorPickerDialogFragment owner;
	private final GridView gridView;
	private final ColorGridAdapter adapter;
	private final TextView colorText;
	
	ColorGridTouchListener(ColorPickerDialogFragment owner, GridView gridView, ColorGridAdapter adapter, TextView colorText) {
		this.owner = owner;
		this.gridView = gridView;
		this.adapter = adapter;
		this.colorText = colorText;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Cell size is the grid width divided by 13, used for both columns and rows, so cells are
		// taken as square. Example: a width of 520 gives 40, and a touch at x 85, y 130 lands in
		// column 2, row 3, position 41.
		final int gridWidth = gridView.getWidth() / 13;
		
        int col = (int) (event.getX() / gridWidth);  
        if (col < 0) col = 0;  
        else if (col > 12) col = 12;  
        
        int row = (int) (event.getY() / gridWidth);  
        if (row < 0) row = 0;  
        else if (row > (gridView.getCount() / 13) - 1) row = (gridView.getCount() / 13) - 1;  
        
		int position = col + (row * 13);
		
		// selectedIndex is set whatever the action, so an up or cancel on a new cell moves the
		// index without changing the colour.
		if (owner.selectedIndex != position) {
			owner.selectedIndex = position;
			switch(event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				    owner.selectedColor = adapter.getColor(position);
	        		// Rows after index 6 get black text and earlier rows white.
	        		if (row > 6) {
	        			colorText.setTextColor(Color.BLACK);
	        		}
	        		else {
	        			colorText.setTextColor(Color.WHITE);
	        		}
	        		colorText.setText(owner.selectedColor);
	        		colorText.setBackgroundColor(Color.parseColor(owner.selectedColor));
				    break;
				 
				case MotionEvent.ACTION_MOVE:
				    owner.selectedColor = adapter.getColor(position);
	        		if (row > 6) {
	        			colorText.setTextColor(Color.BLACK);
	        		}
	        		else {
	        			colorText.setTextColor(Color.WHITE);
	        		}
	        		colorText.setText(owner.selectedColor);
	        		colorText.setBackgroundColor(Color.parseColor(owner.selectedColor));
				    break;
			}
		}
		// Returning true consumes every event, so the grid does no touch handling of its own.
		return true;
	}
}

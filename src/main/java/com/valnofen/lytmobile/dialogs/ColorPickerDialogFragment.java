package com.valnofen.lytmobile.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.torrinor.lytmobile.R;
import com.valnofen.ids.ViewIds;

/**
 * A grid colour picker. The chosen colour is reported only when the positive button is pressed.
 */
public class ColorPickerDialogFragment extends DialogFragment {

	public static final String TAG = ColorPickerDialogFragment.class.getSimpleName();
	String callbackTag;
	ColorSelectedListener listener;
	/**
	 * These defaults apply when setup is not called. A selectedIndex of -1 means no cell has been
	 * touched yet.
	 */
	String selectedColor = "#000000";
	int selectedIndex = -1;
	private String title;
	
	/**
	 * Creates a new instance of the dialog.
	 */
	public static ColorPickerDialogFragment newInstance() {
		return new ColorPickerDialogFragment();
	}
	
	/**
     * Sets up the dialog.
     * 
     * @param title
     *            The title to display.
     * @param selectedColor
     *            The color shown when the dialog opens.
     * @param listener
     *            The listener to receive a callback when a color is confirmed.
	 * @param callbackTag
	 *            The tag passed back to the listener.
     */
	public void setup(String title, String selectedColor, ColorSelectedListener listener, String callbackTag) {
		// Call this before the dialog is created, because onCreateDialog reads these fields.
		// selectedColor must be a string Color.parseColor accepts, such as #ff0000, or dialog
		// creation throws.
		this.title = title;
		this.callbackTag = callbackTag;
		this.listener = listener;
		this.selectedColor = selectedColor;
	}
	
    @Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// A copy that Android restores, after a rotation or a restart, lacks what setup set: it is
		// closed.
		if (savedInstanceState != null) { setShowsDialog(false); dismiss(); return null; }
		final FragmentActivity activity = (FragmentActivity) getActivity();
		
		// Get the layout inflater
        final LayoutInflater inflater = LayoutInflater.from(activity);
        final View view = inflater.inflate(R.layout.color_grid, null);
        
        final TextView oldColorView = (TextView) view.findViewById(ViewIds.oldColor);
        oldColorView.setText(selectedColor);
        // White text is used on every colour except pure white, which gets black so the hex stays
        // readable. The check ignores case.
        if ("#ffffff".equalsIgnoreCase(selectedColor)) {
        	oldColorView.setTextColor(Color.BLACK);
        }
        else {
        	oldColorView.setTextColor(Color.WHITE);
        }
        
        oldColorView.setBackgroundColor(Color.parseColor(selectedColor));

    	// The new colour starts equal to the old one. Only this view is updated by the touch
    	// listener.
    	final TextView newColorView = (TextView) view.findViewById(ViewIds.newColor);
    	newColorView.setText(selectedColor);
    	if ("#ffffff".equalsIgnoreCase(selectedColor)) {
    		newColorView.setTextColor(Color.BLACK);
    	}
    	else {
    		newColorView.setTextColor(Color.WHITE);
    	}
        newColorView.setBackgroundColor(Color.parseColor(selectedColor));
        
        final GridView gridView = (GridView) view.findViewById(ViewIds.gridview);
        final ColorGridAdapter adapter = new ColorGridAdapter(this, activity);
        gridView.setAdapter(adapter);
        
        // Touches are mapped by coordinate rather than by item clicks, so dragging across the grid
        // keeps updating the preview.
        gridView.setOnTouchListener(
        		new ColorGridTouchListener(this,gridView,adapter,newColorView));        
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title)
			.setView(view)
			.setNegativeButton(R.string.cancel, null)
			.setPositiveButton(R.string.ok, null);
		
		final AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		// The positive button's listener is replaced once the dialog is shown, so the confirm
		// handler runs on click instead of the default one.
		dialog.setOnShowListener(new ColorPickerShowListener(this));				
		return dialog;
	}
}

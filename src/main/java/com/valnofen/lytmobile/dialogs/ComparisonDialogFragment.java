/*
 * Builds an alert dialog where the user picks a comparison from a grid and a value on a seek bar
 * for a capability, then hands the result to the host activity. newInstance stores the title, key,
 * capability and labels in static fields, so the latest call applies to every instance. onAttach
 * takes the activity as the listener, and onCreateDialog wires the grid, the seek bar and a show
 * listener that hides the buttons until a comparison is picked. The helper listeners write
 * selectedOption and value back into this fragment.
 */
package com.valnofen.lytmobile.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.torrinor.lytmobile.R;
import com.valnofen.ids.ViewIds;
import com.valnofen.lyt.device3.Capability;
import com.valnofen.lyt.device3.Comparison;
import com.valnofen.lyt.device3.ValueType;

import java.util.ArrayList;

/**
 * Lets the user pick a comparison and a value for a capability. The host activity must implement
 * LinkResultListener.
 */
public class ComparisonDialogFragment extends DialogFragment {

	public static final String TAG = ComparisonDialogFragment.class.getSimpleName();
	private static String title = "";
	private static String[] labels;
	AlertDialog dialog;
    ArrayList items;
    Button okButton = null;
    Button cancelButton = null;
	static LinkResultListener listener;    
	static String settingKey = "";
	
	static Capability capability;
	
	Comparison selectedOption;
    double value;
	
    /**
	 * Creates a new instance of the dialog.
	 */
	public static ComparisonDialogFragment newInstance(
			String message,
			String key,
			Capability setting) {
		final ComparisonDialogFragment fragment = new ComparisonDialogFragment();
		// These static fields are read by the helper listeners and must be set before the dialog
		// is created.
		settingKey = key;
		title = message;
		capability = setting;
		labels = Comparison.getLabels();
		return fragment;
	}
	
	@Override
    public void onAttach(Activity activity) {
    	super.onAttach(activity);
    	try {
    		// Rethrows with a clearer message when the activity does not implement LinkResultListener.
    		listener = (LinkResultListener) activity;
    	}
        catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "must implement Listener");
        }
    }

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// A copy that Android restores after a restart finds nothing that newInstance set: it is
		// closed.
		if (savedInstanceState != null && capability == null) { setShowsDialog(false); dismiss(); return null; }
		// Get the layout inflater
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        
        final View view = inflater.inflate(R.layout.lyt_comparison_dialog, null);
        
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(title)
			.setView(view)
			.setPositiveButton(R.string.ok, null)
			.setNegativeButton(R.string.back, null)
			.setNeutralButton(R.string.cancel, null);
   
	    // Kept in a field so ComparisonShowListener and ComparisonApplyListener can reach its
	    // buttons.
	    dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		
	    final GridView gridview = (GridView) view.findViewById(ViewIds.gridview);
	    final TextView symbol = (TextView)view.findViewById(ViewIds.symbol);
	    // prepare the operation list
	    items = new ArrayList();
	    // Items are created in label order, and ComparisonItemClickListener maps a position to
	    // Comparison.values() by the same index, so the labels must follow enum order.
	    for (final String name : labels) {
	        items.add(new ComparisonItem(this,name,0));
	    }
	    
	    final ComparisonItemAdapter itemAdapter = 
		    		new ComparisonItemAdapter(	    				
		    				this,
		                    getActivity(), 
		                    items);
	    
	    gridview.setAdapter(itemAdapter);
	    gridview.setOnItemClickListener(new ComparisonItemClickListener(this,itemAdapter,symbol));
	    // capability comes from newInstance, and a null here throws.
	    final ValueType type = capability.getValueType();
	    	
		final TextView valueView = (TextView) view.findViewById(ViewIds.value);
		final SeekBar seek = (SeekBar) view.findViewById(ViewIds.seekLevel);
		final double step = capability.getStep();
		final double max = capability.getRange()[1];
		final double min = capability.getRange()[0];
		// The seek listener is attached after this call, so value holds 0 until the user moves the
		// bar.
		seek.setProgress(0);
		// The bar counts steps from min. Example: a range of 10 to 30 with step 0.5 gives a max of
		// (30 - 10) / 0.5 = 40, and progress 7 maps to 13.5 in ComparisonSeekListener.
		seek.setMax((int)((max - min) / step));				
		seek.setOnSeekBarChangeListener(new ComparisonSeekListener(this,min,step,type,valueView));

		// The show listener hides OK and Back until a comparison is chosen.
		dialog.setOnShowListener(new ComparisonShowListener(this,type));
		return dialog;
	}
}

/*
 * Shows a full-screen dialog with no title, built from the ruletimepicker layout, with a
 * TimePicker added into its timepicker container. The picker and the OK view start hidden, and
 * tapping the temporizz view toggles both through ToggleVisibilityListener. The "sempre" view and
 * the OK view get RuleEditorOkListener and RuleDurationConfirmListener, both built with this
 * fragment. onTimeChanged copies the picker's time into the hour, minute and second fields and
 * keeps the time at 5 seconds or more.
 */
package com.valnofen.lytmobile.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrinor.lytmobile.R;
import com.valnofen.ids.ViewIds;
import com.valnofen.lyt.utilities.OnTimeChangedListener;
import com.valnofen.lyt.utilities.TimePicker;

/**
 * Dialog containing numeric picker and callback for Rule Editor duration field
 */
public class TimePickerDialog2 extends DialogFragment implements OnTimeChangedListener {

    /**
     * This is static, so the assignment in newInstance replaces the listener for every instance.
     */
    static RuleEditorCallback listener;
    private OnTimeChangedListener pickerListener = this;

    /**
     * These defaults, 0:00:05, match the initial values set on the picker in onCreateView.
     */
    Integer hour = 0;
    Integer minute = 0;
    Integer second = 5;
	
	public static TimePickerDialog2 newInstance(RuleEditorCallback listener) {

        TimePickerDialog2 dialog = new TimePickerDialog2();

        dialog.listener = listener;

        return dialog;
	}
	
	/**
	* Creates the time picker view and sets up the callbacks.
	*/
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A window feature has to be requested before any content is set on the dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getDialog().getWindow().getAttributes());
        // Both dimensions fill the parent, which stretches the dialog to the full screen.
        params.width = WindowManager.LayoutParams.FILL_PARENT;
        params.height = WindowManager.LayoutParams.FILL_PARENT;

        getDialog().getWindow().setAttributes(params);
        getDialog().setContentView(R.layout.ruletimepicker);
	     	
		View view = inflater.inflate(R.layout.ruletimepicker, container, false);
		LinearLayout timepicker = (LinearLayout)view.findViewById(ViewIds.timepicker);
		TimePicker picker = new TimePicker(view.getContext());
		timepicker.addView(picker);
		TextView ok = (TextView)view.findViewById(ViewIds.ok);

		// Hidden at first, so the time can only be edited after the temporizz view is tapped.
		timepicker.setVisibility(View.GONE);
		ok.setVisibility(View.GONE);
		
		picker.setCurrentHour(0);
		picker.setCurrentMinute(0);
		picker.setCurrentSecond(5);
		picker.setIs24HourView(true);
		
		picker.setOnTimeChangedListener(pickerListener);
		
		TextView temporizz = (TextView)view.findViewById(ViewIds.temporizz);
		temporizz.setOnClickListener(new ToggleVisibilityListener(this, timepicker, ok));
		
		TextView always = (TextView)view.findViewById(ViewIds.sempre);
		always.setOnClickListener(new RuleEditorOkListener(this));
		
		ok.setOnClickListener(new RuleDurationConfirmListener(this));
		
		return view;
	}

	@Override
	public void onTimeChanged(com.valnofen.lyt.utilities.TimePicker view, int hour, int minute, int seconds) {
		// The time is read back from the view, not from the callback arguments. For example,
		// 0:00:03 is changed to 0:00:05 and the picker is updated, while 0:01:03 is kept.
		this.hour = view.getCurrentHour();
		this.minute = view.getCurrentMinute();
		this.second = view.getCurrentSeconds();
		if(this.hour == 0 && this.minute == 0 && this.second < 5){
			this.second = 5;
			view.setCurrentSecond(this.second);
		}
	}
}

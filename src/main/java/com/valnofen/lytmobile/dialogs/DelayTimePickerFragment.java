/*
 * Shows a full-screen dialog with an hours, minutes and seconds picker starting at 0:00:00. When
 * OK is tapped it reports the chosen duration through a static TimeSelectedListener. The fragment
 * listens to its own picker and copies each change into hours, minutes and seconds, which
 * TimePickerOkListener reads before dismissing. newInstance must run first, since the listener is
 * static and shared by every instance.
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

public class DelayTimePickerFragment extends DialogFragment implements OnTimeChangedListener{
	
	//***** MEMBERS *****//
	static TimeSelectedListener listener;
	private OnTimeChangedListener timeChangeListener;
	/**
	 * These start at 0 to match the picker's initial setting, so OK without a change reports 0, 0,
	 * 0.
	 */
	Integer hours = 0;
	Integer minutes = 0;
	Integer seconds = 0;
	
	public DelayTimePickerFragment(){
		// The fragment acts as its own picker listener.
		timeChangeListener = this;
	}
	
	public static DelayTimePickerFragment newInstance(TimeSelectedListener listener)
	{
		DelayTimePickerFragment fragment = new DelayTimePickerFragment();
		// Static, so the latest newInstance call decides who receives the result.
		DelayTimePickerFragment.listener = listener;
		return fragment;
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater,
    		ViewGroup container, Bundle savedInstanceState) {
    	
    	/***** STYLE *****/
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    	
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.copyFrom(getDialog().getWindow().getAttributes());
		// The window fills the screen both ways, and the attributes copied above keep the window's
		// other settings.
		params.width = WindowManager.LayoutParams.FILL_PARENT;
		params.height = WindowManager.LayoutParams.FILL_PARENT;
    	getDialog().getWindow().setAttributes(params);
    	getDialog().setContentView(R.layout.ruletimepicker);

    	/***** VIEW *****/
    	final View view = inflater.inflate(R.layout.ruletimepickerdelay, container, false);
		
		final LinearLayout timePicker = (LinearLayout)view.findViewById(ViewIds.timepicker);
    	final TimePicker time = new TimePicker(view.getContext());
        
        timePicker.addView(time);
        
        final TextView ok = (TextView)view.findViewById(ViewIds.ok);

        timePicker.setVisibility(View.VISIBLE);
		ok.setVisibility(View.VISIBLE);
		
		time.setCurrentHour(0);
        time.setCurrentMinute(0);
        time.setCurrentSecond(0);
        time.setIs24HourView(true);
        // The picker starts at zero in 24-hour mode before the listener is attached, so these
        // initial settings do not reach onTimeChanged.
        time.setOnTimeChangedListener(timeChangeListener);
		
		ok.setOnClickListener(new TimePickerOkListener(this));
		
		return view;
	}

	@Override
	public void onTimeChanged(TimePicker view,
			int hours, int minutes, int seconds) {

        // The values are read back from the picker rather than taken from the parameters.
        this.hours = view.getCurrentHour();
        this.minutes = view.getCurrentMinute();
        this.seconds = view.getCurrentSeconds();
	}
}

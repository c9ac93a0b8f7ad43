/*
 * A compound view for picking hour, minute and second. It inflates a layout holding three
 * NumberPickers and a tappable AM/PM label, and keeps the chosen time in its own hour, minute and
 * second fields, with hour treated as 0 to 23. Each setter stores its value, refreshes the
 * matching picker and calls the listener with the full current time. Picker input returns through
 * helper listener objects that receive this view. The 12/24-hour flag changes only the hour
 * picker's range and how hour is displayed; the constructor starts in 12-hour mode set to the
 * current time.
 */
package com.valnofen.lyt.utilities;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.common.res.R;

import java.text.DateFormatSymbols;
import java.util.Calendar;

public class TimePicker extends FrameLayout {
    /**
     * No-op listener installed by the constructor, so the setters it calls have a target to
     * notify.
     */
    private static final OnTimeChangedListener defaultListener;
    final TextView amPmText;
    private final NumberPicker hourPicker;
    
    private final NumberPicker minutePicker;
    
    private final NumberPicker secondPicker;
    
    final String amString;
    
    final String pmString;
   
    private OnTimeChangedListener timeChangeListener;
 
    /**
     * True when hour is below 12; recomputed on every updateHourView call.
     */
    boolean isAm;
    int hour;
    int minute;
    int second;
    public static final NumberPicker.Formatter twoDigitFormatter;
    /**
     * Boxed, so it must be given a value before updateHourRange unboxes it.
     */
    Boolean is24HourView;

    static
    {
    	twoDigitFormatter = new TwoDigitFormatter();
    	defaultListener = new NoOpTimeChangedListener();
    }

	public TimePicker(Context context)
	{
		this(context, null);
	}

	public TimePicker(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public TimePicker(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		// These defaults must be set before updateHourRange runs; is24HourView would otherwise be
		// null and unboxing it would throw.
		hour = 0;
		minute = 0;
		second = 0;
		is24HourView = false;
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Attaches the inflated layout to this view, which is why the findViewById calls below
		// succeed.
		inflater.inflate(R.layout.time_picker_widget, this, true);
		
		// hour
		hourPicker = (NumberPicker)findViewById(R.id.hour);
		// The hour range is not set here; updateHourRange sets it below, depending on
		// is24HourView.
		hourPicker.setOnValueChangedListener(new HourChangeListener(this));
		
		// minute
		minutePicker = (NumberPicker)findViewById(R.id.minute);
		minutePicker.setMinValue(0);
    	minutePicker.setMaxValue(59);
    	minutePicker.setFormatter(twoDigitFormatter);
        minutePicker.setOnValueChangedListener(new MinuteChangeListener(this));
        
        // second
        secondPicker = (NumberPicker)findViewById(R.id.seconds);
        secondPicker.setMinValue(0);
        secondPicker.setMaxValue(59);
        secondPicker.setFormatter(twoDigitFormatter);
        secondPicker.setOnValueChangedListener(new IntervalChangeListener(this));
        
        amPmText = (TextView)findViewById(R.id.amPm);
        
        
        // Must run before setCurrentHour, so the hour picker already has its 1 to 12 range when a
        // value is written.
        updateHourRange();
        
        Calendar calendar = Calendar.getInstance();
        // Must precede the three setters, because each one calls timeChangeListener immediately.
        setOnTimeChangedListener(defaultListener);
        setCurrentHour(Integer.valueOf(calendar.get(Calendar.HOUR_OF_DAY)));
        setCurrentMinute(Integer.valueOf(calendar.get(Calendar.MINUTE)));
        setCurrentSecond(Integer.valueOf(calendar.get(Calendar.SECOND)));
        isAm = hour < 12;
        
        DateFormatSymbols symbols = new DateFormatSymbols();
        // Index 0 is the AM marker and index 1 is the PM marker, taken from the default locale.
        String amPmStrings[] = symbols.getAmPmStrings();
        amString = amPmStrings[0];
        pmString = amPmStrings[1];
        // Sets the label again, because updateHourView ran during setCurrentHour before amString
        // and pmString were assigned.
        amPmText.setText(isAm ? amString : pmString);
        amPmText.setOnClickListener(new AmPmToggleListener(this));
                
        // Pushes a disabled state from construction down to the child pickers and label through
        // the overridden setEnabled.
        if( !isEnabled() )
        	setEnabled(false);
        
        return;
	}

	/**
	 * Maps the stored 24-hour value to the shown value. In 12-hour mode, 15 shows as 3 PM, 0 as 12
	 * AM, and 12 stays 12 PM. In 24-hour mode, 15 shows as 15. Ends by notifying the listener.
	 */
	private void updateHourView()
	{
		int viewHour = hour;
	    if(!is24HourView)
	         if( viewHour > 12 ) //hour is in 24 hour format
	         	viewHour -= 12;
	         else if( viewHour == 0 ) //midnight
	         	viewHour = 12;

	     hourPicker.setValue(viewHour);
	     isAm = hour < 12;
	     amPmText.setText(isAm ? amString : pmString);
	     notifyTimeChanged();
	}
	
	
	/**
	 * 24-hour mode uses 0 to 23 with zero padding and hides the AM/PM label. 12-hour mode uses 1
	 * to 12, drops the formatter so numbers show unpadded, and shows the label.
	 */
	private void updateHourRange()
	{
		if(is24HourView) // 24 hours
		{
			hourPicker.setMinValue(0);
			hourPicker.setMaxValue(23);
			hourPicker.setFormatter(twoDigitFormatter);
			amPmText.setVisibility(View.GONE);
		}
		else // 12 hours
		{
			hourPicker.setMinValue(1);
       		hourPicker.setMaxValue(12);
       		hourPicker.setFormatter(null);
       		amPmText.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Reports the stored fields, not the picker values; it throws if the listener was set to null.
	 */
	final void notifyTimeChanged()
	{
		timeChangeListener.onTimeChanged(this, getCurrentHour(), getCurrentMinute(), getCurrentSeconds());
	}

	private void updateMinuteView() {
		minutePicker.setValue(minute);
		timeChangeListener.onTimeChanged(this, getCurrentHour(),
                getCurrentMinute(), getCurrentSeconds());
	}

	private void updateSecondView() {
		secondPicker.setValue(second);
		timeChangeListener.onTimeChanged(this, getCurrentHour(),
                getCurrentMinute(), getCurrentSeconds());
	}

	/**
	 * Aligns this view with neighbouring text on the hour picker's baseline.
	 */
	public int getBaseline()
	{
		return hourPicker.getBaseline();
	}

	public Integer getCurrentHour()
	{
		return Integer.valueOf(hour);
	}

	
	public Integer getCurrentMinute()
	{
		return Integer.valueOf(minute);
	}
	
	public Integer getCurrentSeconds()
	{
		return Integer.valueOf(second);
	}
	
	/**
	 * Expects the SavedState produced by onSaveInstanceState and restores hour and minute through
	 * the setters, each of which refreshes its picker and fires the listener.
	 */
	protected void onRestoreInstanceState(Parcelable state)
	{
		SavedState ss = (SavedState)state;
		super.onRestoreInstanceState(ss.getSuperState());
		setCurrentHour(Integer.valueOf(ss.getHour()));
		setCurrentMinute(Integer.valueOf(ss.getMinute()));
	}

	protected Parcelable onSaveInstanceState()
	{
		Parcelable superState = super.onSaveInstanceState();
		return new SavedState(superState, hour, minute);
	}


	/**
	 * Expects a non-null value in 0 to 23 form; a null argument throws on unboxing.
	 */
	public void setCurrentHour(Integer currentHour)
	{
		hour = currentHour.intValue();
		updateHourView();
		return;
	}

	/**
	 * Applies the state to each child as well, so the pickers and label match this view.
	 */
	@Override
	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		minutePicker.setEnabled(enabled);
		secondPicker.setEnabled(enabled);
		hourPicker.setEnabled(enabled);
		amPmText.setEnabled(enabled);
		return;
	}
	
	/**
	 * Acts only when the value changes. The range is updated before the view, so the converted
	 * hour is written into the new range; the update also notifies the listener.
	 */
	public void setIs24HourView(Boolean is24HourView)
	{
		if( this.is24HourView != is24HourView)
		{
			this.is24HourView = is24HourView;
			updateHourRange();
			updateHourView();
		}
	}

	/**
	 * Replaces any earlier listener. Passing null makes the next setter or picker change throw.
	 */
	public void setOnTimeChangedListener(OnTimeChangedListener onTimeChangedListener)
	{
		timeChangeListener = onTimeChangedListener;
		return;
	}

	
	public void setCurrentMinute(Integer currentMinute)
	{
		minute = currentMinute.intValue();
		updateMinuteView();
		return;
	}
	
	/**
	 * Does no range check here; the second picker itself is limited to 0 to 59.
	 */
	public void setCurrentSecond(Integer currentSecond)
	{
		second = currentSecond.intValue();
		updateSecondView();
		return;
	}
}

/*
 * Carries the hour and minute through a Parcel along with the view's base state.
 */
package com.valnofen.lyt.utilities;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * TimePicker's saved hour and minute, kept on top of the view's own saved state.
 */
class SavedState extends View.BaseSavedState {

	public static final Parcelable.Creator CREATOR = new ParcelCreator();

	private final int hour;
	private final int minute;

	SavedState(Parcelable superState, int hour, int minute) {
		super(superState);
		this.hour = hour;
		this.minute = minute;
	}

	SavedState(Parcel in) {
		super(in);
		// Reads in the same order writeToParcel writes, after the base state; swapping either pair
		// would swap hour and minute on restore.
		hour = in.readInt();
		minute = in.readInt();
	}

	public int getHour() {
		return hour;
	}

	public int getMinute() {
		return minute;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(hour);
		dest.writeInt(minute);
	}
}

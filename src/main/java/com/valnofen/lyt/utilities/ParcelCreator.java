/*
 * Parcelable creator that rebuilds SavedState objects from a Parcel and allocates SavedState
 * arrays. The Object-typed interface methods delegate to the typed helpers.
 */
package com.valnofen.lyt.utilities;

import android.os.Parcel;
import android.os.Parcelable;

class ParcelCreator implements Parcelable.Creator {
	public SavedState createState(Parcel parcel) {
		return new SavedState(parcel);
	}

	public SavedState[] createStateArray(int len) {
		return new SavedState[len];
	}

	public Object createFromParcel(Parcel p) {
		return createState(p);
	}

	public Object[] newArray(int len) {
		return createStateArray(len);
	}
	
}

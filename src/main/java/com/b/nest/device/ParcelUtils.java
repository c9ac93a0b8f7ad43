package com.b.nest.device;

import android.os.Parcel;

/**
 * Helper methods to simplify some parcelable behaviours
 *
 */
final class ParcelUtils {

    static void writeBoolean(Parcel parcel, boolean b) {
        // A boolean is stored as int 1 or 0.
        parcel.writeInt(b ? 1 : 0);
    }

    static boolean readBoolean(Parcel parcel) {
        // Any nonzero int reads as true.
        return parcel.readInt() != 0;
    }
}

/*
 * Holds the telephony content URI for the preferred-APN entry and a static instance slot.
 */
package com.torrinor.apn;

import android.net.Uri;

public class PreferredApn {
    private static final Uri uri = Uri.parse("content://telephony/carriers/preferapn");

    private static PreferredApn instance = null;
}

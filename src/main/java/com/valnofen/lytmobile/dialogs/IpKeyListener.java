/*
 * Restricts typing to digits and dots and asks for the phone keypad; the shape of the address is
 * not checked here, so text such as 1..2 passes this filter.
 */
package com.valnofen.lytmobile.dialogs;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Key listener of an IP address field: only digits and dots are typed in.
 */
class IpKeyListener extends NumberKeyListener {
    final Object owner;

    IpKeyListener(Object owner) {
        this.owner = owner;
    }

    @Override
    protected char[] getAcceptedChars() {
        return new char[] {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_PHONE;
    }
}

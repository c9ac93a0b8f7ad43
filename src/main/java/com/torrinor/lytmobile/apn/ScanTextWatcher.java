/*
 * Resets AddGuestDialog's search state whenever the guest input changes. Every callback makes the
 * search button clickable again. beforeTextChanged also clears the found name, resets the text
 * colour to black and cancels any search held in guestHelper.
 */
package com.torrinor.lytmobile.apn;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import com.torrinor.lytmobile.R;

class ScanTextWatcher implements TextWatcher {
    final AddGuestDialog parent;

    ScanTextWatcher(final AddGuestDialog parent) {
        this.parent = parent;
    }

    @Override
    public void afterTextChanged(final Editable s) {
        parent.searchButton.setClickable(true);
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        parent.searchButton.setClickable(true);
        parent.guestName = null;
        parent.guestInput.setTextColor(parent.getResources().getColor(R.color.black));

        if (parent.guestHelper != null) {
            // cancel(true) interrupts a running search. The message and progress views are hidden
            // whether or not the cancel succeeded.
            if (parent.guestHelper.cancel(true))
                Log.d(parent.tag, "cancel task true");
            parent.messageText.setVisibility(View.GONE);
            parent.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        parent.searchButton.setClickable(true);
    }

}

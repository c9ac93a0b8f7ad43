/*
 * Moves the code-selection step back by one on each click, mirroring NextStepClickListener on the
 * same fragment fields. It lowers codeIndex, shows the right arrow, swaps the step image, and
 * hides the left arrow once index 0 is reached.
 */
package com.valnofen.lytmobile.dialogs;

import android.view.View;

import com.torrinor.lytmobile.R;

class PrevStepClickListener implements View.OnClickListener {

    final BrandSelectedListener owner;

    // Constructors

    PrevStepClickListener(BrandSelectedListener brandSelectedListener) {
        owner = brandSelectedListener;
    }

    // Interface implementation

    @Override
    public void onClick(View imgButton) {
        // Does nothing at index 0, so the index never goes negative.
        if (owner.typeListener.fragment.codeIndex > 0) {
            owner.typeListener.fragment.codeIndex -= 1;
            owner.typeListener.fragment.rightArrow.setVisibility(View.VISIBLE);
            // Indices 0 to 3 map to setcode1 to setcode4; for example, moving from 1 to 0 shows
            // setcode1 and then hides the left arrow.
            switch (owner.typeListener.fragment.codeIndex) {
                case 0:
                    owner.typeListener.fragment.setCodeButton.setImageResource(R.drawable.setcode1);
                    break;
                case 1:
                    owner.typeListener.fragment.setCodeButton.setImageResource(R.drawable.setcode2);
                    break;
                case 2:
                    owner.typeListener.fragment.setCodeButton.setImageResource(R.drawable.setcode3);
                    break;
                case 3:
                    owner.typeListener.fragment.setCodeButton.setImageResource(R.drawable.setcode4);
                default:
                    break;
            }
            if (owner.typeListener.fragment.codeIndex == 0) {
                owner.typeListener.fragment.leftArrow.setVisibility(View.GONE);
            }
        }
    }

}

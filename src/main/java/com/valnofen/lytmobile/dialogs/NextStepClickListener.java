/*
 * Moves the code-selection step forward by one on each click, working on fields of the fragment
 * reached through owner.typeListener.fragment. It raises codeIndex, shows the left arrow, swaps
 * the step image, and hides the right arrow once the last code is reached.
 */
package com.valnofen.lytmobile.dialogs;

import android.view.View;

import com.torrinor.lytmobile.R;

class NextStepClickListener implements View.OnClickListener {

    final BrandSelectedListener owner;

    // Constructors

    NextStepClickListener(BrandSelectedListener brandSelectedListener) {
        owner = brandSelectedListener;
    }

    // Interface implementation

    @Override
    public void onClick(View imgButton) {
        // Does nothing at the last index; with 4 codes, index 3 is the limit.
        if (owner.typeListener.fragment.codeIndex < owner.typeListener.fragment.codes.size() - 1) {
            owner.typeListener.fragment.codeIndex += 1;
            owner.typeListener.fragment.leftArrow.setVisibility(View.VISIBLE);
            // Only indices 0 to 3 have images, and a higher index keeps the current one. Case 3
            // falls into default, which only breaks.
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
            // For example, with 4 codes, moving from index 2 to 3 shows setcode4 and hides the
            // right arrow.
            if (owner.typeListener.fragment.codeIndex == owner.typeListener.fragment.codes.size() - 1) {
                owner.typeListener.fragment.rightArrow.setVisibility(View.GONE);
            }
        }
    }

}

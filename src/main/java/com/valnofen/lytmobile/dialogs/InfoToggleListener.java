/*
 * Toggles the Dropcam dialog's help image between visible and gone each time the info button is
 * tapped.
 */
package com.valnofen.lytmobile.dialogs;

import android.view.View;
import android.widget.ImageView;

class InfoToggleListener implements View.OnClickListener {
    //-----------------------------------------------------------------------------------------------
    // Data_Members
    //
    final DropcamDialog owner;
    private final ImageView infoImage; 

    //-----------------------------------------------------------------------------------------------
    // Constructor
    //
    InfoToggleListener(DropcamDialog owner, ImageView infoImage) {
        this.owner = owner;
        this.infoImage = infoImage;
    }

    @Override
    public void onClick(View v) {
        // Change it to visible/invisible according to what it is
        if (infoImage.getVisibility() == View.VISIBLE) {
        	// A visible image is removed from the layout. An image that is INVISIBLE matches
        	// neither branch and is left as it is.
        	infoImage.setVisibility(View.GONE);
        }
        else if(infoImage.getVisibility() == View.GONE){
        	infoImage.setVisibility(View.VISIBLE);
        }
    }
}

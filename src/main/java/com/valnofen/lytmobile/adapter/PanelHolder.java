/*
 * Holds view references for a panel row: a title, logo, subtitle and arrow, nine row layouts, four
 * label and icon pairs, and an item list.
 */
package com.valnofen.lytmobile.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

class PanelHolder {
    public TextView titleText;
    public ImageView logoImage;

    TextView subtitleText;
    ImageView arrowImage;

    LinearLayout rowOne, rowTwo,rowThree,rowFour,rowFive,rowSix,rowSeven,rowEight,rowNine;
    TextView labelOne, labelTwo, labelThree,labelFour;
    ImageView iconOne, iconTwo, iconThree, iconFour;

    ArrayList itemList;

}

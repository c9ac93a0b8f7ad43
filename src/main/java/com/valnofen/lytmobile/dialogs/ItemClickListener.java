/*
 * Handles a tap on a non-date search option: it highlights the option, records it as the selection
 * and loads results filtered by its text.
 */
package com.valnofen.lytmobile.dialogs;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

class ItemClickListener implements View.OnClickListener {
    final ResearchListFragment owner;

    ItemClickListener(ResearchListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        ((TextView) view).setTextColor(Color.rgb(255, 255, 255));
        // selectItem resets the previous selection's colour before this view becomes selectedView.
        ResearchListFragment.callSelectItem(owner, (TextView) view);
        ResearchListFragment.callLoadData(owner, ((TextView) view).getText());
    }
}

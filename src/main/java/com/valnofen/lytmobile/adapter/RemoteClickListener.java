/*
 * Click listener fixed to one row position at construction; each click forwards that position to
 * the adapter's StepListener, which is read at click time and skipped when null.
 */
package com.valnofen.lytmobile.adapter;

import android.view.View;

class RemoteClickListener implements View.OnClickListener {

    final RemoteControlAdapter adapter;

    RemoteClickListener(RemoteControlAdapter adapter, int position) {

        this.adapter=adapter;
        this.position=position;


    }

    private final int position;

    @Override
    public void onClick(View v) {

        if (adapter.listener!=null)
        {
            adapter.listener.onStep(position);
        }

    }
}

/*
 * Acts on the learning dialog's button by its current label: the start label begins a new learning
 * run, the stop label requests a stop, and a refused start shows the error toast. Any other label
 * is ignored.
 */
package com.valnofen.lytmobile.dialogs;

import android.view.View;

import com.torrinor.lytmobile.R;

class StopButtonListener implements View.OnClickListener{
    final LearningDialog owner;
    StopButtonListener(LearningDialog owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View view) {
        if (owner.stopButton.getText().equals(owner.getString(R.string.start))){
            if (!owner.startLearning(LearningTask.ST_NONE_ST)){
                owner.toast.setText(R.string.error);
                owner.toast.show();
            }
        }
        else if (owner.stopButton.getText().equals(owner.getString(R.string.stop))){
            if (!owner.startLearning(LearningTask.ST_STOP)){
                owner.toast.setText(R.string.error);
                owner.toast.show();
            }
        }
    }
}

package com.valnofen.lytmobile.dialogs;

import android.view.View;

import com.valnofen.ids.Strings;

/**
 * The button label serves as the state. The "start" label restarts learning and the "stop" label
 * asks for a stop.
 */
class StopButtonListener implements View.OnClickListener{
    final LearningDialog owner;
    StopButtonListener(LearningDialog owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View view) {
        if (owner.stopButton.getText().equals(owner.a(Strings.start))){
            // A refused request shows the error toast.
            if (!owner.startLearning(LearningTask.ST_NONE_ST)){
                owner.toast.setText(Strings.error);
                owner.toast.show();
            }
        }
        else if (owner.stopButton.getText().equals(owner.a(Strings.stop))){
            if (!owner.startLearning(LearningTask.ST_STOP)){
                owner.toast.setText(Strings.error);
                owner.toast.show();
            }
        }
    }
}

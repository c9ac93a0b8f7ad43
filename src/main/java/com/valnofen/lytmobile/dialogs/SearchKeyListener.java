package com.valnofen.lytmobile.dialogs;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.view.View;

import com.torrinor.lytmobile.R;

import java.util.ArrayList;

class SearchKeyListener implements DialogInterface.OnKeyListener{
    final HubSearchDialog owner;

    SearchKeyListener(HubSearchDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Only the release of a Back key that was not cancelled is handled, and it is always
        // consumed. During a search it shows the stopped state and clears the found list and the
        // task reference. Afterwards Back closes the dialog only once the task has finished or been cleared.
        if ((i== KeyEvent.KEYCODE_BACK) && (keyEvent.getAction()== KeyEvent.ACTION_UP) && !keyEvent.isCanceled()) {
            if (owner.searching) {
                owner.statusText.setText("searching stopped");
                owner.progressBar.setVisibility(View.INVISIBLE);
                owner.statusText.setTextColor(Color.RED);
                owner.stopButton.setText(R.string.start);
                owner.dialog.setCanceledOnTouchOutside(true);
                owner.foundHubs = new ArrayList();
                owner.searchTask=null;
            }else if (owner.searchTask == null || owner.searchTask.getStatus()== AsyncTask.Status.FINISHED){
                dialogInterface.dismiss();
            }

            return true;
        }
        return false;
    }
}

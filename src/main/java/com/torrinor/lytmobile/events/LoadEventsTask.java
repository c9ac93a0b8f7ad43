/*
 * Loads events off the UI thread for EventsListActivityV2 and hands them back. doInBackground runs
 * fetchEvents, which picks the provider call from the activity's queryMode and filter fields and
 * writes the sorted list into activity.results. onPostExecute then runs deliverResults on the UI
 * thread to update the title and pass the list to the activity's stored callback.
 */
package com.torrinor.lytmobile.events;

import android.os.AsyncTask;

import com.torrinor.lytmobile.R;
import com.valnofen.lytmobile.settings.MobileApplication;

import java.util.Collections;

class LoadEventsTask extends AsyncTask
{
	final EventsListActivityV2 activity;

    LoadEventsTask(EventsListActivityV2 eventslistactivityv2)
    {
        activity = eventslistactivityv2;
    }

    protected Void fetchEvents(Void as[])
    {
        
        // A mode other than 1 to 4 leaves activity.results as it was.
        switch(activity.queryMode)
        {
            case 1:
                activity.results = MobileApplication.scenarioProvider.getEvents(activity.selectedMacro);
                break;
            case 2:
                activity.results = MobileApplication.scenarioProvider.getEvents(activity.fromDate, activity.toDate);
                break;
            case 3:
                activity.results = MobileApplication.scenarioProvider.getEvents(activity.selectedEntityType);
                break;
            case 4:
                activity.results = MobileApplication.scenarioProvider.getEvents(0);
                break;
        }
        
        
        // Sorting by natural order needs the provider's elements to be Comparable.
        if(activity.results != null)
            Collections.sort(activity.results);
        return null;
    }

    protected void deliverResults(Void void1)
    {
        // A finishing activity gets no update. A null result finishes the activity but still
        // reaches the callback as null. A non-empty result shows its count, so 12 events give the
        // events title followed by " (12)".
        if(activity.isFinishing())
            return;
        
        if(activity.results == null)
            activity.finish();
        else
        if(activity.results.size() == 0)
        {
            activity.setActionBarLogo(R.string.events);
        } else
        {
            activity.setActionBarTitle(activity.getString(R.string.events) + " (" + activity.results.size() + ")");
        }
        if(activity.resultsCallback != null)
            activity.resultsCallback.onResults(activity.results);
    }

    @Override
    protected Object doInBackground(Object aobj[])
    {
        return fetchEvents((Void[])aobj);
    }

    @Override
    protected void onCancelled()
    {
    }

    // onPostExecute
    @Override
    protected void onPostExecute(Object obj)
    {
        deliverResults((Void)obj);
    }

    @Override
    protected void onPreExecute()
    {
    }
}

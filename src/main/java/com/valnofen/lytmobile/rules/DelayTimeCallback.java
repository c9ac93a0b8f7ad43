/*
 * Converts a picked hours, minutes and seconds time into milliseconds and passes it, with the
 * delay label, to DelayTypeSelector.applyDelay.
 */
package com.valnofen.lytmobile.rules;

import com.valnofen.lytmobile.dialogs.TimeSelectedListener;

class DelayTimeCallback implements TimeSelectedListener {

    final DelayTypeSelector parent;
    private final String label;
    DelayTimeCallback(DelayTypeSelector parent, String label) {
        this.parent = parent;
        this.label = label;
    }

    @Override
    public void onTimeSelected(int hour, int minute, int second) {
        // Example: 1h 2m 3s gives 3600 + 120 + 3 = 3723 s, which becomes 3723000 ms.
        long t = 0;
        t += second;
        t += (minute * 60);
        t += (hour * 60 * 60);

        // delay in milliseconds
        parent.applyDelay(label, t * 1000);

    }
}

/*
 * Applies the mode radio choice to the week picker's rule and its 8-by-24 grid of hour buttons,
 * and marks the picker as changed. Choosing always sets activation 1, locks every button checked
 * and writes every hour into the rule as active. Choosing time band sets activation 2, unlocks the
 * buttons and restores their checks from savedChecks.
 */
package com.valnofen.lytmobile.rules;

import android.widget.RadioGroup;

import com.valnofen.ids.ViewIds;

import org.json.JSONException;

class RuleModeListener implements RadioGroup.OnCheckedChangeListener {
    final WeekPickerActivity activity;

    RuleModeListener(WeekPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Also set when onResume checks the saved mode, since RadioGroup.check notifies this
        // listener when the checked id changes.
        activity.changed = true;
        if (checkedId == ViewIds.radioAlways) {

            try {
                activity.rule.setActivation(1);
            } catch (JSONException e) {

                
            }
            // 8 columns by 24 hours, matching the buttons array built in
            // WeekPickerActivity.onCreate.
            for (int i = 0; i < 8; i++) {
                for (int j = 0; j < 24; j++) {
                    activity.buttons[i][j].setEnabled(false);
                    activity.buttons[i][j].setClickable(false);
                    activity.buttons[i][j].setChecked(true);
                    try {
                        // Always mode overwrites the whole calendar; the earlier hours survive
                        // only in savedChecks.
                        activity.rule.setCalendarHour(i, j, true);
                    } catch (JSONException e) {

                    }
                }
            }
        }
        else if (checkedId == ViewIds.radioTimeBand) {

            try {
                activity.rule.setActivation(2);
            } catch (JSONException e) {
                
            }
            for (int i = 0; i < 8; i++) {
                for (int j = 0; j < 24; j++) {
                    activity.buttons[i][j].setEnabled(true);
                    activity.buttons[i][j].setClickable(true);
                    // Only the buttons are reset here; the rule keeps the hours written while
                    // always mode was chosen.
                    if (activity.savedChecks[i][j])
                        activity.buttons[i][j].setChecked(true);
                    else
                        activity.buttons[i][j]
                                .setChecked(false);
                }
            }

        }

    }

}

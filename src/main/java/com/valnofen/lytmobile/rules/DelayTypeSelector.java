/*
 * Applies a chosen delay option to the edited rule. onSelected closes the option list and opens a
 * time picker. The picker's callback returns to applyDelay with the option label and the time in
 * milliseconds.
 */
package com.valnofen.lytmobile.rules;

import com.torrinor.lytmobile.R;
import com.valnofen.lytmobile.dialogs.DelayTimePickerFragment;

class DelayTypeSelector implements DelaySelectionListener {

    /**
     * Rule editor callbacks; parent.parent is the editing activity.
     */
    final RuleEditorCallbacks parent;
    DelayTypeSelector(RuleEditorCallbacks parent) { this.parent = parent; }

    void applyDelay(String type, long time) {

        // Labels are matched by prefix against the same localized strings that onCopyClick offers.
        // A label that matches none changes no rule field, but the list is still refreshed and the
        // rule marked changed.
        if (type.startsWith(parent.parent.getString(R.string.voiceless))) {
            parent.parent.rule.setVoiceless(true,time);
        } else if (type.startsWith(parent.parent.getString(R.string.inputdelay))) {
            parent.parent.rule.setInputDelayFlag(true);
            parent.parent.rule.setInputDelay(time);
        } else if (type.startsWith(parent.parent.getString(R.string.output_delay))) {
            parent.parent.rule.setOutputDelayFlag(true);
            parent.parent.rule.setOutputDelay(time);
        }

        parent.parent.refreshRuleList();
        parent.parent.ruleChanged = true;
    }

    @Override
    public void onSelected(String item, String friendlyValue) {
        if (parent.parent.thenListDialog != null) {
            parent.parent.thenListDialog.dismiss();
        }

        DelayTimePickerFragment dtf = DelayTimePickerFragment.newInstance(
                new DelayTimeCallback(this, item));
        dtf.show(parent.parent.getSupportFragmentManager(), null);
    }
}

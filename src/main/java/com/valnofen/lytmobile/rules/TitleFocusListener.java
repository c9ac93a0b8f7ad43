/*
 * On each focus change of the rule name field, installs a 16-character length filter when the
 * trimmed name is empty or at least 16 characters long. setFilters replaces any filters already on
 * the field; other lengths leave the filters unchanged.
 */
package com.valnofen.lytmobile.rules;

import android.text.InputFilter;
import android.view.View;

class TitleFocusListener implements View.OnFocusChangeListener {

    final RuleEditBaseActivity activity;

    TitleFocusListener(RuleEditBaseActivity activity) { this.activity = activity; }

    @Override
    public void onFocusChange(View view, boolean b) {
        String check = activity.ruleNameField.getText().toString().trim();
        if (check.length() == 0 || check.length() >= 16) {
            activity.ruleNameField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        }
    }
}

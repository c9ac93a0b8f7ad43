package com.valnofen.lytmobile.rules;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.Toast;

import com.torrinor.lytmobile.R;

import org.json.JSONException;

/**
 * Validates the rule name while it is typed. Only a trimmed name of 1 to 15 characters is stored
 * and shown as the title.
 */
class TitleTextWatcher implements TextWatcher {

    final RuleEditBaseActivity activity;
    TitleTextWatcher(RuleEditBaseActivity activity) { this.activity = activity; }

    @Override
    public void afterTextChanged(Editable editable) {
        activity.ruleNameField.setError(null);
        String check = activity.ruleNameField.getText().toString().trim();
        // Empty names and names of 16 or more characters are never written, so the rule keeps the
        // last valid name.
        if (check.length() == 0 || check.length() >= 16) {
            if (check.length() == 0) {
                Toast.makeText(activity, activity.getString(R.string.invalid), Toast.LENGTH_SHORT).show();
            }
            // Rule names are limited to 16 characters
            if (check.length() == 16) {
                // The limit toast appears only at exactly 16 characters; longer text is rejected
                // without a message.
                Toast.makeText(activity, activity.getString(R.string.max_char_descr), Toast.LENGTH_SHORT).show();
                activity.ruleNameField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            }

        } else {
            try {
                // If setRuleName throws, the old name stays, but the title and dirty flag are still
                // updated.
                activity.rule.setRuleName(check);
            } catch (JSONException e) {
            }

            activity.setTitle(check);
            activity.ruleChanged = true;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // We need to clear any previous error from the field, otherwise we would keep displaying already solved errors
        activity.ruleNameField.setError(null);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // We need to clear any previous error from the field, otherwise we would keep displaying already solved errors
        activity.ruleNameField.setError(null);
    }
}

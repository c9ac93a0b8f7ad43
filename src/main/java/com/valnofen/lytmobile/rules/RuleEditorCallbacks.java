/*
 * Turns rule-list actions into edits of the activity's rule and into dialogs. Row removals clear
 * notification flags or delay flags, or remove IF conditions or THEN actions, and then refresh the
 * list and set ruleChanged. The notification and delay menus open a ListChoiceDialog that offers
 * only options not yet on the rule, with a NotificationTypeSelector or DelayTypeSelector as
 * listener. The calendar click sends the rule's text form to WeekPickerActivity.
 */
package com.valnofen.lytmobile.rules;

import android.content.Intent;

import com.torrinor.lytmobile.R;
import com.valnofen.lyt.notification.delivery.NotificationConfig;
import com.valnofen.lytmobile.adapter.RuleActionListener;
import com.valnofen.lytmobile.dialogs.ListChoiceDialog;

import org.json.JSONException;

/**
 * Handles the clicks coming from the rule list of the rule editor.
 */
class RuleEditorCallbacks implements RuleActionListener {

    /**
     * Editing activity; the selectors built here reach it as parent.parent.
     */
    final RuleEditBaseActivity parent;
    RuleEditorCallbacks(RuleEditBaseActivity parent) { this.parent = parent; }

    @Override
    public void onAddClick() {
        // Clears any error shown on the name field before the IF-adding flow starts.
        parent.ruleNameField.setError(null);
        parent.onAddIfClicked();

    }

    /**
     * A checked row becomes the edited IF index and goes through showIfDeviceSelector. An
     * unchecked row goes through showThenDeviceSelector. Both pass null as the first argument.
     */
    @Override
    public void onRuleStateChanged(int position, boolean checked) {
        if (checked) {
            parent.editedIfIndex = position;
            parent.showIfDeviceSelector(null, parent.editedIfIndex);
        } else {
            parent.showThenDeviceSelector(null, position);
        }
    }

    @Override
    public void onRuleUpdated(int position, boolean checked, boolean isNotification, boolean isDelayState, String option) {

        if (isNotification) {
            // Removing a notification option only clears its flag; the NotificationConfig stays on
            // the rule, which must already have one.
            if (option.equals("MAIL")) {
                parent.rule.getNotification().setByEmail(false);
            } else if (option.equals("PUSH")) {
                parent.rule.getNotification().setByPush(false);
            }
        } else if (isDelayState) {
            // Delay rows are matched by prefix against the same localized labels DelayTypeSelector
            // uses; only the flag setters are called.
            if (option.startsWith(parent.getString(R.string.voiceless))) {
                parent.rule.setVoicelessFlag(false);
            } else if (option.startsWith(parent.getString(R.string.inputdelay))) {
                parent.rule.setInputDelayFlag(false);
            } else if (option.startsWith(parent.getString(R.string.output_delay))) {
                parent.rule.setOutputDelayFlag(false);
            }
        } else {
            // an active rule that is left without actions gets de-activated
            if (!checked) {
                parent.rule.removeThenDevice(position);
                // Example: removing the only THEN action of an active rule leaves zero actions, so
                // activation is set to 0.
                if (parent.rule.getThenDevices().length == 0 && parent.rule.isActive()) {
                    // If setActivation(0) throws, the exception is dropped and the action removal still
                    // stands.
                    try {
                        parent.rule.setActivation(0);
                    } catch (JSONException ee) {
                    }
                }
            } else {
                // A checked row is an IF row: it removes the condition at the same position, so
                // position must index the condition list.
                parent.rule.removeIfDevice(position);
            }
        }

        // Runs for every branch, including options that matched nothing.
        parent.refreshRuleList();
        parent.ruleChanged = true;
    }

    @Override
    public void onDeleteClick() {
        parent.ruleNameField.setError(null);
        // onDeleteClick starts the THEN-adding flow through onAddThenClicked.
        parent.onAddThenClicked();
    }

    @Override
    public void onEditClick () {
        // A new transaction is begun for each dialog, because show commits it and a committed
        // FragmentTransaction cannot be reused.
        parent.fragmentTransaction = parent.getSupportFragmentManager().beginTransaction();
        parent.dialogTitle = parent.getString(R.string.dialog_notification);
        parent.dialogTag = parent.getString(R.string.title_dlg_notif);
        parent.selectionPending = false;
        // Kept on the activity in ruleFlags and handed to the dialog through setRuleListener.
        parent.ruleFlags = new NotificationTypeSelector(this);
        if(parent.rule.getNotification()==null)
        {
            NotificationConfig config = new NotificationConfig(false,false,false);
            parent.rule.setNotification(config);
        }
        // Sized for three, though at most two notification options exist; ruleOptions trims it to
        // the count used. Example: with email already on, optIndex is 1 and ruleOptions is
        // {"PUSH"}.
        String options[] = new String[3];
        int optIndex = 0;

        // only add the corresponding item if they aren't part of this rule already
        if (!parent.rule.getNotification().isByEmail()) {
            options[optIndex++] = "MAIL";
        }
        if (!parent.rule.getNotification().isByPush()) {
            options[optIndex++] = "PUSH";
        }
        String ruleOptions[] = new String[optIndex];
        for(int i =0;i< ruleOptions.length;i++){
            ruleOptions[i] = options[i];
        }
        // With both channels already on, the dialog opens with an empty list.
        parent.thenListDialog = ListChoiceDialog.newInstance(parent.dialogTitle, ruleOptions, parent.selectionPending, parent.dialogListener, parent.dialogTag);
        parent.thenListDialog.setRuleListener(parent.ruleFlags);
        parent.thenListDialog.show(parent.fragmentTransaction, "dialog");
    }

    @Override
    public void onCopyClick() {
        parent.fragmentTransaction = parent.getSupportFragmentManager().beginTransaction();
        parent.dialogTitle = parent.getString(R.string.dialog_Delay);
        parent.dialogTag = parent.getString(R.string.title_dlg_delay);
        parent.selectionPending = false;
        parent.ruleState = new DelayTypeSelector(this);
        String options[] = new String[3];
        int optIndex = 0;
        // Each delay option already enabled on the rule is left out, so a rule with all three
        // enabled yields an empty list.
        if (!parent.rule.isVoiceless()) {
            options[optIndex++] = parent.getString(R.string.voiceless);
        }
        if (!parent.rule.isOutputDelayEnabled()) {
            options[optIndex++] = parent.getString(R.string.output_delay);
        }
        if (!parent.rule.isInputDelayEnabled()) {
            options[optIndex++] = parent.getString(R.string.inputdelay);
        }

        String ruleOptions[] = new String[optIndex];
        for(int i =0;i< ruleOptions.length;i++){
            ruleOptions[i] = options[i];
        }

        parent.thenListDialog = ListChoiceDialog.newInstance(parent.dialogTitle, ruleOptions, parent.selectionPending, parent.dialogListener, parent.dialogTag);
        // Delay choices go through setOptionListener, while notification choices go through
        // setRuleListener.
        parent.thenListDialog.setOptionListener(parent.ruleState);
        parent.thenListDialog.show(parent.fragmentTransaction, "dialog");
    }

    @Override
    public void onCalendarClick() {
        Intent intent = new Intent(parent,WeekPickerActivity.class);
        // The rule is sent as its string form. Request code 0 marks the result and differs from
        // the 1 used for Netatmo editing.
        intent.putExtra("rule", parent.rule.toString());
        parent.startActivityForResult(intent, 0);
    }
}

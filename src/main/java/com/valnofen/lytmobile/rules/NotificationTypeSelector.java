/*
 * Adds the chosen notification channel to the edited rule. setNotificationType creates an all-off
 * NotificationConfig when the rule has none. It turns on email for "MAIL" or push for "PUSH", then
 * refreshes the list and marks the rule changed.
 */
package com.valnofen.lytmobile.rules;

import com.valnofen.lyt.notification.delivery.NotificationConfig;

class NotificationTypeSelector implements SelectionListener {

    final RuleEditorCallbacks parent;
    NotificationTypeSelector(RuleEditorCallbacks parent) { this.parent = parent; }

    private void setNotificationType(String item) {
        NotificationConfig config = null;
        config = parent.parent.rule.getNotification();
        if (config == null) {
            config = new NotificationConfig(false,false,false);
            parent.parent.rule.setNotification(config);
        }
        // Any other value leaves the config unchanged, but the rule is still marked changed.
        if (item.equals("MAIL")) {
            config.setByEmail(true);
        } else if (item.equals("PUSH")) {
            config.setByPush(true);
        }
        parent.parent.refreshRuleList();
        parent.parent.ruleChanged = true;
    }

    @Override
    public void onSelected(String value, String friendlyValue) {
        setNotificationType(value);
    }
}

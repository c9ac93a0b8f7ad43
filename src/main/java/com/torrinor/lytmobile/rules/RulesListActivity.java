/*
 * Shows the installation's automation rules as a list in portrait or a grid in landscape, and lets
 * the user open, add, toggle and delete them. Rules arrive asynchronously: onResume starts a
 * DeviceLoader, and onDevicesLoaded refills ruleItems and creates a new RuleCheckAdapter. Each
 * ruleItems entry is a map holding the Rule under "rule" and "0" or "1" under "itemSelected". The
 * action-mode callback, the checkbox handler and the toggle tasks all read or write these entries
 * and the shared fields. While actionMode is non-null, taps toggle selection instead of opening
 * the editor.
 */
package com.torrinor.lytmobile.rules;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.MenuItem;
import com.torrinor.lytmobile.R;
import com.torrinor.lytmobile.activities.LYTBasicActivityWithSlidingMenu;
import com.torrinor.lytmobile.connection.LYTApplicationContext;
import com.valnofen.lyt.device3.Rule;
import com.valnofen.lytmobile.actions.DeviceListener;
import com.valnofen.lytmobile.adapter.RuleCheckAdapter;
import com.valnofen.lytmobile.adapter.RuleCheckListener;
import com.valnofen.lytmobile.settings.MobileApplication;

import java.util.ArrayList;
import java.util.HashMap;

public class RulesListActivity extends LYTBasicActivityWithSlidingMenu implements AdapterView.OnItemClickListener, DeviceListener {

    Context context;
    /**
     * Shared with ToggleRuleUiUpdate, so repeated toggle failures reuse one visible error toast.
     */
    Toast toast2 = null;
    /**
     * Written both by onItemClick and by toggle threads; it holds whichever rule was touched last.
     */
    Rule currentRule;
    private RuleCheckListener checkListener = new RuleCheckHandler(this);
    private ListView listView = null;
    private GridView gridView = null;
    private Rule loopRule;
    /**
     * Cleared and refilled in place by populateRules, so the same list object is used for the
     * activity's whole life.
     */
    ArrayList ruleItems = new ArrayList();
    private TextView emptyView;
    Rule ruleToDelete;
    RuleCheckAdapter rulesAdapter;
    /**
     * Non-null only while selection mode is open; RulesActionModeCallback sets it back to null.
     */
    com.actionbarsherlock.view.ActionMode actionMode;
    private com.actionbarsherlock.view.ActionMode.Callback actionModeCallback = new RulesActionModeCallback(this);
    private CheckBox selectAllCheckBox;

    private void populateRules(ArrayList loadedRules) {
        // Clearing first drops the old selection flags, so every loaded rule starts unselected.
        ruleItems.clear();
        for (int i = 0; i < loadedRules.size(); i++) {
            loopRule = ((Rule) loadedRules.get(i));
            HashMap currentRule = new HashMap();

            currentRule.put("rule", loopRule);
            currentRule.put("itemSelected", "0");
            ruleItems.add(currentRule);
        }
        // A new adapter is created on each load and set on whichever view matches the current
        // orientation.
        rulesAdapter = new RuleCheckAdapter(context, ruleItems, checkListener);
        // Orientation 1 is portrait and 2 is landscape. In either one, the empty view replaces the
        // list or grid when no rules were loaded.
        if (getResources().getConfiguration().orientation == 1) {
            listView.setAdapter(rulesAdapter);
            if (loadedRules.size() == 0) {
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }

        } else if (getResources().getConfiguration().orientation == 2) {
            gridView.setAdapter(rulesAdapter);
            if (loadedRules.size() == 0) {
                gridView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                gridView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Resolves the theme's actionBarSize attribute to pixels, yielding -1 if the attribute is
     * missing.
     */
    private int getActionBarHeight() {
        TypedValue typedValue = new TypedValue();
        int[] textSizeAttr = new int[]{android.R.attr.actionBarSize};
        int indexOfAttrTextSize = 0;
        int resId = typedValue.data;
        TypedArray a = obtainStyledAttributes(resId, textSizeAttr);
        int actionBarHeight = a.getDimensionPixelSize(indexOfAttrTextSize, -1);
        a.recycle();
        return actionBarHeight;
    }

    /**
     * Nothing to do on type selection; only the loaded rules matter to this screen.
     */
    @Override
    public void onTypeSelected(com.valnofen.lyt.utilities.DeviceType type, String route) {
    }

    @Override
    public void onDevicesLoaded(ArrayList list, com.valnofen.lyt.utilities.DeviceType type, String route) {
        populateRules(list);
    }

    @Override
    public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
        // The add and modify items appear only when the device filter is enabled, which is the
        // same gate onItemClick uses.
        if (MobileApplication.deviceFilter.getEnabled()) {
            com.actionbarsherlock.view.MenuItem item = menu.add(0, 1, 0, R.string.modify).setIcon(R.drawable.ic_modify);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item = menu.add(0, 0, 0, R.string.add).setIcon(R.drawable.ic_add);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 0: {
                // Opens the editor in create mode with the first unused default name.
                Intent setive = new Intent(this, RulesOptionV2.class);
                setive.putExtra("create", true);
                setive.putExtra("rule_name", createRuleName());
                startActivity(setive);
            }
            break;
            case 1: {
                // Selection mode starts only when there is at least one rule to select.
                if (ruleItems.size() > 0) {
                    actionMode = startActionMode(actionModeCallback);
                    actionMode.setTitle(R.string.modify);
                    rulesAdapter.setSelectionMode(true);
                    rulesAdapter.notifyDataSetChanged();
                }
            }
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    public void initViews() {
        // Mode 1 selects a different list layout; the same view ids are then looked up in either
        // layout.
        if (LYTApplicationContext.getMode() == 1) {
            setContentView(R.layout.lyt_list_vodafone);
        } else {
            setContentView(R.layout.lyt_list);
        }
        context = this;
        listView = (ListView) findViewById(android.R.id.list);

        listView.setOnItemClickListener(this);
        // The action bar height is applied as top padding to whichever view the orientation uses.
        int actionBarHeight = getActionBarHeight();
        emptyView = (TextView) findViewById(android.R.id.empty);
        selectAllCheckBox = (CheckBox) findViewById(R.id.chkBox);
        if (getResources().getConfiguration().orientation == 1) {
            listView = (ListView) findViewById(android.R.id.list);

            listView.setOnItemClickListener(this);
            listView.setPadding(0, actionBarHeight, 0, 0);
        } else if (getResources().getConfiguration().orientation == 2)

        {
            gridView = (GridView) findViewById(R.id.gridView);
            gridView.setOnItemClickListener(this);
            gridView.setPadding(0, actionBarHeight, 0, 0);
        }
    }

    /**
     * Tries the rule string followed by 1 to 99 and returns the first name that no loaded rule
     * has. With suffixes 1 and 2 taken, the scan stops at 3 and returns that name. If all 99 are
     * taken, it returns the name ending in 99.
     */
    public String createRuleName() {
        String proposedStreatName = "";
        boolean isToAdd = true;
        for (int i = 1; i < 100; i++) {
            isToAdd = true;
            proposedStreatName = getString(R.string.rule) + " " + i;
            for (int j = 0; j < ruleItems.size(); j++) {
                if (((Rule) ((HashMap) ruleItems.get(j)).get("rule")).getRuleName().equals(proposedStreatName)) {
                    isToAdd = false;
                }
            }

            if (isToAdd) {
                return proposedStreatName;
            }
        }
        return proposedStreatName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title shows the selected installation's address, or empty text when the address is
        // null.
        String installationName = MobileApplication.selectedInstallation.getAddress();
        if (installationName == null) {
            installationName = "";
        }
        setTitle(installationName);
        setActionBarLogo(R.string.domotic_rules);

        initViews();
    }

    @Override
    public void onItemClick(AdapterView arg0, View arg1, int possition, long arg3) {
        if (MobileApplication.deviceFilter.getEnabled()) {
            // Outside selection mode, a tap opens RulesOptionV2 for editing and passes the rule's
            // name, its string form and the rule count. Inside selection mode, it flips the item
            // between "1" and "0".
            if (actionMode == null) {
                currentRule = (Rule) ((HashMap) ruleItems.get(possition)).get("rule");
                Intent setive = new Intent();
                setive.setClass(context, RulesOptionV2.class);
                setive.putExtra("name", currentRule.getRuleName());
                setive.putExtra("rules_number", ruleItems.size());
                setive.putExtra("rule", currentRule.toString());
                setive.putExtra("create", false);
                startActivity(setive);
            } else {
                if (((HashMap) ruleItems.get(possition)).get("itemSelected").equals("1"))
                    ((HashMap) ruleItems.get(possition)).put("itemSelected", "0");
                else
                    ((HashMap) ruleItems.get(possition)).put("itemSelected", "1");

                rulesAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rules reload on every resume unless selection mode is open, so edits made in RulesOptionV2
        // appear on return; results arrive through onDevicesLoaded.
        if (actionMode == null)
            new com.valnofen.lytmobile.actions.DeviceLoader(this, this, "").load(com.valnofen.lyt.utilities.DeviceType.RULE, true);
    }
}

/*
 * Drives the Rules section under Robolectric against the hub from StandInScreens. It covers
 * switching rules on, deleting them, and building rules with conditions, actions, notices, delays,
 * week grids and special days. rules() signs in and walks to the Rules list. The editor, week
 * picker and special days screens are then built by hand from the intents each screen starts, and
 * their results are handed back with receiveResult. After a save, rule() reads the hub's list by
 * index and rebuilds a Rule from its JSON, so assertions see what the hub stored. idle waits about
 * a second after most steps, because the app's work and the hub's replies reach the screens only
 * when posted tasks run.
 */
package com.torrinor.lytmobile.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.ToggleButton;

import com.torrinor.lytmobile.R;
import com.torrinor.lytmobile.activities.HomeMenu;
import com.torrinor.lytmobile.activities.MainActivity;
import com.torrinor.lytmobile.activities.StandInScreens;
import com.valnofen.lytmobile.activities.NetatmoThermostatDialogActivity;
import com.valnofen.lyt.device3.Rule;
import com.valnofen.lyt.protocol.getlist.ListCategory;
import com.valnofen.lyt.protocol.getlist.ListFilter;
import com.valnofen.lyt.utilities.TargetSlot;
import com.valnofen.lyt.utilities.TimePicker;
import com.valnofen.lytmobile.rules.SpecialDaysList;
import com.valnofen.lytmobile.rules.WeekPickerActivity;
import com.valnofen.lytmobile.settings.MobileApplication;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/**
 * The Rules section, reached from the app's start (installations, home menu, sliding menu),
 * against the stand-in hub: each job's result is read back from the hub.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends StandInScreens {

    @Test
    public void ruleIsSwitchedOnAndAnotherDeleted() throws Exception {
        RulesListActivity rules = rules();
        // The rules list lives in the above view of the screen's sliding menu.
        ListView list = rules.getSlidingMenu().above.findViewById(android.R.id.list);
        // The hub starts with two rules.
        assertEquals(2, list.getAdapter().getCount());
        row(list, 1).findViewById(R.id.chkBox).performClick(); // "Shutter at night" on
        idle();
        // rule(1) is read from the hub, so the checkbox must have been sent there.
        assertTrue(rule(1).isActive());

        shadowOf(rules).clickMenuItem(1); // modify: select to delete
        list.performItemClick(row(list, 0), 0, 0);
        // Runs the action mode's menu item with id 0, which deletes the selected row once the
        // dialog below is confirmed.
        rules.actionMode.mode.getMenu().performIdentifierAction(0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The hub keeps one rule and the screen one row, and the rule left is "Shutter at night".
        assertEquals(1, MobileApplication.scenarioProvider.getList(ListCategory.CATEGORY_RULES, ListFilter.FILTER_ALL).getAll().size());
        assertEquals("Shutter at night", rule(0).getRuleName());
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void newRuleWithConditionsActionsNoticeAndDelayIsSaved() throws Exception {
        RulesListActivity rules = rules();
        RulesOptionV2 editor = newRule(rules);
        ListView rows = editor.findViewById(R.id.rule_element_listView);
        // Each added element inserts a row, so later + rows sit at growing positions: IF + at 0
        // and then 1, THEN + at 3, the notice + at 6 and the delay + at 8.
        tap(rows, 0, R.id.singledescription); // IF +
        choose("Hall motion sensor");
        choose("alarm");
        tap(rows, 1, R.id.singledescription); // IF +
        choose("Bathroom climate");
        choose("Temperature");
        AlertDialog comparison = ShadowAlertDialog.getLatestAlertDialog();
        GridView operators = comparison.findViewById(com.valnofen.ids.ViewIds.gridview);
        // The first operator of the grid and a level of 30 give the condition that is asserted at
        // the end as greater than -5.0.
        operators.performItemClick(null, 0, 0);
        ((SeekBar) comparison.findViewById(com.valnofen.ids.ViewIds.seekLevel)).setProgress(30);
        comparison.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        tap(rows, 3, R.id.singledescription); // THEN +
        choose("Kitchen switch");
        choose("activation");
        Dialog duration = ShadowDialog.getLatestDialog();
        // Turning the duration on and confirming it unchanged stores the 5-second minimum, which
        // the alternate index shows at the end.
        duration.findViewById(com.valnofen.ids.ViewIds.temporizz).performClick();
        duration.findViewById(com.valnofen.ids.ViewIds.ok).performClick();
        idle();
        // The deactivation state chosen after the duration becomes the action's alternate target.
        choose("deactivation");
        tap(rows, 6, R.id.singledescription); // notice +
        choose("MAIL");
        tap(rows, 8, R.id.singledescription); // delay +
        // The voiceless delay is set to 30 seconds, which is saved as 30000 ms.
        choose(editor.getString(R.string.voiceless));
        Dialog delay = ShadowDialog.getLatestDialog();
        ((TimePicker) ((ViewGroup) delay.findViewById(com.valnofen.ids.ViewIds.timepicker)).getChildAt(0)).setCurrentSecond(30);
        delay.findViewById(com.valnofen.ids.ViewIds.ok).performClick();
        ((EditText) row(rows, -1).findViewById(R.id.modify_name)).setText("Cold bath");
        // The row(rows, -1) call just above reaches the last header row, which holds the rule's
        // name field.
        save(editor, rows);

        // The two rules the hub already had come first, so the new rule is at index 2.
        Rule saved = rule(2);
        assertEquals("Cold bath", saved.getRuleName());
        TargetSlot[] conditions = saved.getIfDevices();
        assertEquals(2, conditions.length);
        assertEquals("Hall motion sensor", conditions[0].getLabel());
        assertEquals("[\">\",\"-5.0\"]", conditions[1].getDefaultTarget().getChosenValues().toString());
        TargetSlot action = saved.getThenDevices()[0];
        assertEquals("Kitchen switch", action.getLabel());
        assertEquals(5, action.getAlternateIndex());
        assertEquals("Deactivated", action.getAlternateTarget().getLocalizedDescription());
        assertTrue(saved.getNotification().isByEmail());
        assertEquals(30000L, saved.getVoicelessDelay());
    }

    @Test
    public void backingOutOfTheThermostatSettingsAddsNoAction() throws Exception {
        RulesListActivity rules = rules();
        RulesOptionV2 editor = newRule(rules);
        ListView rows = editor.findViewById(R.id.rule_element_listView);
        // The row count is kept to show later that no action row was added.
        int count = rows.getAdapter().getCount();
        // With no elements yet, THEN + follows IF + and sits at position 1.
        tap(rows, 1, R.id.singledescription); // THEN +
        choose("Netatmo thermostat");
        choose("Mode");
        // Choosing Mode starts the thermostat activity for a result instead of showing a dialog.
        Intent settings = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(NetatmoThermostatDialogActivity.class.getName(), settings.getComponent().getClassName());
        // A canceled result with no data is what Back gives; after it, the editor must stay open
        // with its rows unchanged.
        shadowOf(editor).receiveResult(settings, Activity.RESULT_CANCELED, null); // Back
        idle();
        assertFalse(editor.isFinishing());
        assertEquals(count, rows.getAdapter().getCount());
    }

    @Test
    public void weekGridAndSpecialDaysAreSaved() throws Exception {
        RulesListActivity rules = rules();
        ListView list = rules.getSlidingMenu().above.findViewById(android.R.id.list);
        list.performItemClick(row(list, 1), 1, 0); // "Shutter at night"
        RulesOptionV2 editor = open(shadowOf(rules).getNextStartedActivity());
        ListView rows = editor.findViewById(R.id.rule_element_listView);
        // In an existing rule, the days control is the istempor view of row 3.
        tap(rows, 3, R.id.istempor); // days
        Intent days = shadowOf(editor).getNextStartedActivityForResult().intent;
        WeekPickerActivity week = Robolectric.buildActivity(WeekPickerActivity.class, days).setup().get();
        // Time bands are chosen before the cells are tapped; the saved rule's getActivation reads
        // 2 afterwards.
        week.findViewById(com.valnofen.ids.ViewIds.radioTimeBand).performClick();
        // Cells are found by resource name. As the assertions pair them, an id reads hr, then the
        // hour, then the day index, for calendar[day][hour]: hr80 is [0][8] and hr225 is [5][22].
        week.findViewById(week.getResources().getIdentifier("hr80", "id", week.getPackageName())).performClick();
        week.findViewById(week.getResources().getIdentifier("hr225", "id", week.getPackageName())).performClick();
        week.findViewById(com.valnofen.ids.ViewIds.specialdays).performClick();
        // The special days screen is built from the intent the week picker started.
        SpecialDaysList special = Robolectric.buildActivity(SpecialDaysList.class, shadowOf(week).getNextStartedActivity()).setup().get();
        shadowOf(special).clickMenuItem(0);
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so this is 6 January 2027, stored as TAG_MONTH 1 as
        // asserted below.
        picker.updateDate(2027, 0, 6);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Backing out of each screen in turn sets the week picker's result, which is then passed
        // to the editor.
        special.onBackPressed();
        week.onBackPressed();
        shadowOf(editor).receiveResult(days, shadowOf(week).getResultCode(), shadowOf(week).getResultIntent());
        save(editor, rows);

        Rule saved = rule(1);
        assertEquals(2, saved.getActivation());
        assertTrue(saved.getCalendar()[0][8] && saved.getCalendar()[5][22]);
        assertTrue(MobileApplication.scenarioProvider.getSpecialDays().toString().contains("\"TAG_DAY\":6,\"TAG_MONTH\":1,\"TAG_YEAR\":2027"));
    }

    @Test
    public void durationKeepsItsSecondsAndFiveSecondsMinimum() throws Exception {
        RulesOptionV2 editor = edit(rules(), 1); // "Shutter at night"
        ListView rows = editor.findViewById(R.id.rule_element_listView);
        // On this rule, the THEN + rows are reached at 2 and then at 3.
        tap(rows, 2, R.id.singledescription); // THEN +
        choose("Kitchen switch");
        choose("activation");
        // 0 min 3 s is below the minimum and is saved as 5. The later 1 min 30 s keeps its seconds
        // and is saved as 90.
        duration(0, 3);
        choose("deactivation");
        tap(rows, 3, R.id.singledescription); // THEN +
        choose("Kitchen switch");
        choose("activation");
        duration(1, 30);
        choose("deactivation");
        save(editor, rows);

        // The two added actions are read at indices 1 and 2 of the saved THEN devices.
        assertEquals(5, rule(1).getThenDevices()[1].getAlternateIndex());
        assertEquals(90, rule(1).getThenDevices()[2].getAlternateIndex());
    }

    @Test
    public void weekGridHeaderTapsAreSavedAndReadBack() throws Exception {
        RulesListActivity rules = rules();
        RulesOptionV2 editor = edit(rules, 1); // "Shutter at night"
        ListView rows = editor.findViewById(R.id.rule_element_listView);
        tap(rows, 3, R.id.istempor); // days
        Intent days = shadowOf(editor).getNextStartedActivityForResult().intent;
        WeekPickerActivity week = Robolectric.buildActivity(WeekPickerActivity.class, days).setup().get();
        // Child 2 of the day header row is column 1 and sets its whole day, [1][0] through
        // [1][23]. Child 0 of table row 7 is the 7:00 label and sets that hour on every day,
        // [0][7] to [7][7], leaving [0][8] off.
        week.findViewById(com.valnofen.ids.ViewIds.radioTimeBand).performClick();
        ((TableRow) week.findViewById(com.valnofen.ids.ViewIds.rowDays)).getChildAt(2).performClick(); // column 1
        ((TableRow) ((TableLayout) week.findViewById(com.valnofen.ids.ViewIds.table)).getChildAt(7)).getChildAt(0).performClick(); // 7:00
        week.onBackPressed();
        shadowOf(editor).receiveResult(days, shadowOf(week).getResultCode(), shadowOf(week).getResultIntent());
        save(editor, rows);

        boolean[][] saved = rule(1).getCalendar();
        assertTrue(saved[1][0] && saved[1][23] && saved[0][7] && saved[7][7] && !saved[0][8]);
        // Resuming the Rules screen again reloads its list before the rule is reopened.
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(rules); // back on the Rules screen
        idle();
        editor = edit(rules, 1);
        tap(editor.findViewById(R.id.rule_element_listView), 3, R.id.istempor);
        week = Robolectric.buildActivity(WeekPickerActivity.class, shadowOf(editor).getNextStartedActivityForResult().intent).setup().get();
        // The reopened week picker shows the saved calendar: hr01, hr231 and hr70 are on, and hr80
        // is off.
        assertTrue(cell(week, "hr01").isChecked() && cell(week, "hr231").isChecked() && cell(week, "hr70").isChecked());
        assertFalse(cell(week, "hr80").isChecked());
    }

    @Test
    public void specialDaysKeepTheirNamesBesideTheirDates() throws Exception {
        RulesOptionV2 editor = edit(rules(), 1); // "Shutter at night"
        tap(editor.findViewById(R.id.rule_element_listView), 3, R.id.istempor); // days
        WeekPickerActivity week = Robolectric.buildActivity(WeekPickerActivity.class, shadowOf(editor).getNextStartedActivityForResult().intent).setup().get();
        week.findViewById(com.valnofen.ids.ViewIds.specialdays).performClick();
        SpecialDaysList special = Robolectric.buildActivity(SpecialDaysList.class, shadowOf(week).getNextStartedActivity()).setup().get();
        ListView list = special.findViewById(android.R.id.list);
        // 6 January 2026 (month 0) goes before the Christmas entry the hub already has. Adding 25
        // December again is refused, so two rows remain.
        addDate(special, 2026, 0, 6); // before "Christmas (25/12/2026)"
        addDate(special, 2026, 11, 25); // refused: already there
        // A long click on the first row offers a menu whose item 0 edits the date's name.
        list.getChildAt(0).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // edit name
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(com.valnofen.ids.ViewIds.textDateName)).setText("Epiphany");
        name.findViewById(com.valnofen.ids.ViewIds.buttonOK).performClick();
        idle();

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Epiphany (6/1/2026)", list.getAdapter().getItem(0));
        assertEquals("Christmas (25/12/2026)", list.getAdapter().getItem(1));
        // Backing out saves the list to the hub in date order, with each name beside its date.
        special.onBackPressed();
        assertEquals("[{\"TAG_NAME\":\"Epiphany\",\"TAG_DAY\":6,\"TAG_MONTH\":1,\"TAG_YEAR\":2026},"
                + "{\"TAG_NAME\":\"Christmas\",\"TAG_DAY\":25,\"TAG_MONTH\":12,\"TAG_YEAR\":2026}]",
                MobileApplication.scenarioProvider.getSpecialDays().toString());
    }

    @Test
    public void stateChoiceOpenWhenThePhoneIsTurnedIsClosed() throws Exception {
        RulesOptionV2 editor = newRule(rules());
        tap(editor.findViewById(R.id.rule_element_listView), 0, R.id.singledescription); // IF +
        choose("Hall motion sensor");
        String title = String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertTrue(showing(title)); // its states
        turned(editor);
        assertFalse(showing(title));
    }

    @Test
    public void unreadableSpecialDaysAreNeitherShownNorOverwritten() throws Exception {
        RulesOptionV2 editor = edit(rules(), 1); // "Shutter at night"
        // The entry lacks TAG_YEAR and is stored on the hub before the special days screen opens.
        JSONArray stored = new JSONArray("[{\"TAG_NAME\": \"Easter\", \"TAG_DAY\": 5, \"TAG_MONTH\": 4}]"); // no year
        MobileApplication.scenarioProvider.saveSpecialDays(stored);
        tap(editor.findViewById(R.id.rule_element_listView), 3, R.id.istempor); // days
        WeekPickerActivity week = Robolectric.buildActivity(WeekPickerActivity.class, shadowOf(editor).getNextStartedActivityForResult().intent).setup().get();
        week.findViewById(com.valnofen.ids.ViewIds.specialdays).performClick();
        // Only create() runs, since the screen already finishes there on the unreadable list. It
        // shows the error toast and leaves the hub's data as it was.
        SpecialDaysList special = Robolectric.buildActivity(SpecialDaysList.class, shadowOf(week).getNextStartedActivity()).create().get();
        assertTrue(special.isFinishing());
        assertEquals(special.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertEquals(stored.toString(), MobileApplication.scenarioProvider.getSpecialDays().toString());
    }

    /** The Rules screen, as the sliding menu of the hub's home menu opens it. */
    RulesListActivity rules() throws Exception {
        // Signing in and clicking the first installation leads to the home menu.
        MainActivity main = signedIn("owner@example.com", "admin");
        ((ListView) main.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        HomeMenu home = next(main, HomeMenu.class);
        ListView menu = home.findViewById(android.R.id.list);
        // Position 3 of the home menu is Rules.
        menu.performItemClick(menu.getAdapter().getView(3, null, menu), 3, 0); // Rules
        RulesListActivity rules = next(home, RulesListActivity.class);
        // A second of idle lets the rules arrive from the hub.
        idle();
        return rules;
    }

    /** The editor of a new rule, opened with the Rules screen's add action. */
    static RulesOptionV2 newRule(RulesListActivity rules) throws Exception {
        // Options item 0 is the add action; open builds the editor from the intent it starts.
        shadowOf(rules).clickMenuItem(0);
        return open(shadowOf(rules).getNextStartedActivity());
    }

    /** The editor of the rule at the given row of the Rules screen. */
    static RulesOptionV2 edit(RulesListActivity rules, int position) throws Exception {
        ListView list = rules.getSlidingMenu().above.findViewById(android.R.id.list);
        // The click starts the editor, and open builds it from the recorded intent.
        list.performItemClick(row(list, position), position, 0);
        return open(shadowOf(rules).getNextStartedActivity());
    }

    /** Sets the duration dialog that an action opens to minutes and seconds, and confirms it. */
    static void duration(int minutes, int seconds) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // temporizz turns the duration on, and then child 0 of the timepicker container takes the
        // minutes and seconds.
        dialog.findViewById(com.valnofen.ids.ViewIds.temporizz).performClick();
        TimePicker picker = (TimePicker) ((ViewGroup) dialog.findViewById(com.valnofen.ids.ViewIds.timepicker)).getChildAt(0);
        picker.setCurrentMinute(minutes);
        picker.setCurrentSecond(seconds);
        dialog.findViewById(com.valnofen.ids.ViewIds.ok).performClick();
        idle();
    }

    static ToggleButton cell(WeekPickerActivity week, String id) {
        // Looks up a grid cell by resource name, using the hr id scheme described in
        // weekGridAndSpecialDaysAreSaved.
        return week.findViewById(week.getResources().getIdentifier(id, "id", week.getPackageName()));
    }

    /** Adds a date with the special days' add action and its date picker. */
    static void addDate(SpecialDaysList special, int year, int month, int day) throws Exception {
        // The month counts from 0, as in DatePicker.
        shadowOf(special).clickMenuItem(0);
        idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    static RulesOptionV2 open(Intent intent) throws Exception {
        // setup runs create, start and resume. The controller is kept in the inherited controllers
        // map, keyed by its activity.
        ActivityController<RulesOptionV2> editor = Robolectric.buildActivity(RulesOptionV2.class, intent).setup();
        controllers.put(editor.get(), editor);
        idle();
        return editor.get();
    }

    /** Waits for the app's background tasks and the hub, then runs what they posted. */
    static void idle() throws Exception {
        // 40 rounds of 25 ms sleep, each followed by a drain of the main looper, for about one
        // second in all. It waits a fixed time and checks no condition.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static View row(ListView list, int position) {
        // The header count is added so that positions count adapter rows after the headers, which
        // makes -1 reach the last header.
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    static void tap(ListView list, int position, int view) throws Exception {
        // Builds a fresh row view, clicks one of its children, then waits.
        row(list, position).findViewById(view).performClick();
        idle();
    }

    static void choose(String text) throws Exception {
        // Picks the first entry whose toString equals the text exactly; the text must be present.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter items = dialog.getListView().getAdapter();
        int i = 0;
        while (!items.getItem(i).toString().equals(text)) i++;
        shadowOf(dialog).clickOnItem(i);
        idle();
    }

    static void save(RulesOptionV2 editor, ListView list) throws Exception {
        // The save button sits in the second-last row. Its confirmation is accepted, and the
        // editor must then be finishing.
        row(list, list.getAdapter().getCount() - 2).findViewById(R.id.save).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(editor.isFinishing());
    }

    static Rule rule(int index) throws Exception {
        List rules = MobileApplication.scenarioProvider.getList(ListCategory.CATEGORY_RULES, ListFilter.FILTER_ALL).getAll();
        // Each list item is turned into JSON through toString, and a new Rule is built from that
        // JSON.
        return new Rule(new JSONObject(rules.get(index).toString()));
    }
}

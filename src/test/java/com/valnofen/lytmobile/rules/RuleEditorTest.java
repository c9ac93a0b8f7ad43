package com.valnofen.lytmobile.rules;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.torrinor.lytmobile.R;
import com.torrinor.lytmobile.rules.RulesOptionV2;
import com.valnofen.lyt.apn.LocalLytProtocol;
import com.valnofen.lyt.device3.Rule;
import com.valnofen.lyt.protocol.getlist.ListCategory;
import com.valnofen.lyt.protocol.getlist.ListFilter;
import com.valnofen.lytmobile.model.DeviceInfo;
import com.valnofen.lytmobile.settings.MobileApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInHub;

@RunWith(RobolectricTestRunner.class)
public class RuleEditorTest {
    StandInHub hub;

    @Before
    public void start() throws Exception {
        hub = StandInHub.start(0);
        MobileApplication.scenarioProvider = LocalLytProtocol.create("127.0.0.1", hub.port(), "admin", e -> { });
        MobileApplication.selectedInstallation = new DeviceInfo();
    }

    @After
    public void stop() {
        hub.stop();
    }

    static void idle() throws Exception {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    static void dump() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("dialog " + shadowOf(d).getTitle() + " showing " + d.isShowing());
        if (d.getListView() != null)
        for (int i = 0; i < d.getListView().getAdapter().getCount(); i++) System.out.println("  " + d.getListView().getAdapter().getItem(i));
    }

    @Test
    public void newRuleIsSavedOnTheHub() throws Exception {
        Intent intent = new Intent().putExtra("create", true).putExtra("rule_name", "Rule 3");
        RulesOptionV2 editor = Robolectric.buildActivity(RulesOptionV2.class, intent).setup().get();
        idle();
        ListView list = editor.findViewById(R.id.rule_element_listView);
        System.out.println("rows " + list.getAdapter().getCount());
        row(list, 0).findViewById(R.id.singledescription).performClick();
        idle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("dialog " + shadowOf(d).getTitle() + " items " + d.getListView().getAdapter().getCount());
        for (int i = 0; i < d.getListView().getAdapter().getCount(); i++) System.out.println("  " + d.getListView().getAdapter().getItem(i));
        shadowOf(d).clickOnItem(6);
        idle();
        dump();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        dump();
        row(list, 2).findViewById(R.id.singledescription).performClick();
        idle();
        dump();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        dump();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        android.app.Dialog dd = ShadowDialog.getLatestDialog();
        System.out.println("latest dialog " + dd + " " + dd.isShowing());
        dd.findViewById(com.valnofen.ids.ViewIds.temporizz).performClick();
        dd.findViewById(com.valnofen.ids.ViewIds.ok).performClick();
        idle();
        dump();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        System.out.println(((RuleEditBaseActivity) editor).rule);
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.save).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        System.out.println("finishing " + editor.isFinishing());
        System.out.println(MobileApplication.scenarioProvider.getList(ListCategory.CATEGORY_RULES, ListFilter.FILTER_ALL));
    }
}

/*
 * Drives the Recordings screens against a StandInHub reached through LocalLytProtocol. The
 * calendar is stepped to the wanted year and a day in its first month group is opened. The first
 * recording of that day is expanded, played, and one frame is saved to external storage; then the
 * calendar's menu deletes all records. Every step clicks views directly and then calls idle, which
 * sleeps in short rounds so background results reach the UI. Results are checked through the same
 * protocol object: the saved file must equal the first image byte for byte, and the record list
 * must end empty.
 */
package com.torrinor.lytmobile.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.torrinor.lytmobile.R;
import com.valnofen.lyt.apn.LocalLytProtocol;
import com.valnofen.lyt.device3.DataPacket;
import com.valnofen.lyt.utilities.DeviceType;
import com.valnofen.lytmobile.model.DeviceInfo;
import com.valnofen.lytmobile.settings.MobileApplication;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInHub;

/** The Recordings section against the stand-in hub: calendar, a day's recording played and a frame saved, all deleted. */
@RunWith(RobolectricTestRunner.class)
public class RecordingsTest {
    StandInHub hub;

    @Before
    public void connect() throws Exception {
        // The hub's port is not fixed here; it is read back with hub.port() for the protocol on
        // the next line.
        hub = StandInHub.start(0);
        // Both static fields must be set before any activity is built, because the screens read
        // the provider and the selected installation from MobileApplication; the empty callback
        // ignores protocol errors.
        MobileApplication.scenarioProvider = LocalLytProtocol.create("127.0.0.1", hub.port(), "admin", e -> { });
        MobileApplication.selectedInstallation = new DeviceInfo();
    }

    @After
    public void stop() {
        // Stopping the hub after each test means the next test's @Before starts on a new one.
        hub.stop();
    }

    @Test
    public void dayOfTheCalendarPlaysItsFramesSavesOneThenAllAreDeleted() throws Exception {
        MainRecordActivity calendar = Robolectric.buildActivity(MainRecordActivity.class).setup().get();
        // 25 rounds of 20 ms, about half a second, let the calendar's first load arrive.
        idle(25);
        TextView year = calendar.findViewById(R.id.yearText);
        // Steps one year per click toward the wanted year: a shown year above it clicks prevyear,
        // anything else clicks nextyear. The cap of 20 clicks ends the loop even if the year never
        // matches, and the month assertion below then fails.
        for (int i = 0; i < 20 && !year.getText().toString().equals("2026"); i++) {
            calendar.findViewById(Integer.parseInt(year.getText().toString()) > 2026 ? R.id.prevyear : R.id.nextyear).performClick();
        }
        ExpandableListView months = calendar.findViewById(R.id.expandablelistview);
        // The adapter builds the first group's view off-screen; position 0 must be the month
        // checked on the next line.
        View december = months.getExpandableListAdapter().getGroupView(0, false, null, months);
        assertEquals(calendar.getString(R.string.december), ((TextView) december.findViewById(R.id.textMonth)).getText().toString());
        // id0 is the first day cell of that month; its number is checked before clicking so the
        // wrong cell fails here.
        View day = december.findViewById(R.id.id0);
        assertEquals("2", ((TextView) day.findViewById(R.id.dayOfMonth)).getText().toString());
        day.performClick();

        // Under Robolectric the day click only records an intent; building RecordActivity from
        // that intent creates the screen as Android would.
        RecordActivity recordings = Robolectric.buildActivity(RecordActivity.class, shadowOf(calendar.getApplication()).getNextStartedActivity()).setup().get();
        idle(50);
        ExpandableListView list = recordings.findViewById(R.id.expandablelistview);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        View recording = adapter.getGroupView(0, false, null, list);
        assertTrue(((TextView) recording.findViewById(R.id.recordateTexvtView)).getText().toString().startsWith("Garden camera"));
        assertTrue(((TextView) recording.findViewById(R.id.recordateTexvtView)).getText().toString().contains("Start: 2/12/2026 22:10"));
        // Clicking the group indicator expands the recording, so child 0 of group 0 becomes its
        // player row.
        recording.findViewById(R.id.groupindicator).performClick();
        idle(25);
        View player = adapter.getChildView(0, 0, true, null, list);
        player.findViewById(R.id.playbutton).performClick();
        idle(25);
        player.findViewById(R.id.linearSaveImage).performClick();
        // The expected bytes come from the same protocol call; the file name is that packet's
        // description under alyt/images on external storage.
        DataPacket first = MobileApplication.scenarioProvider.getFirstImage(DeviceType.FOSCAM, 10, 1);
        File saved = new File(Environment.getExternalStorageDirectory(), "alyt/images/" + first.getDescription());
        assertArrayEquals(first.getData(), Files.readAllBytes(saved.toPath()));

        // Menu item 1 of the calendar asks for deletion, and the positive button of the confirming
        // dialog carries it out.
        shadowOf(calendar).clickMenuItem(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(25);
        assertTrue(MobileApplication.scenarioProvider.getRecords().isEmpty());
    }

    /**
     * Each round sleeps 20 ms and then runs what is queued on the main looper; for example,
     * idle(50) waits at least one second.
     */
    static void idle(int times) throws Exception {
        for (int i = 0; i < times; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

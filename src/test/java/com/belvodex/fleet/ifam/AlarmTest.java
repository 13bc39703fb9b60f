/*
 * Drives the alarm list screen against the test backend, signed in as manager. Each test starts
 * with open(), then works the three type tabs, the matching type buttons in the search drawer and
 * the drawer's filters, waiting on tab counts and on the list's item count as each answer lands.
 * The first row's threshold (阀值2.0g, 阀值10km/h or 阀值3.0t) shows which type the list holds, so a
 * test can tell which tab's answer reached the list.
 */
package com.belvodex.fleet.ifam;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belvodex.fleet.ifam.activity.AlarminformationActivity;
import com.belvodex.fleet.ifam.entity.OrgEntity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.belvodex.fleet.ifam.Screens.settled;
import static com.belvodex.fleet.ifam.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The alarm list: its type tabs with their counts, the drawer's type buttons and filters.
 */
public class AlarmTest extends FleetTestSupport {

    /**
     * Set by open(), which every test calls first; the helpers below read them and fail if open()
     * has not run.
     */
    private AlarminformationActivity alarms;
    private RadioGroup tabs;
    private RadioGroup types;
    private RecyclerView rows;

    private void open() throws Exception {
        signInManager();
        alarms = Robolectric.buildActivity(AlarminformationActivity.class).setup().get();
        tabs = (RadioGroup) alarms.findViewById(R.id.rgrouptop);
        types = (RadioGroup) alarms.findViewById(R.id.leftsearch).findViewById(R.id.rgrouptype);
        rows = (RecyclerView) alarms.findViewById(R.id.recycleview);
        // The screen counts as ready only once all three tab counts have come back and the list
        // holds the first tab's answer, which settles at 4 items.
        waitFor(() -> tabTexts().equals("碰撞报警  (3)|超速报警  (4)|超载报警  (2)") && settled(rows, 4));
    }

    /**
     * Each label reads "name  (count)" with two spaces, so joining them with "|" lets one string
     * comparison check all three counts at once.
     */
    private String tabTexts() {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            texts.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        return String.join("|", texts);
    }

    /** The threshold shown in the first row, which tells the alarm type. */
    private String firstThreshold() {
        return text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.tv_fz);
    }

    @Test
    public void tabsCountEachTypeAndListTheChosenOne() throws Exception {
        open();
        assertEquals(3, types.getChildCount());
        // The drawer holds one type button per tab, and the first is checked to match the first
        // tab.
        assertTrue(((RadioButton) types.getChildAt(0)).isChecked());
        assertEquals("阀值2.0g", firstThreshold());

        // Clicking the second tab also checks the drawer's second type button, so the two groups
        // stay in step; the list for that tab settles at 5 items.
        tabs.getChildAt(1).performClick();
        assertTrue(((RadioButton) types.getChildAt(1)).isChecked());
        waitFor(() -> settled(rows, 5));
        assertEquals("阀值10km/h", firstThreshold());

        SwipeRefreshLayout swip = (SwipeRefreshLayout) alarms.findViewById(R.id.swip);
        // setRefreshing(true) on its own does not call the listener, so onRefresh is called
        // directly; the refresh must keep the chosen tab, with 阀值10km/h still first.
        swip.setRefreshing(true);
        alarms.onRefresh();
        waitFor(() -> !swip.isRefreshing() && settled(rows, 5));
        assertEquals("阀值10km/h", firstThreshold());
    }

    @Test
    public void aTabChosenDuringALoadListsOnlyItsOwnAlarms() throws Exception {
        open();
        synchronized (server) {
            // the backend holds its answers while both tabs ask for their first page
            tabs.getChildAt(1).performClick();
            // Each 200 ms idle lets that click send its first-page request before the next click.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            tabs.getChildAt(2).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        // Once the lock is released, the list must hold only the later tab's answer: 3 items, the
        // same count tab 2 settles at in the drawer test, and its 阀值3.0t threshold.
        waitFor(() -> settled(rows, rows.getAdapter().getItemCount()));
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("阀值3.0t", firstThreshold());
    }

    @Test
    public void drawerFiltersByTypeNumberAndOrganizationAndResets() throws Exception {
        open();
        View drawer = alarms.findViewById(R.id.leftsearch);
        // Choosing a type in the drawer checks the matching tab, the reverse of the first test.
        types.getChildAt(2).performClick();
        assertTrue(((RadioButton) tabs.getChildAt(2)).isChecked());
        waitFor(() -> settled(rows, 3));
        assertEquals("阀值3.0t", firstThreshold());

        ((EditText) drawer.findViewById(R.id.tv_num)).setText("EQ1004");
        drawer.findViewById(R.id.bt_submit).performClick();
        // The number filter narrows every tab's count, here to 1, 1 and 0, not just the chosen
        // tab's.
        waitFor(() -> tabTexts().equals("碰撞报警  (1)|超速报警  (1)|超载报警  (0)") && settled(rows, 1));

        // Reset followed by submit brings back the unfiltered counts and returns to the first tab,
        // although tab 2 was chosen before.
        drawer.findViewById(R.id.bt_resert).performClick();
        drawer.findViewById(R.id.bt_submit).performClick();
        waitFor(() -> tabTexts().equals("碰撞报警  (3)|超速报警  (4)|超载报警  (2)") && settled(rows, 4));
        assertTrue(((RadioButton) tabs.getChildAt(0)).isChecked());
        assertEquals("阀值2.0g", firstThreshold());

        // tv_org starts the organization picker; its answer is fed back by hand as an OrgEntity
        // under the "orgEntity" extra.
        drawer.findViewById(R.id.tv_org).performClick();
        OrgEntity org = new OrgEntity();
        org.setOrgid("O21");
        org.setOrgname("杭州仓储中心");
        shadowOf(alarms).receiveResult(shadowOf(alarms).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("orgEntity", org));
        drawer.findViewById(R.id.bt_submit).performClick();
        // With the number cleared, the organization filter alone gives counts of 0, 2 and 1.
        waitFor(() -> tabTexts().equals("碰撞报警  (0)|超速报警  (2)|超载报警  (1)") && settled(rows, 1));
    }
}

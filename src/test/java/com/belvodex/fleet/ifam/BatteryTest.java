/*
 * Checks the battery list, its search drawer and the battery detail against the test backend. The
 * list tests read the snackbar total and wait for the list's item count. Totals of 1, 3 and 4
 * settle at one item more than the total, while a total of 12 settles at 11 until the second page
 * loads. Drawer searches go through Screens.submit, which takes the expected snackbar text and
 * item count. The detail tests build EquipmentBatteryActivity straight from an intent with an
 * "equipmentid" extra and read its fields one by one.
 */
package com.belvodex.fleet.ifam;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.belvodex.fleet.ifam.activity.BatteryListActivity;
import com.belvodex.fleet.ifam.activity.EquipmentBatteryActivity;
import com.belvodex.fleet.ifam.activity.EquipmentForkliftInfoActivity;
import com.belvodex.fleet.ifam.entity.OrgEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.belvodex.fleet.ifam.Screens.settled;
import static com.belvodex.fleet.ifam.Screens.snack;
import static com.belvodex.fleet.ifam.Screens.submit;
import static com.belvodex.fleet.ifam.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The battery list with its search drawer, and the battery detail.
 */
@Config(shadows = ShadowGeocodeSearch.class, instrumentedPackages = "com.amap.api.services.geocoder")
public class BatteryTest extends FleetTestSupport {

    @Test
    public void listPagesAndOpensDetail() throws Exception {
        signInManager();
        BatteryListActivity list = Robolectric.buildActivity(BatteryListActivity.class).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycleview);
        waitFor(() -> snack(list).equals("全部电池  共计12") && settled(rows, 11));
        // Position 10 is the last item of the first page, so scrolling there makes the list load
        // page 2; after that the count is 13, one more than the total of 12.
        rows.scrollToPosition(10);
        waitFor(() -> rows.getAdapter().getItemCount() == 13);

        rows.scrollToPosition(0);
        // After scrolling back, row 0 has no view holder until the list lays it out again, hence
        // the wait.
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        // The row shows the battery code BAT-001 but opens the detail with the device id BT2001
        // under "equipmentid".
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("BAT-001", text(first, R.id.tv_num));
        first.performClick();
        Intent detail = waitForStart(list);
        assertEquals(EquipmentBatteryActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("BT2001", detail.getStringExtra("equipmentid"));
    }

    @Test
    public void stateExtraAndDrawerFilterTheListAndResetRestores() throws Exception {
        signInManager();
        // The "state" extra of 2 narrows the list to 4 batteries before any drawer filter is used.
        BatteryListActivity list = Robolectric.buildActivity(BatteryListActivity.class,
                new Intent().putExtra("state", 2)).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycleview);
        waitFor(() -> snack(list).equals("全部电池  共计4") && settled(rows, 5));
        View drawer = list.findViewById(R.id.leftsearch);
        ((EditText) drawer.findViewById(R.id.tv_num)).setText("BAT-01");
        // The partial number BAT-01 matches a single battery.
        submit(list, "全部电池  共计1", 2);

        // Reset clears the number first, so the organization filter O21 below works on its own and
        // gives 3.
        drawer.findViewById(R.id.bt_resert).performClick();
        drawer.findViewById(R.id.tv_org).performClick();
        OrgEntity org = new OrgEntity();
        org.setOrgid("O21");
        org.setOrgname("杭州仓储中心");
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("orgEntity", org));
        submit(list, "全部电池  共计3", 4);

        drawer.findViewById(R.id.bt_resert).performClick();
        // After reset and submit all 12 batteries come back, so the "state" extra no longer
        // applies either.
        submit(list, "全部电池  共计12", 11);
    }

    @Test
    public void detailShowsTheBatteryAndOpensDetailedStatus() throws Exception {
        signInManager();
        EquipmentBatteryActivity detail = Robolectric.buildActivity(EquipmentBatteryActivity.class,
                new Intent().putExtra("equipmentid", "BT2001")).setup().get();
        // The fields fill only when the answer arrives, so seeing the code shows the request has
        // finished.
        waitFor(() -> text(detail, R.id.bcode).equals("BAT-001"));
        // One more idle runs work posted after the fields are filled, before the location is
        // checked to be empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", text(detail, R.id.tv_location));
        assertEquals("BT2001", text(detail, R.id.equipmentId));
        assertEquals("89862001", text(detail, R.id.iccid));
        assertEquals("合肥一厂", text(detail, R.id.organizationName));
        assertEquals("天能", text(detail, R.id.brand));
        assertEquals("48V400", text(detail, R.id.model));
        assertEquals("锂电", text(detail, R.id.bspeci));
        assertEquals("48V", text(detail, R.id.vlevel));
        assertEquals("800x500x600", text(detail, R.id.bsize));
        assertEquals("6h", text(detail, R.id.bchargetime));
        assertEquals("2020-01-01", text(detail, R.id.productiondate));
        assertEquals("2025-05-20 08:30:00", text(detail, R.id.tv_updatetime));
        assertEquals("温度: 32", text(detail, R.id.tv_tp));
        assertEquals("电压: 49.6", text(detail, R.id.tv_dy));
        Canvas canvas = new Canvas();
        // Drawing the ring onto a shadowed canvas records its text, and the first text drawn must
        // be the 85% charge.
        detail.findViewById(R.id.ringProgress).draw(canvas);
        assertEquals("85%", shadowOf(canvas).getDrawnTextEvent(0).text);

        // The status button passes the id under "equipmentId", with a capital I, unlike the
        // "equipmentid" key the detail itself reads.
        detail.findViewById(R.id.bt_details).performClick();
        Intent status = waitForStart(detail);
        assertEquals(EquipmentForkliftInfoActivity.class.getName(), status.getComponent().getClassName());
        assertEquals("BT2001", status.getStringExtra("equipmentId"));
    }

    @Test
    public void detailWithoutIdToastsAndCloses() {
        // No sign-in and no extra: the toast and the finish are already there right after setup,
        // with no waiting.
        EquipmentBatteryActivity detail = Robolectric.buildActivity(EquipmentBatteryActivity.class).setup().get();
        assertEquals("未获取到设备号", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }
}

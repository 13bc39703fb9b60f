/*
 * Robolectric tests for the forklift list and its search drawer, the single-forklift summary and
 * the detailed status list. Most tests call signInManager first, build the activity, then poll
 * with waitFor, because rows, counts and fields fill in only after the data arrives.
 * Screens.submit applies the drawer and checks the snackbar total together with the settled row
 * count. In the checks shown, the row count runs one above the match count (2 matches give 3 rows,
 * 4 give 5), except for the full list, where 12 give 11. statusRows flattens the detailed list
 * into one string, so one assertion checks both content and order.
 */
package com.belvodex.fleet.ifam;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.belvodex.fleet.ifam.activity.EquipmentForkliftActivity;
import com.belvodex.fleet.ifam.activity.EquipmentForkliftInfoActivity;
import com.belvodex.fleet.ifam.activity.EquipmentListActivity;
import com.belvodex.fleet.ifam.activity.QrcodeScanActivity;
import com.belvodex.fleet.ifam.activity.SelectOrganizationActivity;
import com.belvodex.fleet.ifam.base.GlobApp;
import com.belvodex.fleet.ifam.config.InterfaceConfig;
import com.belvodex.fleet.ifam.entity.BaseInputEntity;
import com.belvodex.fleet.ifam.entity.equipment.ForkliftInfoEntity;
import com.belvodex.fleet.ifam.entity.equipment.Forklift_EquipmentEntity;
import com.belvodex.fleet.ifam.server.BaseServerimpl;
import com.belvodex.fleet.ifam.view.ScaleView1;
import com.belvodex.fleet.ifam.view.ToolBar;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static com.belvodex.fleet.ifam.Screens.settled;
import static com.belvodex.fleet.ifam.Screens.snack;
import static com.belvodex.fleet.ifam.Screens.submit;
import static com.belvodex.fleet.ifam.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The forklift list with its search drawer, the forklift summary and the detailed status.
 */
@Config(shadows = ShadowGeocodeSearch.class, instrumentedPackages = "com.amap.api.services.geocoder")
public class ForkliftTest extends FleetTestSupport {

    /** Every row of the detailed status, laid out at once: "[title]" or "key=value". */
    private static String statusRows(Activity info) {
        // The list is given an exact 320x10000 size so that every row is laid out as a child at
        // once; at a screen-sized height, rows below the fold would have no view to read.
        RecyclerView list = (RecyclerView) info.findViewById(R.id.recycleview);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 10000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A row holding a title view is a group header and is written as "[title]"; every
            // other row is written as key=value.
            rows.add(row.findViewById(R.id.title) != null ? "[" + text(row, R.id.title) + "]"
                    : text(row, R.id.tv_key) + "=" + text(row, R.id.tv_value));
        }
        // Joining with "|" yields the single string compared in
        // detailedStatusShowsStatesThenEachGroupInOrder.
        return String.join("|", rows);
    }

    /**
     * Covers paging, pull-to-refresh falling back to the first page, and a row tap opening the
     * summary with that forklift's id.
     */
    @Test
    public void listPagesRefreshesAndOpensSummary() throws Exception {
        signInManager();
        EquipmentListActivity list = Robolectric.buildActivity(EquipmentListActivity.class).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycleview);
        // The total of 12 is reached from the snackbar while only 11 rows have settled, so the
        // first page does not hold every forklift.
        waitFor(() -> snack(list).equals("全部车辆  共计12") && settled(rows, 11));
        // Scrolling near the end is what asks for the next page; the adapter then grows from 11 to
        // 13 items.
        rows.scrollToPosition(10);
        waitFor(() -> rows.getAdapter().getItemCount() == 13);
        rows.scrollToPosition(12);
        waitFor(() -> settled(rows, 13));

        SwipeRefreshLayout swip = (SwipeRefreshLayout) list.findViewById(R.id.swip);
        // Setting the spinner before onRefresh mimics a pull, so the wait below can check that the
        // refresh turns it off again.
        swip.setRefreshing(true);
        list.onRefresh();
        // After a refresh the list is back to the first page's 11 rows, not the 13 reached by
        // paging.
        waitFor(() -> !swip.isRefreshing() && settled(rows, 11));

        // Position 0 may have scrolled off during paging, so the test waits for its holder to
        // exist again before reading it.
        rows.scrollToPosition(0);
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("FL-001", text(first, R.id.tv_num));
        first.performClick();
        Intent summary = waitForStart(list);
        assertEquals(EquipmentForkliftActivity.class.getName(), summary.getComponent().getClassName());
        // The summary receives the equipment id under the key "id", the same extra that
        // summaryShowsTheForkliftAndOpensDetailedStatus passes.
        assertEquals("EQ1001", summary.getStringExtra("id"));
    }

    /**
     * The drawer's radio buttons are picked by child index, and the snackbar label combines the
     * chosen type and state, joined by a colon.
     */
    @Test
    public void drawerFiltersByTypeStateAndNumberAndResets() throws Exception {
        signInManager();
        EquipmentListActivity list = Robolectric.buildActivity(EquipmentListActivity.class).setup().get();
        waitFor(() -> snack(list).equals("全部车辆  共计12"));
        View drawer = list.findViewById(R.id.leftsearch);
        ((RadioGroup) drawer.findViewById(R.id.rgrouptype)).getChildAt(2).performClick();
        ((RadioGroup) drawer.findViewById(R.id.rgroupstate)).getChildAt(3).performClick();
        // Two forklifts match, so three rows settle.
        submit(list, "电动:运行车辆  共计2", 3);

        // The reset clears type and state, so the label falls back to the all-vehicles form and
        // only the typed number filters.
        drawer.findViewById(R.id.bt_resert).performClick();
        ((EditText) drawer.findViewById(R.id.tv_num)).setText("CPD25");
        submit(list, "全部车辆  共计2", 3);
    }

    /**
     * Tests the organization picker and the scan button, which both feed the drawer through
     * activity results.
     */
    @Test
    public void drawerFiltersByPickedOrganizationAndScannedNumber() throws Exception {
        signInManager();
        EquipmentListActivity list = Robolectric.buildActivity(EquipmentListActivity.class).setup().get();
        waitFor(() -> snack(list).equals("全部车辆  共计12"));
        View drawer = list.findViewById(R.id.leftsearch);
        drawer.findViewById(R.id.tv_org).performClick();
        // Robolectric records a started activity without launching it, so the test builds
        // SelectOrganizationActivity from the captured intent itself.
        Intent pick = shadowOf(list).getNextStartedActivity();
        SelectOrganizationActivity select = Robolectric.buildActivity(SelectOrganizationActivity.class, pick).setup().get();
        ToolBar bar = (ToolBar) select.findViewById(R.id.action_bar);
        // The organization name is put into the toolbar title before the toolbar's button is
        // clicked and the first result row is tapped.
        bar.getTitle().setText("杭州分公司");
        bar.getB().performClick();
        RecyclerView orgs = (RecyclerView) select.findViewById(R.id.recycleview);
        waitFor(() -> orgs.findViewHolderForAdapterPosition(0) != null);
        orgs.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The picker's result is handed back by hand; this is what fills the drawer's organization
        // field checked below.
        shadowOf(list).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("杭州分公司", text(drawer, R.id.tv_org));
        submit(list, "全部车辆  共计4", 5);

        drawer.findViewById(R.id.im_scans).performClick();
        Intent scan = shadowOf(list).getNextStartedActivity();
        assertEquals(QrcodeScanActivity.class.getName(), scan.getComponent().getClassName());
        // The scan result carries the number under the QrcodeScanActivity.code key.
        shadowOf(list).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(QrcodeScanActivity.code, "CPD30"));
        submit(list, "全部车辆  共计2", 3);

        // A reset restores the signed-in user's organization (the same name Mine shows) rather
        // than leaving the field empty, and the full count of 12 returns.
        drawer.findViewById(R.id.bt_resert).performClick();
        assertEquals("合肥总部", text(drawer, R.id.tv_org));
        submit(list, "全部车辆  共计12", 11);
    }

    /**
     * Rebinding must clear the state label whenever the state is neither the one shown first nor
     * set at all.
     */
    @Test
    public void aRowWithAnotherOrNoStateShowsNoStateLabel() throws Exception {
        signInManager();
        EquipmentListActivity list = Robolectric.buildActivity(EquipmentListActivity.class).setup().get();
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycleview);
        waitFor(() -> snack(list).equals("全部车辆  共计12") && settled(rows, 11));
        RecyclerView.ViewHolder first = rows.findViewHolderForAdapterPosition(0);
        assertEquals("在线 开机", text(first.itemView, R.id.tv_state));
        // The activity's private field "list" is read by reflection; it is the data the adapter
        // binds from, so editing it and rebinding changes the row.
        List<ForkliftInfoEntity> forklifts = ReflectionHelpers.getField(list, "list");
        // Both "1" and null are tried on the same holder, so a label left over from an earlier
        // bind would fail the check.
        for (String state : new String[]{"1", null}) {
            forklifts.get(0).setState(state);
            rows.getAdapter().onBindViewHolder(first, 0);
            assertEquals("", text(first.itemView, R.id.tv_state));
        }
    }

    /**
     * The int extra "state" 2 preselects the offline state, and the label shows the type and state
     * joined by a colon.
     */
    @Test
    public void stateExtraPreselectsTheState() throws Exception {
        signInManager();
        EquipmentListActivity list = Robolectric.buildActivity(EquipmentListActivity.class,
                new Intent().putExtra("state", 2)).setup().get();
        waitFor(() -> snack(list).equals("全部:离线车辆  共计4"));
    }

    /**
     * Checks every summary field for forklift EQ1001, then that the details button opens the
     * detailed status.
     */
    @Test
    public void summaryShowsTheForkliftAndOpensDetailedStatus() throws Exception {
        signInManager();
        EquipmentForkliftActivity summary = Robolectric.buildActivity(EquipmentForkliftActivity.class,
                new Intent().putExtra("id", "EQ1001")).setup().get();
        waitFor(() -> text(summary, R.id.forkliftNo).equals("FL-001"));
        // Idling the main looper runs updates still queued after the number appears, so the
        // remaining fields are final before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Under this class's @Config the geocoder is ShadowGeocodeSearch, and the location line
        // stays empty.
        assertEquals("", text(summary, R.id.tv_location));
        assertEquals("CPD30-1001", text(summary, R.id.factoryNum));
        assertEquals("2019-03-12", text(summary, R.id.factoryDate));
        assertEquals("EN1001", text(summary, R.id.engineNum));
        assertEquals("EQ1001", text(summary, R.id.equipmentId));
        assertEquals("89860001", text(summary, R.id.iccid));
        assertEquals("内燃", text(summary, R.id.driverType));
        assertEquals("合力", text(summary, R.id.brand));
        assertEquals("合肥一厂", text(summary, R.id.organizationName));
        assertEquals("下次保养时间2024-06-01", text(summary, R.id.tv_bysj));
        assertEquals("2025-05-20 08:30:00", text(summary, R.id.tv_updatetime));
        assertEquals("1.5吨", text(summary, R.id.tv_wmessage));
        assertFlag(summary, R.id.ck_locked, false, "未锁车");
        assertFlag(summary, R.id.ck_online, true, "在线");
        assertFlag(summary, R.id.ck_open, true, "已开机");
        // The driver line ends with a space after the name.
        assertEquals("李师傅 ", text(summary, R.id.tv_driver));
        ScaleView1 gauge = (ScaleView1) summary.findViewById(R.id.scaleview);
        // The gauge's bottom text is the speed, 8, the same value the detailed status shows.
        assertEquals("8", gauge.getStextbuttom());
        assertEquals(10, gauge.getM_precent());

        summary.findViewById(R.id.bt_details).performClick();
        Intent details = waitForStart(summary);
        assertEquals(EquipmentForkliftInfoActivity.class.getName(), details.getComponent().getClassName());
        // The detailed screen takes the id under "equipmentId", not under "id" as the summary
        // does.
        assertEquals("EQ1001", details.getStringExtra("equipmentId"));
    }

    /**
     * Checks a status checkbox's checked state and its label together, since the two are compared
     * independently.
     */
    private static void assertFlag(Activity summary, int id, boolean checked, String text) {
        CheckBox box = (CheckBox) summary.findViewById(id);
        assertEquals(checked, box.isChecked());
        assertEquals(text, box.getText().toString());
    }

    /**
     * The parent's 200/100 padding shifts the gauge inside the frame. Drawing onto a canvas the
     * gauge's own size must still centre the text at 150,150, so the parent's offset must not
     * reach the gauge's drawing.
     */
    @Test
    public void gaugeDrawsAroundItsOwnCentreInAPaddedParent() {
        FrameLayout frame = new FrameLayout(RuntimeEnvironment.getApplication());
        frame.setPadding(200, 100, 0, 0);
        ScaleView1 gauge = new ScaleView1(RuntimeEnvironment.getApplication());
        frame.addView(gauge, 300, 300);
        frame.measure(View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        frame.layout(0, 0, 500, 400);
        // The bitmap matches the gauge's 300x300 size, so its centre is 150,150.
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        gauge.draw(canvas);
        // the empty bottom text sits on the centre of the gauge's own 300x300 canvas
        ShadowCanvas.TextHistoryEvent bottom = shadowOf(canvas).getDrawnTextEvent(0);
        assertEquals(150f, bottom.x, 0f);
        assertEquals(150f, bottom.y, 0f);
    }

    @Test
    public void summaryNamesTheLastDriverTypeAndAnOfflineForkliftWithoutDriver() throws Exception {
        signInManager();
        Forklift_EquipmentEntity forklift = new Forklift_EquipmentEntity();
        forklift.setEquipmentId("EQ1901");
        forklift.setFactoryNum("CPD30-1901");
        forklift.setForkliftNo("FL-901");
        forklift.setDriverType("4");
        // A new forklift is registered with a direct POST through BaseServerimpl, and the returned
        // type must be "S" before its summary is opened.
        BaseInputEntity<ForkliftInfoEntity> registered = new BaseServerimpl<BaseInputEntity<ForkliftInfoEntity>>(
                GlobApp.getInstance()).POST(InterfaceConfig.REGISTFORKLIFT, "", forklift,
                new TypeToken<BaseInputEntity<ForkliftInfoEntity>>() {
                }.getType());
        assertEquals("S", registered.getType());

        EquipmentForkliftActivity summary = Robolectric.buildActivity(EquipmentForkliftActivity.class,
                new Intent().putExtra("id", "EQ1901")).setup().get();
        waitFor(() -> text(summary, R.id.forkliftNo).equals("FL-901"));
        // Driver type "4" must map to this label.
        assertEquals("混动", text(summary, R.id.driverType));
        // A newly registered forklift shows offline and powered off, and the driver line falls
        // back to its unset text, followed by a space.
        assertFlag(summary, R.id.ck_online, false, "离线");
        assertFlag(summary, R.id.ck_open, false, "已关机");
        assertEquals("未设置 ", text(summary, R.id.tv_driver));
    }

    /**
     * No sign-in is needed: without the "id" extra, setup toasts and finishes the activity.
     */
    @Test
    public void summaryWithoutIdToastsAndCloses() {
        EquipmentForkliftActivity summary = Robolectric.buildActivity(EquipmentForkliftActivity.class).setup().get();
        assertEquals("未获取到设备id", ShadowToast.getTextOfLatestToast());
        assertTrue(summary.isFinishing());
    }

    @Test
    public void detailedStatusShowsStatesThenEachGroupInOrder() throws Exception {
        signInManager();
        EquipmentForkliftInfoActivity info = Robolectric.buildActivity(EquipmentForkliftInfoActivity.class,
                new Intent().putExtra("equipmentId", "EQ1001")).setup().get();
        RecyclerView rows = (RecyclerView) info.findViewById(R.id.recycleview);
        // Rows arrive after a request, so the test waits for the adapter to hold any item.
        waitFor(() -> rows.getAdapter().getItemCount() > 0);
        // The four state rows come first with no header, then the vehicle, terminal and
        // running-data groups, each under a bracketed header, in this order.
        assertEquals("在线状态=在线|运行状态=运行|锁车状态=未锁车|开关机=已开机"
                + "|[车辆信息]|车号=FL-001|出厂编号=CPD30-1001|出厂日期=2019-03-12|发动机号=EN1001|品牌=合力|型号=CPD30|所属组织=合肥一厂"
                + "|[终端信息]|设备号=EQ1001|SIM卡号=89860001|更新时间=2025-05-20 08:30:00"
                + "|[运行数据]|载重(吨)=1.5|速度(km/h)=8|下次保养时间=2024-06-01|纬度=31.8201|经度=117.2273",
                statusRows(info));
    }
}

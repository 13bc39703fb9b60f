/*
 * Robolectric tests for the signed-in manager's HomeActivity: its four bottom tabs, the home page
 * slots and counters, the all-functions list, the Mine page and the reports. Tab fragments are
 * reached through their static getInstance() accessors, which return the instances of the current
 * HomeActivity. Some tests edit the menu list returned by signInManager before building a screen,
 * so they control which slots appear. laidOut forces a layout so that view holders exist before
 * they are read, and started pops the next intent that home started.
 */
package com.belvodex.fleet.ifam;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.belvodex.fleet.ifam.activity.AppVersionActivity;
import com.belvodex.fleet.ifam.activity.BatteryListActivity;
import com.belvodex.fleet.ifam.activity.EquipmentAccessActivity;
import com.belvodex.fleet.ifam.activity.EquipmentListActivity;
import com.belvodex.fleet.ifam.activity.FeedBackActivity;
import com.belvodex.fleet.ifam.activity.HomeActivity;
import com.belvodex.fleet.ifam.activity.NewsListActivity;
import com.belvodex.fleet.ifam.activity.NotifyListActivity;
import com.belvodex.fleet.ifam.activity.ReportInfoActivity;
import com.belvodex.fleet.ifam.activity.RoleMenuListActivity;
import com.belvodex.fleet.ifam.entity.user.MenuEntity;
import com.belvodex.fleet.ifam.fragment.EquipmentFragment;
import com.belvodex.fleet.ifam.fragment.HomeFragment;
import com.belvodex.fleet.ifam.fragment.MineFragment;
import com.belvodex.fleet.ifam.fragment.ReportFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The manager's home: the tabs, the home page with its counters, all functions, Mine and the reports.
 */
public class HomeTest extends FleetTestSupport {

    /**
     * Set by startHome; tab and started both read it, so a test must build home before calling
     * them.
     */
    private HomeActivity home;

    private void startHome() {
        signInManager();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private void tab(int index) {
        ((ViewGroup) home.findViewById(R.id.bottom_bar)).getChildAt(index).performClick();
        // The tab switch is shown through posted main-looper work, so the looper is idled before
        // visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * A height of AT_MOST 1920 lets the list take its content height. The requested position must
     * fall inside that height, otherwise no holder is found and .itemView fails.
     */
    private static View laidOut(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Each call consumes one recorded intent and gives null when nothing was started, so
     * assertNull(started()) proves that a tap opened nothing.
     */
    private String started() {
        Intent next = shadowOf(home).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void tabsShowTheirFragmentsAndBackTwiceCloses() throws Exception {
        startHome();
        ViewGroup bar = home.findViewById(R.id.bottom_bar);
        String[] titles = {"首页", "设备", "报表", "我的"};
        assertEquals(titles.length, bar.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            // Each bottom-bar item keeps its label at child index 1.
            assertEquals(titles[i], ((TextView) ((ViewGroup) bar.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        assertFalse(HomeFragment.getInstance().isHidden());
        assertTrue(MineFragment.getInstance().isHidden());
        // Mine's view already exists while its tab is hidden, but the user name is filled in only
        // once the tab is shown.
        View mine = MineFragment.getInstance().getView();
        assertEquals("", text(mine, R.id.tx_username));

        tab(3);
        assertTrue(HomeFragment.getInstance().isHidden());
        assertFalse(MineFragment.getInstance().isHidden());
        assertEquals("王经理", text(mine, R.id.tx_username));

        // The first back press only toasts. After 1.1 s a second press again does not close, so
        // the double-press window is shorter than that, while an immediate third press does close.
        home.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        Thread.sleep(1100);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void locationRunsAgainAfterAPauseWithoutStop() throws Exception {
        signInManager();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // AMap's client does not run here: a stand-in records whether location was last started
        boolean[] running = {true};
        // Replacing the fragment's client field lets pause and resume be observed through the two
        // overrides.
        HomeFragment.getInstance().mLocationClient = new AMapLocationClient(controller.get()) {
            @Override
            public void startLocation() {
                running[0] = true;
            }

            @Override
            public void stopLocation() {
                running[0] = false;
            }
        };
        controller.pause();
        assertFalse(running[0]);
        controller.resume();
        assertTrue(running[0]);
    }

    /**
     * The three slots take their labels from the menu, and each slot, the news image and the
     * message icon starts its own screen.
     */
    @Test
    public void homeSlotsOpenTheirScreens() throws Exception {
        startHome();
        View page = HomeFragment.getInstance().getView();
        assertEquals("设备接入", text(page, R.id.text1));
        assertEquals("车辆资产", text(page, R.id.text2));
        assertEquals("更多", text(page, R.id.text3));

        page.findViewById(R.id.rbt1).performClick();
        assertEquals(EquipmentAccessActivity.class.getName(), started());
        page.findViewById(R.id.rbt2).performClick();
        assertEquals(EquipmentListActivity.class.getName(), started());
        page.findViewById(R.id.rbt3).performClick();
        assertEquals(RoleMenuListActivity.class.getName(), started());
        page.findViewById(R.id.newsimage).performClick();
        assertEquals(NewsListActivity.class.getName(), started());
        page.findViewById(R.id.img_message).performClick();
        assertEquals(NotifyListActivity.class.getName(), started());
    }

    @Test
    public void topMenuShowsCountsAndOpensListsPreset() throws Exception {
        startHome();
        Fragment top = HomeFragment.getInstance().getChildFragmentManager().findFragmentById(R.id.home_top_menu);
        RecyclerView grid = (RecyclerView) top.getView();
        String[][] counts = {{"在线车辆", "8"}, {"离线车辆", "4"}, {"空闲车辆", "4"}, {"在线电池", "8"}, {"离线电池", "4"}};
        // Counters load after the grid appears, so the test waits for the first count before
        // checking all five.
        waitFor(() -> "8".equals(text(laidOut(grid, 0), R.id.tv_2)));
        for (int i = 0; i < counts.length; i++) {
            assertEquals(counts[i][0], text(laidOut(grid, i), R.id.tt1));
            assertEquals(counts[i][1], text(laidOut(grid, i), R.id.tv_2));
        }

        // Position 1, the offline vehicles, opens the forklift list with the offline state already
        // checked in its drawer.
        laidOut(grid, 1).performClick();
        Intent forklifts = shadowOf(home).getNextStartedActivity();
        assertEquals(EquipmentListActivity.class.getName(), forklifts.getComponent().getClassName());
        RadioGroup state = Robolectric.buildActivity(EquipmentListActivity.class, forklifts).setup().get()
                .findViewById(R.id.rgroupstate);
        assertEquals("离线", ((RadioButton) state.findViewById(state.getCheckedRadioButtonId())).getText().toString());

        laidOut(grid, 4).performClick();
        Intent batteries = shadowOf(home).getNextStartedActivity();
        assertEquals(BatteryListActivity.class.getName(), batteries.getComponent().getClassName());
        // Position 4, the offline batteries, passes state 2 to the battery list; 0 is only the
        // default for a missing extra.
        assertEquals(2, batteries.getIntExtra("state", 0));
    }

    @Test
    public void noTopMenuLeavesTheGridEmpty() throws Exception {
        // Removing every menu of type "-3" removes the counters, so the top grid gets no items.
        signInManager().getMenulist().removeIf(menu -> "-3".equals(menu.getType()));
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Fragment top = HomeFragment.getInstance().getChildFragmentManager().findFragmentById(R.id.home_top_menu);
        RecyclerView grid = (RecyclerView) top.getView();
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    /**
     * The fragments are created again for a new HomeActivity. If getInstance kept returning the
     * destroyed activity's instances, the new home would show detached pages.
     */
    @Test
    public void aNewHomeGetsNewTabFragments() throws Exception {
        signInManager();
        ActivityController<HomeActivity> first = Robolectric.buildActivity(HomeActivity.class).setup();
        Fragment page = HomeFragment.getInstance(), map = EquipmentFragment.getInstance(), reports = ReportFragment.getInstance();
        // The first home is fully destroyed before a second one is built, as after leaving and
        // reopening.
        first.pause().stop().destroy();
        startHome();
        assertNotSame(page, HomeFragment.getInstance());
        assertNotSame(map, EquipmentFragment.getInstance());
        assertNotSame(reports, ReportFragment.getInstance());
        assertEquals("设备接入", text(HomeFragment.getInstance().getView(), R.id.text1));
    }

    /**
     * Five functions fit in one row of six; the unused sixth cell is INVISIBLE, so it keeps its
     * width in the row.
     */
    @Test
    public void allFunctionsSixToARowOpenTheirScreens() throws Exception {
        signInManager();
        RoleMenuListActivity all = Robolectric.buildActivity(RoleMenuListActivity.class).setup().get();
        RecyclerView list = all.findViewById(R.id.recycleview);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = laidOut(list, 0);
        String[] names = {"设备接入", "车辆资产", "电池资产", "整车报警", "版本说明"};
        int[] texts = {R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(row, texts[i]));
        }
        assertEquals(View.INVISIBLE, row.findViewById(R.id.rbt6).getVisibility());

        row.findViewById(R.id.rbt5).performClick();
        assertEquals(AppVersionActivity.class.getName(), shadowOf(all).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aShortRowReusedForAFullRowShowsEveryCell() throws Exception {
        List<MenuEntity> menus = signInManager().getMenulist();
        // The loop iterates over a copy because it adds to menus while walking them, which would
        // otherwise throw a ConcurrentModificationException.
        for (MenuEntity menu : new ArrayList<>(menus)) {
            if ("m06".equals(menu.getPuuid())) {
                menus.add(menu); // ten entries: a full row and a row of four
            }
        }
        RoleMenuListActivity all = Robolectric.buildActivity(RoleMenuListActivity.class).setup().get();
        RecyclerView list = all.findViewById(R.id.recycleview);
        // Row 1 holds four entries, so its fifth cell is hidden.
        View second = laidOut(list, 1);
        assertEquals(View.INVISIBLE, second.findViewById(R.id.rbt5).getVisibility());
        // Binding row 0's data into that same holder must make the fifth and sixth cells visible
        // again, so a bind has to reset visibility and not only hide cells.
        list.getAdapter().onBindViewHolder(list.getChildViewHolder(second), 0);
        assertEquals(View.VISIBLE, second.findViewById(R.id.rbt5).getVisibility());
        assertEquals(View.VISIBLE, second.findViewById(R.id.rbt6).getVisibility());
    }

    @Test
    public void mineShowsTheUserAndItsMenus() throws Exception {
        startHome();
        tab(3);
        View mine = MineFragment.getInstance().getView();
        assertEquals("合肥总部", text(mine, R.id.tx_orgname));
        assertEquals("车队经理", text(mine, R.id.tx_rolename));
        RecyclerView list = mine.findViewById(R.id.recycleview);
        View first = laidOut(list, 0);
        View second = laidOut(list, 1);
        assertEquals("我的行程", text(first, R.id.text1));
        // On Mine an unused cell is GONE, unlike the INVISIBLE cells of the all-functions list.
        assertEquals(View.GONE, second.findViewById(R.id.rbt2).getVisibility());

        first.findViewById(R.id.rbt2).performClick();
        assertEquals(FeedBackActivity.class.getName(), started());
        second.findViewById(R.id.rbt1).performClick();
        assertEquals(AppVersionActivity.class.getName(), started());
        // The first entry has no screen of its own: it only toasts, and started() confirms that
        // nothing opened.
        first.findViewById(R.id.rbt1).performClick();
        assertEquals("全力开发中，敬请期待。。。", ShadowToast.getTextOfLatestToast());
        assertNull(started());
    }

    @Test
    public void reportLabelsCountAndFilterAndATapOpensThatReport() throws Exception {
        startHome();
        tab(2);
        View reports = ReportFragment.getInstance().getView();
        // Each label shows its category's count; the 6 under "all" equals 2+2+2.
        assertEquals("全部(6)", text(reports, R.id.tv_label1));
        assertEquals("效率(2)", text(reports, R.id.tv_label2));
        assertEquals("安全(2)", text(reports, R.id.tv_label3));
        assertEquals("运营(2)", text(reports, R.id.tv_label4));

        reports.findViewById(R.id.tv_label3).performClick();
        GridView grid = reports.findViewById(R.id.gridview);
        // An exact 1080x1920 size lets the grid lay out both filtered items as children.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        assertEquals(2, grid.getChildCount());
        View shown = grid.getChildAt(1);
        assertEquals("离线车辆统计", text(shown, R.id.tx_rpname));
        grid.performItemClick(shown, 1, grid.getItemIdAtPosition(1));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ReportInfoActivity.class.getName(), open.getComponent().getClassName());
        WebView page = Robolectric.buildActivity(ReportInfoActivity.class, open).setup().get().findViewById(R.id.wb_report);
        // The report page loads a URL built from the local host, the test server's PORT and the
        // report's code.
        assertEquals("http://127.0.0.1:" + PORT + "/asis/report/F027", shadowOf(page).getLastLoadedUrl());
    }
}

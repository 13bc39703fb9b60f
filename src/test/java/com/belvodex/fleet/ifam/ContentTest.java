/*
 * Pages through the news and notice lists, reloads each with pull to refresh, opens the newest
 * row's detail, and then checks the feedback form. This class declares its own startServer, which
 * hides FleetTestSupport's method of the same name, so JUnit 4 runs only this one. It starts the
 * backend on an enlarged copy of the shared data, and the inherited stopServer still stops it.
 * pageThroughAndOpenNewest holds the steps both lists share. It uses rows(), layout(),
 * scrollToEnd() and noMore() to read the list and to force the layouts that make the RecyclerView
 * bind rows and ask for the next page.
 */
package com.belvodex.fleet.ifam;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belvodex.fleet.ifam.activity.FeedBackActivity;
import com.belvodex.fleet.ifam.activity.NewsInfoActivity;
import com.belvodex.fleet.ifam.activity.NewsListActivity;
import com.belvodex.fleet.ifam.activity.NotifyInfoActivity;
import com.belvodex.fleet.ifam.activity.NotifyListActivity;
import com.belvodex.fleet.ifam.view.ToolBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import stubserver.FleetServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * News and notices (paged lists and their details) and feedback. The server holds twelve more news
 * and notices than the shared data, fifteen of each, so the lists take two pages.
 */
public class ContentTest extends FleetTestSupport {

    @BeforeClass
    public static void startServer() throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(FleetServer.DEFAULT_DATA)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // Adds 12 rows to each array, titled news1 to news12 and notices1 to notices12, each with
        // a different two-digit day in its send time; none of them is the newest row the tests
        // open.
        for (String list : new String[]{"news", "notices"}) {
            for (int i = 1; i <= 12; i++) {
                JsonObject row = new JsonObject();
                row.addProperty("title", list + i);
                row.addProperty("sender", "测试");
                row.addProperty("sendtime", String.format("2025-01-%02d 08:00:00", i));
                row.addProperty("desc", "第" + i + "条");
                data.getAsJsonArray(list).add(row);
            }
        }
        // The copy is written to a temp file that is deleted when the JVM exits, and its path is
        // passed where the parent's start passes null.
        Path file = Files.createTempFile("fleet-data", ".json");
        file.toFile().deleteOnExit();
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        server = FleetServer.start(PORT, file.toString());
    }

    /** Rows the list holds, without the loading or no-more footer. */
    private static int rows(RecyclerView list) {
        // The footer is always the last item, so 11 items mean 10 rows.
        return list.getAdapter().getItemCount() - 1;
    }

    private static void layout(RecyclerView list) {
        // scrollToPosition only records the target until the next layout; measuring and laying out
        // at a fixed 1080 by 600 makes the RecyclerView bind the rows there, which is what asks
        // for the next page and lets view holders be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 600);
    }

    /** Scrolls to the footer, which asks for the next page. */
    private static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout(list);
    }

    private static boolean noMore(RecyclerView list) {
        // The adapter uses layout ids as view types, so the footer's type tells the no-more footer
        // from the loading one.
        return list.getAdapter().getItemViewType(list.getAdapter().getItemCount() - 1) == R.layout.list_item_no_more;
    }

    private static String snack(Activity screen) {
        // The first child of main_sn is read as the TextView that shows the total.
        return ((TextView) ((ViewGroup) screen.findViewById(R.id.main_sn)).getChildAt(0)).getText().toString();
    }

    /**
     * Page 1 with the total, page 2 at the end, then nothing more; pull to refresh starts again from
     * page 1. Returns the intent the newest row opens.
     */
    private static Intent pageThroughAndOpenNewest(Activity screen, String total, String newest) throws Exception {
        RecyclerView list = screen.findViewById(R.id.recycleview);
        // Page 1 brings 10 of the 15 rows; the first scroll to the end brings the other 5, and the
        // second turns the footer into no-more with the count still at 15.
        waitFor(() -> rows(list) == 10);
        assertEquals(total, snack(screen));
        scrollToEnd(list);
        waitFor(() -> rows(list) == 15);
        scrollToEnd(list);
        waitFor(() -> noMore(list));
        assertEquals(15, rows(list));

        SwipeRefreshLayout swip = screen.findViewById(R.id.swip);
        swip.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) screen).onRefresh();
        layout(list);
        waitFor(() -> rows(list) == 10 && !swip.isRefreshing());
        assertFalse(noMore(list));

        list.scrollToPosition(0);
        layout(list);
        // Row 0 must be the newest shared item, not one of the added rows.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(newest, ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.performClick();
        // The click starts the detail at once, so the next started intent is read without waiting.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void newsPageRefreshAndOpen() throws Exception {
        signInManager();
        NewsListActivity news = Robolectric.buildActivity(NewsListActivity.class).setup().get();
        Intent open = pageThroughAndOpenNewest(news, "全部新闻  共15条", "叉车安全操作月活动");
        // The intent the row started is used as it is to build the detail, so the detail must get
        // everything it shows from that intent.
        NewsInfoActivity info = Robolectric.buildActivity(NewsInfoActivity.class, open).setup().get();
        assertEquals("叉车安全操作月活动", ((ToolBar) info.findViewById(R.id.action_bar)).getTitle().getText().toString());
        assertEquals("本月开展安全操作培训，请各厂区安排司机参加。",
                ((TextView) info.findViewById(R.id.tv_content)).getText().toString().trim());
    }

    @Test
    public void noticesPageRefreshAndOpen() throws Exception {
        signInManager();
        NotifyListActivity notices = Robolectric.buildActivity(NotifyListActivity.class).setup().get();
        Intent open = pageThroughAndOpenNewest(notices, "全部通知  共15条", "系统维护通知");
        NotifyInfoActivity info = Robolectric.buildActivity(NotifyInfoActivity.class, open).setup().get();
        assertEquals("系统维护通知", ((TextView) info.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("信息中心", ((TextView) info.findViewById(R.id.tv_sender)).getText().toString());
        assertEquals("2025-05-18 18:00:00", ((TextView) info.findViewById(R.id.tv_sendetime)).getText().toString());
        assertEquals("本周六22:00至24:00系统维护，期间暂停服务。",
                ((TextView) info.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void feedbackIsSentAndClearedOrRefused() throws Exception {
        signInManager();
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        EditText box = feedback.findViewById(R.id.edt_content);
        // Blank text counts as empty: it is refused with a toast, the box keeps what was typed,
        // and the screen stays open.
        box.setText("  ");
        feedback.findViewById(R.id.bt_feedback).performClick();
        waitForToast("请填写反馈内容");
        assertEquals("  ", box.getText().toString());
        assertFalse(feedback.isFinishing());

        box.setText("地图加载慢");
        // Real text is sent; after the thank-you toast the box is cleared.
        feedback.findViewById(R.id.bt_feedback).performClick();
        waitForToast("感谢您的反馈");
        assertEquals("", box.getText().toString());
    }
}

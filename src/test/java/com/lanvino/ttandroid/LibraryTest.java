/*
 * Exercises the ttandroid framework directly under Robolectric. The annotated POJOs Car and Tag
 * drive TTDaoImpl's table creation, saving, querying, updating and removing. serve starts a JDK
 * HttpServer on loopback that records each request and answers through a handler, for the SOAP,
 * OtherManager and OkHttp tests. stopServer stops it after every test. Static state such as
 * TTDaoImpl.instance and TTUrlParm's token and location is reset inside the tests that change it.
 */
package com.lanvino.ttandroid;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvino.ttandroid.adapter.TTCommonAdapter;
import com.lanvino.ttandroid.adapter.TTViewHolder;
import com.lanvino.ttandroid.annotation.TTInjectColumn;
import com.lanvino.ttandroid.annotation.TTInjectNotColumn;
import com.lanvino.ttandroid.annotation.TTInjectTable;
import com.lanvino.ttandroid.base.TTBaseApplication;
import com.lanvino.ttandroid.base.TTUrlParm;
import com.lanvino.ttandroid.dao.TTDaoImpl;
import com.lanvino.ttandroid.http.TTOkhttpHelper;
import com.lanvino.ttandroid.json.InputEntity;
import com.lanvino.ttandroid.json.OtherManager;
import com.lanvino.ttandroid.util.TTDBUtil;
import com.lanvino.ttandroid.util.TTNotifyUtil;
import com.lanvino.ttandroid.util.TTWebServiceUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.BiFunction;

import okio.Okio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The framework's own calls the app does not make: table persistence, the SOAP call, the
 * OkHttp form calls and the list adapter.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /**
     * Maps to lib_car with an auto-incremented integer key, so saved cars get ids without setting
     * one.
     */
    @TTInjectTable(name = "lib_car")
    public static class Car {
        @TTInjectColumn(name = "id", isPK = true, autoIncreament = true)
        private Integer id;
        @TTInjectColumn(name = "plate")
        private String plate;
        @TTInjectColumn(name = "weight")
        private Integer weight;

        public Integer getId() { return id; }
        public void setId(Integer id) { this.id = id; }
        public String getPlate() { return plate; }
        public void setPlate(String plate) { this.plate = plate; }
        public Integer getWeight() { return weight; }
        public void setWeight(Integer weight) { this.weight = weight; }
    }

    /**
     * A null plate or weight leaves that field out, so the car can serve as a partial example for
     * list and update.
     */
    private static Car car(String plate, Integer weight) {
        Car car = new Car();
        car.setPlate(plate);
        car.setWeight(weight);
        return car;
    }

    /** Columns named apart from their fields, one left unnamed, and a field that is no column. */
    @TTInjectTable(name = "lib_tag")
    public static class Tag {
        @TTInjectColumn(name = "tag_code", isPK = true)
        private String code;
        /**
         * No name is given, so the column is reached by the field's own name, label.
         */
        @TTInjectColumn
        private String label;
        @TTInjectColumn(name = "tag_price")
        private Double price;
        @TTInjectNotColumn
        private String shown = "";

        public String getCode() { return code; }
        public void setCode(String code) { this.code = code; }
        public String getLabel() { return label; }
        public void setLabel(String label) { this.label = label; }
        public Double getPrice() { return price; }
        public void setPrice(Double price) { this.price = price; }
        public String getShown() { return shown; }
    }

    private static Tag tag(String code, String label) {
        Tag tag = new Tag();
        tag.setCode(code);
        tag.setLabel(label);
        return tag;
    }

    private HttpServer server;
    private final List<String> received = new ArrayList<>();

    /** Starts an answerer on loopback; it records "METHOD body" and answers what handler gives. */
    private String serve(BiFunction<String, String, String> handler) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = Okio.buffer(Okio.source(exchange.getRequestBody())).readUtf8();
            received.add(exchange.getRequestMethod() + " " + body);
            String answer = handler.apply(exchange.getRequestMethod(), body);
            // A null answer becomes an empty 500 response, which the SOAP test uses to reject a
            // body it does not expect.
            byte[] out = answer == null ? new byte[0] : answer.getBytes("UTF-8");
            // For HttpServer, -1 means no body at all; 0 would instead mean a chunked body of
            // unknown length.
            exchange.sendResponseHeaders(answer == null ? 500 : 200, out.length == 0 ? -1 : out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/svc";
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void tableStoresFindsAndUpdates() throws Exception {
        // External storage is reported mounted before the DAO is built, as in each table test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TTDaoImpl dao = new TTDaoImpl(RuntimeEnvironment.getApplication());
        dao.manager.excuteSql(TTDBUtil.creatTableSql(Car.class));
        dao.savePOJO(car("A1", 3));
        dao.savePOJO(car("B2", 4));

        // Only plate A1 is matched, since the null weight is left out of the condition.
        List<Object> found = dao.list(car("A1", null), null);
        assertEquals(1, found.size());
        Car a1 = (Car) found.get(0);
        assertEquals(Integer.valueOf(3), a1.getWeight());

        a1.setWeight(5);
        // The row is found by the id the query filled in; the return is the number of rows
        // changed.
        assertEquals(1, dao.updatePOJOByPK(a1));
        assertEquals(Integer.valueOf(5), ((Car) dao.list(car("A1", null), null).get(0)).getWeight());

        HashMap<String, String> where = new HashMap<>();
        where.put("plate", "B2");
        // Sets weight 9 where plate is B2. The example's null plate is not written, so B2 keeps
        // its plate and A1 keeps weight 5, as checked next.
        assertEquals(1, dao.updatePOJO(car(null, 9), where));
        Car b2 = (Car) dao.list(car(null, 9), null).get(0);
        assertEquals("B2", b2.getPlate());
        assertEquals(Integer.valueOf(5), ((Car) dao.list(car("A1", null), null).get(0)).getWeight());

        dao.savePOJO(car("C3", 9));
        // Every set field must match: C3 also weighs 9, yet only B2 is returned.
        List<Object> byBoth = dao.list(car("B2", 9), null);
        assertEquals(1, byBoth.size());
        assertEquals("B2", ((Car) byBoth.get(0)).getPlate());
        assertEquals(3, dao.list(new Car(), null).size());

        // Ordered by plate descending and limited to one row, this yields C3, the last plate
        // alphabetically.
        List<Object> last = dao.list(new Car(), "plate DESC", 1);
        assertEquals(1, last.size());
        assertEquals("C3", ((Car) last.get(0)).getPlate());
        assertEquals(1, dao.removePOJO(last.get(0)));
        assertEquals(2, dao.list(new Car(), null).size());
    }

    @Test
    public void tableUsesColumnNames() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TTDaoImpl dao = new TTDaoImpl(RuntimeEnvironment.getApplication());
        dao.manager.excuteSql(TTDBUtil.creatTableSql(Tag.class));
        dao.savePOJO(tag("k1", "a"));
        // The raw query checks the stored column names: the key under tag_code and the unset price
        // as NULL in tag_price.
        assertEquals(1, dao.manager.queryData2Object("SELECT * FROM lib_tag WHERE tag_code=? AND tag_price IS NULL",
                new String[]{"k1"}, Tag.class).size());

        assertEquals(1, dao.updatePOJOByPK(tag("k1", "b")));
        List<Object> found = dao.list(tag("k1", null), null);
        assertEquals(1, found.size());
        assertEquals("b", ((Tag) found.get(0)).getLabel());
    }

    @Test
    public void sharedDaoReadsEachPojosTable() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context context = RuntimeEnvironment.getApplication();
        // Clearing the shared instance makes getInstance build a new one here; it is cleared again
        // at the end so later tests get a fresh one too.
        TTDaoImpl.instance = null;
        TTDaoImpl dao = TTDaoImpl.getInstance(context);
        dao.manager.excuteSql(TTDBUtil.creatTableSql(Car.class));
        dao.manager.excuteSql(TTDBUtil.creatTableSql(Tag.class));
        // The shared database may keep lib_tag rows from an earlier test, so the table is emptied
        // to leave exactly one row.
        dao.manager.excuteSql("DELETE FROM lib_tag");
        dao.savePOJO(tag("s1", "x"));
        // Listing Cars first checks that the shared DAO does not stay on lib_car: the next Tag
        // list still reads lib_tag.
        dao.list(new Car(), null);
        assertEquals("x", ((Tag) dao.list(new Tag(), null).get(0)).getLabel());
        // lib_tag's one row read as a Car has no plate.
        List<Object> cars = TTDaoImpl.getInstance(context, "lib_tag").list(new Car(), null);
        assertEquals(1, cars.size());
        assertNull(((Car) cars.get(0)).getPlate());
        TTDaoImpl.instance = null;
    }

    @Test
    public void soapCallReturnsFirstPropertyOrErrWeb() throws Exception {
        // A SOAP envelope comes back only when the body carries the GetDriver element and the
        // plate parameter; anything else gets serve's 500.
        String url = serve((method, body) -> body.contains("<GetDriver xmlns=\"http://tempuri.org/\">")
                && body.contains("<plate>A1</plate>")
                ? "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<GetDriverResponse xmlns=\"http://tempuri.org/\"><GetDriverResult>王师傅</GetDriverResult>"
                + "</GetDriverResponse></soap:Body></soap:Envelope>"
                : null);
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("plate", "A1");
        assertEquals("王师傅", TTWebServiceUtil.callWebServiceFroXml(url, "GetDriver", params));

        server.stop(0);
        // With the server stopped the call cannot connect and returns the string err_web instead
        // of throwing.
        assertEquals("err_web", TTWebServiceUtil.callWebServiceFroXml(url, "GetDriver", params));
    }

    @Test
    public void otherManagerPostsParamAndGets() throws Exception {
        String url = serve((method, body) -> "GET".equals(method) ? "got" : "{\"OutField\":{\"name\":\"王\"}}");
        InputEntity input = new InputEntity("F1", Collections.singletonMap("id", "7"), null, null, null);
        OtherManager manager = new OtherManager();

        assertEquals("王", manager.httpCall(url, input).getOutField().get("name"));
        assertEquals("{\"OutField\":{\"name\":\"王\"}}", manager.httpCall2Str(url, input));
        assertEquals("got", manager.httpCallGet(url));

        // Both POSTs send one form field, param, holding the JSON built from the input; the null
        // arguments leave no trace. The GET body is empty, leaving "GET " with its trailing space.
        String form = "POST param={\"FuncName\":\"F1\",\"InField\":{\"id\":\"7\"}}";
        assertEquals(Arrays.asList(form, form, "GET "), decode(received));
    }

    @Test
    public void okhttpSendsTokenWithoutLoggingIt() throws Exception {
        String url = serve((method, body) -> "\"ok\"");
        TTBaseApplication.getNetWorkURL().setConnectorURL(url + "/");
        TTUrlParm.token = "tok-7";
        TTUrlParm.location = "loc-7";
        TTOkhttpHelper helper = new TTOkhttpHelper(RuntimeEnvironment.getApplication());
        // createURL appends the token and then the location after the given query.
        assertTrue(helper.createURL("list", "a=1").endsWith("/svc/list?a=1&token=tok-7&location=loc-7"));
        assertEquals("ok", helper.<String>baseGetRequest("list", "a=1", String.class));
        assertEquals("ok", helper.<String, String>basePostRequest("x", "list", String.class));
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, String.valueOf(item.msg).contains("tok-7"));
        }
        TTUrlParm.token = "";
        TTUrlParm.location = "";
    }

    private static List<String> decode(List<String> requests) throws Exception {
        List<String> out = new ArrayList<>();
        for (String request : requests) {
            out.add(URLDecoder.decode(request, "UTF-8"));
        }
        return out;
    }

    @Test
    public void notificationShowsTitleAndTextAndOpensIntent() {
        Context context = RuntimeEnvironment.getApplication();
        TTNotifyUtil.addNotification(context, "标题", "内容", android.R.drawable.ic_dialog_info, 7, new Intent("lib.OPEN"));
        Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(7);
        assertEquals("标题", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("内容", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("lib.OPEN", shadowOf(notification.contentIntent).getSavedIntent().getAction());
    }

    @Test
    public void adapterShowsRowsAndReusesConvertView() {
        Context context = RuntimeEnvironment.getApplication();
        ListView list = new ListView(context);
        TTCommonAdapter<String> adapter = new TTCommonAdapter<String>(context, Arrays.asList("A1", "B2"),
                android.R.layout.simple_list_item_1) {
            @Override
            public void convert(TTViewHolder helper, String item) {
                ((TextView) helper.getConvertView()).setText(item);
            }
        };
        list.setAdapter(adapter);
        // Measuring and laying out at 480 by 800 makes the list create its row views, which it
        // does not do without a layout pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getChildCount());
        assertEquals("B2", ((TextView) list.getChildAt(1)).getText().toString());

        View row = adapter.getView(0, null, list);
        // Passing row as the convert view for position 1 returns that same view, now showing B2
        // instead of A1.
        assertSame(row, adapter.getView(1, row, list));
        assertEquals("B2", ((TextView) row).getText().toString());
    }
}

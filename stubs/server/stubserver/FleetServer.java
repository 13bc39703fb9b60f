package stubserver;

import com.belvodex.fleet.ifam.entity.AppEntity;
import com.belvodex.fleet.ifam.entity.OrgEntity;
import com.belvodex.fleet.ifam.entity.content.NewsInfoEntity;
import com.belvodex.fleet.ifam.entity.content.NotifyInfoEntity;
import com.belvodex.fleet.ifam.entity.equipment.BatteryInfoEntity;
import com.belvodex.fleet.ifam.entity.equipment.BatteryViewEntity;
import com.belvodex.fleet.ifam.entity.equipment.EquipmentStatusEntity;
import com.belvodex.fleet.ifam.entity.equipment.ForkLiftInfoDetailEntity;
import com.belvodex.fleet.ifam.entity.equipment.Forklift_EquipmentEntity;
import com.belvodex.fleet.ifam.entity.equipment.ForkliftInfoEntity;
import com.belvodex.fleet.ifam.entity.menu.MenuInfo;
import com.belvodex.fleet.ifam.entity.user.AppUserEntity;
import com.belvodex.fleet.ifam.entity.waring.ForkliftWaringInfoEntity;
import com.belvodex.fleet.ifam.entity.waring.WaringTypeInfoEntity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the fleet backend of ../shared/api.md on 127.0.0.1. Every answer is worked out from one
 * JSON data file; tokens, verification codes, registered forklifts and feedback live in memory until
 * stop(). Rows are the data records passed through the app's own entity classes, so the JSON keys are
 * their field names.
 */
public class FleetServer {
    public static final String DEFAULT_DATA = "stubs/server/fleet-data.json";
    private static final int PAGE_SIZE = 10;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /** Writes answers, keeping "tag": null and a null "result". */
    private final Gson output = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject data;
    private final Map<String, JsonObject> tokens = new HashMap<>();   // token -> user
    private final Map<String, String> codes = new HashMap<>();        // account -> last code sent
    private final List<JsonObject> feedback = new ArrayList<>();
    private HttpServer server;

    private FleetServer(JsonObject data) {
        this.data = data;
    }

    /**
     * Loads dataFile (DEFAULT_DATA when null) and serves it on 127.0.0.1:port under /asis/.
     */
    public static FleetServer start(int port, String dataFile) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(dataFile == null ? DEFAULT_DATA : dataFile)),
                StandardCharsets.UTF_8);
        FleetServer fleet = new FleetServer(JsonParser.parseString(text).getAsJsonObject());
        fleet.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        fleet.server.createContext("/asis/", fleet::handle);
        fleet.server.start();
        System.out.println("[FleetServer] listening on http://127.0.0.1:" + port + "/asis/");
        return fleet;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Arguments: port (10002 by default) and the data file (DEFAULT_DATA by default).
     */
    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 10002, args.length > 1 ? args[1] : DEFAULT_DATA);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/asis/".length());
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + host + "/asis/";
        String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
        try {
            JsonObject body = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
            if (path.startsWith("report/")) {
                String html = report(path.substring("report/".length()));
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        html == null ? "not found" : html);
            } else if (path.startsWith("download/")) {
                JsonObject version = find("versions", "filename", path.substring("download/".length()));
                if (version == null) {
                    send(ex, 404, "text/plain", "not found");
                } else {
                    send(ex, 200, "application/vnd.android.package-archive", str(version, "filedata"));
                }
            } else {
                JsonObject answer = api(path, query, body, base);
                send(ex, answer == null ? 404 : 200, "application/json; charset=utf-8",
                        output.toJson(answer == null ? answer("E", "未知接口", null) : answer));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", output.toJson(answer("E", e.toString(), null)));
        }
    }

    private JsonObject api(String path, Map<String, String> q, JsonObject body, String base) {
        switch (path) {
            case "api/login/pwlogin": {
                JsonObject user = find("users", "account", str(body, "account"));
                if (user == null || !pcodeOk(str(body, "pcode"))
                        || !str(user, "password").equals(str(body, "password"))) {
                    return answer("E", "账号或密码错误", null);
                }
                return ok(signIn(user, base));
            }
            case "api/login/tokenLogin": {
                String token = q.get("token");
                JsonObject user = token == null ? null : tokens.get(token);
                return user == null ? answer("E", "登录已失效，请重新登录", null) : ok(userEntity(user, token, base));
            }
            case "api/login/sendVerificationCode": {
                String account = q.get("account");
                if (find("users", "account", account) == null || !pcodeOk(q.get("pcode"))) {
                    return answer("E", "账号不存在", null);
                }
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(account, code);
                System.out.println("[FleetServer] verification code for " + account + ": " + code);
                return answer("S", "验证码已发送", null);
            }
            case "api/login/quickLogin": {
                String account = str(body, "account");
                JsonObject user = find("users", "account", account);
                String code = codes.get(account);
                if (user == null || !pcodeOk(str(body, "pcode")) || code == null || !code.equals(q.get("vcode"))) {
                    return answer("E", "验证码错误", null);
                }
                codes.remove(account);
                return ok(signIn(user, base));
            }
            case "api/common/GetVersion": {
                JsonObject newest = null;
                for (JsonObject v : records("versions")) {
                    if (str(v, "pcode").equals(q.get("pcode")) && str(v, "os").equals(q.get("os"))
                            && (newest == null || compareVersions(str(v, "verno"), str(newest, "verno")) > 0)) {
                        newest = v;
                    }
                }
                if (newest == null) {
                    return answer("E", "没有版本信息", null);
                }
                JsonObject v = newest.deepCopy();
                v.addProperty("downlaodurl", base + "download/" + str(v, "filename"));
                return ok(as(v, AppEntity.class));
            }
            case "api/home/getTopValues": {
                List<JsonObject> rows = new ArrayList<>();
                if (body.has("Param") && body.get("Param").isJsonArray()) {
                    for (JsonElement e : body.getAsJsonArray("Param")) {
                        String mcode = str(e.getAsJsonObject(), "mcode");
                        JsonObject row = new JsonObject();
                        row.addProperty("mcode", mcode);
                        row.addProperty("count", String.valueOf(topCount(mcode)));
                        rows.add(row);
                    }
                }
                return ok(listDate(rows, 1, rows.size(), MenuInfo.class));
            }
            case "api/org/getOrg": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject org : records("orgs")) {
                    if (inOrg(str(org, "orgid"), str(body, "orgid"))
                            && str(org, "orgname").contains(str(body, "orgname"))) {
                        rows.add(org);
                    }
                }
                return ok(listDate(rows, 1, rows.size(), OrgEntity.class));
            }
            case "api/equipment/getForkliftList":
            case "api/equipment/getForkliftPosList": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject f : records("forklifts")) {
                    if (forkliftMatches(f, body)) {
                        rows.add(forkliftView(f));
                    }
                }
                return ok(listDate(rows, page(q), PAGE_SIZE, ForkliftInfoEntity.class));
            }
            case "api/equipment/getForkliftInfo": {
                JsonObject f = find("forklifts", "equipmentId", str(body, "equipmentId"));
                return f == null ? answer("E", "未找到该车辆", null)
                        : ok(as(forkliftView(f), ForkLiftInfoDetailEntity.class));
            }
            case "api/equipment/getEqStatusInfo": {
                String id = str(body, "equipmentId");
                JsonObject f = find("forklifts", "equipmentId", id);
                JsonObject b = find("batteries", "equipmentid", id);
                if (f == null && b == null) {
                    return answer("E", "未找到该设备", null);
                }
                return ok(as(f != null ? forkliftStatus(forkliftView(f)) : batteryStatus(batteryView(b)),
                        EquipmentStatusEntity.class));
            }
            case "api/equipment/registForklift": {
                if (find("forklifts", "factoryNum", str(body, "factoryNum")) != null) {
                    return answer("E", "出厂编号已被使用", null);
                }
                if (find("forklifts", "equipmentId", str(body, "equipmentId")) != null) {
                    return answer("E", "设备号已被使用", null);
                }
                if (str(body, "driverType").isEmpty()) {
                    return answer("E", "驱动类型为空", null);
                }
                JsonObject f = as(body, Forklift_EquipmentEntity.class).getAsJsonObject();
                f.addProperty("state", "2");
                f.addProperty("locked", "0");
                f.addProperty("enabled", "2");
                f.addProperty("load", "0");
                f.addProperty("speed", "0");
                f.addProperty("registdate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                f.addProperty("dttime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                data.getAsJsonArray("forklifts").add(f);
                return answer("S", "注册成功", as(forkliftView(f), ForkliftInfoEntity.class));
            }
            case "api/equipment/getBatteryList": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject b : records("batteries")) {
                    if (batteryMatches(b, body)) {
                        rows.add(batteryView(b));
                    }
                }
                return ok(listDate(rows, page(q), PAGE_SIZE, BatteryInfoEntity.class));
            }
            case "api/equipment/getBatteryInfo": {
                JsonObject b = find("batteries", "equipmentid", str(body, "equipmentId"));
                return b == null ? answer("E", "未找到该电池", null) : ok(as(batteryView(b), BatteryViewEntity.class));
            }
            case "api/equipment/getAlarmInfoList": {
                String type = str(body, "nType");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject a : alarms(body)) {
                    if (type.isEmpty() || type.equals("0") || type.equals(str(a, "ntype"))) {
                        rows.add(a);
                    }
                }
                return ok(listDate(rows, page(q), PAGE_SIZE, ForkliftWaringInfoEntity.class));
            }
            case "api/equipment/getAlarmNum": {
                List<JsonObject> matching = alarms(body);
                List<JsonObject> rows = new ArrayList<>();
                for (JsonObject t : records("waringTypes")) {
                    int num = 0;
                    for (JsonObject a : matching) {
                        if (str(a, "ntype").equals(str(t, "ntype"))) {
                            num++;
                        }
                    }
                    JsonObject row = t.deepCopy();
                    row.addProperty("num", String.valueOf(num));
                    rows.add(row);
                }
                return ok(listDate(rows, 1, rows.size(), WaringTypeInfoEntity.class));
            }
            case "api/common/FeedBack": {
                String content = str(body, "content").trim();
                if (content.isEmpty()) {
                    return answer("E", "请填写反馈内容", null);
                }
                JsonObject item = new JsonObject();
                item.addProperty("content", content);
                JsonObject user = tokens.get(q.get("token"));
                item.addProperty("account", user == null ? "" : str(user, "account"));
                feedback.add(item);
                System.out.println("[FleetServer] feedback #" + feedback.size() + " from " + str(item, "account")
                        + ": " + content);
                return answer("S", "感谢您的反馈", null);
            }
            case "api/common/getNewsInfoList":
                return ok(listDate(newestFirst(records("news")), page(q), PAGE_SIZE, NewsInfoEntity.class));
            case "api/common/getNotifyInfoList":
                return ok(listDate(newestFirst(records("notices")), page(q), PAGE_SIZE, NotifyInfoEntity.class));
            default:
                return null;
        }
    }

    // ---- users and menus ----

    private boolean pcodeOk(String pcode) {
        return str(data, "pcode").equals(pcode);
    }

    private JsonElement signIn(JsonObject user, String base) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        tokens.put(token.toString(), user);
        return userEntity(user, token.toString(), base);
    }

    /**
     * The user with its roles and the menus those roles grant ("*" grants all), in the data's order;
     * relative menu urls become this server's addresses.
     */
    private JsonElement userEntity(JsonObject user, String token, String base) {
        JsonArray roles = new JsonArray();
        List<String> granted = new ArrayList<>();
        for (JsonElement code : user.getAsJsonArray("roles")) {
            JsonObject role = find("roles", "code", code.getAsString());
            roles.add(role);
            for (JsonElement mid : role.getAsJsonArray("menus")) {
                granted.add(mid.getAsString());
            }
        }
        JsonArray menus = new JsonArray();
        for (JsonObject menu : records("menus")) {
            if (granted.contains("*") || granted.contains(str(menu, "mid"))) {
                JsonObject m = menu.deepCopy();
                String url = str(m, "url");
                if (!url.isEmpty() && !url.startsWith("http")) {
                    m.addProperty("url", base + url);
                }
                menus.add(m);
            }
        }
        JsonObject u = new JsonObject();
        u.addProperty("token", token);
        u.addProperty("realname", str(user, "realname"));
        u.addProperty("orgsid", str(user, "orgsid"));
        u.addProperty("orgname", orgName(str(user, "orgsid")));
        u.add("userrole", roles);
        u.add("menulist", menus);
        return as(u, AppUserEntity.class);
    }

    /**
     * Counts of the home counters: F010 online forklifts, F011 offline, F012 idle, F013 online
     * batteries, F014 offline, F015 forklifts whose next maintenance (bysj) falls within 30 days or is
     * past.
     */
    private int topCount(String mcode) {
        Calendar soon = Calendar.getInstance();
        soon.add(Calendar.DAY_OF_MONTH, 30);
        String limit = new SimpleDateFormat("yyyy-MM-dd").format(soon.getTime());
        int n = 0;
        for (JsonObject f : records("forklifts")) {
            String state = str(f, "state");
            String bysj = str(f, "bysj");
            if ("F010".equals(mcode) && (state.equals("3") || state.equals("4"))
                    || "F011".equals(mcode) && state.equals("2")
                    || "F012".equals(mcode) && state.equals("4")
                    || "F015".equals(mcode) && !bysj.isEmpty() && bysj.compareTo(limit) <= 0) {
                n++;
            }
        }
        for (JsonObject b : records("batteries")) {
            if ("F013".equals(mcode) && str(b, "status").equals("1")
                    || "F014".equals(mcode) && str(b, "status").equals("2")) {
                n++;
            }
        }
        return n;
    }

    // ---- organizations ----

    private String orgName(String orgid) {
        JsonObject org = find("orgs", "orgid", orgid);
        return org == null ? "" : str(org, "orgname");
    }

    /**
     * Whether orgid lies in root's subtree (root itself included); an empty root takes every org.
     */
    private boolean inOrg(String orgid, String root) {
        if (root.isEmpty()) {
            return true;
        }
        while (!orgid.isEmpty()) {
            if (orgid.equals(root)) {
                return true;
            }
            JsonObject org = find("orgs", "orgid", orgid);
            orgid = org == null ? "" : str(org, "parent");
        }
        return false;
    }

    // ---- forklifts, batteries and alarms ----

    /**
     * Organization subtree, number text (in factoryNum or equipmentId), driverType ("0" any) and
     * nState: 1 online (3 or 4), 2 offline, 3 running, 4 idle, 0 any.
     */
    private boolean forkliftMatches(JsonObject f, JsonObject query) {
        String driverType = str(query, "driverType");
        String state = str(f, "state");
        String nState = str(query, "nState");
        boolean stateOk = nState.matches("[234]") ? state.equals(nState)
                : !nState.equals("1") || state.equals("3") || state.equals("4");
        return stateOk && inOrg(str(f, "organizationId"), str(query, "organizationId"))
                && numberMatches(query, str(f, "factoryNum"), str(f, "equipmentId"))
                && (driverType.isEmpty() || driverType.equals("0") || driverType.equals(str(f, "driverType")));
    }

    private boolean batteryMatches(JsonObject b, JsonObject query) {
        String nState = str(query, "nState");
        return inOrg(str(b, "orgid"), str(query, "organizationId"))
                && numberMatches(query, str(b, "bcode"), str(b, "equipmentid"))
                && (nState.isEmpty() || nState.equals("0") || nState.equals(str(b, "status")));
    }

    /**
     * Empty texts match anything; otherwise either given text must occur in its field.
     */
    private boolean numberMatches(JsonObject query, String factoryNum, String equipmentId) {
        String byNum = str(query, "factoryNum");
        String byId = str(query, "equipmentId");
        return byNum.isEmpty() && byId.isEmpty()
                || !byNum.isEmpty() && factoryNum.contains(byNum)
                || !byId.isEmpty() && equipmentId.contains(byId);
    }

    /**
     * A forklift record with its organization's name and the derived isOnline, lat and lon.
     */
    private JsonObject forkliftView(JsonObject f) {
        JsonObject v = f.deepCopy();
        String state = str(f, "state");
        if (find("orgs", "orgid", str(f, "organizationId")) != null) {
            v.addProperty("organizationName", orgName(str(f, "organizationId")));
        }
        v.addProperty("isOnline", state.equals("3") || state.equals("4") ? "1" : "0");
        v.addProperty("lat", str(f, "lat_gps"));
        v.addProperty("lon", str(f, "lng_gps"));
        return v;
    }

    private JsonObject batteryView(JsonObject b) {
        JsonObject v = b.deepCopy();
        v.addProperty("orgname", orgName(str(b, "orgid")));
        return v;
    }

    private JsonObject forkliftStatus(JsonObject f) {
        String state = str(f, "state");
        Map<String, String> states = new LinkedHashMap<>();
        states.put("在线状态", str(f, "isOnline").equals("1") ? "在线" : "离线");
        states.put("运行状态", state.equals("3") ? "运行" : state.equals("4") ? "空闲" : "离线");
        states.put("锁车状态", str(f, "locked").equals("1") ? "已锁车" : "未锁车");
        states.put("开关机", str(f, "enabled").equals("2") ? "已关机" : "已开机");
        Map<String, Map<String, String>> groups = new LinkedHashMap<>();
        groups.put("车辆信息", pairs(f, "车号", "forkliftNo", "出厂编号", "factoryNum", "出厂日期", "factoryDate",
                "发动机号", "engineNum", "品牌", "brand", "型号", "motorcycleType", "所属组织", "organizationName"));
        groups.put("终端信息", pairs(f, "设备号", "equipmentId", "SIM卡号", "iccid", "更新时间", "dttime"));
        groups.put("运行数据", pairs(f, "载重(吨)", "load", "速度(km/h)", "speed", "下次保养时间", "bysj",
                "纬度", "lat_gps", "经度", "lng_gps"));
        return status(states, groups);
    }

    private JsonObject batteryStatus(JsonObject b) {
        Map<String, String> states = new LinkedHashMap<>();
        states.put("在线状态", str(b, "status").equals("1") ? "在线" : "离线");
        states.put("电量", Math.round(Double.parseDouble(str(b, "soc")) * 100) + "%");
        Map<String, Map<String, String>> groups = new LinkedHashMap<>();
        groups.put("电池信息", pairs(b, "电池编号", "bcode", "品牌", "brand", "型号", "model", "类型", "bspecification",
                "电压等级", "vlevel", "尺寸", "bsize", "生产日期", "productiondate", "所属组织", "orgname"));
        groups.put("终端信息", pairs(b, "设备号", "equipmentid", "SIM卡号", "iccid", "更新时间", "lasttime"));
        groups.put("运行数据", pairs(b, "电压(V)", "voltage", "温度(℃)", "temperature", "充电时长", "chargetime",
                "纬度", "lat", "经度", "lon"));
        return status(states, groups);
    }

    private Map<String, String> pairs(JsonObject record, String... labelsAndKeys) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < labelsAndKeys.length; i += 2) {
            map.put(labelsAndKeys[i], str(record, labelsAndKeys[i + 1]));
        }
        return map;
    }

    private JsonObject status(Map<String, String> states, Map<String, Map<String, String>> groups) {
        JsonObject s = new JsonObject();
        s.add("itemList", gson.toJsonTree(states));
        s.add("itemMap", gson.toJsonTree(groups));
        return s;
    }

    /**
     * Alarms, newest first, of forklifts in orgnizationId's subtree whose factory number or equipment
     * id contains factoryNum, each with its forklift's number and organization.
     */
    private List<JsonObject> alarms(JsonObject query) {
        String number = str(query, "factoryNum");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : records("alarms")) {
            JsonObject f = find("forklifts", "equipmentId", str(a, "equipmentId"));
            if (f == null || !inOrg(str(f, "organizationId"), str(query, "orgnizationId"))
                    || !(str(f, "factoryNum").contains(number) || str(f, "equipmentId").contains(number))) {
                continue;
            }
            JsonObject v = a.deepCopy();
            v.addProperty("forkliftNo", str(f, "forkliftNo"));
            v.addProperty("orgid", str(f, "organizationId"));
            v.addProperty("orgname", orgName(str(f, "organizationId")));
            rows.add(v);
        }
        Collections.sort(rows, (x, y) -> str(y, "beginTime").compareTo(str(x, "beginTime")));
        return rows;
    }

    // ---- reports ----

    /**
     * The page of the report menu mcode: its title, remark and the statistic its "report" key names,
     * counted from the data now.
     */
    private String report(String mcode) {
        JsonObject menu = null;
        for (JsonObject m : records("menus")) {
            if (str(m, "mcode").equals(mcode) && !str(m, "report").isEmpty()) {
                menu = m;
            }
        }
        if (menu == null) {
            return null;
        }
        Map<String, Integer> counts = new LinkedHashMap<>();
        switch (str(menu, "report")) {
            case "forkliftState":
                counts.put("运行", 0);
                counts.put("空闲", 0);
                counts.put("离线", 0);
                for (JsonObject f : records("forklifts")) {
                    String s = str(f, "state");
                    count(counts, s.equals("3") ? "运行" : s.equals("4") ? "空闲" : "离线");
                }
                break;
            case "batteryStatus":
                counts.put("在线", 0);
                counts.put("离线", 0);
                for (JsonObject b : records("batteries")) {
                    count(counts, str(b, "status").equals("1") ? "在线" : "离线");
                }
                break;
            case "alarmType":
                for (JsonObject t : records("waringTypes")) {
                    counts.put(str(t, "title"), 0);
                }
                for (JsonObject a : records("alarms")) {
                    count(counts, str(find("waringTypes", "ntype", str(a, "ntype")), "title"));
                }
                break;
            case "forkliftOrg":
                for (JsonObject o : records("orgs")) {
                    counts.put(str(o, "orgname"), 0);
                }
                for (JsonObject f : records("forklifts")) {
                    count(counts, orgName(str(f, "organizationId")));
                }
                break;
            default:
                break;
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(str(menu, "sname")).append("</title></head><body><h3>").append(str(menu, "sname"))
                .append("</h3><p>").append(str(menu, "remark")).append("</p><table border=\"1\">");
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            html.append("<tr><td>").append(e.getKey()).append("</td><td>").append(e.getValue()).append("</td></tr>");
        }
        return html.append("</table></body></html>").toString();
    }

    private static void count(Map<String, Integer> counts, String key) {
        Integer n = counts.get(key);
        counts.put(key, n == null ? 1 : n + 1);
    }

    // ---- answers ----

    private JsonObject answer(String type, String message, JsonElement result) {
        JsonObject a = new JsonObject();
        a.addProperty("type", type);
        a.addProperty("message", message);
        a.add("tag", null);
        a.add("result", result);
        return a;
    }

    private JsonObject ok(JsonElement result) {
        return answer("S", "成功", result);
    }

    /**
     * ListDate: total counts every row, rows holds page pageIndex (from 1) of size rows, each passed
     * through the entity class.
     */
    private JsonObject listDate(List<JsonObject> rows, int pageIndex, int size, Class<?> entity) {
        JsonArray page = new JsonArray();
        int from = (pageIndex - 1) * size;
        for (int i = Math.max(from, 0); i < Math.min(from + size, rows.size()); i++) {
            page.add(as(rows.get(i), entity));
        }
        JsonObject list = new JsonObject();
        list.addProperty("total", String.valueOf(rows.size()));
        list.add("rows", page);
        return list;
    }

    /**
     * The record as the entity class carries it: keys the class has no field for are dropped.
     */
    private JsonElement as(JsonElement record, Class<?> entity) {
        return gson.toJsonTree(gson.fromJson(record, entity));
    }

    // ---- data helpers ----

    private List<JsonObject> records(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(name)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private JsonObject find(String name, String key, String value) {
        for (JsonObject o : records(name)) {
            if (str(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        Collections.sort(rows, (x, y) -> str(y, "sendtime").compareTo(str(x, "sendtime")));
        return rows;
    }

    /**
     * The value under key as text, "" when absent or null.
     */
    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int page(Map<String, String> q) {
        String p = q.get("pageIndex");
        return p == null || p.isEmpty() ? 1 : Integer.parseInt(p);
    }

    /**
     * Query parameters. The app joins values unencoded, so a "+" stays a plus and text that does not
     * decode is taken as it is.
     */
    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                value = URLDecoder.decode(value.replace("+", "%2B"), "UTF-8");
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                // keep the raw text
            }
            map.put(key, value);
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}

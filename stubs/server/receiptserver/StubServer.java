// Stand-in for the seller's back end, file server, notice server, update file host and update service: an in-memory HTTP server (JDK httpserver) seeded from seed.json.
package receiptserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {

    public static final String PROPERTY = "receipt.server";

    private static final Pattern DAY_TOKEN = Pattern.compile("@(-?\\d+)(.*)");

    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final HttpServer http;
    private final String baseUrl;
    private final JSONObject db;
    private int seq = 1000;
    private volatile String failing;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            db = (JSONObject) resolve(null, JSON.parseObject(new String(in.readAllBytes(), UTF_8)));
        }
        http.createContext("/", this::handle);
    }

    /** Binds 127.0.0.1 on a free port, starts, and points the app at it through receipt.server. */
    public static StubServer start() {
        return start(0);
    }

    public static StubServer start(int port) {
        try {
            StubServer server = new StubServer(port);
            server.http.start();
            System.setProperty(PROPERTY, server.baseUrl);
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
        if (baseUrl.equals(System.getProperty(PROPERTY))) System.clearProperty(PROPERTY);
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** The live state, one JSON array (or object) per table of seed.json. */
    public JSONObject db() {
        return db;
    }

    /** Stored files by name, as served under /files/. */
    public Map<String, byte[]> files() {
        return files;
    }

    /** Drops each request to path (as routed, no leading slash) unanswered, as a broken connection; null ends it. */
    public void fail(String path) {
        failing = path;
    }

    public synchronized void setUpdateVersion(int versionCode, String versionName) {
        db.getJSONObject("update").fluentPut("versionCode", versionCode).put("versionName", versionName);
    }

    public synchronized void setLatestBuild(int buildVersionNo, String buildVersion, boolean needForceUpdate) {
        db.getJSONObject("pgyer").fluentPut("buildVersionNo", buildVersionNo).fluentPut("buildVersion", buildVersion)
                .put("needForceUpdate", needForceUpdate);
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
    }

    // "@-1 08:00:00" becomes yesterday's date plus the rest (gtm: a yyyyMMddHHmmss number); "/files/.." and
    // "/app/.." become URLs of this server, seeded pictures stored as blank images.
    private Object resolve(String key, Object value) {
        if (value instanceof JSONObject o) {
            for (Map.Entry<String, Object> e : o.entrySet()) e.setValue(resolve(e.getKey(), e.getValue()));
        } else if (value instanceof JSONArray a) {
            for (int i = 0; i < a.size(); i++) a.set(i, resolve(key, a.get(i)));
        } else if (value instanceof String s) {
            Matcher m = DAY_TOKEN.matcher(s);
            if (m.matches()) {
                String t = LocalDate.now().plusDays(Long.parseLong(m.group(1))) + m.group(2);
                return "gtm".equals(key) ? (Object) Long.parseLong(t.replaceAll("\\D", "")) : t;
            }
            if (s.startsWith("/files/")) files.put(s.substring(7), picture(s));
            if (s.startsWith("/files/") || s.startsWith("/app/")) return baseUrl + s;
        }
        return value;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Reply reply;
            try {
                Req r = new Req(ex);
                if (r.path.equals(failing)) return;
                synchronized (this) {
                    reply = route(r);
                }
            } catch (Exception e) {
                reply = res(500, "服务器错误：" + e);
            }
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            if (reply.body.length > 0) ex.getResponseBody().write(reply.body);
        } finally {
            ex.close();
        }
    }

    private Reply route(Req r) {
        String path = r.path;
        if (path.startsWith("files/")) {
            byte[] f = files.get(path.substring(6));
            return f == null ? notFound(path) : new Reply(200, path.endsWith(".png") ? "image/png" : "image/jpeg", f);
        }
        if (path.startsWith("app/") && path.endsWith(".apk")) return new Reply(200, "application/vnd.android.package-archive", apk(path));
        return switch (path) {
            case "api/apploginNew" -> login(r);
            case "api/sale/customer/saleWaybill" -> data(200, "查询成功", rows("waybills", w ->
                    eq(w, "customerCode", r.get("customerId"))
                            && (w.getIntValue("waybillStatus") >= 5) == "1".equals(r.get("type"))
                            && inRange(w.getString("createTime"), r.get("startTime"), r.get("endTime"))));
            case "api/sale/customer/load" -> waybill(r.get("waybillNumber")) == null ? res(500, "运单不存在")
                    : data(200, "查询成功", rows("products", p -> eq(p, "waybillNumber", r.get("waybillNumber"))));
            case "api/getPoundListByWaybillNumber" -> json(new JSONObject().fluentPut("code", "Y").fluentPut("msg", "查询成功")
                    .fluentPut("list", rows("pounds", p -> eq(p, "waybillNumber", r.get("waybillNumber")))));
            case "api/sale/customer/mapForApp" -> find("waybills", "id", r.get("id")) == null ? res(500, "运单不存在")
                    : data(200, "查询成功", rows("tracks", t -> eq(t, "waybillId", r.get("id"))));
            case "api/sale/customer/map" -> trackPage(r.get("id"));
            case "api/sale/customer/plan" -> customerRows("plans", "fbizdate", r);
            case "api/sale/customer/planKt" -> customerRows("ktPlans", "fbizdate", r);
            case "api/sale/customer/permission" -> db.getJSONArray("restrictedProducts").contains(r.get("productCode"))
                    ? res(200, "该品种限量派车") : res(500, "该品种不限量");
            case "api/sale/customer/isOut" -> rows("waybills", w -> eq(w, "vehicleNumber", r.get("plateNumber"))
                    && w.getIntValue("waybillStatus") < 4).isEmpty()
                    ? res(200, "车辆可以派车") : res(1, "该车辆存在未出厂运单，不允许派车!");
            case "api/sale/customer/add/vehicle" -> addVehicle(r.json == null ? new JSONObject() : r.json);
            case "api/sale/customer/record" -> customerRows("records", "createTime", r);
            case "api/sale/customer/remove/vehicle" -> removeRecord(r);
            case "backstage/passenger/lift/details/list" -> paged(200, rows("records", x -> eq(x, "customerId",
                    r.get("customerCode")) && eq(x, "status", "1")).stream()
                    .map(x -> ((JSONObject) x.clone()).fluentPut("plateNumber", x.get("vehicleNumber"))).toList(), r);
            case "backstage/passenger/lift/customerRemoveVehicle" -> liftRemove(r);
            case "api/sale/customer/msg" -> paged(200, rows("messages", m -> eq(m, "userId", r.get("id"))), r);
            case "api/notice/list" -> paged(200, rows("notices", n -> eq(n, "noticeType", r.get("noticeType"))), r);
            case "api/sale/arrival/goods/info" -> receiptInfo(r.get("waybillNumber"));
            case "api/sale/customer/confirm/arrival/goods" -> confirmReceipt(r.json == null ? new JSONObject() : r.json);
            case "api/sales/remove/vehicle" -> db.getJSONArray("queue").remove(r.get("plateNumber"))
                    ? res(200, "车辆已移出排队") : res(500, "该车辆不在排队中");
            case "file/upload" -> upload(r);
            case "api/sale/customer/modify/password" -> password(find("users", "id", r.get("id")),
                    r.get("originalPassword"), r.get("newPassword"));
            case "api/user/resetPwd" -> password(find("users", "userId", r.get("userId")), r.get("oldPwd"), r.get("newPwd"));
            case "api/saleBuyLocation/listApp" -> data(0, "查询成功", page(rows("yards", y -> eq(y, "customerId", r.get("customerId"))), r, "pageNum"));
            case "api/tmsBuyLocation/listApp" -> data(0, "查询成功", page(rows("yards", y -> eq(y, "partnerId", r.get("partnerId"))), r, "pageNum"));
            case "api/saleBuyLocation/addApp", "api/saleBuyLocation/editApp", "api/tmsBuyLocation/addApp",
                 "api/tmsBuyLocation/editApp" -> saveYard(r);
            case "api/saleBuyLocation/removeApp", "api/tmsBuyLocation/removeApp" -> {
                JSONObject y = find("yards", "id", r.get("id"));
                yield y != null && table("yards").remove(y) ? res(0, "删除成功") : res(500, "采购地不存在");
            }
            case "api/findAppWayBill" -> orders(r);
            case "api/appVerifyAccess" -> verify(r);
            case "api/deleteWaybill" -> deleteOrder(r);
            case "api/getWhitelist" -> whitelist("dispatch", r.get("customerName"));
            case "api/isWeightWhite" -> whitelist("zeroWeight", r.get("customerName"));
            case "api/getStoreroom" -> json(new JSONObject().fluentPut("code", 0).fluentPut("msg", "查询成功").fluentPut("rows", table("warehouses")));
            case "api/listPartner" -> paged(0, rows("transportOrders", t -> eq(t, "partnerAccount", r.get("partnerName"))), r);
            case "api/getCondition" -> createOrder(r);
            case "app/jysh.txt" -> json(db.getJSONObject("update"));
            case "pgyer/latest" -> {
                JSONObject build = new JSONObject(new HashMap<>(db.getJSONObject("pgyer")));
                build.put("buildHaveNewVersion", build.getIntValue("buildVersionNo") > num(r.get("versionCode"), 0));
                yield data(0, "查询成功", build);
            }
            default -> notFound(path);
        };
    }

    private Reply login(Req r) {
        JSONObject u = find("users", "loginName", r.get("loginName"));
        if (u == null || !u.getString("passWord").equals(r.get("passWord"))) return res(500, "账号或密码错误");
        JSONObject info = new JSONObject();
        for (String k : new String[]{"concatName", "concatNumber", "id", "customer", "customerCode", "userId"}) info.put(k, u.get(k));
        return data(200, "登录成功", info);
    }

    // Rows of the customer dated (dateKey) within startDate..endDate, rows pageN..pageS (1-based, inclusive).
    private Reply customerRows(String table, String dateKey, Req r) {
        return data(200, "查询成功", slice(rows(table, p -> eq(p, "customerId", r.get("customerId"))
                        && inRange(p.getString(dateKey), r.get("startDate"), r.get("endDate"))),
                num(r.get("pageN"), 1) - 1, num(r.get("pageS"), 10)));
    }

    private Reply addVehicle(JSONObject b) {
        JSONObject plan = find("ktPlans", "displistno", b.getString("planNumber"));
        if (plan == null) return res(500, "派车计划不存在");
        for (JSONObject v : b.getJSONArray("vehicles").toJavaList(JSONObject.class)) {
            table("records").add(0, new JSONObject().fluentPut("id", ++seq).fluentPut("status", "1")
                    .fluentPut("planNumber", plan.getString("displistno")).fluentPut("vehicleNumber", v.getString("plateNumber"))
                    .fluentPut("driverName", v.getString("driverName")).fluentPut("driverPhone", v.getString("driverPhone"))
                    .fluentPut("productWeight", v.getString("vehicleTonnage")).fluentPut("adjust", v.getString("adjustTag"))
                    .fluentPut("customerId", b.getString("customerCode")).fluentPut("customerName", b.getString("customerName"))
                    .fluentPut("createBy", b.getString("optAccount")).fluentPut("createName", b.getString("createName"))
                    .fluentPut("createTime", now()).fluentPut("productName", b.getString("productName"))
                    .fluentPut("productMaterial", b.getString("material")).fluentPut("productWarehouse", b.getString("warehouse"))
                    .fluentPut("productWarehouseId", v.getString("warehouseCode")).fluentPut("addres", b.getString("address")));
            BigDecimal left = new BigDecimal(plan.getString("ljwjjcount")).subtract(BigDecimal.valueOf(dbl(v.getString("vehicleTonnage"))));
            plan.put("ljwjjcount", left.stripTrailingZeros().toPlainString());
        }
        return res(200, "派车成功");
    }

    private Reply removeRecord(Req r) {
        JSONObject rec = find("records", "id", r.get("id"));
        if (rec == null || !eq(rec, "customerId", r.get("customerId"))) return res(500, "派车记录不存在");
        if (!eq(rec, "status", "1")) return res(500, "该车辆已配货，不能删除");
        table("records").remove(rec);
        return res(200, "删除成功");
    }

    private Reply liftRemove(Req r) {
        JSONObject u = find("users", "loginName", r.get("accessToken"));
        if (u == null) return res(500, "登录信息已失效，请重新登录");
        List<JSONObject> list = rows("records", x -> eq(x, "customerId", u.getString("customerCode"))
                && eq(x, "vehicleNumber", r.get("vehicle")) && eq(x, "status", "1"));
        if (list.isEmpty()) return res(500, "未找到该车辆的派车信息");
        table("records").removeAll(list);
        return res(200, "删除成功");
    }

    private Reply receiptInfo(String number) {
        JSONObject w = waybill(number);
        if (w == null) return res(500, "运单不存在");
        JSONArray bills = new JSONArray();
        for (JSONObject p : rows("products", p -> eq(p, "waybillNumber", number))) {
            bills.add(new JSONObject().fluentPut("billNumber", p.get("billNumber")).fluentPut("product", p.get("productName"))
                    .fluentPut("material", p.get("material")).fluentPut("weight", p.get("productWeight")));
        }
        JSONObject customer = find("users", "customerCode", w.getString("customerCode"));
        return data(200, "查询成功", new JSONObject().fluentPut("waybillNumber", number)
                .fluentPut("plateNumber", w.get("vehicleNumber")).fluentPut("businessList", bills)
                .fluentPut("customer", customer == null ? null : customer.get("customer")));
    }

    private Reply confirmReceipt(JSONObject b) {
        JSONObject w = waybill(b.getString("waybillNumber"));
        if (w == null) return res(500, "运单不存在");
        w.put("waybillStatus", 5);
        table("receipts").add(b);
        return res(200, "确认收货成功");
    }

    private Reply upload(Req r) {
        byte[] file = r.files.get("file");
        if (file == null || file.length == 0) return res(500, "请选择要上传的文件");
        String name = UUID.randomUUID() + ".jpg";
        files.put(name, file);
        return data(200, "上传成功", new JSONObject().fluentPut("url", baseUrl + "/files/" + name));
    }

    private Reply password(JSONObject user, String old, String now) {
        if (user == null || !user.getString("passWord").equals(old)) return res(500, "原密码错误");
        user.put("passWord", now);
        return res(200, "密码修改成功");
    }

    private Reply saveYard(Req r) {
        JSONObject y;
        if (r.path.endsWith("editApp")) {
            y = find("yards", "id", r.get("id"));
            if (y == null) return res(500, "采购地不存在");
        } else {
            y = new JSONObject().fluentPut("id", String.valueOf(++seq)).fluentPut("goodsState", "0");
            table("yards").add(0, y);
        }
        y.putAll(r.p);
        return res(0, r.path.endsWith("editApp") ? "修改成功" : "添加成功");
    }

    // Weighing orders of the purchasing user, filtered by date-time range, verify status, plate and phone.
    private Reply orders(Req r) {
        return data(200, "查询成功", page(rows("orders", o -> eq(o, "userId", r.get("userId"))
                && inRange(o.getString("wCreatetime"), r.get("startDateTime"), r.get("endDateTime"))
                && (r.get("verifyAccessStatus").isEmpty() || eq(o, "verifyAccessStatus", r.get("verifyAccessStatus")))
                && contains(o.getString("plateNumber"), r.get("plateNumber"))
                && contains(o.getString("driverPhone"), r.get("driverPhone"))), r, "pageNo"));
    }

    private Reply verify(Req r) {
        JSONObject o = find("orders", "wNumber", r.get("wNumber"));
        if (o == null) return res(500, "运单不存在");
        o.fluentPut("verifyAccessStatus", 1).fluentPut("verifyAccessMemo", r.get("memo"))
                .put("verifyAccessBy", find("users", "userId", r.get("userId")).get("concatName"));
        return res(200, "审核通过");
    }

    private Reply deleteOrder(Req r) {
        JSONObject o = find("orders", "wNumber", r.get("wNumber"));
        return o != null && table("orders").remove(o) ? res(0, "作废成功") : res(500, "运单不存在");
    }

    private Reply whitelist(String list, String name) {
        return db.getJSONObject("whitelist").getJSONArray(list).contains(name) ? res(200, "在白名单内") : res(0, "不在白名单内");
    }

    // A weighing order for a transport order, as the dispatch dialog sends it.
    private Reply createOrder(Req r) {
        JSONObject t = find("transportOrders", "toNumber", r.get("toNumber"));
        if (t == null) return res(500, "运输订单不存在");
        JSONObject u = find("users", "loginName", t.getString("partnerAccount"));
        table("orders").add(0, new JSONObject().fluentPut("wNumber", "W" + LocalDate.now().toString().replace("-", "") + ++seq)
                .fluentPut("wStatus", 1).fluentPut("targetName", t.get("arrived")).fluentPut("gName", t.get("goodsName"))
                .fluentPut("plateNumber", r.get("plateNumber")).fluentPut("driverName", r.get("realName")).fluentPut("checi", r.get("checi"))
                .fluentPut("wUploadRoughWeight", dbl(r.get("wUploadRoughWeight"))).fluentPut("wUploadTareWeight", dbl(r.get("wUploadTareWeight")))
                .fluentPut("wUploadWeight", dbl(r.get("weight"))).fluentPut("verifyAccessStatus", 0)
                .fluentPut("verifyAccessMemo", r.get("verifyAccessMemo")).fluentPut("wCreatetime", now())
                .fluentPut("warehouseName", r.get("warehouseName")).fluentPut("warehouseCode", r.get("warehouseCode"))
                .fluentPut("toNumber", t.get("toNumber")).fluentPut("partnerName", t.get("partnerName"))
                .fluentPut("partnerPhone", t.get("partnerAccount")).fluentPut("userId", u == null ? null : u.get("userId")));
        return res(200, "派车成功");
    }

    private Reply trackPage(String id) {
        JSONObject w = find("waybills", "id", id);
        if (w == null) return notFound("运单不存在");
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>车辆轨迹</title></head><body><h3>")
                .append(w.getString("waybillNumber")).append(' ').append(w.getString("vehicleNumber"))
                .append("</h3><table><tr><th>时间</th><th>经度</th><th>纬度</th><th>速度</th></tr>");
        for (JSONObject t : rows("tracks", t -> eq(t, "waybillId", id))) {
            html.append("<tr><td>").append(t.get("gtm")).append("</td><td>").append(t.get("lon")).append("</td><td>")
                    .append(t.get("lat")).append("</td><td>").append(t.get("spd")).append("</td></tr>");
        }
        return new Reply(200, "text/html;charset=utf-8", html.append("</table></body></html>").toString().getBytes(UTF_8));
    }

    // ---- helpers ----

    private JSONArray table(String name) {
        return db.getJSONArray(name);
    }

    private List<JSONObject> rows(String table, Predicate<JSONObject> keep) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : table(table)) if (keep.test((JSONObject) o)) list.add((JSONObject) o);
        return list;
    }

    private JSONObject find(String table, String key, String value) {
        List<JSONObject> list = rows(table, o -> eq(o, key, value));
        return list.isEmpty() ? null : list.get(0);
    }

    private JSONObject waybill(String number) {
        return find("waybills", "waybillNumber", number);
    }

    private static boolean eq(JSONObject row, String key, String value) {
        return Objects.equals(row.getString(key), value);
    }

    private static boolean contains(String value, String part) {
        return part.isEmpty() || (value != null && value.toUpperCase().contains(part.toUpperCase()));
    }

    // Compares the digits of a date (or date-time) with those of the bounds, on the bounds' length; an empty bound is open.
    private static boolean inRange(String value, String start, String end) {
        String v = value == null ? "" : value.replaceAll("\\D", "");
        String s = start.replaceAll("\\D", ""), e = end.replaceAll("\\D", "");
        return (s.isEmpty() || v.substring(0, Math.min(v.length(), s.length())).compareTo(s) >= 0)
                && (e.isEmpty() || v.substring(0, Math.min(v.length(), e.length())).compareTo(e) <= 0);
    }

    private static <T> List<T> slice(List<T> list, int from, int to) {
        from = Math.max(0, from);
        to = Math.min(list.size(), to);
        return from >= to ? List.of() : list.subList(from, to);
    }

    // The page (pageKey: 1-based number, pageSize, 10 if absent) of list.
    private static List<JSONObject> page(List<JSONObject> list, Req r, String pageKey) {
        int page = num(r.get(pageKey), 1), size = num(r.get("pageSize"), 10);
        return slice(list, (page - 1) * size, page * size);
    }

    // A page of list in rows, with its total.
    private static Reply paged(int code, List<JSONObject> list, Req r) {
        return json(new JSONObject().fluentPut("code", code).fluentPut("msg", "查询成功")
                .fluentPut("rows", page(list, r, "pageNum")).fluentPut("total", list.size()));
    }

    private static int num(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static double dbl(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static byte[] picture(String name) {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, name.endsWith(".png") ? "png" : "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static byte[] apk(String path) {
        byte[] bytes = new byte[64 * 1024];
        byte[] mark = ("stand-in package " + path).getBytes(UTF_8);
        for (int i = 0; i < bytes.length; i++) bytes[i] = mark[i % mark.length];
        return bytes;
    }

    private static Reply json(Object body) {
        return new Reply(200, "application/json;charset=utf-8", JSON.toJSONString(body).getBytes(UTF_8));
    }

    private static Reply res(int code, String msg) {
        return json(new JSONObject().fluentPut("code", code).fluentPut("msg", msg));
    }

    private static Reply data(int code, String msg, Object data) {
        return json(new JSONObject().fluentPut("code", code).fluentPut("msg", msg).fluentPut("data", data));
    }

    private static Reply notFound(String what) {
        return new Reply(404, "text/plain;charset=utf-8", ("未找到：" + what).getBytes(UTF_8));
    }

    private record Reply(int status, String type, byte[] body) {
    }

    // One request: path without host and extra slashes; query, form, JSON and multipart fields in p.
    private static final class Req {
        final String path;
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        JSONObject json;

        Req(HttpExchange ex) throws IOException {
            String target = ex.getRequestURI().toString(); // as sent: "//api/x" would parse as host "api"
            int q = target.indexOf('?');
            path = (q < 0 ? target : target.substring(0, q)).replaceAll("/+", "/").replaceFirst("^/", "");
            form(q < 0 ? null : target.substring(q + 1));
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/json")) {
                if (JSON.parse(new String(body, UTF_8)) instanceof JSONObject o) {
                    json = o;
                    o.forEach((k, v) -> p.put(k, v == null ? null : v.toString()));
                }
            } else if (type.startsWith("multipart/")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else {
                form(new String(body, UTF_8));
            }
        }

        /** The value sent for key, "" when absent or null. */
        String get(String key) {
            String v = p.get(key);
            return v == null || v.equals("null") ? "" : v;
        }

        private void form(String s) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
                p.put(URLDecoder.decode(k, UTF_8), URLDecoder.decode(v, UTF_8));
            }
        }

        private void multipart(byte[] body, String boundary) {
            for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split), content = part.substring(split + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                String name = attr(head, "name");
                if (name == null) continue;
                if (attr(head, "filename") != null) {
                    files.put(name, content.getBytes(ISO_8859_1));
                } else {
                    p.put(name, new String(content.getBytes(ISO_8859_1), UTF_8));
                }
            }
        }

        private static String attr(String head, String key) {
            Matcher m = Pattern.compile("\\b" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }
    }
}

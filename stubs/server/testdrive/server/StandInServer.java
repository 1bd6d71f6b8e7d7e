/*
 * Serves the app's API from static in-memory maps. params turns each /api request into lower-cased
 * fields and keeps uploads in files; route dispatches on the path, and api wraps the result with a
 * status and message. A Fail becomes its own status, and any other RuntimeException becomes ERROR.
 * api, file, start, stop and lastCode all synchronize on the class, so the state sees one request
 * at a time, and none of it outlives the JVM.
 */
package testdrive.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A stand-in for the app's backend, which can't be had. It answers every path the app calls (see
 * shared/api.md) on 127.0.0.1, with its state in memory and car brands, coupons and a few places
 * from seed.json beside this class. Replies are {"status":0,"message":"ok","result":...} on success
 * and another status with a message on error, always with HTTP 200. It also answers the card-info
 * lookup the app makes to apis.baidu.com, on port 80 (runs map that name to 127.0.0.1 with the JVM
 * hosts file stubs/hosts).
 */
public final class StandInServer {

    /** Error status for an unknown auth or user: the app sends the user back to login. */
    static final int BAD_AUTH = 2120000;
    static final int WRONG_CODE = 1001;
    static final int ERROR = 1;
    static final int NEAR_KM = 10;

    private static HttpServer server;
    private static int port;
    private static int seq;
    private static final SecureRandom random = new SecureRandom();

    // seed: brands (each with its series and specs), coupon templates, places for /user/getaddress
    private static final List<Map<String, Object>> brands = new ArrayList<>();
    private static final Map<String, Map<String, Object>> specs = new HashMap<>();
    private static final List<Map<String, Object>> couponSeed = new ArrayList<>();
    private static final List<Map<String, Object>> places = new ArrayList<>();

    // state, each entry the JSON object the app reads (internal keys such as userId are extra)
    private static final Map<String, String> codes = new HashMap<>();
    private static final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private static final Map<String, Map<String, Object>> cars = new HashMap<>();
    private static final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    private static final List<Map<String, Object>> coupons = new ArrayList<>();
    private static final List<Map<String, Object>> messages = new ArrayList<>();
    private static final List<Map<String, Object>> regions = new ArrayList<>();
    private static final List<Map<String, Object>> withdrawals = new ArrayList<>();
    private static final List<Map<String, Object>> records = new ArrayList<>();
    private static final List<Map<String, Object>> comments = new ArrayList<>();
    private static final List<Map<String, Object>> feedbacks = new ArrayList<>();
    private static final Map<String, byte[]> files = new HashMap<>();

    /** Bank of a card number's first six digits, for the card-info lookup. */
    private static final String[][] BANKS = {
            {"622202", "工商银行"}, {"622848", "农业银行"}, {"621700", "建设银行"},
            {"621660", "中国银行"}, {"622588", "招商银行"}};

    private StandInServer() {
    }

    /** Starts on the port in args[0], else the testdrive.port property (default 18080), and keeps running. */
    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("testdrive.port", 18080));
    }

    /**
     * Binds 127.0.0.1:port (API under /api, uploaded files under /files) and 127.0.0.1:80 for the
     * card-info path; goes on without the latter if port 80 can't be bound. Later calls do nothing.
     */
    public static synchronized void start(int port) {
        if (server != null) return;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        try {
            loadSeed();
            server = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server can't start on port " + port, e);
        }
        StandInServer.port = port;
        server.createContext("/api/", StandInServer::api);
        server.createContext("/files/", StandInServer::file);
        server.start();
        log("listening on http://127.0.0.1:" + port + "/api");
        try {
            HttpServer cards = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
            cards.createContext("/datatiny/cardinfo/cardinfo", StandInServer::cardInfo);
            cards.start();
            log("card-info lookup on http://127.0.0.1:80/datatiny/cardinfo/cardinfo");
        } catch (IOException e) {
            log("port 80 not bound (" + e.getMessage() + "): no card-info lookup");
        }
    }

    /** Stops answering on the API port (the app then meets a refused connection); start binds it again. */
    public static synchronized void stop() {
        server.stop(0);
        server = null;
    }

    /** The last code sent to this mobile (the one login accepts), or null if none was sent. */
    public static synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    @SuppressWarnings("unchecked")
    private static void loadSeed() throws IOException {
        if (!brands.isEmpty()) return;
        try (InputStream in = StandInServer.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IOException("seed.json not found beside StandInServer");
            Map<String, Object> seed = (Map<String, Object>) Json.read(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (Object b : (List<Object>) seed.get("brands")) {
                Map<String, Object> brand = (Map<String, Object>) b;
                brands.add(brand);
                for (Object s : (List<Object>) brand.get("series")) {
                    Map<String, Object> series = (Map<String, Object>) s;
                    for (Object p : (List<Object>) series.get("specs")) {
                        Map<String, Object> spec = (Map<String, Object>) p;
                        spec.put("carName", series.get("name") + " " + spec.get("name"));
                        specs.put((String) spec.get("id"), spec);
                    }
                }
            }
            for (Object c : (List<Object>) seed.get("coupons")) couponSeed.add((Map<String, Object>) c);
            for (Object p : (List<Object>) seed.get("places")) places.add((Map<String, Object>) p);
        }
    }

    // ------------------------------------------------------------------ HTTP

    /** Thrown by a route for an error reply. */
    private static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static Fail fail(String message) {
        return new Fail(ERROR, message);
    }

    private static synchronized void api(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/api".length());
        Map<String, Object> reply;
        try {
            Map<String, String> ups = new HashMap<>();
            Map<String, String> q = params(ex, ups);
            reply = map("status", 0, "message", "ok", "result", route(path, q, ups));
        } catch (Fail f) {
            reply = map("status", f.status, "message", f.getMessage());
        } catch (RuntimeException e) {
            reply = map("status", ERROR, "message", "参数错误: " + e);
        }
        log(ex.getRequestMethod() + " " + path + " -> " + reply.get("status") + " " + reply.get("message"));
        send(ex, 200, "application/json; charset=utf-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static synchronized void file(HttpExchange ex) throws IOException {
        byte[] b = files.get(ex.getRequestURI().getPath().substring("/files/".length()));
        if (b == null) send(ex, 404, "text/plain", new byte[0]);
        else send(ex, 200, ex.getRequestURI().getPath().toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg", b);
    }

    private static void cardInfo(HttpExchange ex) throws IOException {
        String card = params(ex, new HashMap<>()).getOrDefault("cardnum", "");
        Map<String, Object> reply = map("errNum", -1, "retMsg", "未找到该卡号的银行");
        // Only these five six-digit prefixes are known here; any other card number gets errNum -1,
        // whereas a real card-info service knows far more banks.
        for (String[] bank : BANKS) {
            if (card.startsWith(bank[0])) reply = map("errNum", 0, "retMsg", "success", "data", map("cardnum", card, "bankname", bank[1]));
        }
        send(ex, 200, "application/json; charset=utf-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
        ex.close();
    }

    /**
     * The query string and a form-urlencoded or multipart body, under lower-case names. Each file part
     * is stored and its URL put in ups under the part's (lower-case) field name.
     */
    private static Map<String, String> params(HttpExchange ex, Map<String, String> ups) throws IOException {
        Map<String, String> q = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), q);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), q, ups);
        } else {
            form(new String(body, StandardCharsets.UTF_8), q);
        }
        return q;
    }

    private static void form(String text, Map<String, String> q) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8).toLowerCase(),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private static final Pattern NAME = Pattern.compile("(?<![A-Za-z])name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private static void multipart(byte[] body, String boundary, Map<String, String> q, Map<String, String> ups) {
        String all = new String(body, StandardCharsets.ISO_8859_1), dash = "--" + boundary;
        int pos = all.indexOf(dash);
        while (pos >= 0 && !all.startsWith("--", pos + dash.length())) {
            int next = all.indexOf(dash, pos + dash.length());
            if (next < 0) break;
            String part = all.substring(pos + dash.length(), next);
            int split = part.indexOf("\r\n\r\n");
            String head = new String(part.substring(0, split).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            byte[] data = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length())
                    .getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = NAME.matcher(head), file = FILENAME.matcher(head);
            if (name.find()) {
                String field = name.group(1).toLowerCase();
                if (file.find()) ups.put(field, store(file.group(1), data));
                else q.put(field, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    /** Keeps an uploaded file in memory and gives the URL that serves it. */
    private static String store(String fileName, byte[] data) {
        // Uploads live only in the files map and are served only by this process on its own port;
        // a restart loses them, and URLs issued earlier then answer 404.
        String name = (++seq) + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(name, data);
        return "http://127.0.0.1:" + port + "/files/" + name;
    }

    // ------------------------------------------------------------------ routes

    @SuppressWarnings("unchecked")
    private static Object route(String path, Map<String, String> q, Map<String, String> ups) {
        switch (path) {
            // ---- users
            case "/user/sendcode": {
                String mobile = need(q, "mobile");
                if (!mobile.matches("1\\d{10}")) throw fail("手机号格式不正确");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(mobile, code);
                // No SMS is sent from here. The code is only printed to standard output and kept
                // in codes, where /user/login and lastCode read it.
                log("SMS code for " + mobile + ": " + code);
                return map("mobile", mobile);
            }
            case "/user/login": {
                String mobile = need(q, "mobile"), code = codes.get(mobile);
                if (code == null || !code.equals(p(q, "verifyCode"))) throw new Fail(WRONG_CODE, "验证码错误");
                Map<String, Object> user = null;
                for (Map<String, Object> u : users.values()) if (mobile.equals(u.get("mobile"))) user = u;
                if (user == null) user = newUser(mobile);
                user.put("auth", UUID.randomUUID().toString().replace("-", ""));
                return user;
            }
            case "/user/get":
                return byAuth(p(q, "auth"));
            case "/user/update": {
                Map<String, Object> u = user(q);
                for (String k : new String[]{"name", "cityId", "realName", "cardNumber"}) {
                    if (q.containsKey(k.toLowerCase())) u.put(k, q.get(k.toLowerCase()));
                }
                if (q.containsKey("sex")) u.put("sex", Integer.parseInt(q.get("sex")));
                if (q.containsKey("realname") || q.containsKey("cardnumber")) u.put("authStatus", 2);
                if (ups.containsKey("file")) u.put("headPortrait", ups.get("file"));
                return u;
            }
            case "/carowner/update": {
                String id = (String) user(q).get("userId");
                Map<String, Object> car = cars.computeIfAbsent(id, k -> map("userId", id));
                for (String k : new String[]{"brandId", "seriesId", "specId", "plateNumber", "buyTime"}) {
                    if (q.containsKey(k.toLowerCase())) car.put(k, q.get(k.toLowerCase()));
                }
                if (specs.containsKey(p(q, "specId"))) car.put("carName", specs.get(p(q, "specId")).get("carName"));
                if (ups.containsKey("file")) car.put("licenceFront", ups.get("file"));
                if (ups.containsKey("file1")) car.put("licenceBack", ups.get("file1"));
                return car;
            }
            case "/messages/GetList":
                return newestFirst(mine(messages, user(q)));
            case "/feedback/add": {
                Map<String, Object> f = map("feedbackId", ++seq, "userId", p(q, "userId"), "feedback", need(q, "feedback"),
                        "version", p(q, "version"), "device", p(q, "device"), "time", now("yyyy-MM-dd HH:mm"));
                feedbacks.add(f);
                return f;
            }
            case "/user/getaddress": {
                String text = p(q, "address"), region = p(q, "region");
                List<Object> found = new ArrayList<>();
                for (Map<String, Object> pl : places) {
                    if ((region.isEmpty() || ((String) pl.get("city")).startsWith(region) || region.startsWith((String) pl.get("city")))
                            && ((String) pl.get("name")).contains(text) && found.size() < 10) {
                        found.add(map("name", pl.get("name"), "city", pl.get("city"), "cityid", pl.get("cityid"),
                                "address", (String) pl.get("city") + pl.get("name"), "location", map("lng", pl.get("lng"), "lat", pl.get("lat"))));
                    }
                }
                return found;
            }
            case "/user/GetUserAndOrderMain": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> o : newestFirst(customerOrders(user(q)))) list.add(view(o));
                return map("advertlist", new ArrayList<>(), "orderList", list);
            }
            case "/user/GetWallet": {
                String id = (String) user(q).get("userId");
                Map<String, Object> w = wallet(id);
                w.put("carOwner", carOwner(id));
                w.put("avgRang", avgRank(id));
                w.put("totle", Integer.parseInt((String) ((Map<?, ?>) w.get("wallert")).get("totle")));
                w.put("pending", ownerOrders(id, 2).size());
                w.put("inOrder", ownerOrders(id, 3).size());
                w.put("advertlist", new ArrayList<>());
                return w;
            }

            // ---- orders
            case "/order/add": {
                Map<String, Object> u = user(q);
                Map<String, Object> spec = specs.get(p(q, "carId"));
                if (spec == null) throw fail("请选择车型");
                int minutes = Integer.parseInt(need(q, "expectDriveTime"));
                String id = now("yyyyMMdd") + String.format("%05d", ++seq);
                Map<String, Object> o = map("orderId", id, "userId", u.get("userId"), "carUserId", "", "status", 0, "payStatus", 0,
                        "price", price(spec, minutes), "expectStartTime", need(q, "expectStartTime"), "expectDriveTime", minutes,
                        "startTime", "", "address", need(q, "address"), "cityId", p(q, "cityId"), "mobile", p(q, "mobile"),
                        "longitude", dbl(p(q, "longitude")), "latitude", dbl(p(q, "latitude")), "remark", p(q, "remark"),
                        "carId", spec.get("id"), "carName", spec.get("carName"), "isCommented", 0, "cancelCause", "",
                        "createTime", now("yyyy-MM-dd HH:mm"));
                orders.put(id, o);
                return view(o);
            }
            case "/order/get":
                return view(order(p(q, "orderId")));
            case "/order/update":
                return view(update(order(p(q, "orderId")), Integer.parseInt(need(q, "status")), q));
            case "/order/GetPrePrice": {
                Map<String, Object> spec = specs.get(p(q, "carspecid"));
                String times = p(q, "times");
                int count = 0, max = 0;
                for (Map<String, Object> c : coupons) {
                    if (c.get("userId").equals(p(q, "userid")) && couponStatus(c) == 0) {
                        count++;
                        max = Math.max(max, num(c.get("amount")));
                    }
                }
                return map("price", String.valueOf(spec == null ? 0 : price(spec, times.isEmpty() ? 0 : Integer.parseInt(times))),
                        "maxPrice", String.valueOf(max), "couPonCount", String.valueOf(count));
            }
            case "/order/getlist": {
                String id = p(q, "caruserid"), status = p(q, "status");
                boolean owner = "1".equals(p(q, "isowner"));
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> o : orders.values()) {
                    if (id.equals(o.get(owner ? "carUserId" : "userId"))
                            && (status.isEmpty() || Arrays.asList(status.split(",")).contains(o.get("status").toString()))) list.add(o);
                }
                return map("list", page(newestFirst(list), q));
            }
            case "/order/GetGoingOrder": {
                String id = p(q, "caruserid");
                List<Map<String, Object>> list = ownerOrders(id, 3);
                if (list.isEmpty()) list = ownerOrders(id, 2);
                return list.isEmpty() ? map() : view(list.get(0));
            }
            case "/order/GetTreatList":
                return map("list", page(ownerOrders(p(q, "caruserid"), 2), q));
            case "/order/GetNearList": {
                String id = p(q, "caruserid");
                boolean located = !p(q, "latitude").isEmpty() && !p(q, "longitude").isEmpty();
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> o : newestFirst(new ArrayList<>(orders.values()))) {
                    if (num(o.get("status")) == 0 && !id.equals(o.get("userId"))) list.add(o);
                }
                if (located) {
                    double lat = dbl(p(q, "latitude")), lng = dbl(p(q, "longitude"));
                    list.sort(Comparator.comparingDouble(o -> km(lat, lng, o)));
                    List<Object> rows = new ArrayList<>();
                    for (Object v : page(list, q)) {
                        Map<String, Object> row = (Map<String, Object>) v;
                        row.put("lenth", Math.round(km(lat, lng, row) * 100) / 100.0);
                        rows.add(row);
                    }
                    return map("list", rows);
                }
                return map("list", page(list, q));
            }
            case "/comment/add": {
                Map<String, Object> o = order(p(q, "OrderId"));
                if (num(o.get("isCommented")) == 1) throw fail("该订单已评论");
                int rank = Integer.parseInt(need(q, "Rank"));
                if (rank < 1 || rank > 5) throw fail("评分应为1到5");
                Map<String, Object> c = map("commentId", ++seq, "orderId", o.get("orderId"), "userId", o.get("userId"),
                        "carUserId", o.get("carUserId"), "rank", rank, "content", p(q, "Content"), "time", now("yyyy-MM-dd HH:mm"));
                comments.add(c);
                o.put("isCommented", 1);
                return c;
            }
            case "/payment/pay": {
                Map<String, Object> o = order(p(q, "id"));
                if (num(o.get("status")) != 4 || num(o.get("payStatus")) == 2) throw fail("该订单无需支付");
                int total = num(o.get("price"));
                String couponId = p(q, "couponid");
                if (!couponId.isEmpty()) {
                    Map<String, Object> c = null;
                    for (Map<String, Object> k : coupons) {
                        if (k.get("couponId").equals(couponId) && k.get("userId").equals(o.get("userId")) && couponStatus(k) == 0) c = k;
                    }
                    if (c == null) throw fail("优惠券不可用");
                    total = Math.max(0, total - num(c.get("amount")));
                }
                return "out_trade_no=\"" + o.get("orderId") + "\"&subject=\"试驾订单\"&body=\"" + o.get("carName")
                        + "\"&total_fee=\"" + total + "\"" + (couponId.isEmpty() ? "" : "&coupon_id=\"" + couponId + "\"");
            }
            case "/Coupon/getlist": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> c : mine(coupons, user(q))) {
                    Map<String, Object> v = new LinkedHashMap<>(c);
                    v.put("status", couponStatus(c));
                    list.add(v);
                }
                return map("couponlist", list);
            }

            // ---- wallet
            case "/order/GetTransaList":
                return wallet((String) user(q).get("userId"));
            case "/order/GetWithdrawalsList":
                return map("list", newestFirst(mine(withdrawals, user(q))));
            case "/order/AddWithDrawal": {
                String id = (String) user(q).get("userId");
                int amount = Integer.parseInt(need(q, "Price"));
                int balance = Integer.parseInt((String) ((Map<?, ?>) wallet(id).get("wallert")).get("balance"));
                if (amount <= 0 || amount > balance) throw fail("提现金额有误，当前余额" + balance);
                Map<String, Object> w = map("withdrawalId", ++seq, "userId", id, "accountType", p(q, "AccountType"),
                        "accountNumber", need(q, "AccountNumber"), "accountName", p(q, "accountName"), "bankName", p(q, "bankName"),
                        "price", String.valueOf(amount), "applicationTime", now("yyyy-MM-dd HH:mm"), "status", 0);
                withdrawals.add(w);
                record(id, -amount, "提现", "");
                return w;
            }

            // ---- cars
            case "/car/getBrand":
            case "/car/GetUserBrand": {
                Map<String, List<Object>> letters = new TreeMap<>();
                for (Map<String, Object> b : brands) {
                    letters.computeIfAbsent((String) b.get("initial"), k -> new ArrayList<>())
                            .add(map("brandId", b.get("brandId"), "name", b.get("name"), "initial", b.get("initial")));
                }
                List<Object> list = new ArrayList<>();
                for (Map.Entry<String, List<Object>> e : letters.entrySet()) list.add(map("letter", e.getKey(), "list", e.getValue()));
                return list;
            }
            case "/car/getseries":
            case "/car/GetUserSeries": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> b : brands) {
                    if (!b.get("brandId").equals(p(q, "brandid"))) continue;
                    for (Object s : (List<?>) b.get("series")) {
                        Map<?, ?> series = (Map<?, ?>) s;
                        list.add(map("seriesId", series.get("seriesId"), "name", series.get("name")));
                    }
                }
                return list;
            }
            case "/car/GetSpecBySeriesId":
            case "/car/GetUserSpecBySeriesId": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> b : brands) {
                    for (Object s : (List<?>) b.get("series")) {
                        if (!((Map<?, ?>) s).get("seriesId").equals(p(q, "seriesId"))) continue;
                        for (Object sp : (List<?>) ((Map<?, ?>) s).get("specs")) {
                            Map<?, ?> spec = (Map<?, ?>) sp;
                            list.add(map("specId", spec.get("id"), "name", spec.get("name"), "carId", spec.get("id"),
                                    "carName", spec.get("carName"), "price", spec.get("price")));
                        }
                    }
                }
                return list;
            }

            // ---- active regions
            case "/activeRegion/add": {
                Map<String, Object> r = map("activeRegionId", ++seq, "userId", user(q).get("userId"), "address", need(q, "Address"),
                        "simpleAddress", p(q, "SimpleAddress"), "cityId", p(q, "CityId"), "longitude", dbl(p(q, "Longitude")),
                        "latitude", dbl(p(q, "Latitude")), "startTime", p(q, "StartTime"), "endTime", p(q, "EndTime"), "status", 0);
                regions.add(r);
                return r;
            }
            case "/activeRegion/getList":
                return mine(regions, user(q));
            case "/activeRegion/updateStatus": {
                Map<String, Object> r = region(q);
                r.put("status", Integer.parseInt(need(q, "status")));
                return r;
            }
            case "/activeRegion/delete": {
                Map<String, Object> r = region(q);
                regions.remove(r);
                return r;
            }
            default:
                throw new Fail(404, "未知接口 " + path);
        }
    }

    /** Moves an order to a new status; each change leaves a message for the order's customer. */
    private static Map<String, Object> update(Map<String, Object> o, int to, Map<String, String> q) {
        int from = num(o.get("status"));
        String text;
        switch (to) {
            case 1:
                if (from != 0 && from != 2) throw fail("订单当前状态不能取消");
                o.put("cancelCause", p(q, "CancelCause"));
                text = "您的订单已取消" + (p(q, "CancelCause").isEmpty() ? "" : "：" + p(q, "CancelCause"));
                break;
            case 2: {
                Map<String, Object> owner = user(q);
                if (from != 0 && !(from == 2 && owner.get("userId").equals(o.get("carUserId")))) throw fail("该订单已被接单或已取消");
                o.put("carUserId", owner.get("userId"));
                text = "车主" + owner.get("name") + "已接单，请按时到达试驾地点";
                break;
            }
            case 3:
                if (from != 2) throw fail("订单未接单，不能开始试驾");
                o.put("startTime", now("yyyy-MM-dd HH:mm"));
                text = "试驾已开始";
                break;
            case 4:
                if (from != 3) throw fail("试驾未开始，不能结束");
                o.put("endTime", now("yyyy-MM-dd HH:mm"));
                o.put("payStatus", 0);
                record((String) o.get("carUserId"), num(o.get("price")), "试驾收入", (String) o.get("orderId"));
                text = "试驾已结束，请支付订单";
                break;
            default:
                throw fail("未知的订单状态 " + to);
        }
        o.put("status", to);
        messages.add(map("messageId", ++seq, "userId", o.get("userId"), "orderId", o.get("orderId"), "type", to,
                "title", "订单" + o.get("orderId"), "content", text, "createTime", now("yyyy-MM-dd HH:mm")));
        return o;
    }

    /** An order as the app reads it: the customer's name, mobile and avatar on top, the owner in coinfo. */
    private static Map<String, Object> view(Map<String, Object> o) {
        Map<String, Object> v = new LinkedHashMap<>(o), customer = users.get(o.get("userId"));
        v.put("name", customer.get("name"));
        v.put("headPortrait", customer.get("headPortrait"));
        if (p(v, "mobile").isEmpty()) v.put("mobile", customer.get("mobile"));
        v.put("coinfo", carOwner((String) o.get("carUserId")));
        List<Object> near = new ArrayList<>();
        for (Map<String, Object> r : regions) {
            if (num(r.get("status")) == 0 && !r.get("userId").equals(o.get("userId")) && !near.contains(r.get("userId"))
                    && km((Double) r.get("latitude"), (Double) r.get("longitude"), o) <= NEAR_KM) near.add(r.get("userId"));
        }
        v.put("nearCarOwner", near.size());
        v.put("lenth", 0);
        return v;
    }

    /** The car owner as the app's CarOwner reads it (coinfo of an order, carOwner of /user/GetWallet); empty values for none. */
    private static Map<String, Object> carOwner(String ownerId) {
        Map<String, Object> owner = users.getOrDefault(ownerId, map()), car = cars.getOrDefault(ownerId, map());
        return map("headPortrait", p(owner, "headPortrait"), "name", p(owner, "name"), "plateNumber", p(car, "plateNumber"),
                "orderCount", ownerOrders(ownerId, 4).size(), "avgRang", avgRank(ownerId), "coMobile", p(owner, "mobile"),
                "carName", p(car, "carName"), "buyTime", p(car, "buyTime"));
    }

    // ------------------------------------------------------------------ state helpers

    private static Map<String, Object> newUser(String mobile) {
        String id = String.valueOf(++seq);
        Map<String, Object> u = map("auth", "", "userId", id, "name", "", "mobile", mobile, "sex", 0, "cityId", "",
                "headPortrait", "", "authStatus", 1, "realName", "", "cardNumber", "");
        users.put(id, u);
        for (Map<String, Object> c : couponSeed) {
            coupons.add(map("couponId", String.valueOf(++seq), "userId", id, "name", c.get("name"),
                    "amount", num(c.get("amount")), "expireTime", c.get("expireTime")));
        }
        return u;
    }

    private static Map<String, Object> byAuth(String auth) {
        for (Map<String, Object> u : users.values()) if (!auth.isEmpty() && auth.equals(u.get("auth"))) return u;
        throw new Fail(BAD_AUTH, "登录已失效，请重新登录");
    }

    /** The user named by userId/userid/caruserid, else by auth. */
    private static Map<String, Object> user(Map<String, String> q) {
        String id = p(q, "userid").isEmpty() ? p(q, "caruserid") : p(q, "userid");
        if (id.isEmpty()) return byAuth(p(q, "auth"));
        if (!users.containsKey(id)) throw new Fail(BAD_AUTH, "用户不存在");
        return users.get(id);
    }

    private static Map<String, Object> order(String id) {
        if (!orders.containsKey(id)) throw fail("订单不存在");
        return orders.get(id);
    }

    private static Map<String, Object> region(Map<String, String> q) {
        Object user = user(q).get("userId");
        for (Map<String, Object> r : regions) {
            if (r.get("activeRegionId").toString().equals(p(q, "ActiveRegionId")) && r.get("userId").equals(user)) return r;
        }
        throw fail("活跃区域不存在");
    }

    private static List<Map<String, Object>> mine(List<Map<String, Object>> list, Map<String, Object> user) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : list) if (m.get("userId").equals(user.get("userId"))) out.add(m);
        return out;
    }

    private static List<Map<String, Object>> customerOrders(Map<String, Object> user) {
        return mine(new ArrayList<>(orders.values()), user);
    }

    /** The owner's orders in a status, earliest expected start first. */
    private static List<Map<String, Object>> ownerOrders(String ownerId, int status) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : orders.values()) {
            if (ownerId.equals(o.get("carUserId")) && num(o.get("status")) == status) out.add(o);
        }
        out.sort(Comparator.comparing(o -> (String) o.get("expectStartTime")));
        return out;
    }

    private static <T> List<T> newestFirst(List<T> list) {
        Collections.reverse(list);
        return list;
    }

    /** One page (pageindex from 1, pagesize default 10) of orders, as the app reads them. */
    private static List<Object> page(List<Map<String, Object>> list, Map<String, String> q) {
        int index = p(q, "pageindex").isEmpty() ? 1 : Integer.parseInt(p(q, "pageindex"));
        int size = p(q, "pagesize").isEmpty() ? 10 : Integer.parseInt(p(q, "pagesize"));
        List<Object> out = new ArrayList<>();
        for (int i = (index - 1) * size; i >= 0 && i < list.size() && i < index * size; i++) out.add(view(list.get(i)));
        return out;
    }

    private static int price(Map<String, Object> spec, int minutes) {
        return (int) Math.round(num(spec.get("price")) * minutes / 30.0);
    }

    private static int couponStatus(Map<String, Object> c) {
        return ((String) c.get("expireTime")).compareTo(now("yyyy-MM-dd")) < 0 ? 2 : 0;
    }

    /** Adds a wallet record: amount > 0 is income (type "+"), < 0 an expense (type "-"); "amount" is the size. */
    private static void record(String userId, int amount, String title, String orderId) {
        records.add(map("recordId", ++seq, "userId", userId, "type", amount > 0 ? "+" : "-", "amount", String.valueOf(Math.abs(amount)),
                "title", title, "orderId", orderId, "time", now("yyyy-MM-dd HH:mm")));
    }

    /** {wallert:{balance,totle,expenditure}, trlist:[records]}: sums of the user's records, as strings. */
    private static Map<String, Object> wallet(String userId) {
        int in = 0, out = 0;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : records) {
            if (!r.get("userId").equals(userId)) continue;
            int a = Integer.parseInt((String) r.get("amount"));
            if ("+".equals(r.get("type"))) in += a;
            else out += a;
            list.add(r);
        }
        return map("wallert", map("balance", String.valueOf(in - out), "totle", String.valueOf(in), "expenditure", String.valueOf(out)),
                "trlist", newestFirst(list));
    }

    private static double avgRank(String ownerId) {
        int sum = 0, n = 0;
        for (Map<String, Object> c : comments) {
            if (ownerId.equals(c.get("carUserId"))) {
                sum += num(c.get("rank"));
                n++;
            }
        }
        return n == 0 ? 0.0 : Math.round(sum * 10.0 / n) / 10.0;
    }

    /** Distance in km from (lat, lng) to an order or region's latitude/longitude. */
    private static double km(double lat, double lng, Map<String, Object> to) {
        double lat2 = (Double) to.get("latitude"), lng2 = (Double) to.get("longitude");
        double dLat = Math.toRadians(lat2 - lat), dLng = Math.toRadians(lng2 - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    // ------------------------------------------------------------------ small helpers

    /** A parameter by name, matched case-insensitively; "" when absent. */
    private static String p(Map<String, ?> q, String name) {
        Object v = q.containsKey(name) ? q.get(name) : q.get(name.toLowerCase());
        return v == null ? "" : v.toString();
    }

    private static String need(Map<String, String> q, String name) {
        String v = p(q, name);
        if (v.isEmpty()) throw fail("缺少参数 " + name);
        return v;
    }

    private static double dbl(String s) {
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    private static int num(Object o) {
        return ((Number) o).intValue();
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static void log(String s) {
        System.out.println("[stand-in server] " + s);
    }
}

/*
 * ShopServer: stands in for the app's shop server (https://shop.example, https://shop-api.example and
 * https://legacy-api.example), which cannot be reached from here. It is a small in-memory replacement
 * for running and testing the app: one HTTPS listener on port 443 answers all three host names,
 * routing by path only. State (users, cart, wishlist, orders) lives in memory, seeded from a plain-text
 * catalogue (system property shop.catalogue, default stubs/server/catalogue.txt); every request does
 * real work on that state. Product images are one placeholder PNG kept next to the catalogue.
 *
 * In-process use (tests):  ShopServer s = ShopServer.start();  s.reset();  s.user("asha@shop.example")
 *   system properties: shop.keystore (PKCS12 path), shop.storepass, shop.address (default 127.0.0.1)
 * Standalone:  java stubs/server/ShopServer.java KEYSTORE STOREPASS [ADDRESS]
 *
 * JDK only. Form POSTs answer short plain text (refusals are plain text too, status 400, and change
 * nothing); GET-style calls answer a JSON array (login: a JSON object); unknown paths answer 404.
 * While down(true), every call answers 503, as a server out of reach fails the app's calls.
 */
package shop;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;

public class ShopServer {

    static final String[] USER_FIELDS = {"id", "email", "password", "full_name", "last_name", "mobile",
            "wallet_amt", "token", "photo",
            "home_address1", "home_address2", "home_city", "home_pincode", "home_state", "home_country",
            "office_name", "office_mobile", "office_address1", "office_address2", "office_city",
            "office_pincode", "office_state", "office_country",
            "other_name", "other_mobile", "other_address1", "other_address2", "other_city",
            "other_pincode", "other_state", "other_country"};
    static final String[] PRODUCT_FIELDS = {"id", "pro_name", "mrp", "sell_price", "final_price", "photo1",
            "maincat", "sale_cate", "weight", "manu", "brand_color", "ideal_for", "length_type", "occasion",
            "pattern", "type1", "fabric", "neck", "sleeve", "des", "long_des", "slid_img",
            "s_qty_remain", "m_qty_remain", "l_qty_remain", "xs_qty_remain", "xl_qty_remain",
            "xxl_qty_remain", "xxxl_qty_remain", "xxxxl_qty_remain"};
    static final String[] ADDRESS_PARTS = {"address1", "address2", "city", "pincode", "state", "country"};
    static final String IMAGE_PREFIX = "/admin/application/ProductImage/";

    private static ShopServer running;

    private final HttpsServer http;
    // ---- state (guarded by this) ----
    private final Map<String, Map<String, String>> users = new LinkedHashMap<>();   // by id
    private final Map<String, Map<String, String>> products = new LinkedHashMap<>(); // by id
    private final List<Map<String, String>> promos = new ArrayList<>();
    private final List<Map<String, String>> cart = new ArrayList<>();     // id, userid, pro_id, pur_qty, size
    private final List<Map<String, String>> wishlist = new ArrayList<>(); // id, userid, pro_id, pur_qty
    private final List<Map<String, String>> orders = new ArrayList<>();   // oldest first
    private long shipAmt, freeFrom;
    private int nextCartId, nextWishId, nextOrderNo;
    private byte[] image = new byte[0];
    private volatile boolean down;

    private ShopServer(HttpsServer http) {
        this.http = http;
    }

    // ------------------------------------------------------------------ public API

    /** Starts the server once per JVM (later calls return the running one) and loads the catalogue. */
    public static synchronized ShopServer start() {
        if (running != null) return running;
        String keystore = System.getProperty("shop.keystore");
        String storepass = System.getProperty("shop.storepass", "");
        String address = System.getProperty("shop.address", "127.0.0.1");
        if (keystore == null || keystore.isEmpty())
            throw new IllegalStateException("system property shop.keystore (PKCS12 path) is not set");
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(Paths.get(keystore))) {
                ks.load(in, storepass.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, storepass.toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);

            HttpsServer http = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(address), 443), 50);
            http.setHttpsConfigurator(new HttpsConfigurator(ssl));
            ShopServer server = new ShopServer(http);
            server.reset();
            http.createContext("/", server::serve);
            http.setExecutor(Executors.newFixedThreadPool(8, r -> {
                Thread t = new Thread(r, "shop-server");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            running = server;
            return server;
        } catch (IOException | java.security.GeneralSecurityException e) {
            throw new IllegalStateException("ShopServer could not start on " + address + ":443: " + e, e);
        }
    }

    /** Reloads all state from the catalogue file: carts, wishlists and orders are emptied. */
    public synchronized void reset() {
        Path file = Paths.get(System.getProperty("shop.catalogue", "stubs/server/catalogue.txt"));
        List<String> lines;
        try {
            lines = Files.readAllLines(file, StandardCharsets.UTF_8);
            Path png = file.toAbsolutePath().resolveSibling("placeholder.png");
            image = Files.exists(png) ? Files.readAllBytes(png) : new byte[0];
        } catch (IOException e) {
            throw new IllegalStateException("cannot read catalogue " + file.toAbsolutePath() + ": " + e, e);
        }
        down = false;
        users.clear(); products.clear(); promos.clear(); cart.clear(); wishlist.clear(); orders.clear();
        shipAmt = 0; freeFrom = Long.MAX_VALUE;
        nextCartId = 1; nextWishId = 1; nextOrderNo = 1001;
        for (String raw : lines) {
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] parts = line.split("\\|", -1);
            Map<String, String> rec = new LinkedHashMap<>();
            for (int i = 1; i < parts.length; i++) {
                int eq = parts[i].indexOf('=');
                if (eq > 0) rec.put(parts[i].substring(0, eq).trim(), parts[i].substring(eq + 1).trim());
            }
            switch (parts[0].trim()) {
                case "user":
                    users.put(rec.get("id"), blank(USER_FIELDS, rec));
                    break;
                case "product": {
                    Map<String, String> p = blank(PRODUCT_FIELDS, rec);
                    if (p.get("final_price").isEmpty()) p.put("final_price", p.get("sell_price"));
                    products.put(p.get("id"), p);
                    break;
                }
                case "promo":
                    promos.add(rec);
                    break;
                case "ship":
                    shipAmt = num(rec.get("amt"));
                    freeFrom = rec.containsKey("free_from") ? num(rec.get("free_from")) : Long.MAX_VALUE;
                    break;
                default:
                    throw new IllegalStateException("catalogue: unknown record kind in line: " + line);
            }
        }
    }

    /** Makes every call fail (503) until down(false) or reset(). */
    public void down(boolean down) {
        this.down = down;
    }

    /** A copy of the stored fields of the user with this email (any case), or null. */
    public synchronized Map<String, String> user(String email) {
        Map<String, String> u = userByEmail(email);
        return u == null ? null : new LinkedHashMap<>(u);
    }

    public static void main(String[] args) throws InterruptedException {
        if (args.length < 2) {
            System.err.println("usage: java stubs/server/ShopServer.java KEYSTORE STOREPASS [ADDRESS]");
            System.exit(2);
        }
        System.setProperty("shop.keystore", args[0]);
        System.setProperty("shop.storepass", args[1]);
        if (args.length > 2) System.setProperty("shop.address", args[2]);
        start();
        System.out.println("ShopServer ready on " + System.getProperty("shop.address", "127.0.0.1") + ":443");
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ HTTP plumbing

    /** A response: status, content type, body. */
    static final class Reply {
        final int code; final String type; final byte[] body;
        Reply(int code, String type, byte[] body) { this.code = code; this.type = type; this.body = body; }
        static Reply text(String s) { return new Reply(s.startsWith("Refused") ? 400 : 200, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }
        static Reply json(String s) { return new Reply(200, "application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String ctype = ex.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0 && (ctype == null || ctype.toLowerCase(Locale.ROOT).contains("x-www-form-urlencoded")))
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            reply = down ? new Reply(503, "text/plain; charset=utf-8", "down".getBytes(StandardCharsets.UTF_8))
                    : route(ex.getRequestURI().getPath(), params);
        } catch (RuntimeException e) {
            reply = new Reply(500, "text/plain; charset=utf-8", ("server error: " + e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
        ex.close();
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) { // stray '%': keep the text as sent
            return s.replace('+', ' ');
        }
    }

    // ------------------------------------------------------------------ routing

    private synchronized Reply route(String path, Map<String, String> p) {
        if (path.startsWith(IMAGE_PREFIX) && path.length() > IMAGE_PREFIX.length())
            return new Reply(200, "image/png", image);
        switch (path) {
            // GET-style, JSON arrays
            case "/wh/search.php": return Reply.json(search());
            case "/wh/menu1.php":
            case "/wh/wallet.php": return Reply.json(wallet(p.get("userid")));
            case "/wh/update_personal.php": return Reply.json(userView(p.get("id"), "full_name", "last_name", "email", "mobile"));
            case "/wh/update_address.php": return Reply.json(userView(p.get("id"), "full_name",
                    "home_address1", "home_address2", "home_city", "home_pincode", "home_state", "home_country",
                    "office_name", "office_address1", "office_address2", "office_city", "office_pincode", "office_state", "office_country",
                    "other_name", "other_address1", "other_address2", "other_city", "other_pincode", "other_state", "other_country"));
            case "/wh/cust.php": return Reply.json(userView(p.get("userid"), "id", "full_name", "last_name", "mobile",
                    "home_address1", "home_address2", "home_pincode", "home_city", "home_state", "home_country", "email",
                    "office_name", "office_mobile", "office_address1", "office_address2", "office_pincode", "office_city", "office_state", "office_country",
                    "other_name", "other_mobile", "other_address1", "other_address2", "other_pincode", "other_city", "other_state", "other_country"));
            case "/wh/cart.php": return Reply.json(rows(cart, p.get("userid"), false));
            case "/wh/wishlist.php": return Reply.json(rows(wishlist, p.get("userid"), true));
            case "/wh/ship.php": return Reply.json(ship(p.get("userid")));
            case "/wh/promo.php": return Reply.json(promoList());
            case "/wh/order1.php": return Reply.json(orderList(p.get("user_id")));
            case "/wh/product.php": return Reply.json(productList(p.get("maincat"), p.get("sale_cate"), p.get("pro_name")));
            // POST-style, plain text
            case "/wh/add_pro.php": return Reply.text(addToCart(p));
            case "/wh/wish.php": return Reply.text(addToWishlist(p));
            case "/wh/wish_cart.php": return Reply.text(wishToCart(p.get("id")));
            case "/wh/delete_pro.php": return Reply.text(removeRow(cart, p.get("id"), "cart"));
            case "/wh/delete_wish.php": return Reply.text(removeRow(wishlist, p.get("id"), "wishlist"));
            case "/wh/order.php": return Reply.text(placeOrder(p, false));
            case "/wh/order_online.php": return Reply.text(placeOrder(p, true));
            case "/wh/cancel_pro.php": return Reply.text(setOrderStatus(p, "Cancelled"));
            case "/wh/return_pro.php": return Reply.text(setOrderStatus(p, "Returned"));
            case "/wh/change_address.php": return Reply.text(changeAddress(p));
            case "/wh/change_pass.php": return Reply.text(changePassword(p));
            case "/wh/change_personal.php": return Reply.text(changePersonal(p));
            case "/wh/reg_pro.php": return Reply.text(register(p.get("email"), p.get("password"), p.get("name"), p.get("lname"), p.get("mobile"), ""));
            case "/wh/reg_dev.php": return Reply.text(registerDevice(p));
            case "/wh/login.php": return Reply.json(login(p.get("email"), p.get("password")));
            // legacy-api.example
            case "/register.php": return Reply.text(register(p.get("email"), p.get("password"), p.get("name"), "", p.get("mobile"), p.get("image")));
            case "/updateuser.php": return Reply.text(updateUser(p));
            case "/updatepic.php": return Reply.text(updatePicture(p));
            case "/forgotpass.php": return Reply.text(forgotPassword(p.get("email")));
            default: return new Reply(404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ------------------------------------------------------------------ GET-style answers

    private String search() {
        Set<String> names = new LinkedHashSet<>();
        for (Map<String, String> pr : products.values()) names.add(pr.get("pro_name"));
        for (Map<String, String> pr : products.values()) names.add(pr.get("maincat"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (String n : names) if (!n.isEmpty()) out.add(row("name", n));
        return json(out);
    }

    private String wallet(String userid) {
        Map<String, String> u = userById(userid);
        return json(u == null ? List.of() : List.of(row("wallet_amt", u.get("wallet_amt").isEmpty() ? null : u.get("wallet_amt"))));
    }

    /** The named fields of one user (the "id" field as a number), or an empty array. */
    private String userView(String userid, String... fields) {
        Map<String, String> u = userById(userid);
        if (u == null) return "[]";
        Map<String, Object> r = new LinkedHashMap<>();
        for (String f : fields) r.put(f, f.equals("id") ? (Object) Integer.parseInt(u.get("id")) : u.get(f));
        return json(List.of(r));
    }

    /** Cart or wishlist rows of a user, joined with their products; total_amt is the list's total. */
    private String rows(List<Map<String, String>> list, String userid, boolean withProId) {
        List<Map<String, String>> mine = rowsOf(list, userid);
        String total = String.valueOf(total(mine));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, String> r : mine) {
            Map<String, String> pr = products.get(r.get("pro_id"));
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("id", Integer.parseInt(r.get("id")));
            for (String f : new String[]{"pro_name", "mrp", "sell_price", "final_price", "photo1"}) o.put(f, pr.get(f));
            o.put("pur_qty", r.get("pur_qty"));
            if (withProId) o.put("pro_id", r.get("pro_id"));
            o.put("total_amt", total);
            out.add(o);
        }
        return json(out);
    }

    private String ship(String userid) {
        if (userById(userid) == null) return "[]";
        long total = total(rowsOf(cart, userid)), ship = shipping(total);
        return json(List.of(row("ship_amt", String.valueOf(ship), "grand_total", String.valueOf(total + ship))));
    }

    private String promoList() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, String> pr : promos)
            out.add(row("id", Integer.parseInt(pr.get("id")), "desc", pr.getOrDefault("desc", ""),
                    "per", pr.getOrDefault("per", ""), "promo_code", pr.getOrDefault("promo_code", "")));
        return json(out);
    }

    private String orderList(String userid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, String> o : orders)
            if (o.get("userid").equals(trim(userid)))
                out.add(row("Order_no", o.get("Order_no"), "date", o.get("date"), "grand_total", o.get("grand_total"),
                        "status", o.get("status"), "payment_mode", o.get("payment_mode"), "razor_id", o.get("razor_id")));
        return json(out);
    }

    private String productList(String maincat, String saleCate, String proName) {
        List<Map<String, Object>> out = new ArrayList<>();
        String needle = trim(proName).toLowerCase(Locale.ROOT);
        for (Map<String, String> pr : products.values()) {
            if (!trim(maincat).isEmpty() && !pr.get("maincat").equalsIgnoreCase(trim(maincat))) continue;
            if (!trim(saleCate).isEmpty() && !pr.get("sale_cate").equalsIgnoreCase(trim(saleCate))) continue;
            if (!needle.isEmpty() && !pr.get("pro_name").toLowerCase(Locale.ROOT).contains(needle)
                    && !pr.get("maincat").toLowerCase(Locale.ROOT).contains(needle)) continue;
            Map<String, Object> o = new LinkedHashMap<>();
            for (String f : PRODUCT_FIELDS) o.put(f, f.equals("id") ? (Object) Integer.parseInt(pr.get(f)) : pr.get(f));
            out.add(o);
        }
        return json(out);
    }

    // ------------------------------------------------------------------ POST-style actions

    private String addToCart(Map<String, String> p) {
        Map<String, String> u = userById(p.get("userid"));
        Map<String, String> pr = products.get(trim(p.get("id")));
        if (u == null) return "Refused: unknown user";
        if (pr == null) return "Refused: unknown product";
        String qty = trim(p.get("pro_qty")).isEmpty() ? "1" : trim(p.get("pro_qty"));
        if (!qty.matches("\\d{1,6}") || Integer.parseInt(qty) < 1) return "Refused: bad quantity";
        cart.add(newRow(nextCartId++, u, pr, String.valueOf(Integer.parseInt(qty)), trim(p.get("size"))));
        return "ok";
    }

    private String addToWishlist(Map<String, String> p) {
        Map<String, String> u = userById(p.get("userid"));
        Map<String, String> pr = products.get(trim(p.get("pro_id")));
        if (u == null) return "Refused: unknown user";
        if (pr == null) return "Refused: unknown product";
        wishlist.add(newRow(nextWishId++, u, pr, "1", ""));
        return "ok";
    }

    private String wishToCart(String productId) {
        Map<String, String> pr = products.get(trim(productId));
        if (pr == null) return "Refused: unknown product";
        int moved = 0;
        for (Iterator<Map<String, String>> it = wishlist.iterator(); it.hasNext(); ) {
            Map<String, String> w = it.next();
            if (!w.get("pro_id").equals(pr.get("id"))) continue;
            cart.add(newRow(nextCartId++, users.get(w.get("userid")), pr, w.get("pur_qty"), ""));
            it.remove();
            moved++;
        }
        return moved == 0 ? "Refused: product not in any wishlist" : "ok, moved " + moved;
    }

    private String removeRow(List<Map<String, String>> list, String id, String what) {
        boolean removed = list.removeIf(r -> r.get("id").equals(trim(id)));
        return removed ? "ok" : "Refused: no such " + what + " row";
    }

    private String placeOrder(Map<String, String> p, boolean online) {
        Map<String, String> u = userById(p.get("userid"));
        if (u == null) return "Refused: unknown user";
        List<Map<String, String>> items = rowsOf(cart, u.get("id"));
        if (items.isEmpty()) return "Refused: cart is empty";
        boolean useWallet = "yes".equalsIgnoreCase(trim(p.get("wallet_tag")));
        if (useWallet && !trim(p.get("points")).matches("\\d{1,9}")) return "Refused: bad points";
        long total = total(items);
        String grand = trim(p.get("grand_total")).isEmpty() ? String.valueOf(total + shipping(total)) : trim(p.get("grand_total"));
        StringBuilder lines = new StringBuilder();
        for (Map<String, String> it : items)
            lines.append(lines.length() == 0 ? "" : ",").append(it.get("pro_id")).append('x').append(it.get("pur_qty"))
                 .append(it.get("size").isEmpty() ? "" : "/" + it.get("size"));
        Map<String, String> o = new LinkedHashMap<>();
        o.put("Order_no", String.valueOf(nextOrderNo++));
        o.put("userid", u.get("id"));
        o.put("date", LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
        o.put("grand_total", grand);
        o.put("status", "Placed");
        o.put("payment_mode", trim(p.get("payment_mode")));
        o.put("razor_id", online ? trim(p.get("razor_id")) : "");
        for (String f : new String[]{"subtotal", "ship_amt", "add_type", "points", "wallet_tag", "promo_id", "promo_per"})
            o.put(f, trim(p.get(f)));
        o.put("items", lines.toString());
        orders.add(o);
        cart.removeAll(items);
        if (useWallet) u.put("wallet_amt", String.valueOf(Long.parseLong(trim(p.get("points")))));
        return "ok, order " + o.get("Order_no");
    }

    private String setOrderStatus(Map<String, String> p, String status) {
        for (Map<String, String> o : orders)
            if (o.get("Order_no").equals(trim(p.get("order_no"))) && o.get("userid").equals(trim(p.get("userid")))) {
                o.put("status", status);
                return "ok";
            }
        return "Refused: no such order for this user";
    }

    private String changeAddress(Map<String, String> p) {
        Map<String, String> u = userById(p.get("userid"));
        if (u == null) return "Refused: unknown user";
        String type = trim(p.get("add_type")).toLowerCase(Locale.ROOT);
        if (!type.equals("home") && !type.equals("office") && !type.equals("other")) return "Refused: unknown add_type";
        String[] sent = {"home_add1", "home_add2", "home_city", "home_pincode", "home_state", "home_country"};
        for (int i = 0; i < sent.length; i++) u.put(type + "_" + ADDRESS_PARTS[i], trim(p.get(sent[i])));
        u.put(type.equals("home") ? "full_name" : type + "_name", trim(p.get("name")));
        return "ok";
    }

    private String changePassword(Map<String, String> p) {
        Map<String, String> u = userById(p.get("userid"));
        if (u == null) return "Refused: unknown user";
        if (trim(p.get("password")).isEmpty()) return "Refused: empty password";
        u.put("password", trim(p.get("password")));
        return "ok";
    }

    private String changePersonal(Map<String, String> p) {
        Map<String, String> u = userById(p.get("userid"));
        if (u == null) return "Refused: unknown user";
        String email = trim(p.get("email"));
        if (!email.isEmpty() && userByEmail(email) != null && userByEmail(email) != u) return "Refused: email already registered";
        u.put("full_name", trim(p.get("f_name")));
        u.put("last_name", trim(p.get("l_name")));
        u.put("mobile", trim(p.get("mobile")));
        if (!email.isEmpty()) u.put("email", email);
        return "ok";
    }

    private String register(String email, String password, String first, String last, String mobile, String photo) {
        if (trim(email).isEmpty() || trim(password).isEmpty()) return "Refused: email and password are required";
        if (userByEmail(email) != null) return "Refused: email already registered";
        int id = 1;
        for (String k : users.keySet()) id = Math.max(id, Integer.parseInt(k) + 1);
        Map<String, String> u = blank(USER_FIELDS, Map.of());
        u.put("id", String.valueOf(id));
        u.put("email", trim(email));
        u.put("password", trim(password));
        u.put("full_name", trim(first));
        u.put("last_name", trim(last));
        u.put("mobile", trim(mobile));
        u.put("photo", trim(photo));
        u.put("wallet_amt", "0");
        users.put(u.get("id"), u);
        return "Registered successfully";
    }

    private String registerDevice(Map<String, String> p) {
        Map<String, String> u = userByEmail(p.get("email"));
        if (u == null) return "Refused: unknown email";
        u.put("token", trim(p.get("token")));
        return "ok";
    }

    private String login(String email, String password) {
        Map<String, String> u = userByEmail(email);
        if (u == null || !u.get("password").equals(password == null ? "" : password))
            return json(row("success", false, "message", "Invalid email or password"));
        return json(row("success", true, "id", u.get("id"), "name", u.get("full_name"), "email", u.get("email"),
                "mobile", u.get("mobile"), "photo", u.get("photo")));
    }

    private String updateUser(Map<String, String> p) {
        Map<String, String> u = userByEmail(p.get("email"));
        if (u == null) return "Refused: unknown email";
        String newEmail = trim(p.get("newemail"));
        if (!newEmail.isEmpty() && userByEmail(newEmail) != null && userByEmail(newEmail) != u)
            return "Refused: email already registered";
        u.put("full_name", trim(p.get("name")));
        u.put("mobile", trim(p.get("mobile")));
        if (!newEmail.isEmpty()) u.put("email", newEmail);
        return "Updated successfully";
    }

    private String updatePicture(Map<String, String> p) {
        Map<String, String> u = userByEmail(p.get("email"));
        if (u == null) return "Refused: unknown email";
        u.put("photo", trim(p.get("image")));
        return "Picture updated";
    }

    private String forgotPassword(String email) {
        return userByEmail(email) == null ? "Email not registered" : "Password reset sent to " + trim(email);
    }

    // ------------------------------------------------------------------ state helpers

    private Map<String, String> userById(String id) {
        return users.get(trim(id));
    }

    private Map<String, String> userByEmail(String email) {
        for (Map<String, String> u : users.values())
            if (!trim(email).isEmpty() && u.get("email").equalsIgnoreCase(trim(email))) return u;
        return null;
    }

    private static List<Map<String, String>> rowsOf(List<Map<String, String>> list, String userid) {
        List<Map<String, String>> mine = new ArrayList<>();
        for (Map<String, String> r : list) if (r.get("userid").equals(trim(userid))) mine.add(r);
        return mine;
    }

    private static Map<String, String> newRow(int id, Map<String, String> user, Map<String, String> product, String qty, String size) {
        Map<String, String> r = new LinkedHashMap<>();
        r.put("id", String.valueOf(id));
        r.put("userid", user.get("id"));
        r.put("pro_id", product.get("id"));
        r.put("pur_qty", qty);
        r.put("size", size);
        return r;
    }

    /** Sum of final_price x pur_qty over the rows. */
    private long total(List<Map<String, String>> rows) {
        long sum = 0;
        for (Map<String, String> r : rows) sum += num(products.get(r.get("pro_id")).get("final_price")) * num(r.get("pur_qty"));
        return sum;
    }

    private long shipping(long cartTotal) {
        return cartTotal == 0 || cartTotal >= freeFrom ? 0 : shipAmt;
    }

    private static Map<String, String> blank(String[] fields, Map<String, String> values) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String f : fields) m.put(f, "");
        m.putAll(values);
        return m;
    }

    static long num(String s) {
        try {
            return Long.parseLong(trim(s));
        } catch (NumberFormatException e) {
            try { return Math.round(Double.parseDouble(trim(s))); } catch (NumberFormatException e2) { return 0; }
        }
    }

    static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    // ------------------------------------------------------------------ JSON output

    static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String json(List<? extends Map<String, ?>> rows) {
        StringBuilder sb = new StringBuilder("[");
        for (Map<String, ?> r : rows) sb.append(sb.length() > 1 ? "," : "").append(json(r));
        return sb.append(']').toString();
    }

    static String json(Map<String, ?> obj) {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, ?> e : obj.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            sb.append(quote(e.getKey())).append(':');
            Object v = e.getValue();
            sb.append(v == null || v instanceof Number || v instanceof Boolean ? String.valueOf(v) : quote(v.toString()));
        }
        return sb.append('}').toString();
    }

    static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
            }
        }
        return sb.append('"').toString();
    }
}

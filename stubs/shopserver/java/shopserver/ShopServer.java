// A replacement of the shop's server for local runs and tests (not the real shop): HTTP, routing, envelope and
// credentials. Start: main (system properties shop.port, default 8080, and shop.seed), or start(port) from a test.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * In handle, /images/ paths get a drawn PNG; otherwise a non-blank Authorization header is
 * checked, the JSON body parsed and the lower-cased path sent by route to one Store method under
 * the Store's lock, which lastOtp, shipOrder and deliverOrder take too, so start must come first.
 * The decoded header's text after its last colon must equal the base64 HMAC-SHA256 of the
 * username's public key under its auth key, with any PublicKey header equal to that key.
 * NewCredentials is sent on unsigned requests, rejected signatures and ROTATE paths. A Store.Fail
 * keeps status 200, unrouted paths get 404, other exceptions 500.
 */
public class ShopServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Set<String> ROTATE = new HashSet<>(Arrays.asList("/api/v1/configuration", "/api/v1/guestcustomer",
            "/api/v1/customer/login", "/api/v1/customer/register", "/api/v1/customer/logout"));

    private final Path seedFile;
    private final Map<String, String[]> credentials = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    private ExecutorService executor;
    private Store store;

    public ShopServer() {
        this(Paths.get(System.getProperty("shop.seed", "stubs/shopserver/seed.json")));
    }

    public ShopServer(Path seedFile) {
        this.seedFile = seedFile;
    }

    /** Starts on 127.0.0.1 with fresh state from the seed file; port 0 picks a free port. Returns the port. */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        int actual = server.getAddress().getPort();
        try (Reader in = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            store = new Store(GSON.fromJson(in, Store.Seed.class), "http://127.0.0.1:" + actual);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return actual;
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
        server = null;
    }

    /** The last OTP the server made for this phone number (sign-up, login, password, phone change or EMI). */
    public String lastOtp(String phone) {
        synchronized (store) {
            return store.lastOtp(phone);
        }
    }

    /** Ships an order (one shipment with all items); false if there is no such order or nothing to ship. */
    public boolean shipOrder(String orderNumber) {
        synchronized (store) {
            return store.ship(orderNumber, false);
        }
    }

    /** Marks an order delivered (shipping it first if needed), which allows returns. */
    public boolean deliverOrder(String orderNumber) {
        synchronized (store) {
            return store.ship(orderNumber, true);
        }
    }

    public static void main(String[] args) throws Exception {
        ShopServer shop = new ShopServer();
        int port = shop.start(Integer.getInteger("shop.port", 8080));
        System.out.println("[shop] listening on http://127.0.0.1:" + port);
        Thread.currentThread().join();
    }

    // ---- credentials: NewCredentials = base64(username:authKey:pubKey); Authorization = Basic base64(username:signature) ----
    private String issue() {
        String user = "app" + hex(6), authKey = hex(16), pubKey = hex(16);
        credentials.put(user, new String[]{authKey, pubKey});
        return Base64.getEncoder().encodeToString((user + ":" + authKey + ":" + pubKey).getBytes(StandardCharsets.UTF_8));
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private boolean authorized(String header, String publicKey) {
        try {
            if (!header.startsWith("Basic ")) return false;
            String text = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
            int colon = text.lastIndexOf(':');
            String[] keys = colon < 0 ? null : credentials.get(text.substring(0, colon));
            if (keys == null || (publicKey != null && !publicKey.equals(keys[1]))) return false;
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(keys[0].getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String signature = Base64.getEncoder().encodeToString(mac.doFinal(keys[1].getBytes(StandardCharsets.UTF_8)));
            return MessageDigest.isEqual(signature.getBytes(StandardCharsets.UTF_8), text.substring(colon + 1).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return false;
        }
    }

    // ---- HTTP ----
    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("\\s+(?=/|$)", "").replaceAll("/+$", "");
            String lower = path.toLowerCase(Locale.ROOT);
            if (lower.startsWith("/images/")) {
                image(ex, path.substring(8));
                return;
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            boolean signed = auth != null && !auth.trim().isEmpty();
            if (signed && !authorized(auth.trim(), ex.getRequestHeaders().getFirst("PublicKey"))) {
                ex.getResponseHeaders().set("NewCredentials", issue());
                send(ex, 401, Store.failure("Unauthorized"));
                return;
            }
            if (!signed || ROTATE.contains(lower)) ex.getResponseHeaders().set("NewCredentials", issue());
            JsonObject body = new JsonObject();
            String text = read(ex.getRequestBody());
            if (!text.trim().isEmpty()) {
                JsonElement parsed = new JsonParser().parse(text);
                if (!parsed.isJsonObject()) throw Store.fail("The request is not valid");
                body = parsed.getAsJsonObject();
            }
            Object reply;
            synchronized (store) {
                reply = route(lower, path.split("/"), ex.getRequestURI().getRawQuery(), body);
            }
            send(ex, reply == null ? 404 : 200, reply == null ? Store.failure("Unknown endpoint " + path) : reply);
        } catch (Store.Fail f) {
            send(ex, 200, Store.failure(f.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, Store.failure("Opps! something went wrong!"));
        }
    }

    private Object route(String p, String[] seg, String query, JsonObject b) {
        Store s = store;
        if (p.matches("/api/v1/product/(hotdeals|bestseller|newarrivals)/.*"))
            return s.homeList(seg[4].toLowerCase(Locale.ROOT), Store.num(part(seg, 5)), Store.num(part(seg, 6)), part(seg, 7));
        if (p.startsWith("/api/v1/product/productdetails/")) return s.productDetail(Store.num(part(seg, 5)), Store.num(part(seg, 6)));
        if (p.startsWith("/api/v1/order/returnrequest/")) return s.returnItems(part(seg, 5));
        if (p.startsWith("/api/v1/product/productreviews/")) return s.reviews(Store.num(part(seg, 5)));
        switch (p) {
            case "/api/v1/configuration": return Store.ok("");
            case "/api/v1/category/getallcategories": return s.categories();
            case "/api/v2/product/homepageslider": return s.slider();
            case "/api/v1/product/recentitemsproducts": return s.recent(b);
            case "/api/v1/manufactur/getallmanufacturs": return s.manufacturers();
            case "/api/v1/productlist": return s.productList(b);
            case "/api/v1/product/sortingparameters": return s.sortOptions();
            case "/api/v1/product/productsearch": return s.search(b);
            case "/api/v1/guestcustomer": return s.guest();
            case "/api/v1/customer/login": return s.login(b);
            case "/api/v1/customer/register": return s.register(b);
            case "/api/v1/customer/logout": return Store.ok("You have been logged out");
            case "/api/v1/customer/getcustomerbyemailorphone": return s.customerByEmailOrPhone(b);
            case "/api/v1/customer/thirdpartylogin": return s.thirdPartyLogin(b);
            case "/api/v1/customer/sendsms":
            case "/api/v1/customer/resendsms": return s.sendSms(b);
            case "/api/v1/customer/verifyotp": return s.verifyOtp(b);
            case "/api/v1/customer/passwordrecovery": return s.passwordRecovery(b);
            case "/api/v1/customer/passwordchange": return s.passwordChange(b);
            case "/api/v1/customer/customerbyid": return s.customerById(b);
            case "/api/v1/customer/customerinfo": return s.customerInfo(b);
            case "/api/v1/customer/updatecustomer": return s.updateCustomer(b);
            case "/api/v1/customer/addresslist": return s.addressList(b);
            case "/api/v1/customer/addaddress": return s.addressOptions();
            case "/api/v1/customer/saveaddress": return s.saveAddress(b);
            case "/api/v1/customer/updateaddress": return s.updateAddress(b);
            case "/api/v1/customer/deleteaddress": return s.deleteAddress(b);
            case "/api/v1/cart/getall": return s.getCart(b);
            case "/api/v1/cart/addtocart":
            case "/api/v1/cart/addtocartonproductdetailpagestring": return s.addToCart(b);
            case "/api/v1/cart/updatecart": return s.updateCart(b);
            case "/api/v1/cart/applydiscount": return s.applyDiscount(b);
            case "/api/v1/cart/removediscount": return s.removeDiscount(b);
            case "/api/v1/cart/applygiftcard": return s.applyGiftCard(b);
            case "/api/v1/cart/removegiftcard": return s.removeGiftCard(b);
            case "/api/v1/cart/wishlist": return s.wishList(b);
            case "/api/v1/cart/removewishlistitem": return s.removeWish(b);
            case "/api/v1/order/create": return s.createOrder(b);
            case "/api/v1/customer/orderslist": return s.ordersList(b);
            case "/api/v1/order/details": return s.orderDetails(b);
            case "/api/v1/order/reorder": return s.reorder(b);
            case "/api/v1/order/customerreturnrequests": return s.returnRequests(b);
            case "/api/v1/order/returnrequestsubmit": return s.submitReturn(b);
            case "/api/v1/order/rewardpointsusage": return s.rewardPoints(b);
            case "/api/v2/order/generatehash": return s.generateHash(b);
            case "/api/v2/checkout/getpaymentgatewaytransactioninfo": return s.transactionInfo(b);
            case "/api/v1/customer/contactus": return s.contactUs();
            case "/api/v1/customer/feedback": return s.feedbackQuestions();
            case "/api/v1/customer/savefeedbackstring": return s.saveFeedback(b);
            case "/api/v1/customer/topicblock": return s.topic(b);
            case "/api/v1/product/emailafriend": return s.emailFriend(b);
            case "/api/v1/product/preorderproducts": return s.preOrderProducts(queryParam(query, "productName"));
            case "/api/v1/product/preorderregistration": return s.preOrderRegistration(b);
            case "/api/v1/product/addproductreview": return s.addReview(b);
            case "/api/v1/bfl/checkeligibility": return s.emi(b, 72);
            case "/api/v1/bfl/initiateotp": return s.emi(b, 73);
            case "/api/v1/bfl/paymentinfo": return s.emi(b, 74);
            default: return null;
        }
    }

    private static String part(String[] seg, int index) { return index < seg.length ? seg[index] : ""; }

    private static String queryParam(String query, String name) {
        if (query != null) for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equalsIgnoreCase(name)) return URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8);
        }
        return "";
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, Object reply) throws IOException {
        byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    /** A plain picture for each picture id, so the app's images load without the image host. */
    private static void image(HttpExchange ex, String name) throws IOException {
        BufferedImage img = new BufferedImage(480, 360, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f)));
        g.fillRect(0, 0, 480, 360);
        g.setColor(Color.WHITE);
        g.fillRoundRect(120, 90, 240, 180, 24, 24);
        try {
            g.setColor(Color.DARK_GRAY);
            g.drawString(name.replace(".png", ""), 140, 185);
        } catch (Throwable noFonts) {
            // a picture without its label
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, out.size());
        ex.getResponseBody().write(out.toByteArray());
        ex.close();
    }
}

// A replacement of the shop's server for local runs and tests (not the real shop): its state and logic.
// State lives in memory, seeded from seed.json; replies use the keys the app's models read.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Each route gets a map from ok or a thrown Fail for the caller to wrap, and callers must hold the
 * Store's lock, as ShopServer does, since nothing here locks. register turns the calling guest, or
 * a new customer, into a registered one, login merges a guest's cart and wishlist into the
 * account, and an OTP-verified phone activates it and grants registration points once. Freebie
 * lines carry their parent line's id and follow its quantity. totals recomputes discount,
 * shipping, gift-card and point use per call; createOrder freezes them, spending stock, balances
 * and points, and markPaid issues bought gift cards.
 */
final class Store {

    // ---- seed shapes (field names are the keys of seed.json) ----
    static final class Seed {
        Settings Settings;
        List<Named> Categories, Tags;
        List<Brand> Manufacturers;
        List<Map<String, Object>> SortOptions, PreOrders;
        List<Prod> Products;
        List<Banner> Banners;
        List<Coupon> DiscountCodes;
        List<Gift> GiftCards;
        List<String> FeedbackQuestions, FeedbackOptions, ReturnReasons, ReturnActions;
        Map<String, String> Contact;
        List<Map<String, String>> Topics;
        List<JsonObject> Countries, States, Cities, PinCodes;
    }

    static final class Settings {
        double FreeShippingAbove, ShippingFee, CodLimit, EmiMinimum;
        List<Integer> EmiTenures;
        int RegistrationPoints;
        String PaymentKey, PaymentSalt, DisclaimerText;
    }

    static final class Named { int Id; String Name; }

    static final class Brand { int Id; String Name, SeName, Picture; }

    static final class Banner { String Picture, BannerType, TargetCategoryId, SeName; int DisplayOrder; }

    static final class Coupon { String Code; double Percent, Amount, MaximumDiscount, MinimumSubTotal; boolean Active = true; }

    static final class Gift { int Id; String Code; double Amount, Remaining = -1; }

    static final class Prod {
        int Id, ManufacturerId, Stock, DisplayOrder, Points, BestSellerRank, GiftCardType;
        Integer PrebookingAmount;
        String Name, ShortDescription, FullDescription, BannerName, DeliveryDate;
        double Price;
        Double OldPrice;
        boolean HotDeal, NewArrival, FreeShipping, GiftCard, PreOrder;
        List<Integer> CategoryIds = new ArrayList<>(), TagIds = new ArrayList<>(), Freebies = new ArrayList<>(), Related = new ArrayList<>();
        List<String> Pictures = new ArrayList<>();
        List<JsonObject> Specifications = new ArrayList<>(), Attributes = new ArrayList<>(), Reviews = new ArrayList<>();
    }

    // ---- runtime state ----
    static final class Customer {
        int id, points;
        boolean guest = true, active, emailVerified, bonus;
        String email, pass, first, last, phone, emiCard;
        String coupon;
        final List<Line> cart = new ArrayList<>(), wish = new ArrayList<>();
        final List<Gift> gifts = new ArrayList<>();
        final List<JsonObject> addresses = new ArrayList<>();
        final List<Map<String, Object>> ledger = new ArrayList<>(), returns = new ArrayList<>();
        final Set<String> logins = new HashSet<>();
    }

    static final class Line { int id, productId, qty, parent; JsonObject gift; }

    static final class Item { int id, productId, qty, returned; String name; double price; boolean freebie; JsonObject gift; }

    static final class Order {
        int id, custId, billingId, shippingId, redeemed, earned;
        String number, guid, created, status = "Pending", shipStatus, method, payStatus = "Pending", coupon;
        JsonObject billing, shipping;
        double sub, discount, ship, total;
        boolean delivered, credited;
        final List<Item> items = new ArrayList<>();
        List<Map<String, Object>> giftRows = new ArrayList<>();
        final List<Map<String, Object>> shipments = new ArrayList<>();
        Map<String, Object> bf;
    }

    static final class Otp { String code; int custId, attempts, sends; }

    static final class Totals {
        double sub, discount, ship, total;
        int points;
        boolean giftOnly;
        String coupon;
        final List<Map<String, Object>> rows = new ArrayList<>();
        final Map<Gift, Double> uses = new LinkedHashMap<>();
    }

    static final class Fail extends RuntimeException {
        Fail(String message) { super(message, null, false, false); }
    }

    private static final String COD = "Payments.CashOnDelivery", PAYU = "Payments.Payu", BFL = "Payments.BajajFinance";
    private static final String[] ADDRESS_KEYS = {"FirstName", "LastName", "Email", "CountryId", "CountryName",
            "StateProvinceId", "StateProvinceName", "City", "CityId", "Address1", "Address2", "ZipPostalCode", "PinCodeId",
            "PhoneNumber", "AreaName"};

    private final Seed seed;
    private final Settings set;
    private final String base;
    private final Map<Integer, Prod> products = new LinkedHashMap<>();
    private final Map<Integer, Customer> customers = new HashMap<>();
    private final Map<String, Gift> giftCards = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final Map<String, Otp> otps = new HashMap<>();
    private final Map<String, String> lastOtp = new HashMap<>();
    private final Map<String, String[]> txns = new HashMap<>();
    private final List<Map<String, Object>> records = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int nextCustomer = 1001, nextLine = 9001, nextAddress = 701, nextOrder = 5001, nextItem = 1, nextReturn = 1,
            nextGift = 1, nextTxn = 1;
    String payKey, paySalt;

    Store(Seed seed, String base) {
        this.seed = seed;
        this.set = seed.Settings;
        this.base = base;
        for (Prod p : seed.Products) products.put(p.Id, p);
        for (Gift g : seed.GiftCards) addGift(g);
        payKey = set.PaymentKey;
        paySalt = set.PaymentSalt;
    }

    // ---- helpers ----
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static Map<String, Object> ok(String message, Object... kv) {
        Map<String, Object> map = m("Status", m("StatusCode", 0, "DisplayMessage", message));
        map.putAll(m(kv));
        return map;
    }

    static Map<String, Object> failure(String message) {
        return m("Status", m("StatusCode", 1, "DisplayMessage", message));
    }

    static Fail fail(String message) { return new Fail(message); }

    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String key) { return num(s(o, key)); }

    static int num(String v) {
        try {
            return v == null ? 0 : (int) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static List<Integer> ids(JsonObject o, String key) {
        List<Integer> list = new ArrayList<>();
        if (o.get(key) instanceof JsonArray) for (JsonElement e : o.getAsJsonArray(key)) if (num(e.getAsString()) != 0) list.add(num(e.getAsString()));
        return list;
    }

    static boolean blank(String v) { return v == null || v.trim().isEmpty(); }

    static boolean isEmail(String v) { return v != null && v.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"); }

    static String phone(String v) {
        if (v == null) return null;
        String d = v.replaceAll("\\D", "");
        if (d.length() > 10 && (d.startsWith("91") || d.startsWith("0"))) d = d.substring(d.length() - 10);
        return d.matches("[6-9]\\d{9}") ? d : null;
    }

    static String money(double v) {
        return v == Math.rint(v) ? String.format(Locale.US, "Rs. %,d", (long) v) : String.format(Locale.US, "Rs. %,.2f", v);
    }

    static String amount(double v) { return v == Math.rint(v) ? Long.toString((long) v) : String.format(Locale.US, "%.2f", v); }

    static double r2(double v) { return Math.round(v * 100) / 100.0; }

    static String now(String pattern) { return new SimpleDateFormat(pattern, Locale.US).format(new Date()); }

    static String hash(String algorithm, String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String img(String id) { return base + "/images/" + id + ".png"; }

    private Map<String, Object> pic(String id) { return m("CloudImagePublicId", img(id), "FullSizeImageUrl", img(id), "CloudImageUrl", img(id)); }

    private Prod prod(int id) {
        Prod p = products.get(id);
        if (p == null) throw fail("The product was not found");
        return p;
    }

    private Customer cust(JsonObject b, String key) {
        Customer c = customers.get(i(b, key));
        if (c == null) throw fail("The customer was not found");
        return c;
    }

    private Customer registered(JsonObject b, String key, String message) {
        Customer c = customers.get(i(b, key));
        if (c == null || c.guest) throw fail(message);
        return c;
    }

    private Customer byEmail(String email) {
        for (Customer c : customers.values()) if (!c.guest && email != null && email.trim().equalsIgnoreCase(c.email)) return c;
        return null;
    }

    private Customer byPhone(String phone) {
        for (Customer c : customers.values()) if (!c.guest && phone != null && phone.equals(c.phone)) return c;
        return null;
    }

    private Customer newCustomer() {
        Customer c = new Customer();
        c.id = nextCustomer++;
        customers.put(c.id, c);
        return c;
    }

    private void addGift(Gift g) {
        g.Id = nextGift++;
        if (g.Remaining < 0) g.Remaining = g.Amount;
        giftCards.put(g.Code.toUpperCase(Locale.ROOT), g);
    }

    private void addPoints(Customer c, int points, String message) {
        c.points += points;
        c.ledger.add(m("Points", points, "PointsBalance", c.points, "Message", message, "CreatedOn", now("dd-MM-yyyy HH:mm:ss")));
    }

    private String passwordHash(Customer c, String password) { return hash("SHA-256", c.id + ":" + password); }

    String lastOtp(String phone) { return lastOtp.get(phone(phone)); }

    private void issueOtp(String phone, int custId, int sends) {
        Otp o = new Otp();
        o.code = String.format("%04d", random.nextInt(10000));
        o.custId = custId;
        o.sends = sends;
        otps.put(phone, o);
        lastOtp.put(phone, o.code);
        System.out.println("[shop] SMS to " + phone + ": your OTP is " + o.code);
    }

    private void checkOtp(String phone, String code) {
        Otp o = otps.get(phone);
        if (o == null) throw fail("Please request a new OTP");
        if (o.attempts >= 3) throw fail("You have reached the max OTP limit");
        if (code == null || !o.code.equals(code.trim())) {
            o.attempts++;
            throw fail(o.attempts >= 3 ? "You have reached the max OTP limit" : "The OTP is not valid");
        }
        otps.remove(phone);
    }

    // ---- customers ----
    private Map<String, Object> user(Customer c, String message) {
        return ok(message, "CustomerId", c.id, "Email", c.email, "PhoneNumber", c.phone, "IsActive", c.active,
                "IsEmailVerified", c.emailVerified, "FirstName", c.first, "LastName", c.last,
                "RegisteredType", c.guest ? "Guest" : "Registered", "CartCount", cartCount(c), "WishListCount", c.wish.size(),
                "AvailbleRewardsPoints", c.points, "DisplayRewardPoints", true,
                "CustomerRoleList", Collections.singletonList(m("RoleId", c.guest ? 4 : 3)));
    }

    Map<String, Object> guest() { return user(newCustomer(), "Welcome to the shop"); }

    Map<String, Object> register(JsonObject b) {
        String email = s(b, "Email"), password = s(b, "Password"), phone = phone(s(b, "phoneNumber"));
        if (blank(s(b, "FirstName")) || blank(s(b, "LastName"))) throw fail("Please enter your first and last name");
        if (!isEmail(email)) throw fail("Please enter a valid e-mail address");
        if (password == null || password.length() < 6) throw fail("The password needs at least 6 characters");
        if (phone == null) throw fail("Please enter a valid phone number");
        if (byEmail(email) != null) throw fail("The specified e-mail already exists");
        if (byPhone(phone) != null) throw fail("The phone number is already registered");
        Customer g = customers.get(i(b, "CustomerId"));
        Customer c = g != null && g.guest ? g : newCustomer();
        c.guest = false;
        c.email = email.trim();
        c.first = s(b, "FirstName").trim();
        c.last = s(b, "LastName").trim();
        c.phone = phone;
        c.pass = passwordHash(c, password);
        return user(c, "Your registration is complete. Please verify your phone number.");
    }

    Map<String, Object> login(JsonObject b) {
        String email = s(b, "Email");
        Customer c = byEmail(email);
        if (c == null) c = byPhone(phone(email));
        if (c == null || c.pass == null || !c.pass.equals(passwordHash(c, String.valueOf(s(b, "password")))))
            throw fail("The credentials provided are incorrect");
        merge(customers.get(i(b, "CustomerId")), c);
        return user(c, "Login successful");
    }

    private void merge(Customer g, Customer c) {
        if (g == null || !g.guest || g == c) return;
        for (Line l : g.cart) {
            if (l.parent != 0) continue;
            try {
                addLine(c, prod(l.productId), l.qty, l.gift);
            } catch (Fail ignored) {
                // a product no longer available stays out of the merged cart
            }
        }
        for (Line w : g.wish) if (c.wish.stream().noneMatch(x -> x.productId == w.productId)) c.wish.add(w);
        g.cart.clear();
        g.wish.clear();
    }

    Map<String, Object> customerByEmailOrPhone(JsonObject b) {
        Customer c = s(b, "Email") != null ? byEmail(s(b, "Email")) : byPhone(phone(s(b, "PhoneNumber")));
        if (c == null) throw fail("No customer account was found");
        if (c.active) merge(customers.get(i(b, "GuestCustomerId")), c);
        return user(c, "");
    }

    Map<String, Object> thirdPartyLogin(JsonObject b) {
        String key = s(b, "ProviderSystemName") + "|" + s(b, "ExternalIdentifier"), email = s(b, "Email");
        Customer c = customers.values().stream().filter(x -> x.logins.contains(key)).findFirst().orElse(null);
        if (c == null && isEmail(email)) c = byEmail(email);
        Customer g = customers.get(i(b, "GuestCustomerId"));
        if (c == null) c = g != null ? g : newCustomer();
        else merge(g, c);
        if (c.guest) {
            if (!isEmail(email)) throw fail("Please allow access to your e-mail address");
            c.guest = false;
            c.email = email.trim();
            c.first = s(b, "FirstName");
            c.last = s(b, "LastName");
            c.emailVerified = true;
        }
        String phone = phone(s(b, "Phone"));
        if (phone != null && !phone.equals(c.phone)) {
            Customer other = byPhone(phone);
            if (other != null && other != c) throw fail("The phone number is already registered");
            c.phone = phone;
            c.active = false;
        }
        c.logins.add(key);
        return ok("", "CustomerId", c.id, "PhoneNumber", c.phone);
    }

    Map<String, Object> sendSms(JsonObject b) {
        String phone = phone(s(b, "PhoneNumber"));
        if (phone == null) throw fail("Please enter a valid phone number");
        Customer c = customers.get(i(b, "CustomerId")), other = byPhone(phone);
        if (c != null && other != null && other != c) throw fail("This phone number belongs to another account");
        Otp old = otps.get(phone);
        int sends = old == null ? 0 : old.sends;
        if (sends >= 5) throw fail("You have reached the max OTP limit");
        issueOtp(phone, c == null ? 0 : c.id, sends + 1);
        return ok("SMS sent successfully");
    }

    Map<String, Object> verifyOtp(JsonObject b) {
        String phone = phone(s(b, "PhoneNumber"));
        Otp o = phone == null ? null : otps.get(phone);
        Customer c = customers.get(i(b, "CustomerId"));
        if (c == null && o != null) c = customers.get(o.custId);
        if (o == null || c == null) throw fail("Please request a new OTP");
        Customer other = byPhone(phone);
        if (other != null && other != c) throw fail("This phone number belongs to another account");
        checkOtp(phone, s(b, "OtpCode"));
        c.phone = phone;
        c.active = true;
        if (!c.guest && !c.bonus) {
            c.bonus = true;
            addPoints(c, set.RegistrationPoints, "Registration bonus");
        }
        return ok("Your phone number has been verified");
    }

    private Customer byIdOrPhone(JsonObject b) {
        Customer c = customers.get(i(b, "CustomerId"));
        if (c == null) c = byPhone(phone(s(b, "PhoneNumber")));
        if (c == null || c.guest) throw fail("The customer was not found");
        return c;
    }

    Map<String, Object> passwordRecovery(JsonObject b) {
        Customer c = byIdOrPhone(b);
        String code = s(b, "Otp") != null ? s(b, "Otp") : s(b, "OTP") != null ? s(b, "OTP") : s(b, "OtpCode");
        if (c.phone == null || !c.phone.equals(phone(s(b, "PhoneNumber")))) throw fail("Please request a new OTP");
        checkOtp(c.phone, code);
        newPassword(c, s(b, "NewPassword"));
        c.active = true;
        return ok("Your password has been changed");
    }

    Map<String, Object> passwordChange(JsonObject b) {
        Customer c = byIdOrPhone(b);
        if (c.pass == null || !c.pass.equals(passwordHash(c, String.valueOf(s(b, "OldPassword")))))
            throw fail("The old password is not correct");
        newPassword(c, s(b, "NewPassword"));
        return ok("Your password has been changed");
    }

    private void newPassword(Customer c, String password) {
        if (password == null || password.length() < 6) throw fail("The password needs at least 6 characters");
        c.pass = passwordHash(c, password);
    }

    Map<String, Object> customerById(JsonObject b) { return user(cust(b, "CustomerId"), ""); }

    Map<String, Object> customerInfo(JsonObject b) {
        Customer c = cust(b, "CustomerId");
        return ok("", "CustomerId", c.id, "FirstName", c.first, "LastName", c.last, "Email", c.email, "PhoneNumber", c.phone);
    }

    Map<String, Object> updateCustomer(JsonObject b) {
        Customer c = customers.get(i(b, "CustomerId"));
        String email = s(b, "Email");
        if (c == null) c = byEmail(email);
        if (c == null || c.guest) throw fail("The customer was not found");
        if (blank(s(b, "FirstName")) || blank(s(b, "LastName"))) throw fail("Please enter your first and last name");
        if (email != null && !email.trim().equalsIgnoreCase(c.email)) {
            if (!isEmail(email)) throw fail("Please enter a valid e-mail address");
            if (byEmail(email) != null) throw fail("The specified e-mail already exists");
            c.email = email.trim();
            c.emailVerified = false;
        }
        c.first = s(b, "FirstName").trim();
        c.last = s(b, "LastName").trim();
        if (!blank(s(b, "Phone"))) {
            String phone = phone(s(b, "Phone"));
            if (phone == null) throw fail("Please enter a valid phone number");
            if (!phone.equals(c.phone)) {
                Customer other = byPhone(phone);
                if (other != null && other != c) throw fail("The phone number is already registered");
                issueOtp(phone, c.id, 1);
                return ok("Please verify your new phone number", "OtpCode", "sent", "PhoneNumber", phone);
            }
        }
        return ok("Customer information updated successfully.");
    }

    // ---- addresses ----
    Map<String, Object> addressList(JsonObject b) { return ok("", "AddressList", cust(b, "CustomerId").addresses); }

    Map<String, Object> addressOptions() {
        return ok("", "AvailableCountries", seed.Countries, "AvailableStates", seed.States, "AvailableCities", seed.Cities,
                "AvailablePinCodes", seed.PinCodes);
    }

    Map<String, Object> saveAddress(JsonObject b) {
        Customer c = cust(b, "CustomerId");
        JsonObject a = fillAddress(new JsonObject(), b);
        int id = nextAddress++;
        a.addProperty("AddressId", id);
        a.addProperty("Id", id);
        a.addProperty("CustomerId", c.id);
        c.addresses.add(a);
        return ok("The address has been saved", "Message", "The address has been saved", "Address", a);
    }

    Map<String, Object> updateAddress(JsonObject b) {
        JsonObject a = findAddress(cust(b, "CustomerId"), i(b, "AddressId"));
        if (a == null) throw fail("The address was not found");
        JsonObject updated = fillAddress(a.deepCopy(), b);
        for (Map.Entry<String, JsonElement> e : updated.entrySet()) a.add(e.getKey(), e.getValue());
        return ok("The address has been updated");
    }

    Map<String, Object> deleteAddress(JsonObject b) {
        Customer c = cust(b, "CustomerId");
        if (!c.addresses.remove(findAddress(c, i(b, "AddressId")))) throw fail("The address was not found");
        return ok("The address has been deleted");
    }

    private static JsonObject findAddress(Customer c, int id) {
        for (JsonObject a : c.addresses) if (i(a, "AddressId") == id) return a;
        return null;
    }

    private JsonObject fillAddress(JsonObject a, JsonObject b) {
        for (String k : ADDRESS_KEYS) if (b.has(k) && !b.get(k).isJsonNull()) a.add(k, b.get(k));
        option(a, "CountryId", seed.Countries, "CountryName", "CountryName");
        option(a, "StateProvinceId", seed.States, "StateProvinceName", "StateProvinceName");
        option(a, "CityId", seed.Cities, "CityName", "City");
        option(a, "PinCodeId", seed.PinCodes, "ZipPostalCode", "ZipPostalCode");
        option(a, "PinCodeId", seed.PinCodes, "AreaName", "AreaName");
        if (blank(s(a, "FirstName")) || blank(s(a, "LastName"))) throw fail("Please enter the first and last name");
        if (blank(s(a, "Address1")) || blank(s(a, "City"))) throw fail("Please enter the address and city");
        if (s(a, "ZipPostalCode") == null || !s(a, "ZipPostalCode").trim().matches("\\d{6}")) throw fail("Please enter a valid pin code");
        if (phone(s(a, "PhoneNumber")) == null) throw fail("Please enter a valid phone number");
        return a;
    }

    private static void option(JsonObject a, String idKey, List<JsonObject> options, String from, String to) {
        for (JsonObject o : options) if (i(a, idKey) != 0 && i(o, idKey) == i(a, idKey)) a.add(to, o.get(from));
    }

    // ---- catalogue ----
    private boolean outOfStock(Prod p) { return p.Stock <= 0 && !p.PreOrder; }

    private boolean wished(Customer c, Prod p) { return c != null && c.wish.stream().anyMatch(l -> l.productId == p.Id); }

    private Map<String, Object> card(Prod p, Customer c) {
        boolean off = p.OldPrice != null && p.OldPrice > p.Price;
        long percent = off ? Math.round((p.OldPrice - p.Price) * 100 / p.OldPrice) : 0;
        return m("Id", p.Id, "Name", p.Name, "ShortDescription", p.ShortDescription, "FullDescription", p.FullDescription,
                "DiscountOnProduct", (double) percent, "IsPercentageDiscount", true, "OutofStock", outOfStock(p),
                "IsGiftCard", p.GiftCard, "IsWishListItem", wished(c, p), "IsNewArrivals", p.NewArrival,
                "HasFreebies", !p.Freebies.isEmpty(), "PointsWillearnOnProduct", p.Points, "PictureApiModel", pic(p.Pictures.get(0)),
                "ProductPricesApiModel", m("Price", money(p.Price), "OldPrice", off ? money(p.OldPrice) : null,
                        "DiscountPrice", off ? money(p.OldPrice - p.Price) : null, "DiscountPercentage", percent + "%",
                        "DisableBuyButton", outOfStock(p), "DisableWishlistButton", false, "DisableAddToCompareListButton", true,
                        "ForceRedirectionAfterAddingToCart", false, "AvailableForPreOrder", p.PreOrder));
    }

    private List<Prod> sorted(List<Prod> list, String sort, boolean bestSellers) {
        Comparator<Prod> order = Comparator.comparingInt(p -> p.DisplayOrder);
        String key = sort == null ? "" : sort.toLowerCase(Locale.ROOT);
        if (key.equals("sortbynameasc")) order = Comparator.comparing(p -> p.Name.toLowerCase(Locale.ROOT));
        else if (key.equals("sortbynamedesc")) order = Comparator.comparing((Prod p) -> p.Name.toLowerCase(Locale.ROOT)).reversed();
        else if (key.equals("sortbypriceasc")) order = Comparator.comparingDouble(p -> p.Price);
        else if (key.equals("sortbypricedesc")) order = Comparator.comparingDouble((Prod p) -> p.Price).reversed();
        else if (key.equals("sortbycreatedon")) order = Comparator.comparingInt((Prod p) -> p.Id).reversed();
        else if (bestSellers) order = Comparator.comparingInt(p -> p.BestSellerRank);
        List<Prod> copy = new ArrayList<>(list);
        copy.sort(order);
        return copy;
    }

    private Map<String, Object> page(List<Prod> all, List<Prod> range, int page, Customer c, boolean emptyIsError) {
        List<Map<String, Object>> cards = all.stream().skip(Math.max(0, page) * 20L).limit(20).map(p -> card(p, c)).collect(Collectors.toList());
        if (page == 0 && cards.isEmpty() && emptyIsError) throw fail("No products found");
        List<Map<String, Object>> brands = new ArrayList<>();
        for (Brand b : seed.Manufacturers) if (range.stream().anyMatch(p -> p.ManufacturerId == b.Id)) brands.add(m("ManufactureName", b.Name, "ManufactureId", b.Id));
        double min = range.stream().mapToDouble(p -> p.Price).min().orElse(0), max = range.stream().mapToDouble(p -> p.Price).max().orElse(0);
        return ok("", "ProductApiModelList", cards, "FilterResource", m("ManufactureModelList", brands,
                "SpecificationgroupModelList", new ArrayList<>(), "ProductMinimumPriceInList", (int) Math.floor(min),
                "ProductMaximumPriceInList", (int) Math.ceil(max)), "Id", 0, "ManufactureApiModelList", new ArrayList<>());
    }

    private List<Prod> where(Predicate<Prod> test) { return products.values().stream().filter(test).collect(Collectors.toList()); }

    Map<String, Object> slider() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Banner b : seed.Banners)
            list.add(m("PictureModel", m("CloudImagePublicId", img(b.Picture), "FullSizeImageUrl", img(b.Picture), "BannerType", b.BannerType),
                    "DisplayOrder", b.DisplayOrder, "TargetCategoryId", b.TargetCategoryId, "SeName", b.SeName, "Visible", true));
        list.sort(Comparator.comparingInt(x -> (Integer) x.get("DisplayOrder")));
        return ok("", "SliderImagesForMobileList", list);
    }

    Map<String, Object> homeList(String kind, int customerId, int start, String sort) {
        boolean best = kind.equals("bestseller");
        List<Prod> list = where(kind.equals("hotdeals") ? p -> p.HotDeal : best ? p -> p.BestSellerRank > 0 : p -> p.NewArrival);
        return page(sorted(list, sort, best), list, start, customers.get(customerId), false);
    }

    Map<String, Object> recent(JsonObject b) {
        List<Integer> wanted = ids(b, "Ids");
        List<Prod> list = where(p -> wanted.contains(p.Id));
        return page(sorted(list, s(b, "SortParameter"), false), list, 0, customers.get(i(b, "CustomerId")), false);
    }

    Map<String, Object> manufacturers() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Brand b : seed.Manufacturers)
            list.add(m("Id", b.Id, "Name", b.Name, "SeName", b.SeName, "PictureModel", pic(b.Picture), "PagingFilteringContext", new ArrayList<>(),
                    "FeaturedProducts", new ArrayList<>(), "Products", new ArrayList<>(), "CustomProperties", m()));
        return ok("", "ManufactureApiModelList", list);
    }

    Map<String, Object> productList(JsonObject b) {
        int of = i(b, "ProductLisOf"), tag = i(b, "ProductTagId"), min = i(b, "MinPriceForFilter"), max = i(b, "MaxPriceForFilter");
        List<Integer> cats = ids(b, "CategoryIdsForFilter"), brands = ids(b, "ManufactureIdsForFilter");
        List<Prod> range = where(p -> (of != 0 || p.TagIds.contains(tag)) && (of != 1 || p.NewArrival) && (of != 2 || p.BestSellerRank > 0)
                && (of != 3 || p.HotDeal) && (cats.isEmpty() || p.CategoryIds.stream().anyMatch(cats::contains))
                && (of != 4 || brands.contains(p.ManufacturerId)));
        List<Prod> list = range.stream().filter(p -> (brands.isEmpty() || brands.contains(p.ManufacturerId))
                && (min <= 0 || p.Price >= min) && (max <= 0 || p.Price <= max)).collect(Collectors.toList());
        return page(sorted(list, s(b, "sortParameter"), of == 2), range, i(b, "StartIndex"), customers.get(i(b, "customerId")), true);
    }

    Map<String, Object> sortOptions() { return ok("", "ProductSortList", seed.SortOptions); }

    Map<String, Object> categories() { return ok("", "Categories", seed.Categories); }

    Map<String, Object> search(JsonObject b) {
        String text = s(b, "SearchText");
        List<String> words = blank(text) ? Collections.emptyList() : Arrays.asList(text.trim().toLowerCase(Locale.ROOT).split("\\s+"));
        List<Prod> list = where(p -> {
            StringBuilder hay = new StringBuilder(p.Name + " " + p.ShortDescription);
            for (Brand br : seed.Manufacturers) if (br.Id == p.ManufacturerId) hay.append(' ').append(br.Name);
            for (Named cat : seed.Categories) if (p.CategoryIds.contains(cat.Id)) hay.append(' ').append(cat.Name);
            String h = hay.toString().toLowerCase(Locale.ROOT);
            return !words.isEmpty() && words.stream().allMatch(h::contains);
        });
        return page(sorted(list, "", false), list, i(b, "StartIndex"), customers.get(i(b, "CustomerId")), true);
    }

    Map<String, Object> productDetail(int productId, int customerId) {
        return ok("", "ProductDetailsApiModel", detail(prod(productId), customers.get(customerId), true));
    }

    private Map<String, Object> detail(Prod p, Customer c, boolean deep) {
        boolean off = p.OldPrice != null && p.OldPrice > p.Price;
        double save = off ? p.OldPrice - p.Price : 0;
        List<String> plans = new ArrayList<>();
        if (p.Price >= set.EmiMinimum && !p.GiftCard && !p.PreOrder)
            for (int t : set.EmiTenures) plans.add(t + " months: " + money(Math.ceil(p.Price / t)) + "/month");
        List<Map<String, Object>> pics = p.Pictures.stream().map(this::pic).collect(Collectors.toList());
        int ratingSum = p.Reviews.stream().mapToInt(r -> i(r, "ProductRating")).sum();
        List<JsonObject> attributes = new ArrayList<>();
        for (JsonObject a : p.Attributes) {
            JsonObject copy = a.deepCopy();
            copy.addProperty("ProductId", p.Id);
            attributes.add(copy);
        }
        String stock = p.PreOrder ? "Available for pre-order" : p.Stock <= 0 ? "Out of stock" : p.Stock <= 5 && !p.GiftCard ? "Only " + p.Stock + " left" : "In stock";
        return m("Id", p.Id, "Name", p.Name, "ShortDescription", p.ShortDescription, "FullDescription", p.FullDescription,
                "IsWishListItem", wished(c, p), "PrebookingAmount", p.PrebookingAmount, "BannerName", p.BannerName,
                "BFL_EMIText", plans.isEmpty() ? null : "No cost EMI from " + money(Math.ceil(p.Price / Collections.max(set.EmiTenures))) + "/month",
                "EMIPlans", plans, "PointsWillearnOnProduct", p.Points, "DiscountOnProduct", off ? money(save) : null,
                "IsShipEnabled", !p.GiftCard, "IsFreeShipping", p.FreeShipping, "DeliveryDate", p.DeliveryDate,
                "StockAvailability", stock, "EmailAFriendEnabled", true, "CompareProductsEnabled", false,
                "DefaultPictureApiModel", pics.get(0), "PictureApiModelsList", pics,
                "ProductPrice", m("Price", money(p.Price), "OldPrice", off ? money(p.OldPrice) : null, "PriceWithDiscount", off ? money(save) : null,
                        "DiscountPercentage", off ? Math.round(save * 100 / p.OldPrice) + "%" : null, "CurrencyCode", "INR",
                        "PriceValue", p.Price, "PriceWithDiscountValue", p.Price, "ProductId", p.Id),
                "TierPrices", new ArrayList<>(),
                "FreebiesProducts", deep ? p.Freebies.stream().map(f -> detail(prod(f), c, false)).collect(Collectors.toList()) : new ArrayList<>(),
                "ProductManufacturers", seed.Manufacturers.stream().filter(br -> br.Id == p.ManufacturerId).map(br -> m("Id", br.Id, "Name", br.Name)).collect(Collectors.toList()),
                "ProductTags", seed.Tags.stream().filter(t -> p.TagIds.contains(t.Id)).collect(Collectors.toList()),
                "ProductSpecifications", p.Specifications,
                "RelatedProducts", deep ? p.Related.stream().map(r -> card(prod(r), c)).collect(Collectors.toList()) : new ArrayList<>(),
                "AssociatedProducts", new ArrayList<>(),
                "ProductReviewOverview", m("ProductId", p.Id, "RatingSum", (double) ratingSum, "TotalReviews", p.Reviews.size(), "AllowCustomerReviews", true),
                "ProductAttributes", attributes,
                "AddToCart", m("ProductId", p.Id, "EnteredQuantity", 1, "OutofStock", outOfStock(p), "DisableBuyButton", outOfStock(p),
                        "DisableWishlistButton", false, "UpdatedShoppingCartItemId", 0, "AvailableForPreOrder", p.PreOrder),
                "GiftCard", m("IsGiftCard", p.GiftCard, "GiftCardType", p.GiftCardType));
    }

    // ---- cart and wishlist ----
    private int cartCount(Customer c) { return c.cart.stream().filter(l -> l.parent == 0).mapToInt(l -> l.qty).sum(); }

    private Line line(int productId, int qty, int parent, JsonObject gift) {
        Line l = new Line();
        l.id = nextLine++;
        l.productId = productId;
        l.qty = qty;
        l.parent = parent;
        l.gift = gift;
        return l;
    }

    private void setQty(Customer c, Line l, int qty) {
        for (Line x : c.cart) if (x == l || x.parent == l.id) x.qty = qty;
    }

    private static void checkStock(Prod p, int qty) {
        if (!p.GiftCard && qty > p.Stock) throw fail(p.Stock <= 0 ? p.Name + " is out of stock" : "Only " + p.Stock + " of " + p.Name + " left in stock");
    }

    private void addLine(Customer c, Prod p, int qty, JsonObject gift) {
        if (p.PreOrder) throw fail("This product can only be pre-ordered");
        Line l = null;
        for (Line x : c.cart) if (gift == null && x.productId == p.Id && x.parent == 0 && x.gift == null) l = x;
        int want = (l == null ? 0 : l.qty) + qty;
        checkStock(p, want);
        if (l != null) {
            setQty(c, l, want);
            return;
        }
        l = line(p.Id, qty, 0, gift);
        c.cart.add(l);
        for (int f : p.Freebies) c.cart.add(line(f, qty, l.id, null));
    }

    private static JsonObject giftData(JsonObject b) {
        JsonObject g = b.get("GiftCardData") instanceof JsonObject ? b.getAsJsonObject("GiftCardData") : new JsonObject();
        if (blank(s(g, "RecipientName")) || blank(s(g, "SenderName"))) throw fail("Please enter the names of the recipient and the sender");
        if (!isEmail(s(g, "RecipientEmail")) || !isEmail(s(g, "SenderEmail"))) throw fail("Please enter valid e-mail addresses for the gift card");
        JsonObject copy = new JsonObject();
        for (String k : new String[]{"RecipientName", "RecipientEmail", "SenderName", "SenderEmail", "Message"}) if (g.has(k)) copy.add(k, g.get(k));
        return copy;
    }

    Map<String, Object> addToCart(JsonObject b) {
        Customer c = cust(b, "CustomerId");
        Prod p = prod(i(b, "ProductId"));
        if (i(b, "shoppingCartTypeId") == 2) {
            if (!wished(c, p)) c.wish.add(line(p.Id, 1, 0, null));
            return cart(c, 2, "The product has been added to your wishlist", false);
        }
        addLine(c, p, Math.max(1, i(b, "Quantity")), p.GiftCard ? giftData(b) : null);
        return cart(c, 1, "The product has been added to your shopping cart", false);
    }

    private Totals totals(Customer c, boolean usePoints) {
        Totals t = new Totals();
        t.giftOnly = !c.cart.isEmpty();
        boolean shipFree = true;
        for (Line l : c.cart) {
            if (l.parent != 0) continue;
            Prod p = prod(l.productId);
            t.sub += p.Price * l.qty;
            t.giftOnly &= p.GiftCard;
            shipFree &= p.FreeShipping || p.GiftCard;
        }
        Coupon k = coupon(c.coupon);
        if (k != null && t.sub >= k.MinimumSubTotal) {
            t.coupon = k.Code;
            t.discount = r2(Math.min(t.sub, k.Amount > 0 ? k.Amount : Math.min(t.sub * k.Percent / 100,
                    k.MaximumDiscount > 0 ? k.MaximumDiscount : Double.MAX_VALUE)));
        } else c.coupon = null;
        t.ship = c.cart.isEmpty() || t.giftOnly || shipFree || t.sub - t.discount >= set.FreeShippingAbove ? 0 : set.ShippingFee;
        double left = t.sub - t.discount + t.ship;
        for (Gift g : c.gifts) {
            double use = Math.min(g.Remaining, left);
            left -= use;
            t.uses.put(g, use);
            t.rows.add(m("GiftCardId", g.Id, "CouponCode", g.Code, "Amount", money(use), "Remaining", money(g.Remaining - use)));
        }
        if (usePoints) t.points = (int) Math.min(c.points, Math.floor(left));
        t.total = r2(left - t.points);
        return t;
    }

    private Coupon coupon(String code) {
        for (Coupon k : seed.DiscountCodes) if (k.Active && k.Code.equalsIgnoreCase(code == null ? "" : code.trim())) return k;
        return null;
    }

    private Map<String, Object> cartProduct(Customer c, Line l) {
        Prod p = prod(l.productId);
        Line parent = c.cart.stream().filter(x -> x.id == l.parent).findFirst().orElse(null);
        double unit = parent != null ? 0 : p.Price;
        boolean off = parent == null && p.OldPrice != null && p.OldPrice > p.Price;
        String warning = parent == null && !p.GiftCard && l.qty > p.Stock ? (p.Stock <= 0 ? "Out of stock" : "Only " + p.Stock + " left in stock") : "";
        String name = l.gift != null ? p.Name + " for " + s(l.gift, "RecipientName") : p.Name;
        return m("Id", l.id, "ProductId", p.Id, "Name", name, "Quantity", l.qty, "Price", money(unit), "TotalPrice", money(unit * l.qty),
                "Discount", off ? money((p.OldPrice - p.Price) * l.qty) : "", "WarningMessage", warning,
                "PointsWillearnOnProduct", parent == null && p.Points > 0 ? String.valueOf(p.Points) : "", "IsFreebie", parent != null,
                "ParentProductId", parent == null ? 0 : parent.productId, "PictureApiModel", pic(p.Pictures.get(0)));
    }

    private Map<String, Object> cart(Customer c, int type, String message, boolean usePoints) {
        Totals t = totals(c, usePoints);
        List<Map<String, Object>> lines = (type == 2 ? c.wish : c.cart).stream().map(l -> cartProduct(c, l)).collect(Collectors.toList());
        return ok(message, "CartResponse", m("CartCount", cartCount(c), "WhishListCount", c.wish.size(), "CustomerId", c.id,
                "LocationId", 0, "OrderId", 0, "IsBajajFinanceEnabled", !t.giftOnly && t.total >= set.EmiMinimum,
                "IsCODEnabled", !t.giftOnly && t.total <= set.CodLimit, "ISPaymentDisclaimerEnabled", !blank(set.DisclaimerText),
                "DisclaimerText", set.DisclaimerText, "IsGiftcardOrder", t.giftOnly, "IsOnlinePaymentEnabled", true,
                "ProductList", lines, "OrderDetails", m("SubTotal", money(t.sub), "TaxRates", new ArrayList<>(), "DisplayTax", false,
                        "DisplayTaxRates", false, "OrderTotalDiscount", t.discount > 0 ? money(t.discount) : null,
                        "OrderTotal", money(t.total), "OrderTotalAmount", amount(t.total), "DiscountCouponCode", t.coupon, "Distance", 0,
                        "GiftCards", t.rows, "AllowRemovingSubTotalDiscount", true, "RedeemedRewardPoints", t.points,
                        "RedeemedRewardPointsAmount", t.points > 0 ? money(t.points) : null, "Shipping", money(t.ship), "IsEditable", true)));
    }

    Map<String, Object> getCart(JsonObject b) { return cart(cust(b, "CustomerId"), 1, "", i(b, "UseRewardPoints") == 1); }

    Map<String, Object> updateCart(JsonObject b) {
        Customer c = cust(b, "CustomerId");
        Line l = c.cart.stream().filter(x -> x.id == i(b, "CartId") && x.parent == 0).findFirst().orElseThrow(() -> fail("The cart item was not found"));
        int qty = i(b, "Quantity");
        if (i(b, "Action") == 1 || qty <= 0) c.cart.removeIf(x -> x == l || x.parent == l.id);
        else {
            Prod p = prod(l.productId);
            checkStock(p, qty);
            setQty(c, l, qty);
        }
        return ok("The shopping cart has been updated");
    }

    Map<String, Object> applyDiscount(JsonObject b) {
        Customer c = cust(b, "CustomerId");
        Coupon k = coupon(s(b, "DiscountCouponCode"));
        if (k == null) throw fail("The coupon code is not valid");
        if (c.cart.isEmpty()) throw fail("Your shopping cart is empty");
        if (totals(c, false).sub < k.MinimumSubTotal) throw fail("This coupon needs an order of at least " + money(k.MinimumSubTotal));
        c.coupon = k.Code;
        return ok("The coupon code has been applied");
    }

    Map<String, Object> removeDiscount(JsonObject b) {
        Customer c = cust(b, "CustomerId");
        c.coupon = null;
        return cart(c, 1, "The coupon code has been removed", false);
    }

    Map<String, Object> applyGiftCard(JsonObject b) {
        Customer c = cust(b, "CustomerId");
        Gift g = giftCards.get(String.valueOf(s(b, "GiftCardCode")).trim().toUpperCase(Locale.ROOT));
        if (g == null) throw fail("The gift card code is not valid");
        if (g.Remaining <= 0) throw fail("This gift card has no balance left");
        if (c.gifts.contains(g)) throw fail("This gift card is already applied");
        if (c.cart.isEmpty()) throw fail("Your shopping cart is empty");
        c.gifts.add(g);
        return ok("The gift card has been applied");
    }

    Map<String, Object> removeGiftCard(JsonObject b) {
        Customer c = cust(b, "CustomerId");
        c.gifts.removeIf(g -> g.Id == i(b, "GiftCardId"));
        return cart(c, 1, "The gift card has been removed", false);
    }

    Map<String, Object> wishList(JsonObject b) { return cart(cust(b, "CustomerId"), 2, "", false); }

    Map<String, Object> removeWish(JsonObject b) {
        Customer c = cust(b, "CustomerId");
        c.wish.removeIf(l -> l.productId == i(b, "ProductId"));
        return cart(c, 2, "The product has been removed from your wishlist", false);
    }

    // ---- orders ----
    private static String methodName(String method) {
        return BFL.equals(method) ? "Bajaj Finance" : PAYU.equals(method) ? "Credit/Debit Card" : "Cash On Delivery";
    }

    private Order order(Customer c, String number) {
        for (Order o : orders) if (o.number.equals(number == null ? "" : number.trim()) && (c == null || o.custId == c.id)) return o;
        throw fail("The order was not found");
    }

    private JsonObject snapshot(Customer c, String id) {
        JsonObject a = findAddress(c, num(id));
        return a == null ? null : a.deepCopy();
    }

    Map<String, Object> createOrder(JsonObject b) {
        Customer c = cust(b, "CustomerId");
        if (c.guest && !totals(c, false).giftOnly) throw fail("Please log in to place an order");
        if (c.cart.isEmpty()) throw fail("Your shopping cart is empty");
        for (Line l : c.cart) {
            Prod p = prod(l.productId);
            if (l.parent == 0) checkStock(p, l.qty);
        }
        Totals t = totals(c, i(b, "UseRewardPoints") == 1);
        Order o = new Order();
        if (!t.giftOnly) {
            o.shipping = snapshot(c, s(b, "ShippingAddressId"));
            if (o.shipping == null) throw fail("Please select a shipping address");
            o.billing = snapshot(c, s(b, "BillingAddressId"));
            if (o.billing == null) o.billing = o.shipping;
            o.shippingId = i(o.shipping, "AddressId");
            o.billingId = i(o.billing, "AddressId");
        }
        String method = t.total == 0 ? COD : String.valueOf(s(b, "PaymentMethod"));
        if (method.equals(COD) && t.total > 0 && (t.giftOnly || t.total > set.CodLimit)) throw fail("Cash on delivery is not available for this order");
        if (method.equals(BFL) && (t.giftOnly || t.total < set.EmiMinimum)) throw fail("EMI is not available for this order");
        if (!method.equals(COD) && !method.equals(BFL) && !method.equals(PAYU)) throw fail("Please choose a payment method");
        o.id = nextOrder++;
        o.number = String.valueOf(o.id);
        o.guid = UUID.randomUUID().toString();
        o.created = now("dd-MM-yyyy HH:mm:ss");
        o.custId = c.id;
        o.method = method;
        o.shipStatus = t.giftOnly ? "Shipping not required" : "Not yet shipped";
        o.sub = t.sub;
        o.discount = t.discount;
        o.ship = t.ship;
        o.total = t.total;
        o.coupon = t.coupon;
        o.giftRows = t.rows;
        o.redeemed = t.points;
        for (Line l : c.cart) {
            Prod p = prod(l.productId);
            Item it = new Item();
            it.id = nextItem++;
            it.productId = p.Id;
            it.qty = l.qty;
            it.freebie = l.parent != 0;
            it.price = it.freebie ? 0 : p.Price;
            it.name = l.gift != null ? p.Name + " for " + s(l.gift, "RecipientName") : p.Name;
            it.gift = l.gift;
            o.items.add(it);
            if (!p.GiftCard) p.Stock = Math.max(0, p.Stock - l.qty);
            if (!it.freebie) o.earned += p.Points * l.qty;
        }
        for (Map.Entry<Gift, Double> e : t.uses.entrySet()) e.getKey().Remaining = r2(e.getKey().Remaining - e.getValue());
        if (t.points > 0) addPoints(c, -t.points, "Redeemed for order #" + o.number);
        orders.add(o);
        if (method.equals(COD)) credit(o);
        c.cart.clear();
        c.gifts.clear();
        c.coupon = null;
        return ok("Your order has been placed", "OrderId", o.id, "OrderGuid", o.guid, "OrderStatus", o.status,
                "ShippingStatus", o.shipStatus, "OrderTotal", o.total, "OrderNumber", o.number, "BillingAddressId", o.billingId,
                "ShippingAddressId", o.shippingId, "PaymentMethod", methodName(method));
    }

    private void credit(Order o) {
        if (o.credited) return;
        o.credited = true;
        if (o.earned > 0) addPoints(customers.get(o.custId), o.earned, "Earned on order #" + o.number);
    }

    private void markPaid(Order o) {
        o.payStatus = "Paid";
        credit(o);
        boolean giftOnly = true;
        for (Item it : o.items) {
            giftOnly &= it.gift != null;
            for (int n = 0; it.gift != null && n < it.qty; n++) {
                Gift g = new Gift();
                g.Code = "GIFT-" + o.number + "-" + Integer.toHexString(random.nextInt(0x10000)).toUpperCase(Locale.ROOT);
                g.Amount = it.price;
                addGift(g);
                System.out.println("[shop] e-mail to " + s(it.gift, "RecipientEmail") + ": gift card " + g.Code + " worth " + money(g.Amount));
            }
        }
        o.status = giftOnly ? "Complete" : "Processing";
    }

    private static boolean returnable(Item it) { return !it.freebie && it.gift == null && it.qty > it.returned; }

    private boolean returnable(Order o) { return o.delivered && o.items.stream().anyMatch(Store::returnable); }

    Map<String, Object> ordersList(JsonObject b) {
        Customer c = cust(b, "CustomerId");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Order o : orders)
            if (o.custId == c.id) list.add(0, m("Id", o.id, "OrderNumber", o.number, "OrderTotal", money(o.total), "OrderStatus", o.status,
                    "CreatedOn", o.created, "IsReturnRequestAllowed", returnable(o)));
        return ok("", "OrderList", list);
    }

    Map<String, Object> orderDetails(JsonObject b) {
        Order o = order(cust(b, "CustomerId"), s(b, "OrderNumber"));
        List<Map<String, Object>> items = o.items.stream().map(it -> m("Id", it.id, "OrderItemGuid", o.guid + "-" + it.id, "ProductId", it.productId,
                "ProductName", it.name, "UnitPrice", money(it.price), "SubTotal", money(it.price * it.qty), "Quantity", it.qty,
                "AttributeInfo", "", "DownloadId", 0, "LicenseId", 0)).collect(Collectors.toList());
        Map<String, Object> r = ok("", "Id", o.id, "OrderNumber", o.number, "CreatedOn", o.created, "OrderStatus", o.status, "PrintMode", false,
                "PdfInvoiceDisabled", true, "IsReOrderAllowed", true, "IsReturnRequestAllowed", returnable(o), "IsShippable", o.shipping != null,
                "PickUpInStore", false, "ShippingStatus", o.shipStatus, "ShippingMethod", o.shipping != null ? "Ground" : null,
                "BillingAddressId", o.billingId, "BillingAddress", o.billing, "ShippingAddressId", o.shippingId, "ShippingAddress", o.shipping,
                "PaymentMethod", methodName(o.method), "PaymentMethodStatus", o.payStatus,
                "CanRePostProcessPayment", o.method.equals(PAYU) && !o.payStatus.equals("Paid"),
                "OrderSubtotal", money(o.sub), "OrderShipping", money(o.ship), "CheckoutAttributeInfo", "", "PricesIncludeTax", true,
                "DisplayTaxShippingInfo", false, "TaxRates", new ArrayList<>(), "DisplayTax", false, "DisplayTaxRates", false,
                "OrderTotalDiscount", o.discount > 0 ? money(o.discount) : null, "RedeemedRewardPoints", o.redeemed,
                "RedeemedRewardPointsAmount", o.redeemed > 0 ? money(o.redeemed) : null, "OrderTotal", money(o.total),
                "GiftCards", o.giftRows, "ShowSku", false, "OrderNotes", new ArrayList<>(), "OrderTypeId", 1, "CustomValues", m(),
                "Items", items, "Shipments", o.shipments);
        if (o.bf != null) r.putAll(o.bf);
        return r;
    }

    Map<String, Object> reorder(JsonObject b) {
        Customer c = cust(b, "CustomerId");
        Order o = order(c, s(b, "OrderNumber"));
        int skipped = 0;
        for (Item it : o.items) {
            if (it.freebie) continue;
            try {
                addLine(c, prod(it.productId), it.qty, it.gift == null ? null : it.gift.deepCopy());
            } catch (Fail e) {
                skipped++;
            }
        }
        return cart(c, 1, skipped == 0 ? "The products of the order are in your cart" : skipped + " product(s) of the order are not available", false);
    }

    boolean ship(String number, boolean deliver) {
        Order o = orders.stream().filter(x -> x.number.equals(number)).findFirst().orElse(null);
        if (o == null || o.shipping == null) return false;
        if (o.shipments.isEmpty()) {
            List<Map<String, Object>> items = o.items.stream().map(it -> m("ProductName", it.name, "QuantityOrdered", it.qty, "QuantityShipped", it.qty)).collect(Collectors.toList());
            o.shipments.add(m("Id", o.shipments.size() + 1, "TrackingNumber", "AWB" + o.number + "01", "ShippedDate", now("dd-MM-yyyy"),
                    "DeliveryDate", null, "ShippingStatus", "Dispatched", "ShowSku", false, "Items", items));
            o.shipStatus = "Dispatched";
            if (o.status.equals("Pending")) o.status = "Processing";
        }
        if (deliver) {
            o.shipments.get(0).put("DeliveryDate", now("dd-MM-yyyy"));
            o.shipments.get(0).put("ShippingStatus", "Delivered");
            o.shipStatus = "Delivered";
            o.status = "Complete";
            o.delivered = true;
            if (o.method.equals(COD)) o.payStatus = "Paid";
        }
        return true;
    }

    // ---- returns and reward points ----
    Map<String, Object> returnItems(String number) {
        Order o = order(null, number);
        if (!returnable(o)) throw fail("Returns are not allowed for this order");
        List<Map<String, Object>> items = o.items.stream().filter(Store::returnable)
                .map(it -> m("OrderItemId", it.id, "ProductId", it.productId, "ProductName", it.name, "UnitPrice", money(it.price),
                        "Quantity", it.qty - it.returned, "ReturnQuantity", 0)).collect(Collectors.toList());
        return ok("", "OrderId", o.id, "Items", items,
                "AvailableReturnReasons", seed.ReturnReasons.stream().map(r -> m("ReturnReasonName", r)).collect(Collectors.toList()),
                "AvailableReturnActions", seed.ReturnActions.stream().map(a -> m("ReturnActionName", a)).collect(Collectors.toList()));
    }

    Map<String, Object> submitReturn(JsonObject b) {
        Customer c = cust(b, "CustomerId");
        Order o = order(c, s(b, "OrderNumber"));
        if (!returnable(o)) throw fail("Returns are not allowed for this order");
        if (!seed.ReturnReasons.contains(s(b, "ReturnReason")) || !seed.ReturnActions.contains(s(b, "ReturnAction")))
            throw fail("Please choose a return reason and action");
        Map<Item, Integer> wanted = new LinkedHashMap<>();
        if (b.get("OrderItems") instanceof JsonArray) for (JsonElement e : b.getAsJsonArray("OrderItems")) {
            JsonObject x = e.getAsJsonObject();
            if (i(x, "Quantity") <= 0) continue;
            Item it = o.items.stream().filter(y -> y.id == i(x, "OrderItemId") && !y.freebie && y.gift == null).findFirst()
                    .orElseThrow(() -> fail("The order item was not found"));
            if (i(x, "Quantity") > it.qty - it.returned) throw fail("You can return at most " + (it.qty - it.returned) + " of " + it.name);
            wanted.put(it, i(x, "Quantity"));
        }
        if (wanted.isEmpty()) throw fail("Please choose the items to return");
        for (Map.Entry<Item, Integer> e : wanted.entrySet()) {
            e.getKey().returned += e.getValue();
            c.returns.add(0, m("ReturnRequestId", nextReturn++, "ReturnRequestStatus", "Pending", "ProductId", e.getKey().productId,
                    "ProductName", e.getKey().name, "Quantity", e.getValue(), "ReturnReason", s(b, "ReturnReason"),
                    "ReturnAction", s(b, "ReturnAction"), "Comments", blank(s(b, "Comments")) ? "" : s(b, "Comments"),
                    "CreatedOn", now("dd-MM-yyyy HH:mm:ss")));
        }
        return ok("Your request has been submitted successfully.");
    }

    Map<String, Object> returnRequests(JsonObject b) { return ok("", "Items", cust(b, "CustomerId").returns); }

    Map<String, Object> rewardPoints(JsonObject b) {
        Customer c = cust(b, "CustomerId");
        List<Map<String, Object>> list = new ArrayList<>(c.ledger);
        Collections.reverse(list);
        return ok("", "RewardPoints", list, "RewardPointsBalance", c.points, "RewardPointsAmount", money(c.points),
                "MinimumRewardPointsBalance", 0, "MinimumRewardPointsAmount", money(0));
    }

    // ---- content, feedback, reviews, pre-orders ----
    Map<String, Object> contactUs() { return ok("", "ContactNumber", seed.Contact.get("ContactNumber"), "Email", seed.Contact.get("Email")); }

    Map<String, Object> feedbackQuestions() { return ok("", "FeedbackQuestions", seed.FeedbackQuestions, "FeedbackOptions", seed.FeedbackOptions); }

    Map<String, Object> saveFeedback(JsonObject b) {
        if (blank(s(b, "Name"))) throw fail("Please enter your name");
        if (phone(s(b, "Phone")) == null) throw fail("Please enter a valid phone number");
        if (!blank(s(b, "Email")) && !isEmail(s(b, "Email"))) throw fail("Please enter a valid e-mail address");
        if (!(b.get("Topics") instanceof JsonArray) || b.getAsJsonArray("Topics").size() != seed.FeedbackQuestions.size())
            throw fail("Please answer all the questions");
        records.add(m("Type", "Feedback", "Request", b));
        return ok("Thank you for your feedback");
    }

    Map<String, Object> topic(JsonObject b) {
        for (Map<String, String> t : seed.Topics)
            if (t.get("SystemName").equalsIgnoreCase(String.valueOf(s(b, "SystemName"))))
                return ok("", "SystemName", t.get("SystemName"), "Title", t.get("Title"), "Body", t.get("Body"));
        throw fail("The page was not found");
    }

    Map<String, Object> emailFriend(JsonObject b) {
        Customer c = registered(b, "CustomerId", "Only registered customers can e-mail a friend");
        Prod p = prod(i(b, "ProductId"));
        if (!isEmail(s(b, "FriendEmail")) || !isEmail(s(b, "EmailAddress"))) throw fail("Please enter valid e-mail addresses");
        records.add(m("Type", "EmailAFriend", "CustomerId", c.id, "Request", b));
        System.out.println("[shop] e-mail to " + s(b, "FriendEmail") + " from " + s(b, "EmailAddress") + " about " + p.Name);
        return ok("Your message has been sent");
    }

    private Map<String, Object> preOrder(String bannerName) {
        for (Map<String, Object> p : seed.PreOrders) if (String.valueOf(p.get("BannerName")).equalsIgnoreCase(bannerName)) return p;
        return null;
    }

    Map<String, Object> preOrderProducts(String name) {
        Map<String, Object> p = preOrder(name);
        if (p == null) throw fail("No pre-order products were found");
        return ok("", "Data", p.get("Data"), "City", p.get("City"), "Quantity", p.get("Quantity"));
    }

    @SuppressWarnings("unchecked")
    Map<String, Object> preOrderRegistration(JsonObject b) {
        for (String k : new String[]{"FirstName", "LastName", "ProductModel", "Color", "AddressLine1", "City"})
            if (blank(s(b, k))) throw fail("Please fill in all the details");
        if (!isEmail(s(b, "Email"))) throw fail("Please enter a valid e-mail address");
        if (phone(s(b, "Phone")) == null) throw fail("Please enter a valid phone number");
        if (s(b, "Pincode") == null || !s(b, "Pincode").trim().matches("\\d{6}")) throw fail("Please enter a valid pin code");
        if (!blank(s(b, "BannerName"))) {
            Map<String, Object> p = preOrder(s(b, "BannerName"));
            if (p == null) throw fail("This product cannot be pre-ordered");
            Map<String, Object> model = ((List<Map<String, Object>>) p.get("Data")).stream().filter(d -> d.get("Model").equals(s(b, "ProductModel")))
                    .findFirst().orElseThrow(() -> fail("Please choose a model"));
            if (!((List<Object>) model.get("Color")).contains(s(b, "Color"))) throw fail("Please choose a colour");
        }
        for (Map<String, Object> r : records)
            if ("PreOrder".equals(r.get("Type")) && phone(s(b, "Phone")).equals(r.get("Phone")) && s(b, "ProductModel").equals(r.get("Model")))
                throw fail("You have already registered for this product");
        String number = "PRE-" + (1001 + records.stream().filter(r -> "PreOrder".equals(r.get("Type"))).count());
        records.add(m("Type", "PreOrder", "Phone", phone(s(b, "Phone")), "Model", s(b, "ProductModel"), "Number", number, "Request", b));
        return ok("Thank you " + s(b, "FirstName").trim() + ". Your pre-order registration " + number + " for " + s(b, "ProductModel") + " is confirmed.");
    }

    Map<String, Object> reviews(int productId) { return ok("", "ProductReviews", prod(productId).Reviews); }

    Map<String, Object> addReview(JsonObject b) {
        Customer c = registered(b, "CustomerId", "Only registered users can submit their reviews!");
        Prod p = prod(i(b, "ProductId"));
        int rating = i(b, "ProductRating");
        if (rating < 1 || rating > 5) throw fail("Please choose a rating");
        if (blank(s(b, "Title")) || blank(s(b, "ReviewText"))) throw fail("Please enter a title and a review");
        JsonObject r = new JsonObject();
        r.addProperty("ProductRating", rating);
        r.addProperty("Title", s(b, "Title").trim());
        r.addProperty("ReviewText", s(b, "ReviewText").trim());
        r.addProperty("CustomerName", c.first);
        r.addProperty("ReviewDateTime", now("dd-MM-yyyy"));
        p.Reviews.add(r);
        return ok("Your review has been posted");
    }

    // ---- EMI (steps 72 eligibility, 73 OTP, 74 payment info) and online payment ----
    private static Map<String, Object> emiStatus(String message, String title) {
        return m("Status", m("StatusCode", 0, "DisplayMessage", message, "MessageTitle", title));
    }

    private static boolean luhn(String card) {
        int sum = 0;
        for (int n = 0; n < card.length(); n++) {
            int d = card.charAt(card.length() - 1 - n) - '0';
            if (n % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return sum % 10 == 0;
    }

    Map<String, Object> emi(JsonObject b, int step) {
        Customer c = registered(b, "CustomerId", "Please log in to pay by EMI");
        String card = String.valueOf(s(b, "CardNumber")).replaceAll("\\s", "");
        if (!card.matches("\\d{16}")) throw fail("Please enter a valid 16 digit EMI card number");
        if (step != 74) {
            if (!luhn(card)) return emiStatus("This card is not eligible for EMI", "Not eligible");
            if (step == 72 && !set.EmiTenures.contains(i(b, "Tenure"))) return emiStatus("EMI is not offered for this tenure", "Not eligible");
            if (totals(c, false).total < set.EmiMinimum) return emiStatus("EMI needs an order of at least " + money(set.EmiMinimum), "Not eligible");
            if (c.phone == null) throw fail("Please add a mobile number to your account");
            c.emiCard = card;
            issueOtp(c.phone, c.id, 1);
            return emiStatus("success", "OTP sent");
        }
        Order o = order(c, s(b, "OrderNumber"));
        if (!o.method.equals(BFL)) throw fail("This order is not paid by EMI");
        if (o.payStatus.equals("Paid")) return emiStatus("success", "Already paid");
        if (!card.equals(c.emiCard)) throw fail("Please check the EMI card number");
        checkOtp(c.phone, s(b, "OTPNumber"));
        o.bf = m("NameAsperPAN", s(b, "NameOnCard"), "BFApplicationNumber", "BFA" + o.number, "BFDocNumber", "BFD" + o.number,
                "BFApprovalNumber", "BFP" + o.number, "BFBookingDate", now("dd-MM-yyyy"), "BFApprovalDate", now("dd-MM-yyyy"),
                "BFApprovalValue", o.total, "BFBalanceAmount", o.total);
        markPaid(o);
        return emiStatus("success", "Payment confirmed");
    }

    Map<String, Object> generateHash(JsonObject b) {
        Customer c = cust(b, "CustomerId");
        Order o = order(c, s(b, "OrderNumber"));
        if (!o.method.equals(PAYU)) throw fail("This order is not paid online");
        if (o.payStatus.equals("Paid")) throw fail("This order is already paid");
        String txn = "TXN" + o.number + "-" + nextTxn++, amount = String.format(Locale.US, "%.2f", o.total), info = "Order " + o.number;
        String first = c.first == null ? "" : c.first, email = c.email == null ? "" : c.email;
        String hash = hash("SHA-512", payKey + "|" + txn + "|" + amount + "|" + info + "|" + first + "|" + email + "|||||||||||" + paySalt);
        txns.put(txn, new String[]{o.number, hash});
        return ok("", "TxnId", txn, "Amount", amount, "ProductInfo", info, "FirstName", first, "Email", email, "Phone", c.phone,
                "Hash", hash, "Key", payKey);
    }

    Map<String, Object> transactionInfo(JsonObject b) {
        String[] t = txns.get(String.valueOf(s(b, "merTxnId")));
        if (t == null) throw fail("The transaction was not found");
        Order o = order(null, t[0]);
        if (o.payStatus.equals("Paid")) throw fail("This order is already paid");
        if (i(b, "customerId") != 0 && i(b, "customerId") != o.custId) throw fail("The transaction was not found");
        if (blank(s(b, "mihpayid")) || !MessageDigest.isEqual(t[1].getBytes(StandardCharsets.UTF_8), String.valueOf(s(b, "hashKey")).getBytes(StandardCharsets.UTF_8)))
            throw fail("The payment could not be verified");
        markPaid(o);
        return ok("Payment received", "OrderNumber", o.number, "TransactionId", s(b, "mihpayid"));
    }
}

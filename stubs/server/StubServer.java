package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the app's backend (the hosts its configuration and its fixed URLs name): a small
 * HTTP server on the JDK's com.sun.net.httpserver. It answers every endpoint the app calls from the
 * catalogue in catalogue.json and from its own in-memory state (users, tokens, carts, wishlists,
 * addresses, orders, gift-card wallets, saved cards). Every base URL it hands out points at itself.
 * Card, net-banking, ATM, EMI, pay-later and Amazon payments and the card vault answer unpaid unless
 * a test calls setPaid; cash on delivery and the gift-card wallet place orders.
 * Start: new StubServer().start(0) (returns the port), or main(port) for a standalone run.
 */
public class StubServer {

	static final Gson GSON = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();
	static final String O = "/jarvis-order-service", J = "/jarvis-service", H = "/jarvis-home-service";

	// ---- catalogue (catalogue.json) ----
	static final class Named { String id, name, hex, description; }
	static final class Product {
		String id, name, brand, category, gender, color, hex, material, fit, description, look, video, style;  // products of one style are its colours
		int mrp, price, rank; boolean trending, exclusive; LinkedHashMap<String, Integer> sizes;
	}
	static final class Coupon { String code, expiry, description; int percent, flat, max, min; boolean user; }
	static final class BankOffer { String code, bank, mode, sub, description; List<String> bins; int percent, max, min; }
	static final class GiftCard { String id, pin; int amount; boolean used; }
	static final class Data {
		List<Named> brands, categories; List<Product> products; List<Coupon> coupons; List<BankOffer> bankOffers;
		List<GiftCard> giftCards; Map<String, JsonArray> pincodes; JsonObject reasons, shipping, featureGate, messages, pdpConfig, theme;
		JsonArray shippingOptions, refundOptions, users, hubCustomers; List<String> trending;
	}

	// ---- state ----
	static final class User {
		int id; String first, last, email, phone, pass, gender, lastMode; Long dob; boolean phoneVerified, futurePay;
		int wallet; final List<JsonObject> txns = new ArrayList<>(), cards = new ArrayList<>(); final List<Addr> addrs = new ArrayList<>();
		String name() { return (first + " " + (last == null ? "" : last)).trim(); }
	}
	static final class Addr { String id; boolean isDefault, isSelected; JsonObject ship; }
	static final class Line { String sku; int qty; Line(String s, int q) { sku = s; qty = q; } }
	static final class Cart { final LinkedHashMap<String, Line> lines = new LinkedHashMap<>(); String coupon, owner; }
	static final class Wish { String sku, product; boolean selected; }
	static final class OItem { String id, sku, status, newSku; int qty, mrp, price, promo, offer; final List<String[]> history = new ArrayList<>(); int pay() { return price * qty - promo - offer; } }
	static final class Order {
		String id, mode, cartKey, coupon; int userId, shipping, cod, wallet, refunded; long time; boolean paid, placed, failed;
		JsonObject address; final List<OItem> items = new ArrayList<>();
	}

	final Data data;
	final Catalog catalog;
	final Orders checkout;
	final Map<String, Integer> sessions = new HashMap<>();       // token -> user id (0 = guest)
	final Map<Integer, User> users = new LinkedHashMap<>();
	final Map<String, Cart> carts = new HashMap<>();             // owner or buy-now id -> cart
	final Map<String, LinkedHashMap<String, Wish>> wishlists = new HashMap<>();
	final Map<String, Order> orders = new LinkedHashMap<>();
	final Map<String, String> otps = new HashMap<>(), resetCodes = new HashMap<>(), devices = new HashMap<>();
	final Map<String, Boolean> paidModes = new HashMap<>();
	JsonObject upgrade;                                           // the configuration's upgrade prompt, or none
	JsonObject signupPromo;                                       // the configuration's sign-up campaign, or none
	final Map<String, Integer> searches = new HashMap<>();
	final List<String> log = Collections.synchronizedList(new LinkedList<String>());
	final Random random = new Random();
	int seq = 100000;

	private final List<Object[]> routes = new ArrayList<>();
	private HttpServer http;
	private ExecutorService pool;

	public StubServer() {
		try (InputStream in = StubServer.class.getResourceAsStream("catalogue.json")) {
			data = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
		} catch (Exception e) {
			throw new IllegalStateException("catalogue.json not found next to server.StubServer", e);
		}
		catalog = new Catalog(this);
		new Accounts(this);
		new Shop(this);
		checkout = new Orders(this);
		for (JsonElement e : data.users) Accounts.seed(this, e.getAsJsonObject());
		configure();
	}

	/**
	 * The configuration a run asks for with system properties (the start passes its arguments on):
	 * brivera.otpFlow=true (phone OTP login), brivera.upgrade=soft|hard (the upgrade prompt),
	 * brivera.signupPromo=true (the sign-up campaign). Unset, the e-mail flow with neither prompt.
	 */
	private void configure() {
		if (Boolean.getBoolean("brivera.otpFlow")) data.featureGate.addProperty("useOTPFlow", true);
		String up = System.getProperty("brivera.upgrade");
		if ("soft".equals(up) || "hard".equals(up)) setUpgrade(up, 3, up.equals("hard") ? "Please update the app to go on shopping" : "A new version of the app is out");
		if (Boolean.getBoolean("brivera.signupPromo")) setSignupPromo(1, 3);
	}

	/** What the server sends by SMS or mail, shown on the terminal as a phone or a mailbox would. */
	static void deliver(String message) { System.out.println(message); }

	// ---- life cycle ----

	/** Starts on 127.0.0.1:port (0 = a free port) and returns the bound port. */
	public synchronized int start(int port) throws java.io.IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		pool = Executors.newFixedThreadPool(8);
		http.setExecutor(pool);
		http.createContext("/", this::serve);
		http.start();
		return http.getAddress().getPort();
	}

	public synchronized void stop() {
		if (http != null) http.stop(0);
		if (pool != null) pool.shutdownNow();
		http = null;
	}

	public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

	public static void main(String[] args) throws Exception {
		int port = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Stand-in server on http://127.0.0.1:" + port + "  (run the app with -Dbrivera.server=http://127.0.0.1:" + port + ")");
	}

	// ---- what a test may call ----

	/** The last OTP sent to this mobile number (the last 10 digits count), or null. */
	public synchronized String otp(String phone) { return otps.get(phone(phone)); }

	/** The password-reset code last mailed to this e-mail address, or null. */
	public synchronized String resetCode(String email) { return resetCodes.get(email == null ? null : email.toLowerCase()); }

	/**
	 * Sets how a billing answer comes out: creditcard, debitcard, netbanking, atmcard, emi, paylater,
	 * wallet (Amazon Pay) or cardvault. Unset modes answer unpaid / not stored.
	 */
	public synchronized void setPaid(String mode, boolean paid) { paidModes.put(mode, paid); }

	/** Moves every item of an order on to a status, e.g. "Shipped" or "Delivered". */
	public synchronized void setOrderStatus(String orderId, String status) {
		Order o = orders.get(orderId);
		if (o != null) for (OItem i : o.items) Orders.status(i, status);
	}

	/** The live feature gate the configuration hands out (tests may change a flag before the app loads it). */
	public JsonObject featureGate() { return data.featureGate; }

	/** The upgrade prompt the configuration hands out: type "soft" or "hard", how often a soft one shows, its message; a null type drops it. */
	public synchronized void setUpgrade(String type, int displayCount, String message) { upgrade = type == null ? null : o("type", type, "displayCount", displayCount, "message", message); }

	/** The sign-up campaign the configuration hands out (the splash shows it to logged-out customers count times); id 0 drops it. */
	public synchronized void setSignupPromo(int id, int count) {
		signupPromo = id == 0 ? null : o("id", id, "count", count, "login", o("imageUrl", "/img/promo-login.png"), "signup", o("imageUrl", "/img/promo-signup.png"));
	}

	/** Puts qty of sku in the bag of the user with this e-mail or phone (stock is checked as for the app). */
	public synchronized void putInBag(String user, String sku, int qty) { Shop.put(this, Shop.cart(this, "u" + Accounts.find(this, user).id), sku, qty); }

	/** Makes a buy-now bag with one of sku for the user with this e-mail or phone, as POST /v1/cart/buynow does; returns its id. */
	public synchronized String buyNow(String user, String sku) {
		Cart c = new Cart();
		c.owner = "u" + Accounts.find(this, user).id;
		Shop.put(this, c, sku, 1);
		String id = nextId("BN");
		carts.put(id, c);
		return id;
	}

	/** Empties the bag of the user with this e-mail or phone and drops its coupon. */
	public synchronized void emptyBag(String user) { Cart c = Shop.cart(this, "u" + Accounts.find(this, user).id); c.lines.clear(); c.coupon = null; }

	/** The bag of the user with this e-mail or phone: sku -> quantity. */
	public synchronized Map<String, Integer> bag(String user) {
		Map<String, Integer> m = new LinkedHashMap<>();
		for (Line l : Shop.cart(this, "u" + Accounts.find(this, user).id).lines.values()) m.put(l.sku, l.qty);
		return m;
	}

	/** The wishlist of the user with this e-mail or phone, as skus. */
	public synchronized List<String> wishlist(String user) {
		List<String> l = new ArrayList<>();
		for (Wish w : Shop.wish(this, "u" + Accounts.find(this, user).id).values()) l.add(w.sku);
		return l;
	}

	/** Marks the mobile number of the user with this e-mail or phone verified or not (cash on delivery asks an OTP of unverified ones). */
	public synchronized void setPhoneVerified(String user, boolean verified) { Accounts.find(this, user).phoneVerified = verified; }

	/** Adds a delivery address (name, street line, pin code) to the book of the user with this e-mail or phone; returns its id. */
	public synchronized String addAddress(String user, String name, String line, String zip) {
		User u = Accounts.find(this, user);
		JsonArray p = Shop.pin(this, zip);
		return Shop.addAddress(this, u, o("name", name, "address", line, "city", p == null ? null : p.get(0).getAsString(),
				"state", p == null ? null : p.get(1).getAsString(), "zip", zip, "email", u.email, "mobile", u.phone), false).id;
	}

	/** Adds amount to the gift-card balance of the user with this e-mail or phone, as a gift card would. */
	public synchronized void creditWallet(String user, int amount) { Orders.credit(this, Accounts.find(this, user), "ADD_GIFT_CARD", amount, "TEST"); }

	/** Keeps a card (a number of 12 digits or more) in the vault for the user with this e-mail or phone, as the vault does when it accepts one. */
	public synchronized void saveCard(String user, String number, String name, String month, String year) {
		checkout.store(Accounts.find(this, user), number, name, name, number.startsWith("4") ? "VISA" : "MAST", "CC", month, year);
	}

	/** The masked numbers of the cards the vault holds for the user with this e-mail or phone. */
	public synchronized List<String> savedCards(String user) {
		List<String> l = new ArrayList<>();
		for (JsonObject c : Accounts.find(this, user).cards) l.add(str(c, "maskedCardNumber"));
		return l;
	}

	/** This user's orders, newest last, as "id mode status-of-the-first-item". */
	public synchronized List<String> orders(String user) {
		List<String> l = new ArrayList<>();
		int id = Accounts.find(this, user).id;
		for (Order o : orders.values()) if (o.userId == id) l.add(o.id + " " + o.mode + " " + o.items.get(0).status);
		return l;
	}

	/** Requests seen so far, as "METHOD /path?query". */
	public List<String> requests() { synchronized (log) { return new ArrayList<>(log); } }

	boolean paid(String mode) { Boolean b = paidModes.get(mode); return b != null && b; }

	// ---- requests ----

	interface Handler { Object handle(Req r) throws Exception; }

	static final class Fail extends RuntimeException {
		final int code;
		Fail(int code, String message) { super(message); this.code = code; }
	}

	/** A non-JSON answer: an image, a page, a redirect. */
	static final class Raw {
		final int code; final String type, location; final byte[] bytes;
		Raw(int code, String type, byte[] bytes, String location) { this.code = code; this.type = type; this.bytes = bytes; this.location = location; }
		static Raw html(String title, String body) {
			return new Raw(200, "text/html; charset=utf-8", ("<html><head><title>" + title + "</title></head><body><h3>" + title
					+ "</h3>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8), null);
		}
	}

	final class Req {
		final String method, path, base, token; final Map<String, String> params; final JsonObject body; Matcher m;
		Req(String method, String path, String base, String token, Map<String, String> params, JsonObject body) {
			this.method = method; this.path = path; this.base = base; this.token = token; this.params = params; this.body = body;
		}
		String group(int i) { return m.group(i); }
		String param(String k) { return params.get(k); }
		String field(String k) { return str(body, k); }
		int intField(String k) { String s = field(k); try { return s == null ? 0 : (int) Double.parseDouble(s); } catch (NumberFormatException e) { return 0; } }
		boolean boolField(String k) { return "true".equalsIgnoreCase(field(k)); }
		/** The session's user, or null for a guest. */
		User user() { Integer id = token == null ? null : sessions.get(token); return id == null ? null : users.get(id); }
		User needUser() { User u = user(); if (u == null) throw fail(401, "Please log in to continue"); return u; }
		/** Key of this client's cart and wishlist: the user, or the guest token. */
		String owner() { User u = user(); return u != null ? "u" + u.id : "t" + token; }
	}

	void on(String method, String regex, Handler h) { routes.add(new Object[]{method, Pattern.compile(regex), h}); }

	private void serve(HttpExchange ex) {
		Object out;
		int code = 200;
		try {
			String host = ex.getRequestHeaders().getFirst("Host");
			String base = "http://" + (host != null ? host : "127.0.0.1:" + http.getAddress().getPort());
			String uri = ex.getRequestURI().toString().replaceFirst("^[a-z]+://[^/]+", "");
			int qi = uri.indexOf('?');
			String rawQuery = qi < 0 ? null : uri.substring(qi + 1);
			String path = URLDecoder.decode((qi < 0 ? uri : uri.substring(0, qi)).replace("+", "%2B"), "UTF-8").replaceAll("/{2,}", "/");
			path = path.replaceFirst("^/index\\.php(?=/|$)", "").replaceFirst("^/[a-z]+-auth-service/v1/auth/", "/auth/");  // the debug hosts' legacy prefix
			if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
			log.add(ex.getRequestMethod() + " " + path + (rawQuery == null ? "" : "?" + rawQuery));
			Map<String, String> q = form(rawQuery);
			String ct = ex.getRequestHeaders().getFirst("Content-Type");
			JsonObject body = body(readAll(ex.getRequestBody()), ct == null ? "" : ct.toLowerCase());
			Req r = new Req(ex.getRequestMethod(), path, base, token(ex.getRequestHeaders().getFirst("X-AUTH-TOKEN"),
					ex.getRequestHeaders().getFirst("Authorization")), q, body);
			synchronized (this) { out = dispatch(r); }
		} catch (Fail f) {
			code = f.code;
			out = error(code, f.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
			out = error(code, "Something went wrong: " + e);
		}
		try {
			byte[] bytes; String type = "application/json; charset=utf-8";
			if (out instanceof Raw) {
				Raw raw = (Raw) out;
				code = raw.code; type = raw.type; bytes = raw.bytes;
				if (raw.location != null) ex.getResponseHeaders().set("Location", raw.location);
			} else {
				bytes = GSON.toJson(out == null ? new JsonObject() : (JsonElement) out).getBytes(StandardCharsets.UTF_8);
			}
			ex.getResponseHeaders().set("Content-Type", type);
			ex.getResponseHeaders().set("Cache-Control", "no-store");
			ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
			try (OutputStream os = ex.getResponseBody()) { os.write(bytes); }
		} catch (Exception e) {
			ex.close();
		}
	}

	private Object dispatch(Req r) throws Exception {
		boolean pathKnown = false;
		for (Object[] route : routes) {
			Matcher m = ((Pattern) route[1]).matcher(r.path);
			if (!m.matches()) continue;
			pathKnown = true;
			if (!route[0].equals("*") && !route[0].equals(r.method)) continue;
			r.m = m;
			return ((Handler) route[2]).handle(r);
		}
		throw fail(pathKnown ? 405 : 404, pathKnown ? "Method not allowed" : "Not found: " + r.path);
	}

	/** X-AUTH-TOKEN, else Authorization (raw, "Bearer <token>" or "Bearer <base64 of token>"). */
	private String token(String xAuth, String auth) {
		if (xAuth != null && !xAuth.trim().isEmpty()) return xAuth.trim();
		if (auth == null || auth.trim().isEmpty()) return null;
		String t = auth.trim().replaceFirst("(?i)^bearer\\s*", "");
		if (sessions.containsKey(t)) return t;
		try {
			String decoded = new String(java.util.Base64.getDecoder().decode(t), StandardCharsets.UTF_8);
			if (sessions.containsKey(decoded)) return decoded;
		} catch (IllegalArgumentException ignored) {
		}
		return t.isEmpty() ? null : t;
	}

	static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
		return bos.toByteArray();
	}

	/** JSON, form-encoded or multipart bodies, all read into one JsonObject (a JSON array under "list"). */
	static JsonObject body(byte[] raw, String ct) {
		JsonObject o = new JsonObject();
		String s = new String(raw, StandardCharsets.UTF_8).trim();
		if (s.isEmpty()) return o;
		if (s.startsWith("{")) return JsonParser.parseString(s).getAsJsonObject();
		if (s.startsWith("[")) { o.add("list", JsonParser.parseString(s)); return o; }
		if (ct.contains("multipart")) {
			String boundary = ct.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
			for (String part : s.split("--" + Pattern.quote(boundary))) {
				Matcher m = Pattern.compile("(?s)name=\"([^\"]+)\".*?\r?\n\r?\n(.*)").matcher(part);
				if (m.find()) o.addProperty(m.group(1), m.group(2).replaceAll("\r?\n$", ""));
			}
			return o;
		}
		for (Map.Entry<String, String> e : form(s).entrySet()) o.addProperty(e.getKey(), e.getValue());
		return o;
	}

	static Map<String, String> form(String raw) {
		Map<String, String> m = new LinkedHashMap<>();
		if (raw == null) return m;
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			try {
				m.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			} catch (Exception e) {
				m.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
			}
		}
		return m;
	}

	// ---- JSON helpers ----

	/** An object from key/value pairs; null values are left out. */
	static JsonObject o(Object... kv) {
		JsonObject j = new JsonObject();
		for (int i = 0; i + 1 < kv.length; i += 2) if (kv[i + 1] != null) j.add((String) kv[i], t(kv[i + 1]));
		return j;
	}

	static JsonArray a(Object... items) { return list(java.util.Arrays.asList(items)); }

	static JsonArray list(Collection<?> items) {
		JsonArray arr = new JsonArray();
		for (Object v : items) arr.add(t(v));
		return arr;
	}

	static JsonElement t(Object v) {
		if (v == null) return JsonNull.INSTANCE;
		if (v instanceof JsonElement) return (JsonElement) v;
		if (v instanceof String) return new JsonPrimitive((String) v);
		if (v instanceof Number) return new JsonPrimitive((Number) v);
		if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
		if (v instanceof Collection) return list((Collection<?>) v);
		return GSON.toJsonTree(v);
	}

	static String str(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static JsonObject error(int code, String message) {
		return o("status", false, "errorExists", true, "statusCode", String.valueOf(code), "errorMessage", message, "message", message, "error", o("message", message));
	}

	static Fail fail(int code, String message) { return new Fail(code, message); }

	static JsonObject ok(String message) { return o("status", true, "errorExists", false, "statusCode", "200", "message", message); }

	static JsonArray links(String href) { return a(o("rel", "self", "href", href, "method", "GET")); }

	static String now() { return date(System.currentTimeMillis()); }

	static String date(long millis) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis)); }

	/** The last 10 digits of a mobile number. */
	static String phone(String p) {
		String d = p == null ? "" : p.replaceAll("\\D", "");
		return d.length() > 10 ? d.substring(d.length() - 10) : d;
	}

	String newToken(String prefix) {
		String t = prefix + Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
		return t;
	}

	String nextId(String prefix) { return prefix + (++seq); }

	// ---- images: a tiny solid-colour PNG made here ----

	static byte[] png(int w, int h, int rgb) {
		try {
			ByteArrayOutputStream pixels = new ByteArrayOutputStream();
			try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
				byte[] row = new byte[1 + 3 * w];
				for (int x = 0; x < w; x++) { row[1 + 3 * x] = (byte) (rgb >> 16); row[2 + 3 * x] = (byte) (rgb >> 8); row[3 + 3 * x] = (byte) rgb; }
				for (int y = 0; y < h; y++) z.write(row);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
			java.nio.ByteBuffer ihdr = java.nio.ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
			chunk(out, "IHDR", ihdr.array());
			chunk(out, "IDAT", pixels.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws java.io.IOException {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		out.write(java.nio.ByteBuffer.allocate(4).putInt(body.length).array());
		out.write(t);
		out.write(body);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(body);
		out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}
}

package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.StubServer.*;

import static server.StubServer.*;

/**
 * Part of the stand-in server: bag (cart, count, buy-now), wishlist, coupons and offers, addresses
 * and pin-code checks. Totals are worked out here for the bag, checkout and orders.
 */
final class Shop {

	private final StubServer s;

	Shop(StubServer s) {
		this.s = s;
		s.on("GET", O + "/v2/cart|/cart/api/viewhomepage", r -> cartResponse(s, r, cart(s, r.owner()), null));
		s.on("GET", O + "/v1/cart/count", r -> o("status", true, "cart", o("itemCount", String.valueOf(count(s, r.owner())))));
		s.on("POST", O + "/v1/cart", this::addToCart);
		s.on("DELETE", O + "/v2/cart/([^/]+)", r -> { cart(s, r.owner()).lines.remove(r.group(1)); return cartResponse(s, r, cart(s, r.owner()), null); });
		s.on("POST", O + "/v1/cart/buynow", this::buyNow);
		s.on("GET", O + "/v1/cart/buynow/([^/]+)", r -> cartResponse(s, r, buyNowCart(s, r, r.group(1)), null));
		s.on("GET", O + "/v1/cart/moveToCart/([^/]+)", this::moveToCart);
		s.on("GET", O + "/v1/wishlist", this::wishlist);
		s.on("POST", O + "/v1/wishlist", this::addToWishlist);
		s.on("DELETE", O + "/v1/wishlist", this::removeFromWishlist);
		s.on("POST", O + "/v1/wishlist/movetobag", this::moveToBag);
		s.on("GET", O + "/v1/wishlist/instock", this::inStockWishlist);
		s.on("GET", O + "/v[12]/coupon", this::coupons);
		s.on("POST", O + "/v2/coupon", this::applyCoupon);
		s.on("DELETE", O + "/v2/coupon", r -> { Cart c = cart(s, r.owner()); c.coupon = null; return cartResponse(s, r, c, null); });
		s.on("GET", O + "/v1/coupon/cachedActivePromos", r -> promos(r, true));
		s.on("GET", O + "/v1/coupon/active-bank-offers", r -> promos(r, false));
		s.on("GET", O + "/v1/address", r -> { // none is answered as an error: the bag's checkout then opens the add-address screen
			JsonArray arr = new JsonArray(); User u = r.needUser(); for (Addr ad : u.addrs) arr.add(address(s, u, ad));
			if (arr.size() == 0) throw fail(404, "No address found");
			return arr;
		});
		s.on("POST", O + "/v1/address", r -> { Addr ad = addAddress(s, r.needUser(), r.body.getAsJsonObject("shippingAddress"), r.boolField("isDefault")); return o("status", true, "message", "Address saved", "addressId", ad.id); });
		s.on("PUT", O + "/v1/address", this::updateAddress);
		s.on("DELETE", O + "/v1/address/([^/]+)", this::deleteAddress);
		s.on("GET", O + "/v2/address/zipcode/([^/]+)", r -> zip(r.group(1), "true".equals(r.param("checkReverse"))));
		s.on("GET", O + "/v1/address/pincode/([^/]+)", this::deliveryCheck);
		s.on("PUT", O + "/v2/address/select/([^/]+)", r -> choose(r, true));
		s.on("PUT", O + "/v1/address/default/([^/]+)", r -> choose(r, false));
		s.on("GET", O + "/v2/address/select", r -> { // none is answered as an error, as /v1/address does: the buy-now payment screen then goes to the add-address screen
			User u = r.needUser(); Addr ad = deliveryAddress(u);
			if (ad == null) throw fail(404, "No address selected");
			return address(s, u, ad);
		});
		s.on("PUT", O + "/v1/address/remove/select", r -> { for (Addr ad : r.needUser().addrs) ad.isSelected = false; return ok("Selection cleared"); });
	}

	// ---- bag ----

	static Cart cart(StubServer s, String key) {
		Cart c = s.carts.get(key);
		if (c == null) { c = new Cart(); c.owner = key; s.carts.put(key, c); }
		return c;
	}

	static int count(StubServer s, String owner) {
		int n = 0;
		for (Line l : cart(s, owner).lines.values()) n += l.qty;
		return n;
	}

	static Cart buyNowCart(StubServer s, Req r, String id) {
		Cart c = s.carts.get(id);
		if (c == null || !id.startsWith("BN") || !c.owner.equals(r.owner())) throw fail(404, "This buy-now bag has expired");
		return c;
	}

	/** Sets the line of sku to qty after checking the stock. */
	static void put(StubServer s, Cart c, String sku, int qty) {
		Product p = s.catalog.product(sku);
		Integer stock = p == null ? null : p.sizes.get(Catalog.size(sku));
		if (stock == null) throw fail(400, "Please select a size");
		if (qty < 1) qty = 1;
		if (stock == 0) throw fail(400, p.name + " in size " + Catalog.size(sku) + " is out of stock");
		if (qty > stock) throw fail(400, "Only " + stock + " left in stock");
		if (qty > 10) throw fail(400, "You can buy at most 10 of an item");
		c.lines.put(sku, new Line(sku, qty));
	}

	private void fill(Cart c, Req r) {
		JsonArray add = r.body.has("addItemList") ? r.body.getAsJsonArray("addItemList") : a(r.body);
		for (JsonElement e : add) {
			JsonObject it = e.getAsJsonObject();
			String qty = str(it, "qty");
			put(s, c, str(it, "sku"), qty == null ? 1 : (int) Double.parseDouble(qty));
		}
	}

	private Object addToCart(Req r) {
		Cart c = cart(s, r.owner());
		if (r.body.has("removeItemList")) for (JsonElement e : r.body.getAsJsonArray("removeItemList")) c.lines.remove(e.getAsString());
		fill(c, r);
		int n = count(s, r.owner());
		return o("status", true, "message", "Added to bag", "cartCount", n, "cart", o("itemCount", String.valueOf(n)));
	}

	private Object buyNow(Req r) {
		Cart c = new Cart();
		c.owner = r.owner();
		fill(c, r);
		String id = s.nextId("BN");
		s.carts.put(id, c);
		return o("status", true, "buyNowCartId", id, "cartCount", count(s, r.owner()));
	}

	private Object moveToCart(Req r) {
		Cart temp = buyNowCart(s, r, r.group(1));
		Cart c = cart(s, r.owner());
		for (Line l : temp.lines.values()) c.lines.put(l.sku, l);
		s.carts.remove(r.group(1));
		return cartResponse(s, r, c, null);
	}

	/** Moves a guest's bag and wishlist to another owner (after login or a token refresh). */
	static void merge(StubServer s, String from, String to) {
		Cart src = s.carts.remove(from);
		if (src != null) {
			Cart dst = cart(s, to);
			for (Line l : src.lines.values()) if (!dst.lines.containsKey(l.sku)) dst.lines.put(l.sku, l);
			if (dst.coupon == null) dst.coupon = src.coupon;
		}
		LinkedHashMap<String, Wish> w = s.wishlists.remove(from);
		if (w != null) wish(s, to).putAll(w);
	}

	// ---- totals ----

	static final class Totals {
		int mrp, sub, promo, offer, shipping, shipOriginal, cod, pay, count;
		String couponMessage; BankOffer bankOffer;
		final JsonArray items = new JsonArray(), oos = new JsonArray();
		final List<Line> payable = new ArrayList<>();
	}

	/** Bag totals; mode "cod" adds the COD charge, offer (apply-offer-discount body) a bank offer. */
	static Totals totals(StubServer s, Req r, Cart c, String mode, JsonObject offer) {
		Totals t = new Totals();
		for (Line l : c.lines.values()) {
			Product p = s.catalog.product(l.sku);
			if (p == null) continue;
			int stock = p.sizes.get(Catalog.size(l.sku)) == null ? 0 : p.sizes.get(Catalog.size(l.sku));
			boolean inStock = stock >= l.qty;
			JsonObject item = cartItem(s, r, p, l.sku, l.qty);
			item.addProperty("stockStatus", inStock);
			if (!inStock) item.addProperty("message", stock == 0 ? "Out of stock" : "Only " + stock + " left");
			t.items.add(item);
			if (!inStock) { t.oos.add(item); continue; }
			t.payable.add(l);
			t.mrp += p.mrp * l.qty; t.sub += p.price * l.qty; t.count += l.qty;
		}
		Coupon cp = coupon(s, c.coupon);
		if (cp != null) {
			if (cp.user && r.user() == null) t.couponMessage = "Please log in to use this coupon";
			else if (t.sub < cp.min) t.couponMessage = "Add items worth Rs. " + (cp.min - t.sub) + " more to use " + cp.code;
			else {
				t.promo = couponOff(cp, t.sub);
				t.couponMessage = "Coupon " + cp.code + " applied. You save Rs. " + t.promo;
			}
		}
		if (offer != null) {
			t.bankOffer = bankOffer(s, offer, t.sub - t.promo);
			if (t.bankOffer != null) t.offer = Math.min(t.bankOffer.max, (t.sub - t.promo) * t.bankOffer.percent / 100);
		}
		JsonObject ship = s.data.shipping;
		t.shipOriginal = t.count == 0 ? 0 : ship.get("price").getAsInt();
		t.shipping = t.sub - t.promo >= ship.get("freeAbove").getAsInt() ? 0 : t.shipOriginal;
		t.cod = "cod".equals(mode) ? ship.get("cod").getAsInt() : 0;
		t.pay = t.sub - t.promo - t.offer + t.shipping + t.cod;
		return t;
	}

	/** The bank offer an apply-offer-discount body earns, or null. */
	static BankOffer bankOffer(StubServer s, JsonObject req, int amount) {
		String mode = str(req, "paymentMode"), sub = str(req, "paymentSubModeCode"), bin = str(req, "cardBin");
		for (BankOffer b : s.data.bankOffers) {
			if (!b.mode.equals(mode) || amount < b.min) continue;
			if (b.sub != null && !b.sub.equals(sub)) continue;
			if (b.bins != null && !b.bins.isEmpty()) {
				boolean hit = false;
				for (String x : b.bins) hit |= bin != null && bin.startsWith(x);
				if (!hit) continue;
			}
			return b;
		}
		return null;
	}

	static JsonObject cartObject(StubServer s, Totals t) {
		int free = s.data.shipping.get("freeAbove").getAsInt();
		return o("items", t.items, "itemsOutOfStock", t.oos, "itemCount", t.count, "total", t.mrp, "discount", t.mrp - t.sub, "subTotal", t.sub,
				"promoCodeDiscount", t.promo, "offerDiscount", t.offer, "bankOfferDiscount", t.offer, "shippingAmount", t.shipping,
				"freeShippingPrice", free, "freeShippingAmt", Math.max(0, free - (t.sub - t.promo)), "payAmount", t.pay, "gst", 0,
				"handlingCharges", o("originalShipping", t.shipOriginal, "shippingDiscount", t.shipOriginal - t.shipping,
						"codCharges", s.data.shipping.get("cod").getAsInt(), "additionalCharges", 0));
	}

	static JsonObject cartResponse(StubServer s, Req r, Cart c, String message) {
		Totals t = totals(s, r, c, null, null);
		JsonArray promo = new JsonArray();
		if (c.coupon != null) promo.add(o("applied", t.promo > 0, "promoCode", c.coupon, "promoCodeMessage", t.couponMessage));
		return o("status", true, "message", message, "cart", cartObject(s, t), "promoCodeData", promo, "promotion", new JsonArray());
	}

	static JsonObject cartItem(StubServer s, Req r, Product p, String sku, int qty) {
		JsonObject product = product(s, r, p, sku, qty);
		String img = Catalog.img(r, p, 1);
		return o("id", sku, "sku", sku, "sku_id", sku, "qty", String.valueOf(qty), "price", String.valueOf(p.mrp), "discountPrice", p.price,
				"discountPercent", Catalog.pct(p), "discount", (p.mrp - p.price) * qty, "name", p.name, "productName", p.name, "brandName", s.catalog.name(p.brand),
				"lineId", Catalog.line(p), "sizeCode", Catalog.size(sku), "colorCode", p.color, "imageSmallUrl", img, "cartImageUrl", img, "image", img,
				"options", o("Color", p.color, "Size", Catalog.size(sku)), "total", p.mrp * qty, "subTotal", p.price * qty, "payAmount", p.price * qty,
				"type", 1, "product", product);
	}

	/** A product line as model.order.Product reads it (bag rows, orders, in-stock wishlist). */
	static JsonObject product(StubServer s, Req r, Product p, String sku, int qty) {
		String img = Catalog.img(r, p, 1);
		return o("id", p.id, "sku", sku, "productName", p.name, "imageSmallUrl", img, "cartImageUrl", img, "brandName", s.catalog.name(p.brand),
				"sizeCode", Catalog.size(sku), "qty", String.valueOf(qty), "lineId", Catalog.line(p), "total", p.mrp * qty, "discount", (p.mrp - p.price) * qty,
				"subTotal", p.price * qty, "payAmount", p.price * qty, "price", p.mrp, "discountPrice", p.price, "discountPercent", Catalog.pct(p),
				"color", p.color, "gender", p.gender, "masterCategoryName", a(s.catalog.name(p.category)), "mainColor", a(p.color));
	}

	// ---- wishlist ----

	static LinkedHashMap<String, Wish> wish(StubServer s, String owner) {
		LinkedHashMap<String, Wish> w = s.wishlists.get(owner);
		if (w == null) { w = new LinkedHashMap<>(); s.wishlists.put(owner, w); }
		return w;
	}

	private Object wishlist(Req r) {
		JsonArray arr = new JsonArray();
		for (Map.Entry<String, Wish> e : wish(s, r.owner()).entrySet())
			arr.add(o("id", e.getValue().product, "sku", e.getValue().sku, "lineId", e.getKey(), "isSelected", e.getValue().selected));
		return o("status", true, "data", arr, "count", arr.size());
	}

	private Object addToWishlist(Req r) {
		String key = r.field("product") != null ? r.field("product") : r.field("line") != null ? r.field("line") : r.field("sku");
		Product p = s.catalog.product(key);
		if (p == null) throw fail(400, "This product is not available");
		Wish w = new Wish();
		w.product = p.id;
		w.sku = r.field("sku") != null && p.sizes.containsKey(Catalog.size(r.field("sku"))) ? r.field("sku") : Catalog.defaultSku(p);
		w.selected = r.boolField("isSelected");
		wish(s, r.owner()).put(Catalog.line(p), w);
		return o("status", true, "message", "Added to wishlist", "count", wish(s, r.owner()).size());
	}

	private Object removeFromWishlist(Req r) {
		Product p = s.catalog.product(r.param("line") != null ? r.param("line") : r.param("sku"));
		if (p == null || wish(s, r.owner()).remove(Catalog.line(p)) == null) throw fail(404, "This product is not in your wishlist");
		return o("status", true, "message", "Removed from wishlist", "count", wish(s, r.owner()).size());
	}

	private Object moveToBag(Req r) {
		Product p = s.catalog.product(r.field("line") != null ? r.field("line") : r.field("sku"));
		if (p == null) throw fail(400, "This product is not available");
		put(s, cart(s, r.owner()), r.field("sku"), Math.max(1, r.intField("qty")));
		wish(s, r.owner()).remove(Catalog.line(p));
		int n = count(s, r.owner());
		return o("status", true, "message", "Moved to bag", "cartCount", n, "cart", o("itemCount", String.valueOf(n)));
	}

	private Object inStockWishlist(Req r) {
		int size = r.param("page-size") == null ? 3 : Integer.parseInt(r.param("page-size"));
		JsonArray arr = new JsonArray();
		int inStock = 0;
		for (Wish w : wish(s, r.owner()).values()) {
			Product p = s.catalog.product(w.sku);
			if (Catalog.stock(p) == 0) continue;
			if (inStock++ < size) arr.add(product(s, r, p, w.sku, 1));
		}
		return o("viewAll", inStock > size, "data", arr);
	}

	// ---- coupons and offers ----

	/** What a coupon takes off an amount that reaches its minimum: its percent up to its cap, or its flat sum, never more than the amount. */
	static int couponOff(Coupon c, int amount) {
		return Math.min(amount, c.percent > 0 ? Math.min(c.max, amount * c.percent / 100) : c.flat);
	}

	static Coupon coupon(StubServer s, String code) {
		if (code != null) for (Coupon c : s.data.coupons) if (c.code.equalsIgnoreCase(code.trim())) return c;
		return null;
	}

	private Object coupons(Req r) {
		JsonArray arr = new JsonArray();
		for (Coupon c : s.data.coupons)
			if (!c.user || r.user() != null)
				arr.add(o("promoCode", c.code, "expiryDate", until(c.expiry), "value", c.percent > 0 ? String.valueOf(c.percent) : String.valueOf(c.flat),
						"isPercent", c.percent > 0, "minimumApplicableAmount", c.min, "minimumApplicableAmountOn", "Bag total", "description", c.description));
		return o("status", true, "userCoupon", arr);
	}

	/** A code that does not apply is answered as the app reads a refusal (applied false, its reason) with the bag as it was. */
	private Object applyCoupon(Req r) {
		Cart c = cart(s, r.owner());
		Coupon cp = coupon(s, r.field("promoCode"));
		String old = c.coupon, message = "This coupon code is not valid";
		if (cp != null) {
			c.coupon = cp.code;
			Totals t = totals(s, r, c, null, null);
			if (t.promo > 0) return cartResponse(s, r, c, null);
			c.coupon = old;
			message = t.couponMessage;
		}
		JsonObject out = cartResponse(s, r, c, null);
		out.add("promoCodeData", a(o("applied", false, "promoCode", r.field("promoCode"), "promoCodeMessage", message)));
		return out;
	}

	private Object promos(Req r, boolean all) {
		JsonArray user = new JsonArray(), active = new JsonArray(), bank = new JsonArray();
		int rank = 0;
		if (all) for (Coupon c : s.data.coupons) {
			JsonObject p = promo(r, c.code, "COUPON", c.description, c.expiry, ++rank, null);
			if (!c.user) active.add(p);
			else if (r.user() != null) user.add(p);
		}
		for (BankOffer b : s.data.bankOffers) bank.add(promo(r, b.code, "BANK", b.description, "2030-12-31", ++rank, b.bank));
		return o("status", true, "userPromos", user, "activePromos", active, "bankPromos", bank);
	}

	private JsonObject promo(Req r, String code, String type, String text, String expiry, int rank, String bank) {
		String img = r.base + "/img/c-" + s.data.categories.get(rank % s.data.categories.size()).id + ".png";
		// PaymentActivity opens a bank offer's termAndCondition as a page; the bag shows a coupon's as HTML
		return o("promoId", code, "promoCode", code, "type", type, "title", bank != null ? bank + " offer" : code, "description", text,
				"expireDate", until(expiry), "startDate", "2024-01-01", "isTermAndCondition", true, "rank", rank,
				"termAndCondition", bank != null ? r.base + "/promo/terms-and-conditions/" + code : text + ". One use per order.", "imageUrl", img, "image", img, "bankName", bank, "status", "ACTIVE");
	}

	/** A catalogue date (yyyy-MM-dd) as the app reads coupon and offer expiries: dd-MMM-yyyy HH:mm, end of that day. */
	static String until(String day) {
		try { return new java.text.SimpleDateFormat("dd-MMM-yyyy", java.util.Locale.ENGLISH).format(new java.text.SimpleDateFormat("yyyy-MM-dd").parse(day)) + " 23:59"; }
		catch (java.text.ParseException e) { return day; }
	}

	// ---- addresses and pin codes ----

	/** [city, state, reverse pickup] for a serviceable pin code, else null. */
	static JsonArray pin(StubServer s, String zip) {
		return zip == null || !zip.matches("[1-9][0-9]{5}") ? null : s.data.pincodes.get(zip.substring(0, 2));
	}

	private Object zip(String zip, boolean reverse) {
		JsonArray p = pin(s, zip);
		boolean ok = p != null && (!reverse || p.get(2).getAsBoolean());
		return o("isServiceable", ok, "city", p == null ? "" : p.get(0).getAsString(), "state", p == null ? "" : p.get(1).getAsString(),
				"country", "IND", "message", ok ? null : p == null ? "We do not deliver to " + zip + " yet" : "Pickup is not available at " + zip);
	}

	private Object deliveryCheck(Req r) {
		JsonObject out = (JsonObject) zip(r.group(1), false);
		if (out.get("isServiceable").getAsBoolean()) {
			String by = new java.text.SimpleDateFormat("EEE, d MMM").format(new java.util.Date(System.currentTimeMillis() + 4L * 86400000L));
			out.addProperty("message", "We deliver to " + r.group(1));
			out.addProperty("deliveryText", "Delivery by " + by);
			out.addProperty("codAvailable", true);
		}
		return out;
	}

	static Addr addAddress(StubServer s, User u, JsonObject ship, boolean isDefault) {
		Addr ad = new Addr();
		ad.id = s.nextId("A");
		check(s, ship);
		ad.ship = ship;
		ad.isDefault = isDefault || u.addrs.isEmpty();
		if (ad.isDefault) for (Addr x : u.addrs) x.isDefault = false;
		ad.isSelected = u.addrs.isEmpty();
		u.addrs.add(ad);
		return ad;
	}

	private static void check(StubServer s, JsonObject ship) {
		if (ship == null) throw fail(400, "Please enter the address");
		for (String k : new String[]{"name", "address", "zip", "mobile"})
			if (str(ship, k) == null || str(ship, k).trim().isEmpty()) throw fail(400, "Please enter the " + (k.equals("zip") ? "pin code" : k));
		if (pin(s, str(ship, "zip")) == null) throw fail(400, "We do not deliver to " + str(ship, "zip") + " yet");
		if (!phone(str(ship, "mobile")).matches("[6-9][0-9]{9}")) throw fail(400, "Please enter a valid 10 digit mobile number");
		if (!ship.has("country")) ship.addProperty("country", "IND");
	}

	private Object updateAddress(Req r) {
		User u = r.needUser();
		Addr ad = find(u, r.field("id"));
		JsonObject ship = r.body.getAsJsonObject("shippingAddress");
		check(s, ship);
		ad.ship = ship;
		if (r.boolField("isDefault")) { for (Addr x : u.addrs) x.isDefault = false; ad.isDefault = true; }
		return o("status", true, "message", "Address updated", "addressId", ad.id);
	}

	private Object deleteAddress(Req r) {
		User u = r.needUser();
		Addr ad = find(u, r.group(1));
		u.addrs.remove(ad);
		if (ad.isDefault && !u.addrs.isEmpty()) u.addrs.get(0).isDefault = true;
		return ok("Address removed");
	}

	private Object choose(Req r, boolean select) {
		User u = r.needUser();
		Addr ad = find(u, r.group(1));
		for (Addr x : u.addrs) { if (select) x.isSelected = x == ad; else x.isDefault = x == ad; }
		boolean ok = pin(s, str(ad.ship, "zip")) != null;
		return o("status", true, "isServiceable", ok, "message", !ok ? "We do not deliver to " + str(ad.ship, "zip") + " yet" : select ? "Delivery address selected" : "Default address changed", "data", address(s, u, ad));
	}

	static Addr find(User u, String id) {
		for (Addr ad : u.addrs) if (ad.id.equals(id)) return ad;
		throw fail(404, "Address not found");
	}

	/** The selected address, else the default, else the first. */
	static Addr deliveryAddress(User u) {
		for (Addr ad : u.addrs) if (ad.isSelected) return ad;
		for (Addr ad : u.addrs) if (ad.isDefault) return ad;
		return u.addrs.isEmpty() ? null : u.addrs.get(0);
	}

	static JsonObject address(StubServer s, User u, Addr ad) {
		boolean ok = pin(s, str(ad.ship, "zip")) != null;
		return o("id", ad.id, "isDefault", ad.isDefault, "isSelected", ad.isSelected, "userId", String.valueOf(u.id), "isServiceable", ok,
				"servicableMsg", ok ? "Delivery available" : "Not deliverable", "shippingAddress", ad.ship);
	}
}

/*
 * Answers the app's payment, wallet and order requests from in-memory state on the StubServer,
 * with no real back end or payment services behind it. Whether a gateway, pay-later, Amazon Pay,
 * EMI or card-vault call succeeds is read from s.paid(mode), which the test sets, and no money is
 * ever charged. A placed order stays pending until commit runs. That happens at once for cash on
 * delivery or for an order the gift-card wallet fully covers, and otherwise when a payment
 * callback reports the order paid. commit then lowers stock, empties the bag and debits the
 * wallet.
 */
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
 * Part of the stand-in server: payment modes, offer discounts, placing orders, the payment gateway
 * page and the billing answers (pay-later, Amazon Pay, EMI eligibility, card vault), saved cards,
 * the gift-card wallet, and orders with tabs, detail, tracking, cancel, return and exchange.
 */
final class Orders {

	static final String[][] MODES = {
			{"creditcard", "Credit Card", "PAYU", "Visa:VISA,Mastercard:MAST,RuPay:RUPAY"},
			{"debitcard", "Debit Card", "PAYU", "Visa:VISA,Mastercard:MAST,RuPay:RUPAY"},
			{"netbanking", "Net Banking", "PAYU", "HDFC Bank:HDFB,ICICI Bank:ICIB,State Bank of India:SBIB"},
			{"atmcard", "ATM cum Debit Card", "PAYU", "State Bank of India:SBIA,Canara Bank:CNRA"},
			{"wallet", "Wallets", "AMAZON", "Amazon Pay:AMAZONPAY"},
			{"emi", "EMI", "PAYU", "ZestMoney:ZESTMON"},
			{"paylater", "Pay Later", "SIMPL", "Simpl:SIMPL"},
			{"cod", "Cash on Delivery", "COD", "Cash on delivery:COD"},
			{"koovswallet", "Gift Card Balance", "WALLET", "Gift card balance:WALLET"}};
	static final String[][] BANKS = {{"HDFC", "HDFC Bank"}, {"ICIC", "ICICI Bank"}, {"SBIN", "State Bank of India"}, {"UTIB", "Axis Bank"}, {"KKBK", "Kotak Mahindra Bank"}};
	static final String PLACED = "Order Placed", PENDING = "Payment Pending", SHIPPED = "Shipped", OUT = "Out for delivery", DELIVERED = "Delivered", CANCELLED = "Cancelled";

	private final StubServer s;

	Orders(StubServer s) {
		this.s = s;
		s.on("GET", O + "/v2/payment/batch/payment-modes-v3", r -> modes(r, false));
		s.on("GET", O + "/v2/payment/last-used-payment-mode", r -> modes(r, true));
		s.on("POST", O + "/v2/payment/apply-offer-discount(?:/buynow/([^/]+))?", this::offerDiscount);
		s.on("POST", O + "/v1/order(?:/buynow/([^/]+))?", this::place);
		s.on("POST", O + "/v1/payment/pgparams", this::pgParams);
		s.on("*", "/pg/pay", this::gateway);
		s.on("GET", "/pg/(success|failure)/([^/]+)", r -> Raw.html(r.group(1).equals("success") ? "Payment successful" : "Payment failed", "<p>Order " + r.group(2) + "</p>"));
		s.on("GET", O + "/v1/payment/simpl-token-exists", r -> simpl(s.paid("paylater"), s.paid("paylater") ? "Simpl has approved this account" : "Simpl has not approved this account"));
		s.on("POST", O + "/v1/payment/validate-simpl", this::validateSimpl);
		s.on("POST", "/api/amazon-payment-service/sign-encrypt", this::amazonSign);
		s.on("POST", O + "/v1/payment/validate-(process-charge|charge-status)-amazon", this::amazonValidate);
		s.on("POST", "/user/transactionstatus", r -> o("success", s.paid("emi"), "message", phone(r.field("mobileNumber"))));
		s.on("GET", O + "/v1/payment/getSavedCards", this::savedCards);
		s.on("DELETE", O + "/v1/payment/deleteSavedCards/([^/]+)", this::deleteCard);
		s.on("POST", O + "/v1/payment/refreshSavedCards", r -> { List<JsonObject> c = r.needUser().cards; return c.isEmpty() ? new JsonObject() : c.get(c.size() - 1); });
		s.on("GET", O + "/v1/payment/getPayuApiParams/saveCard", this::saveCardParams);
		s.on("POST", "/merchant/postservice.php", this::vault);
		s.on("GET", O + "/v1/wallet/balance", this::balance);
		s.on("POST", O + "/v1/wallet/transactions", this::transactions);
		s.on("POST", O + "/v1/wallet/giftcard", this::addGiftCard);
		s.on("GET", O + "/v1/order/my-orders-tabs-config", r -> tabs());
		s.on("GET", O + "/v1/order/my-orders", this::myOrders);
		s.on("GET", O + "/v1/order/(cancel|return|exchange)/reasons", r -> o("status", true, "data", s.data.reasons.get(r.group(1))));
		s.on("GET", O + "/v1/order/return/shipping/options", r -> o("options", s.data.shippingOptions));
		s.on("GET", O + "/v1/order/return/refund/options", r -> o("options", s.data.refundOptions));
		s.on("GET", O + "/v1/order/checkout/([^/]+)", this::checkout);
		s.on("POST", O + "/v1/order/update-delivery-status/([^/]+)", this::confirmDelivery);
		s.on("GET", O + "/v2/order/track-order/(?:track-info/)?([^/]+)(?:/[^/]+)?", this::track);
		s.on("POST", O + "/v1/order/([^/]+)/cancel-item/summary", r -> cancel(r, order(r, r.group(1)), r.body, true));
		s.on("POST", O + "/v1/order/([^/]+)/cancel-item", r -> cancel(r, order(r, r.group(1)), r.body, false));
		s.on("GET", O + "/v1/order/([^/]+)/shipping-label", this::label);
		s.on("POST", O + "/v1/order/([^/]+)/return-item", this::returnItem);
		s.on("POST", O + "/v1/order/([^/]+)/exchange-item", this::exchangeItem);
		s.on("GET", O + "/v1/order/([^/]+)", r -> orderJson(r, order(r, r.group(1))));
		s.on("GET", "/([A-Z]{4}0[A-Z0-9]{6})", this::ifsc);
	}

	// ---- payment modes and offers ----

	private Object modes(Req r, boolean lastUsedFirst) {
		User u = r.user();
		Shop.Totals t = Shop.totals(s, r, Shop.cart(s, r.owner()), null, null);
		int codMax = s.data.shipping.get("codMax").getAsInt();
		List<JsonObject> modes = new ArrayList<>();
		for (String[] m : MODES) {
			if (m[0].equals("koovswallet") && u == null) continue;
			JsonArray subs = new JsonArray();
			boolean applicable = !m[0].equals("cod") || t.pay <= codMax;
			for (String sub : m[3].split(",")) {
				String[] nc = sub.split(":");
				subs.add(o("name", nc[0], "code", nc[1], "ibiboCode", nc[1], "gateway", m[2], "displayImageUrl", r.base + "/img/b-" + nc[1].toLowerCase() + ".png",
						"cardNumberLength", 16, "totalSymbol", 19, "cvvLength", 3, "minApplicableAmount", 0, "maxApplicableAmount", m[0].equals("cod") ? codMax : 200000,
						"isApplicable", applicable));
			}
			JsonObject mode = o("name", m[0], "paymentMethod", m[0], "gateway", m[2], "displayText", m[1], "submodes", subs);
			if (lastUsedFirst && u != null && m[0].equals(u.lastMode)) modes.add(0, mode); else modes.add(mode);
		}
		return o("status", true, "data", o("paymentModes", modes, "areDiscountsPresent", !s.data.bankOffers.isEmpty()));
	}

	private Object offerDiscount(Req r) {
		Cart c = r.group(1) == null ? Shop.cart(s, r.owner()) : Shop.buyNowCart(s, r, r.group(1));
		Shop.Totals t = Shop.totals(s, r, c, r.field("paymentMode") != null ? r.field("paymentMode") : r.field("paymentMethod"), r.body);  // cod sends paymentMethod alone
		return o("status", true, "message", t.bankOffer == null ? "No offer on this payment mode" : t.bankOffer.description, "data", Shop.cartObject(s, t));
	}

	// ---- placing orders and paying ----

	private Object place(Req r) {
		User u = r.needUser();
		String temp = r.group(1);
		Cart c = temp == null ? Shop.cart(s, r.owner()) : Shop.buyNowCart(s, r, temp);
		JsonObject pay = r.body.getAsJsonObject("payment");
		String mode = pay == null ? null : str(pay, "method");
		if (mode == null) throw fail(400, "Please choose a payment mode");
		Shop.Totals t = Shop.totals(s, r, c, mode, r.body.has("paymentDiscount") ? r.body.getAsJsonObject("paymentDiscount") : null);
		if (t.oos.size() > 0) throw fail(400, "Please remove the out of stock items from your bag");
		if (t.payable.isEmpty()) throw fail(400, "Your bag is empty");
		Addr ad = Shop.deliveryAddress(u);
		if (ad == null) throw fail(400, "Please add a delivery address");
		if (Shop.pin(s, str(ad.ship, "zip")) == null) throw fail(400, "We do not deliver to " + str(ad.ship, "zip") + " yet");
		if (mode.equals("cod") && t.pay > s.data.shipping.get("codMax").getAsInt()) throw fail(400, "Cash on delivery is not available for this amount");
		int wallet = mode.equals("koovswallet") ? t.pay : 0;
		if (r.body.has("paymentDetails"))
			for (JsonElement e : r.body.getAsJsonArray("paymentDetails"))
				if ("WALLET".equalsIgnoreCase(str(e.getAsJsonObject(), "pgId"))) wallet = Math.min(t.pay, (int) Double.parseDouble(str(e.getAsJsonObject(), "price")));
		if (wallet > u.wallet) throw fail(400, "Your gift card balance is Rs. " + u.wallet);
		Order o = new Order();
		o.id = s.nextId("BRV");
		o.userId = u.id; o.time = System.currentTimeMillis(); o.mode = mode; o.cartKey = temp != null ? temp : r.owner(); o.coupon = t.promo > 0 ? c.coupon : null;
		o.address = ad.ship.deepCopy(); o.shipping = t.shipping; o.cod = t.cod; o.wallet = wallet;
		int promoLeft = t.promo, offerLeft = t.offer, n = 0;
		for (Line l : t.payable) {
			Product p = s.catalog.product(l.sku);
			OItem i = new OItem();
			i.id = o.id + "-" + (++n); i.sku = l.sku; i.qty = l.qty; i.mrp = p.mrp; i.price = p.price;
			boolean last = n == t.payable.size();
			i.promo = last ? promoLeft : t.sub == 0 ? 0 : t.promo * p.price * l.qty / t.sub;
			i.offer = last ? offerLeft : t.sub == 0 ? 0 : t.offer * p.price * l.qty / t.sub;
			promoLeft -= i.promo; offerLeft -= i.offer;
			status(i, PENDING);
			o.items.add(i);
		}
		s.orders.put(o.id, o);
		u.lastMode = mode;
		if (mode.equals("cod") || wallet >= t.pay) commit(o);
		return o("status", true, "orderId", o.id, "message", o.placed ? "Your order is placed" : "Please complete the payment");
	}

	/** The order is paid (or is cash on delivery): stock goes down, the bag empties, the wallet pays its part. */
	void commit(Order o) {
		if (o.placed) return;
		User u = s.users.get(o.userId);
		for (OItem i : o.items) {
			Product p = s.catalog.product(i.sku);
			String size = Catalog.size(i.sku);
			p.sizes.put(size, Math.max(0, p.sizes.get(size) - i.qty));
			status(i, PLACED);
		}
		if (o.wallet > 0) { u.wallet -= o.wallet; txn(s, u, "ORDER", -o.wallet, o.id); }
		Cart c = s.carts.get(o.cartKey);
		if (c != null) {
			for (OItem i : o.items) c.lines.remove(i.sku);
			c.coupon = null;
			if (o.cartKey.startsWith("BN")) s.carts.remove(o.cartKey);
		}
		o.placed = true;
		o.paid = !o.mode.equals("cod");
	}

	/**
	 * A past order of a seeded user (catalogue.json): placed days ago with mode, each item moved on
	 * to its status a day a step; stock stays as the catalogue has it.
	 */
	static void seed(StubServer s, User u, JsonObject j) {
		Order o = new Order();
		o.id = str(j, "id");
		o.userId = u.id; o.mode = str(j, "mode"); o.cartKey = "u" + u.id;
		o.time = System.currentTimeMillis() - j.get("days").getAsLong() * 86400000L;
		o.address = Shop.deliveryAddress(u).ship.deepCopy();
		o.cod = o.mode.equals("cod") ? s.data.shipping.get("cod").getAsInt() : 0;
		o.placed = true; o.paid = !o.mode.equals("cod");
		String[] steps = {PLACED, SHIPPED, DELIVERED};
		int n = 0;
		for (JsonElement e : j.getAsJsonArray("items")) {
			JsonObject it = e.getAsJsonObject();
			OItem i = new OItem();
			Product p = s.catalog.product(str(it, "sku"));
			i.id = o.id + "-" + (++n); i.sku = str(it, "sku"); i.qty = it.get("qty").getAsInt(); i.mrp = p.mrp; i.price = p.price;
			for (int k = 0; k < steps.length; k++) {
				i.status = steps[k];
				i.history.add(new String[]{steps[k], date(o.time + k * 86400000L)});
				if (steps[k].equals(str(it, "status"))) break;
			}
			o.items.add(i);
		}
		s.orders.put(o.id, o);
	}

	private static void failed(Order o) {
		o.failed = true;
		for (OItem i : o.items) status(i, "Payment Failed");
	}

	static void status(OItem i, String status) {
		i.status = status;
		i.history.add(new String[]{status, now()});
	}

	private int due(Order o) {
		int n = o.shipping + o.cod;
		for (OItem i : o.items) n += i.pay();
		return n;
	}

	private Object pgParams(Req r) {
		User u = r.needUser();
		Order o = order(r, r.field("orderId"));
		if (o.placed) throw fail(400, "This order is already paid");
		if (r.field("method") != null) o.mode = r.field("method");
		String amount = String.valueOf(due(o) - o.wallet);
		if ("AMAZON".equalsIgnoreCase(r.field("gateway"))) return o("status", true, "data", o("process_charge_params", sealed(o.id, amount)));
		String ok = r.base + "/pg/success/" + o.id, fail = r.base + "/pg/failure/" + o.id;
		boolean approved = !"SIMPL".equalsIgnoreCase(r.field("gateway")) || s.paid("paylater");
		return o("status", true, "data", o("url", r.base + "/pg/pay", "success_url", ok, "failure_url", fail, "user_id", String.valueOf(u.id),
				"success", approved, "error_message", approved ? "" : "Simpl did not approve this payment", "set_params", o("key", "brivera", "txnid", o.id, "amount", amount, "productinfo", "Order " + o.id,
						"firstname", u.first, "email", u.email, "phone", u.phone, "pg", r.field("code"), "surl", ok, "furl", fail)));
	}

	private static JsonObject sealed(String orderId, String amount) {
		// The endpoint's name says the real service signs and encrypts the charge request. Here
		// nothing is signed or encrypted: payload is only the Base64 of "orderId|amount", and iv
		// and key are the hex hash codes of the two strings, so the payload can be read back as it
		// stands.
		String payload = java.util.Base64.getEncoder().encodeToString((orderId + "|" + amount).getBytes(java.nio.charset.StandardCharsets.UTF_8));
		return o("iv", Integer.toHexString(orderId.hashCode()), "key", Integer.toHexString(amount.hashCode()), "payload", payload);
	}

	/** The gateway's page: pays when the test set this mode paid, else fails; then goes back to the app's URL. */
	private Object gateway(Req r) {
		String id = r.field("txnid") != null ? r.field("txnid") : r.param("txnid");
		Order o = id == null ? null : s.orders.get(id);
		if (o == null) return new Raw(404, "text/html", "<html><body>Unknown transaction</body></html>".getBytes(), null);
		// A real gateway page collects card or bank details and charges them. This one takes no
		// input and charges nothing. It pays or fails the order from s.paid(o.mode), or counts an
		// already placed order as paid. It then answers with a 302 to the surl or furl sent in the
		// form, or else to its own /pg/success or /pg/failure page.
		boolean paid = o.placed || s.paid(o.mode);
		if (paid) commit(o); else failed(o);
		String back = paid ? (r.field("surl") != null ? r.field("surl") : r.base + "/pg/success/" + id) : (r.field("furl") != null ? r.field("furl") : r.base + "/pg/failure/" + id);
		return new Raw(302, "text/html", new byte[0], back);
	}

	private static JsonObject simpl(boolean success, String message) {
		return o("status", success ? "success" : "failure", "httpStatus", success ? "200" : "402", "code", success ? "200" : "402", "message", message,
				"data", o("success", success, "message", message));
	}

	private Object validateSimpl(Req r) {
		Order o = order(r, r.field("orderId"));
		if (!s.paid("paylater")) { failed(o); return simpl(false, "Simpl did not approve this payment"); }
		commit(o);
		return simpl(true, "Payment successful");
	}

	/** AmazonPaymentTask (PROCESS_CHARGE) sends the charge in the query string and reads the sealed request back as data.url's parameters. */
	private Object amazonSign(Req r) {
		JsonObject sealed = sealed(r.param("sellerOrderId"), r.param("orderTotalAmount"));
		StringBuilder url = new StringBuilder();
		for (String k : new String[]{"iv", "payload", "key"})
			url.append(url.length() == 0 ? "" : "&").append(k).append('=').append(Catalog.enc(str(sealed, k)));
		return o("status", true, "data", o("url", url.toString()));
	}

	private Object amazonValidate(Req r) {
		User u = r.needUser();
		JsonObject d = r.body.has("data") && r.body.get("data").isJsonObject() ? r.body.getAsJsonObject("data") : r.body;
		String id = str(d, "orderId") != null ? str(d, "orderId") : str(d, "sellerOrderId");
		Order o = id != null ? s.orders.get(id) : null;
		if (o == null) for (Order x : s.orders.values()) if (x.userId == u.id && !x.placed && "wallet".equals(x.mode)) o = x;
		if (o == null) throw fail(404, "Order not found");
		boolean paid = s.paid("wallet");
		if (paid) commit(o); else failed(o);
		return o("status", true, "code", paid ? 2005 : 2004, "message", paid ? "Payment successful" : "Amazon Pay did not complete this payment", "data", o("orderId", o.id));
	}

	// ---- saved cards ----

	private Object savedCards(Req r) {
		JsonArray arr = new JsonArray();
		for (JsonObject card : r.needUser().cards) {
			JsonObject c = card.deepCopy();
			JsonArray offers = new JsonArray();
			for (BankOffer b : s.data.bankOffers)
				if (b.bins != null) for (String bin : b.bins) if (str(card, "bin").startsWith(bin)) offers.add(o("promoCode", b.code, "title", b.bank + " offer", "description", b.description, "bankName", b.bank));
			c.add("bankOffers", offers);
			arr.add(c);
		}
		return o("status", true, "savedCards", arr);
	}

	private Object deleteCard(Req r) {
		List<JsonObject> cards = r.needUser().cards;
		for (JsonObject c : cards) if (r.group(1).equals(str(c, "token"))) { cards.remove(c); return o("status", 1, "msg", "Card removed"); }
		throw fail(404, "Card not found");
	}

	private Object saveCardParams(Req r) {
		User u = r.needUser();
		String bin = r.param("bin") == null ? "" : r.param("bin");
		return o("cardType", bin.startsWith("4") ? "VISA" : bin.startsWith("5") ? "MAST" : "RUPAY", "cardCategory", "CC", "saveCardUrl", r.base + "/",
				"issuingBank", issuer(bin), "key", "brivera", "var1", "u" + u.id, "isDomestic", "Y", "command", "save_user_card",
				"hash", Accounts.hash("brivera|save_user_card|u" + u.id));
	}

	private String issuer(String bin) {
		for (BankOffer b : s.data.bankOffers) if (b.bins != null) for (String x : b.bins) if (bin.startsWith(x)) return b.bank;
		return "OTHER";
	}

	/** The card vault (billing): it stores a card only when the test set "cardvault" paid. */
	private Object vault(Req r) {
		String var1 = r.field("var1");
		User u = var1 != null && var1.matches("u\\d+") ? s.users.get(Integer.parseInt(var1.substring(1))) : r.user();
		if (u == null || !Accounts.hash("brivera|save_user_card|" + var1).equals(r.field("hash"))) return o("status", 0, "msg", "The request could not be verified");
		if (!s.paid("cardvault")) return o("status", 0, "msg", "The card vault did not store this card");
		String number = r.field("var6") == null ? "" : r.field("var6").replaceAll("\\D", "");
		if (number.length() < 12) return o("status", 0, "msg", "The card number is not valid");
		JsonObject card = store(u, number, r.field("var5"), r.field("var2"), r.field("var4"), r.field("var3"), r.field("var7"), r.field("var8"));
		return o("status", 1, "msg", "Card stored", "card_number", str(card, "maskedCardNumber"), "card_label", r.field("var2"), "cardToken", str(card, "token"));
	}

	/** Keeps a card in the user's vault (number of 12 digits or more) and returns it. */
	JsonObject store(User u, String number, String name, String label, String type, String mode, String month, String year) {
		String masked = number.substring(0, 6) + "XXXXXX" + number.substring(number.length() - 4);
		JsonObject card = o("token", s.newToken("card"), "bin", number.substring(0, 6), "nameOnCard", name, "cardName", label, "cardType", type,
				"cardMode", mode, "cardBrand", type, "expired", 0, "maskedCardNumber", masked, "expiryMonth", month, "expiryYear", year,
				"displayExpiryDate", month + "/" + year, "cardLastDigit", number.substring(number.length() - 4), "issuingBank", issuer(number));
		u.cards.add(card);
		return card;
	}

	// ---- gift-card wallet ----

	/** A wallet entry; a credit is valid for a year from today (txnStartDate to txnEndDate, which the app shows as "expiring on"). */
	static void txn(StubServer s, User u, String type, int amount, String ref) {
		long t = System.currentTimeMillis();
		u.txns.add(0, o("txnId", s.nextId("TX"), "txnType", type, "txnRef", ref, "txnDate", date(t), "txnAmount", String.valueOf(Math.abs(amount)),
				"txnChargeType", amount >= 0 ? "CREDIT" : "DEBIT", "type", type, "txnStartDate", amount >= 0 ? date(t) : null,
				"txnEndDate", amount >= 0 ? date(t + 365L * 86400000L) : null));
	}

	static void credit(StubServer s, User u, String type, int amount, String ref) {
		if (amount <= 0) return;
		u.wallet += amount;
		txn(s, u, type, amount, ref);
	}

	private Object balance(Req r) {
		User u = r.needUser();
		int refund = 0, bonus = 0;
		for (JsonObject t : u.txns) {
			String type = str(t, "txnType");
			int amount = "CREDIT".equals(str(t, "txnChargeType")) ? Integer.parseInt(str(t, "txnAmount")) : 0;
			if (type.equals("CANCEL") || type.equals("RETURN")) refund += amount;
			if (type.equals("SELF_SHIP_BONUS")) bonus += amount;
		}
		refund = Math.min(refund, u.wallet);
		bonus = Math.min(bonus, u.wallet - refund);
		String b = String.valueOf(u.wallet), expiry = null;
		for (JsonObject t : u.txns) if (str(t, "txnEndDate") != null && (expiry == null || str(t, "txnEndDate").compareTo(expiry) < 0)) expiry = str(t, "txnEndDate");
		return o("statusCode", "200", "actualBalance", b, "integerActualBalance", u.wallet, "redeemableBalance", b, "walletBlocked", false,
				"expiringSoon", u.wallet > 0 && expiry != null ? o("balance", b, "expiryDate", expiry) : null, "balanceDescription",
				o("cashbackBalance", String.valueOf(bonus), "promoBalance", String.valueOf(u.wallet - refund - bonus), "refundBalance", String.valueOf(refund)));
	}

	private Object transactions(Req r) {
		User u = r.needUser();
		String type = r.field("txnType");
		int page = r.param("page") == null ? 1 : Math.max(1, Integer.parseInt(r.param("page"))), size = r.param("size") == null ? 10 : Integer.parseInt(r.param("size"));
		List<JsonObject> all = new ArrayList<>();
		for (JsonObject t : u.txns) if (type == null || type.isEmpty() || type.equalsIgnoreCase("all") || type.equalsIgnoreCase(str(t, "txnType"))) all.add(t);
		Map<String, JsonArray> byDate = new LinkedHashMap<>();
		for (JsonObject t : all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))) {
			String day = str(t, "txnDate").substring(0, 10);
			if (!byDate.containsKey(day)) byDate.put(day, new JsonArray());
			byDate.get(day).add(t);
		}
		JsonArray groups = new JsonArray();
		for (Map.Entry<String, JsonArray> e : byDate.entrySet()) groups.add(o("txnDate", e.getKey(), "transactions", e.getValue()));
		return o("statusCode", "200", "dateGroupedTxns", groups, "page", page, "pageSize", size, "totalPages", (all.size() + size - 1) / size);
	}

	private Object addGiftCard(Req r) {
		User u = r.needUser();
		for (GiftCard g : s.data.giftCards)
			if (g.id.equalsIgnoreCase(String.valueOf(r.field("giftCardId")).trim()) && g.pin.equals(String.valueOf(r.field("giftCardPin")).trim())) {
				if (g.used) return o("statusCode", "400", "errorCode", "GC_USED", "errorMessage", "This gift card has already been added");
				g.used = true;
				credit(s, u, "ADD_GIFT_CARD", g.amount, g.id);
				return o("statusCode", "200", "response", "Rs. " + g.amount + " added to your gift card balance");
			}
		return o("statusCode", "400", "errorCode", "GC_INVALID", "errorMessage", "The gift card number or PIN is incorrect");
	}

	// ---- orders ----

	Order order(Req r, String id) {
		User u = r.needUser();
		Order o = id == null ? null : s.orders.get(id);
		if (o == null || o.userId != u.id) throw fail(404, "Order not found");
		return o;
	}

	private Object tabs() {
		JsonArray arr = new JsonArray();
		for (String[] t : new String[][]{{"All", "all"}, {"In Progress", "Order%20Shipped--In%20Progress"}, {"Delivered", DELIVERED}, {"Cancelled", CANCELLED}})
			arr.add(o("title", t[0], "links", links(O + "/v1/order/my-orders?status=" + t[1])));
		return o("data", arr);
	}

	private static boolean inStatus(Order o, String filter) {
		if (filter == null || filter.equalsIgnoreCase("all")) return true;
		for (OItem i : o.items) {
			if (filter.startsWith("Order Shipped") && (i.status.equals(PLACED) || i.status.equals(SHIPPED) || i.status.equals(OUT))) return true;
			if (i.status.equalsIgnoreCase(filter)) return true;
		}
		return false;
	}

	private Object myOrders(Req r) {
		User u = r.needUser();
		List<Order> mine = new ArrayList<>();
		for (Order o : s.orders.values()) if (o.userId == u.id && (o.placed || o.failed) && inStatus(o, r.param("status"))) mine.add(0, o);
		int size = r.param("page-size") == null ? 20 : Integer.parseInt(r.param("page-size")), page = r.param("page") == null ? 0 : Integer.parseInt(r.param("page"));
		JsonArray arr = new JsonArray();
		for (int k = page * size; k < Math.min(mine.size(), (page + 1) * size); k++) arr.add(orderJson(r, mine.get(k)));
		return o("status", true, "data", arr, "count", mine.size());
	}

	static String modeName(String mode) {
		for (String[] m : MODES) if (m[0].equals(mode)) return m[1];
		return mode;
	}

	JsonObject orderJson(Req r, Order o) {
		JsonArray items = new JsonArray();
		int promo = 0, offer = 0, sub = 0;
		boolean allCancellable = true;
		for (OItem i : o.items) {
			Product p = s.catalog.product(i.sku);
			boolean cancellable = i.status.equals(PLACED) || i.status.equals(PENDING), delivered = i.status.equals(DELIVERED);
			boolean track = cancellable || i.status.equals(SHIPPED) || i.status.equals(OUT) || delivered;
			allCancellable &= cancellable;
			JsonObject product = Shop.product(s, r, p, i.sku, i.qty);
			product.addProperty("itemId", i.id);
			product.addProperty("status", i.status);
			product.addProperty("payAmount", i.pay());
			product.addProperty("cancellable", cancellable);
			product.addProperty("canTrackOrder", track);
			product.addProperty("deliveryStatus", i.status);
			product.addProperty("deliveryAddress", str(o.address, "address") + ", " + str(o.address, "city"));
			items.add(o("id", i.id, "trackingId", i.id, "payAmount", i.pay(), "subTotal", i.price * i.qty, "totalPrice", String.valueOf(i.pay()), "total", i.mrp * i.qty,
					"discount", (i.mrp - i.price) * i.qty, "discountPrice", i.price, "cancellable", cancellable, "returnable", delivered,
					"exchangeable", delivered && otherSizeInStock(p, i.sku), "canTrackOrder", track,
					"canTrackReverseShipment", i.status.endsWith("Requested"), "canUpdateDeliveryStatus", i.status.equals(SHIPPED) || i.status.equals(OUT),
					"status", i.status, "statusDate", i.history.get(i.history.size() - 1)[1], "product", product, "qty", String.valueOf(i.qty),
					"courierName", "BlueLine Express"));
			promo += i.promo; offer += i.offer; sub += i.price * i.qty;
		}
		return o("orderId", o.id, "orderDate", date(o.time), "paymentMode", modeName(o.mode), "paymentModeV2", o.mode.equals("cod") ? "Cash On Delivery" : "Online", "address", o.address,
				"orderItems", items, "isOrderLevelCancellation", allCancellable && wholeOnly(o), "promoCodeDiscount", promo, "offerDiscount", offer, "shippingAmount", o.shipping,
				"codCharges", o.cod, "walletAmount", o.wallet, "subtotal", sub, "totalPrice", due(o), "gst", 0, "promoCode", o.coupon);
	}

	/** An order cannot be split when a coupon or bank offer was given on its whole amount: it is cancelled as a whole. */
	private static boolean wholeOnly(Order o) {
		boolean offer = false;
		for (OItem i : o.items) offer |= i.offer > 0;
		return o.items.size() > 1 && (o.coupon != null || offer);
	}

	private static boolean otherSizeInStock(Product p, String sku) {
		for (Map.Entry<String, Integer> e : p.sizes.entrySet()) if (e.getValue() > 0 && !sku.endsWith("-" + e.getKey())) return true;
		return false;
	}

	private Object checkout(Req r) {
		User u = r.needUser();
		Order o = order(r, r.group(1));
		JsonArray items = new JsonArray();
		int promo = 0, sub = 0;
		for (OItem i : o.items) {
			JsonObject it = Shop.cartItem(s, r, s.catalog.product(i.sku), i.sku, i.qty);
			it.addProperty("payAmount", i.pay());
			it.addProperty("status", i.status);
			items.add(it);
			promo += i.promo; sub += i.price * i.qty;
		}
		JsonObject data = o("userId", String.valueOf(u.id), "title", o.placed ? "Thank you for your order" : "Payment pending", "totalPrice", due(o),
				"paymentMode", modeName(o.mode), "paymentModeV2", o.mode, "orderId", o.id, "status", o.placed ? PLACED : PENDING, "subtotal", sub,
				"shippingAmount", o.shipping, "promoCode", o.coupon, "promoCodeDiscount", promo, "fname", u.first, "lname", u.last, "gender", u.gender,
				"address", o.address, "orderItems", items);
		return a(o("orderData", data));
	}

	private OItem item(Order o, String itemId) {
		for (OItem i : o.items) if (i.id.equals(itemId)) return i;
		throw fail(404, "Order item not found");
	}

	private OItem itemAnywhere(Req r, String id) {
		Order o = order(r, id.contains("-") ? id.substring(0, id.lastIndexOf('-')) : id);
		return id.contains("-") ? item(o, id) : o.items.get(0);
	}

	private Object confirmDelivery(Req r) {
		OItem i = itemAnywhere(r, r.group(1));
		if (!i.status.equals(SHIPPED) && !i.status.equals(OUT)) throw fail(400, "This item is not out for delivery");
		status(i, DELIVERED);
		return ok("Thank you for confirming the delivery");
	}

	private Object track(Req r) {
		OItem i = itemAnywhere(r, r.group(1));
		String[][] steps = i.status.equals(CANCELLED) ? new String[][]{{"Ordered", PLACED}, {"Cancelled", CANCELLED}}
				: i.status.endsWith("Requested") ? new String[][]{{"Delivered", DELIVERED}, {i.status, i.status}, {"Picked up", "Picked up"}}
				: new String[][]{{"Ordered", PLACED}, {"Shipped", SHIPPED}, {"Out for delivery", OUT}, {"Delivered", DELIVERED}};
		JsonArray milestones = new JsonArray();
		String expected = date(System.currentTimeMillis() + 4L * 86400000L);
		for (String[] step : steps) {
			String when = null;
			for (String[] h : i.history) if (h[0].equals(step[1])) when = h[1];
			JsonArray info = when != null ? a(o("title", step[0], "date", when))
					: step[1].equals(DELIVERED) ? a(o("title", "Expected delivery", "date", expected, "expectedDeliveryDate", expected)) : new JsonArray();
			milestones.add(o("title", step[0], "status", when == null ? "pending" : "completed", "date", when, "isCompleted", when != null,
					"progressPercentage", when == null ? 0 : 100, "informationTexts", info));
		}
		return o("trackingInfo", o("milestones", milestones));
	}

	// ---- cancel, return, exchange ----

	/** Money taken for this order so far, less refunds: prepaid orders when placed, COD as items are delivered. */
	private int refundable(Order o) {
		int taken = 0;
		if (o.placed) {
			taken = o.wallet;
			if (o.paid) taken = due(o);
			else for (OItem i : o.items) for (String[] h : i.history) if (h[0].equals(DELIVERED)) { taken += i.pay(); break; }
		}
		return Math.max(0, taken - o.refunded);
	}

	private Object cancel(Req r, Order o, JsonObject body, boolean summaryOnly) {
		List<OItem> chosen = new ArrayList<>();
		if (body.has("cancelItems")) for (JsonElement e : body.getAsJsonArray("cancelItems")) chosen.add(item(o, str(e.getAsJsonObject(), "orderItemId")));
		if (chosen.isEmpty()) for (OItem i : o.items) if (i.status.equals(PLACED) || i.status.equals(PENDING)) chosen.add(i);
		if (chosen.isEmpty()) throw fail(400, "Nothing in this order can be cancelled");
		int promo = 0, amount = 0, left = 0;
		for (OItem i : chosen) {
			if (!i.status.equals(PLACED) && !i.status.equals(PENDING)) throw fail(400, s.catalog.product(i.sku).name + " can no longer be cancelled");
			promo += i.promo; amount += i.pay();
		}
		for (OItem i : o.items) if (!chosen.contains(i) && !i.status.equals(CANCELLED)) left++;
		for (OItem i : o.items)
			if (wholeOnly(o) && !chosen.contains(i) && (i.status.equals(PLACED) || i.status.equals(PENDING))) throw fail(400, "This order can only be cancelled as a whole");
		int shipping = left == 0 ? o.shipping : 0, cod = left == 0 ? o.cod : 0;
		int refund = Math.min(refundable(o), amount + shipping + cod);
		// as AppUtils.refundToTotalBean reads them: amount is what was paid for these items, total what goes back (all of it)
		if (summaryOnly) return o("promoDiscount", promo, "total", refund, "amount", refund, "gst", 0, "codCharges", cod, "shippingCharge", shipping);
		boolean storeCredit = "true".equalsIgnoreCase(str(body, "storeCredit")) || o.mode.equals("koovswallet");
		for (OItem i : chosen) {
			if (o.placed) { Product p = s.catalog.product(i.sku); p.sizes.merge(Catalog.size(i.sku), i.qty, Integer::sum); }
			status(i, CANCELLED);
		}
		o.refunded += refund;
		String msg;
		if (refund == 0) msg = "Your order has been cancelled";
		else if (storeCredit) { credit(s, s.users.get(o.userId), "CANCEL", refund, o.id); msg = "Rs. " + refund + " has been added to your gift card balance"; }
		else msg = "Rs. " + refund + " will reach your original payment mode in 5-7 working days";
		return o("status", true, "orderId", o.id, "refundAmount", String.valueOf(refund), "message", msg, "storeCredit", storeCredit);
	}

	private Object label(Req r) {
		Order o = order(r, r.group(1));
		JsonArray p = Shop.pin(s, str(o.address, "zip"));
		return o("id", o.id, "isDefault", false, "userId", String.valueOf(o.userId), "isServiceable", p != null && p.get(2).getAsBoolean(), "shippingAddress", o.address);
	}

	private OItem delivered(Order o, String itemId) {
		OItem i = item(o, itemId);
		if (!i.status.equals(DELIVERED)) throw fail(400, "Only delivered items can be returned or exchanged");
		return i;
	}

	private void pickup(Req r, Order o) {
		if (r.boolField("selfShip")) return;
		JsonObject at = r.body.has("pickupAddress") ? r.body.getAsJsonObject("pickupAddress") : o.address;
		JsonArray p = Shop.pin(s, str(at, "zip"));
		if (p == null || !p.get(2).getAsBoolean()) throw fail(400, "Pickup is not available at " + str(at, "zip") + ". Please ship it yourself.");
	}

	private Object returnItem(Req r) {
		Order o = order(r, r.group(1));
		OItem i = delivered(o, r.field("returnItemId"));
		pickup(r, o);
		User u = s.users.get(o.userId);
		boolean wallet = r.boolField("storeCredit") || "COUPON".equals(r.field("refundOptionId")) || o.mode.equals("koovswallet");
		JsonObject bank = r.body.has("bankDetail") ? r.body.getAsJsonObject("bankDetail") : null;
		if (!wallet && !o.paid && (bank == null || str(bank, "bankAcNo") == null || str(bank, "ifsc") == null || !str(bank, "ifsc").matches("[A-Z]{4}0[A-Z0-9]{6}")))
			throw fail(400, "Please enter your bank account and IFSC for the refund");
		int refund = Math.min(refundable(o), i.pay());
		status(i, "Return Requested");
		o.refunded += refund;
		String msg;
		if (wallet) { credit(s, u, "RETURN", refund, i.id); msg = "Rs. " + refund + " has been added to your gift card balance"; }
		else if (!o.paid) { String ac = str(bank, "bankAcNo"); msg = "Rs. " + refund + " will be sent to account ending " + ac.substring(Math.max(0, ac.length() - 4)); }
		else msg = "Rs. " + refund + " will reach your original payment mode in 5-7 working days";
		if (r.boolField("selfShip")) credit(s, u, "SELF_SHIP_BONUS", s.data.shipping.get("selfShipCredit").getAsInt(), i.id);
		return o("status", true, "code", "200", "refundAmount", String.valueOf(refund), "message", msg, "returnRefNo", "RT" + i.id);
	}

	private Object exchangeItem(Req r) {
		Order o = order(r, r.group(1));
		OItem i = delivered(o, r.field("exchangeItemId"));
		String sku = r.field("newItemSku");
		Product p = s.catalog.product(i.sku);
		if (sku == null || sku.equals(i.sku) || s.catalog.product(sku) != p || !p.sizes.containsKey(Catalog.size(sku))) throw fail(400, "You can exchange only for another size of the same product");
		if (p.sizes.get(Catalog.size(sku)) < i.qty) throw fail(400, "Size " + Catalog.size(sku) + " is out of stock");
		pickup(r, o);
		p.sizes.merge(Catalog.size(sku), -i.qty, Integer::sum);
		i.newSku = sku;
		status(i, "Exchange Requested");
		if (r.boolField("selfShip")) credit(s, s.users.get(o.userId), "SELF_SHIP_BONUS", s.data.shipping.get("selfShipCredit").getAsInt(), i.id);
		return o("status", true, "code", "200", "refundAmount", "0", "message", "Your exchange for size " + Catalog.size(sku) + " is booked", "returnRefNo", "EX" + i.id);
	}

	/** The size of this product the user last ordered, or null. */
	static String boughtSize(StubServer s, User u, Product p) {
		String size = null;
		for (Order o : s.orders.values())
			if (o.userId == u.id && o.placed) for (OItem i : o.items) if (s.catalog.product(i.sku) == p) size = Catalog.size(i.sku);
		return size;
	}

	/**
	 * A real IFSC lookup gives the branch that the code names and returns 404 only for unknown
	 * codes. Here any well-formed code whose first four letters match a BANKS entry gets that
	 * bank, with one fixed branch, address and city, and every other code gets 404.
	 */
	private Object ifsc(Req r) {
		String code = r.group(1);
		for (String[] b : BANKS)
			if (code.startsWith(b[0]))
				return o("BANK", b[1], "IFSC", code, "BANKCODE", b[0], "BRANCH", "Main Branch", "ADDRESS", "1 Bank Street", "CITY", "Mumbai", "DISTRICT", "Mumbai",
						"CENTRE", "Mumbai", "STATE", "Maharashtra", "CONTACT", "", "MICR", "", "UPI", true, "IMPS", true, "RTGS", true, "NEFT", true);
		throw fail(404, "Not Found");
	}
}

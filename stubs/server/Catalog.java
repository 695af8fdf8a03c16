/*
 * Registers GET routes on the shared server when constructed, and answers each one from the
 * server's in-memory data: JSON for configuration, home widgets, menus, brands, deep links,
 * search, listings, filters and product pages, and generated bytes for PNG images, an icon zip, an
 * audio header and a short MP4. Listing, filter counts and top-product suggestions all run through
 * find, which matches query words, plain parameters and filter_ parameters; filters calls it once
 * per facet, skipping that facet's own filter so its counts show the other options too. Listing
 * queries that find products are counted in the server's searches map, which trending ranks first.
 * Product lookups accept an id, a sku or a line id alike.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import server.StubServer.*;

import static server.StubServer.*;

/**
 * Part of the stand-in server: configuration, home widget pages, side menu, brands, deep links,
 * search, listing with sort and filters, product pages, images and plain pages.
 */
final class Catalog {

	static final String[][] PRICES = {{"0-999", "Rs. 0 - 999"}, {"1000-1999", "Rs. 1000 - 1999"}, {"2000-2999", "Rs. 2000 - 2999"}, {"3000-100000", "Rs. 3000 - Above"}};
	static final String[][] SORTS = {{"relevance", "Relevance"}, {"new", "What's New"}, {"price_low", "Price: Low to High"}, {"price_high", "Price: High to Low"}, {"discount", "Discount"}};
	static final String[] FACETS = {"gender_fq", "Gender", "category_fq", "Category", "brand_fq", "Brand", "color_fq", "Colour", "size_fq", "Size", "price_fq", "Price", "discount_fq", "Discount"};

	private final StubServer s;

	Catalog(StubServer s) {
		this.s = s;
		s.on("GET", J + "/v2/configuration", this::config);
		s.on("GET", H + "(?:/internal)?/v1/home(?:/(men|women)|/unisex/([^/]+)|/template/preview/[^/]+)?", this::home);
		s.on("GET", H + "/v1/widget/([a-z]+)", this::widget);
		s.on("GET", H + "/v1/home/header/template(?:/nav)?", this::menu);
		s.on("GET", J + "/v1/brands", this::brands);
		s.on("GET", "/pages/api/deeplinkingv2", this::deeplink);
		s.on("GET", "/search/v1/autoSuggestion", this::suggest);
		s.on("GET", "/search/v1/trending", r -> o("data", trending()));
		s.on("GET", "/search/v1/listing", this::listing);
		s.on("GET", "/search/v1/filters", this::filters);
		s.on("GET", "/search(?:-service)?/v1/(?:products/)?similarproducts", this::similar);
		s.on("GET", J + "/v[12]/product/buythelooks", this::looks);
		s.on("GET", J + "/v1/product/details/batch", r -> details(r, r.param("ids").split(",")));
		s.on("GET", J + "/v1/product/(?:sku/|catalog/)?([^/]+)/SUMMARY(?:/.*)?", r -> details(r, r.group(1)));
		s.on("GET", J + "/v1/product/catalog/([^/]+)(?:/.*)?", r -> details(r, r.group(1)));
		s.on("GET", J + "/v1/product/mapping/([^/]+)", r -> mapping(product(r.group(1))));
		s.on("GET", J + "/v1/product/multiple/line", this::lines);
		s.on("GET", "/(?:img|uploads)/(.+)\\.(?:png|jpe?g|webp)", this::image);
		s.on("GET", "/theme/android.zip", r -> themeZip());
		s.on("GET", "/media/pdp-audio.mp3", r -> new Raw(200, "audio/mpeg", new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0}, null));
		s.on("GET", "/(v/[^/]+\\.mp4)", this::video);
		// a web view's page; the app's own request (with its token) asks for the page as widgets (CustomWidgetActivity)
		s.on("*", "/page/([a-z-]+)(?:/.*)?", r -> r.token == null ? Raw.html(r.group(1).replace('-', ' '), "<p>" + r.path + "</p>")
				: o("data", o("title", r.group(1).replace('-', ' '), "widgets", a(widget("w0", "TEXT_BANNER", r.group(1).replace('-', ' '), 360, 60, 1f, H + "/v1/widget/text?page=" + r.group(1))))));
		s.on("GET", "/promo/terms-and-conditions/([^/]+)", r -> Raw.html("Terms for " + r.group(1), "<p>" + couponText(r.group(1)) + "</p>"));
	}

	// ---- configuration ----

	private Object config(Req r) {
		String b = r.base;
		JsonObject url = o("apiBaseUrl", b, "apiLegacyUrl", b, "apiSearchUrl", b, "apiPayuUrl", b + "/", "apiDeepLinkUrl", b,
				"refundPolicyURL", b + "/page/refund-policy", "contactUs", b + "/page/contact-us");
		JsonArray offers = new JsonArray();
		for (Coupon c : s.data.coupons) offers.add(o("code", c.code, "description", c.description, "terms_and_condition", b + "/promo/terms-and-conditions/" + c.code));
		JsonObject theme = o("themeVersion", "1", "themeUrlAndroid", b + "/theme/android.zip", "global", s.data.theme);
		JsonObject messages = s.data.messages.deepCopy();  // the shipping-policy link points here
		messages.addProperty("link_info", str(messages, "link_info").replace("href=\"/", "href=\"" + b + "/"));
		JsonObject config = o("urlConfig", url, "featureGate", s.data.featureGate, "messages", messages, "pdpConfig", s.data.pdpConfig,
				"themeConfig", theme, "offers", offers, "tenantId", "brivera", "isFeedVisible", false);
		config.addProperty("defaultPDPAudioFile", b + "/media/pdp-audio.mp3");
		synchronized (s) {
			if (s.signupPromo != null) {   // its images are served here
				JsonObject promo = s.signupPromo.deepCopy();
				for (String tab : new String[]{"login", "signup"}) promo.getAsJsonObject(tab).addProperty("imageUrl", b + str(promo.getAsJsonObject(tab), "imageUrl"));
				config.add("signupPromo", promo);
			}
			if (s.upgrade != null) config.add("upgrade", s.upgrade);
		}
		return o("config", config);
	}

	// ---- home, widgets, menu, brands, deep links ----

	private Object home(Req r) {
		String gender = r.group(1) != null ? r.group(1) : r.param("gender");
		String seg = r.group(2);
		String g = gender == null || !gender.matches("men|women") ? "" : "&gender=" + gender;
		List<JsonObject> widgets = new ArrayList<>();
		if (seg != null) {
			String filter = brand(seg) != null ? "brand=" + seg : "category=" + seg;
			widgets.add(widget("w1", "PRODUCT", name(seg), 160, 240, 2.2f, "/search/v1/listing?" + filter + "&sort=new"));
		} else {
			widgets.add(widget("w1", "BANNER", "", 360, 200, 1f, H + "/v1/widget/categories" + g.replaceFirst("^&", "?")));
			widgets.add(widget("w2", "HORIZONTAL_TILE_1", "Shop by brand", 150, 150, 2.5f, H + "/v1/widget/brands"));
			widgets.add(widget("w3", "PRODUCT", "New arrivals", 160, 240, 2.2f, "/search/v1/listing?sort=new&page-size=6" + g));
			widgets.add(widget("w4", "PRODUCT", "Best offers", 160, 240, 2.2f, "/search/v1/listing?sort=discount&page-size=6" + g));
			widgets.add(o("id", "w5", "type", "RECENT", "label", "Recently viewed", "appearance", o("width", 160, "height", 240, "itemScreenCount", 2.2)));
			// one widget of each further type the home screen draws; the sale began an hour ago and ends in six hours
			long now = System.currentTimeMillis(), end = now + 6 * 3600000L;
			JsonObject flash = widget("w6", "FLASH_SALE", "Flash sale", 160, 240, 2.2f, "/search/v1/listing?sort=discount&page-size=6" + g);
			flash.addProperty("subType", "PRODUCT");
			flash.addProperty("startDatetime", now - 3600000L);
			flash.addProperty("endDatetime", end);
			widgets.add(flash);
			JsonObject timer = widget("w7", "SALE_TIMER", "Sale ends in", 360, 60, 1f, H + "/v1/widget/sale");
			timer.addProperty("endDatetime", end);
			widgets.add(timer);
			widgets.add(widget("w8", "OVERLAP_TILE_2", "Shop by category", 163, 221, 2.2f, H + "/v1/widget/categories" + g.replaceFirst("^&", "?")));
			JsonObject look = widget("w9", "SHOP_THE_LOOK", "Shop the look", 300, 200, 2.2f, H + "/v1/widget/look?look=" + (gender == null || gender.equals("men") ? "city" : "summer"));
			look.getAsJsonArray("links").add(o("rel", "view-all-self", "href", "/search/v1/listing?look=" + (gender == null || gender.equals("men") ? "city" : "summer")));
			widgets.add(look);
			widgets.add(widget("w10", "TEXT_BANNER", "Shipping", 360, 60, 1f, H + "/v1/widget/text"));
			JsonObject logos = widget("w11", "LOGO_STRIP", "Our brands", 80, 60, 4f, H + "/v1/widget/brands");
			logos.addProperty("subType", "IMAGE");
			widgets.add(logos);
			widgets.add(widget("w12", "HOTNOW", "Hot now", 160, 240, 2.2f, H + "/v1/widget/hotnow" + g.replaceFirst("^&", "?")));
			widgets.add(widget("w13", "BRAND_STORE", "Brand store", 120, 120, 1f, H + "/v1/widget/store"));
			widgets.add(widget("w14", "SUBSCRIPTION", "Newsletter", 360, 120, 1f, H + "/v1/widget/newsletter"));
			widgets.add(o("id", "w15", "type", "SPACE_STRIP", "appearance", o("width", 360, "height", 16, "itemScreenCount", 1)));
			User u = r.user();   // the customer's open orders, when there are any
			if (u != null) for (Order o : s.orders.values())
				if (o.userId == u.id && o.placed && !o.items.get(0).status.equals(Orders.DELIVERED) && !o.items.get(0).status.equals(Orders.CANCELLED)) {
					widgets.add(o("id", "w16", "type", "ORDER_TRACK", "label", "Your orders"));
					break;
				}
		}
		widgets.add(0, o("id", "w0", "type", "CART", "label", "Your bag"));  // the app fills it from the bag (logged-in users)
		for (int i = 0; i < widgets.size(); i++) widgets.get(i).addProperty("position", i);
		return o("data", o("title", seg != null ? name(seg) : gender == null ? "Home" : name(gender), "widgets", widgets));
	}

	private static JsonObject widget(String id, String type, String label, int w, int h, float count, String href) {
		return o("id", id, "type", type, "label", label, "action", "PRODUCT_LISTING", "appearance",
				o("width", w, "height", h, "itemScreenCount", count, "bgColor", "#FFFFFF", "textColor", "#222222"), "links", links(href));
	}

	private Object widget(Req r) {
		String gender = r.param("gender");
		JsonArray items = new JsonArray();
		int most = 0;
		switch (r.group(1)) {
			case "sale":   // the timer strip: its text, its colour, its image and where a tap goes
				for (Product p : s.data.products) most = Math.max(most, pct(p));
				return o("data", a(o("id", "sale", "title", "Up to " + most + "% off", "subtitle", "#FCE4DC", "imageUrl", r.base + "/img/c-dresses.png",
						"action", "PRODUCT_LISTING", "links", links("/search/v1/listing?sort=discount"))));
			case "look":   // the look's picture: its first product's
				for (Product p : s.data.products)
					if (p.look != null && p.look.equals(r.param("look")))
						return o("data", a(o("id", p.look, "title", "The " + p.look + " look", "imageUrl", img(r, p, 1), "newImageUrl", img(r, p, 1),
								"action", "PRODUCT_LISTING", "links", links("/search/v1/listing?look=" + p.look))));
				throw fail(404, "No such look");
			case "text":
				if (r.param("page") != null)   // a page's text, its web page a tap away
					return o("data", a(o("id", r.param("page"), "htmlDataString", "<b>" + r.param("page").replace('-', ' ') + "</b>", "action", "WEB_VIEW",
							"links", links(r.base + "/page/" + r.param("page")))));
				return o("data", a(o("id", "shipping", "htmlDataString", "<b>Free shipping</b> on orders above Rs. " + s.data.shipping.get("freeAbove").getAsInt(),
						"action", "WEB_VIEW", "links", links(r.base + "/page/shipping-policy"))));
			case "hotnow":
				for (Product p : s.data.products)
					if (p.trending && (gender == null || p.gender.equals(gender)))
						items.add(o("id", p.id, "title", p.name, "subtitle", name(p.brand), "newImageUrl", img(r, p, 1), "action", "PRODUCT_LISTING",
								"links", links("/search/v1/listing?query=" + enc(p.name))));
				return o("data", items);
			case "store":   // the first brand's store page
				Named b = s.data.brands.get(0);
				return o("data", a(o("id", b.id, "title", b.name + " store", "description", b.description, "newImageUrl", r.base + "/img/b-" + b.id + ".png",
						"links", links(r.base + "/page/brand-store/" + b.id))));
			case "newsletter":
				return o("data", a(o("id", "newsletter", "description", "New arrivals and offers in your inbox")));
		}
		boolean brands = r.group(1).equals("brands");
		for (Named n : brands ? s.data.brands : s.data.categories) {
			if (!brands && gender != null && !has(gender, null, n.id)) continue;
			String href = "/search/v1/listing?" + (brands ? "brand=" : "category=") + n.id + (gender == null || brands ? "" : "&gender=" + gender);
			String img = r.base + "/img/" + (brands ? "b-" : "c-") + n.id + ".png";
			items.add(o("id", n.id, "title", n.name, "subtitle", n.description, "description", n.description, "imageUrl", img, "newImageUrl", img,
					"action", "PRODUCT_LISTING", "links", links(href)));
		}
		if (items.size() == 0) throw fail(404, "No such widget");
		return o("data", items);
	}

	private boolean has(String gender, String brand, String category) {
		for (Product p : s.data.products)
			if ((gender == null || p.gender.equals(gender)) && (brand == null || p.brand.equals(brand)) && (category == null || p.category.equals(category))) return true;
		return false;
	}

	private Object menu(Req r) {
		JsonArray items = new JsonArray();
		items.add(item("home", "Home", "HOME", null, 1, null));
		for (String g : new String[]{"men", "women"}) {
			JsonArray children = new JsonArray();
			for (Named c : s.data.categories)
				if (has(g, null, c.id)) children.add(item(g + "-" + c.id, c.name, "PRODUCT_LISTING", "/search/v1/listing?category=" + c.id + "&gender=" + g, 2, null));
			items.add(item(g, name(g), g.equals("men") ? "MENHOME" : "WOMENHOME", H + "/v1/home/" + g + "?gender=" + g, 1, children));
		}
		items.add(item("brands", "Brands", "BRANDS", J + "/v1/brands", 1, null));
		items.add(item("shop", "Select shop", "SELECT_SHOP", null, 1, null));
		items.add(item("offers", "Offers", "WEB_VIEW", r.base + "/page/offers", 1, null));
		return o("data", o("items", items));
	}

	private static JsonObject item(String id, String title, String action, String href, int level, JsonArray children) {
		return o("id", id, "title", title, "action", action, "type", action, "href", href, "links", href == null ? null : links(href),
				"children", children == null ? new JsonArray() : children, "level", level, "colorCode", "#222222");
	}

	private Object brands(Req r) {
		Map<String, JsonArray> byLetter = new TreeMap<>();
		for (Named b : s.data.brands) {
			String letter = b.name.substring(0, 1).toUpperCase();
			if (!byLetter.containsKey(letter)) byLetter.put(letter, new JsonArray());
			byLetter.get(letter).add(o("id", b.id, "name", b.name, "title", b.name, "action", "PRODUCT_LISTING",
					"links", a(o("rel", "self", "href", "/search/v1/listing?brand=" + b.id))));
		}
		JsonObject out = new JsonObject();
		for (Map.Entry<String, JsonArray> e : byLetter.entrySet()) out.add(e.getKey(), e.getValue());
		return out;
	}

	private Object deeplink(Req r) {
		String url = r.param("url") == null ? "" : r.param("url");
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?:/p/|product/|sku/)([0-9]+(?:-[A-Za-z0-9]+)?)").matcher(url);
		String action, href;
		if (m.find() && product(m.group(1)) != null) { action = "PRODUCT_DISPLAY"; href = summary(m.group(1).contains("-") ? m.group(1) : defaultSku(product(m.group(1)))); }
		else if ((m = java.util.regex.Pattern.compile("order(?:s|-details)?/([A-Z]+[0-9]+)").matcher(url)).find()) { action = "ORDER_DETAILS"; href = O + "/v1/order/" + m.group(1); }
		else if (url.matches(".*/(brands?)/?$")) { action = "PRODUCT_BRANDS"; href = J + "/v1/brands"; }
		else if (url.matches(".*/men/?$")) { action = "MENHOME"; href = H + "/v1/home/men?gender=men"; }
		else if (url.matches(".*/women/?$")) { action = "WOMENHOME"; href = H + "/v1/home/women?gender=women"; }
		else {
			String last = url.replaceAll("[?#].*$", "").replaceAll("/+$", "");
			last = last.substring(last.lastIndexOf('/') + 1);
			action = "PRODUCT_LISTING";
			href = brand(last) != null ? "/search/v1/listing?brand=" + last : "/search/v1/listing?query=" + enc(last.replace('-', ' '));
		}
		return o("data", o("action", action, "links", links(href)));
	}

	// ---- search ----

	private Object suggest(Req r) {
		String q = r.param("query") == null ? "" : r.param("query").trim().toLowerCase();
		JsonArray rows = new JsonArray();
		if (q.isEmpty()) {
			rows.add(o("type", "trendingsearches", "title", "Trending searches", "suggestionData", new JsonArray()));
			rows.add(o("type", "recentsearches", "title", "Recent searches", "suggestionData", new JsonArray()));
			JsonArray chips = new JsonArray();
			for (Named c : s.data.categories) chips.add(o("id", c.id, "title", c.name, "action", "PRODUCT_LISTING", "links", links("/search/v1/listing?category=" + c.id)));
			rows.add(o("type", "default", "title", "Popular categories", "suggestionData", chips));
			return o("data", rows);
		}
		JsonArray keywords = new JsonArray();
		for (Named n : concat(s.data.categories, s.data.brands))
			if (matches(q, words(n.name + " " + n.id)))
				for (String g : new String[]{"men", "women"})
					if (has(g, brand(n.id) != null ? n.id : null, brand(n.id) == null ? n.id : null))
						keywords.add(o("id", n.id + "-" + g, "title", n.name + " for " + name(g), "action", "PRODUCT_LISTING",
								"links", links("/search/v1/listing?query=" + enc(n.name + " for " + name(g)) + "&" + (brand(n.id) != null ? "brand=" : "category=") + n.id + "&gender=" + g)));
		JsonArray products = new JsonArray();
		for (Product p : find(q, new LinkedHashMap<String, String>(), null))
			if (products.size() < 6) products.add(o("id", p.id, "title", p.name, "imageUrl", img(r, p, 1), "action", "PRODUCT_DISPLAY", "links", links(summary(defaultSku(p)))));
		if (keywords.size() == 0) keywords.add(o("id", q, "title", q, "action", "PRODUCT_LISTING", "links", links("/search/v1/listing?query=" + enc(q))));
		rows.add(o("type", "keywordsuggestions", "title", "Suggestions", "query", q, "suggestionData", keywords));
		if (products.size() > 0) rows.add(o("type", "topproducts", "title", "Top products", "query", q, "suggestionData", products));
		return o("data", rows);
	}

	/** Most searched queries first, then the catalogue's trending words. */
	private JsonArray trending() {
		List<String> top = new ArrayList<>(s.searches.keySet());
		top.sort((x, y) -> s.searches.get(y) - s.searches.get(x));
		for (String t : s.data.trending) if (!top.contains(t)) top.add(t);
		JsonArray arr = new JsonArray();
		for (String t : top.subList(0, Math.min(6, top.size()))) arr.add(o("title", t, "links", links("/search/v1/listing?query=" + enc(t))));
		return arr;
	}

	/** Plain query parameters (query, category, brand, gender) plus filter_<facet>=a;b. */
	private List<Product> find(String query, Map<String, String> q, String skipFacet) {
		List<Product> out = new ArrayList<>();
		Set<String> tokens = words(query == null ? "" : query);
		Named titled = null;   // a keyword suggestion's own title, "<category or brand> for <Men|Women>", kept as a recent search
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)(.+) for (men|women)").matcher(query == null ? "" : query.trim());
		if (m.matches()) for (Named n : concat(s.data.categories, s.data.brands)) if (n.name.equalsIgnoreCase(m.group(1))) titled = n;
		for (Product p : s.data.products) {
			Set<String> w = words(p.name + " " + name(p.brand) + " " + p.brand + " " + name(p.category) + " " + p.category + " " + p.gender + " " + p.color);
			boolean match = true;
			if (titled != null) match = (titled.id.equals(p.category) || titled.id.equals(p.brand)) && p.gender.equalsIgnoreCase(m.group(2));
			else for (String t : tokens) match &= matches(t, w);
			match &= eq(q.get("category"), p.category) && eq(q.get("brand"), p.brand) && eq(q.get("gender"), p.gender) && eq(q.get("look"), p.look);
			for (int f = 0; f < FACETS.length && match; f += 2) {
				String v = q.get("filter_" + FACETS[f]);
				if (v == null || v.isEmpty() || FACETS[f].equals(skipFacet)) continue;
				boolean any = false;
				for (String opt : v.split(";")) any |= facetValues(p, FACETS[f]).contains(opt);
				match = any;
			}
			if (match) out.add(p);
		}
		return out;
	}

	private static boolean eq(String want, String have) { return want == null || want.isEmpty() || want.equalsIgnoreCase(have); }

	private static boolean matches(String token, Set<String> words) {
		for (String w : words) if (w.startsWith(token) || (token.length() > 3 && token.startsWith(w) && w.length() > 3)) return true;
		return false;
	}

	static Set<String> words(String text) {
		Set<String> w = new HashSet<>();
		for (String t : text.toLowerCase().split("[^a-z0-9]+")) if (!t.isEmpty()) w.add(t);
		w.add(text.toLowerCase().replaceAll("[^a-z0-9]", ""));
		return w;
	}

	private List<String> facetValues(Product p, String facet) {
		List<String> v = new ArrayList<>();
		switch (facet) {
			case "gender_fq": v.add(p.gender); break;
			case "category_fq": v.add(p.category); break;
			case "brand_fq": v.add(p.brand); break;
			case "color_fq": v.add(p.color.toLowerCase().replace(' ', '-')); break;
			case "size_fq": for (Map.Entry<String, Integer> e : p.sizes.entrySet()) if (e.getValue() > 0) v.add(e.getKey()); break;
			case "price_fq": for (String[] range : PRICES) { String[] b = range[0].split("-"); if (p.price >= Integer.parseInt(b[0]) && p.price <= Integer.parseInt(b[1])) v.add(range[0]); } break;
			default: for (int d : new int[]{10, 30, 50}) if (pct(p) >= d) v.add(String.valueOf(d));
		}
		return v;
	}

	private String facetLabel(String facet, String value) {
		switch (facet) {
			case "gender_fq": case "category_fq": case "brand_fq": return name(value);
			case "price_fq": for (String[] range : PRICES) if (range[0].equals(value)) return range[1]; return value;
			case "discount_fq": return value + "% and above";
			case "color_fq": return name(value.replace('-', ' '));
			default: return value;
		}
	}

	private Object listing(Req r) {
		String query = r.param("query");
		List<Product> found = find(query, r.params, null);
		if (query != null && !query.trim().isEmpty() && !found.isEmpty()) s.searches.merge(query.trim().toLowerCase(), 1, Integer::sum);
		String sort = r.param("sort") == null ? "relevance" : r.param("sort");
		Comparator<Product> c;
		switch (sort) {
			case "new": c = (x, y) -> y.rank - x.rank; break;
			case "price_low": c = (x, y) -> x.price - y.price; break;
			case "price_high": c = (x, y) -> y.price - x.price; break;
			case "discount": c = (x, y) -> pct(y) - pct(x); break;
			default: c = (x, y) -> (y.trending ? 100 : 0) + y.rank - (x.trending ? 100 : 0) - x.rank;
		}
		found.sort(c);
		int size = r.param("page-size") == null ? 20 : Integer.parseInt(r.param("page-size"));
		int page = r.param("page") == null ? 0 : Integer.parseInt(r.param("page"));
		JsonArray items = new JsonArray();
		for (int i = page * size; i < Math.min(found.size(), (page + 1) * size); i++) {
			JsonObject it = item(r, found.get(i), defaultSku(found.get(i)));
			it.addProperty("position", i);
			items.add(it);
		}
		String params = params(r.params, false);
		JsonArray sorts = new JsonArray();
		for (String[] so : SORTS) sorts.add(o("id", so[0], "label", so[1]));
		return o("links", a(o("rel", "filter", "href", "/search/v1/filters?" + params), o("rel", "self", "href", "/search/v1/listing?" + params)),
				"pageType", "listing", "count", found.size(), "showingResultFor", query, "label", label(r.params),
				"data", items, "sortOptions", o("sortedBy", sort, "data", sorts), "appliedFilter", applied(r.params, true),
				"didYouMean", found.isEmpty() && query != null && !query.trim().isEmpty() ? didYouMean(query.trim().toLowerCase()) : null);
	}

	/** The catalogue word closest to a query that found nothing (at most two letters off), as the listing's did-you-mean. */
	private JsonArray didYouMean(String query) {
		String best = null;
		int bestDistance = 3;
		for (Product p : s.data.products)
			for (String w : words(p.name + " " + name(p.brand) + " " + name(p.category) + " " + p.category))
				if (w.length() > 2 && distance(query, w) < bestDistance) { best = w; bestDistance = distance(query, w); }
		return best == null ? null : a(best);
	}

	private static int distance(String a, String b) {
		int[] prev = new int[b.length() + 1], cur = new int[b.length() + 1];
		for (int j = 0; j <= b.length(); j++) prev[j] = j;
		for (int i = 1; i <= a.length(); i++) {
			cur[0] = i;
			for (int j = 1; j <= b.length(); j++) cur[j] = Math.min(Math.min(cur[j - 1], prev[j]) + 1, prev[j - 1] + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1));
			int[] t = prev; prev = cur; cur = t;
		}
		return prev[b.length()];
	}

	/** The request's parameters as a query string, with or without filter_ ones, less the page number (the page size stays). */
	private static String params(Map<String, String> q, boolean withFilters) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : q.entrySet()) {
			if (e.getKey().equals("page") || (!withFilters && e.getKey().startsWith("filter_"))) continue;
			sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getKey().startsWith("filter_") ? e.getValue() : enc(e.getValue()));
		}
		return sb.length() == 0 ? "sort=relevance" : sb.toString();
	}

	/** The applied filters by id; named, also by the names the filter list gives them (the listing's readers show these; FilterCategory names its own). */
	private JsonArray applied(Map<String, String> q, boolean named) {
		JsonArray arr = new JsonArray();
		for (Map.Entry<String, String> e : q.entrySet())
			if (e.getKey().startsWith("filter_") && !e.getValue().isEmpty()) {
				String id = e.getKey().substring(7);
				List<String> values = new ArrayList<>();
				for (String v : e.getValue().split(";")) if (!v.isEmpty()) values.add(facetLabel(id, v));
				int at = java.util.Arrays.asList(FACETS).indexOf(id);
				arr.add(o("filterId", id, "filterOptionId", e.getValue(), "filterCategName", named ? a(at < 0 ? id : FACETS[at + 1]) : null, "filterValueName", named ? values : null));
			}
		return arr;
	}

	private String label(Map<String, String> q) {
		if (q.get("query") != null) return q.get("query");
		String l = (q.get("gender") == null ? "" : name(q.get("gender")) + " ") + (q.get("brand") == null ? "" : name(q.get("brand")) + " ")
				+ (q.get("category") == null ? "" : name(q.get("category")));
		return l.trim().isEmpty() ? "All products" : l.trim();
	}

	private Object filters(Req r) {
		JsonArray facets = new JsonArray();
		for (int f = 0; f < FACETS.length; f += 2) {
			Map<String, Integer> counts = new LinkedHashMap<>();
			Map<String, String> codes = new LinkedHashMap<>();  // a colour's code is its swatch, "#RRGGBB" (FilterDataAdapter parses it); other facets' is the id
			for (Product p : find(r.param("query"), r.params, FACETS[f]))
				for (String v : facetValues(p, FACETS[f])) { counts.merge(v, 1, Integer::sum); codes.putIfAbsent(v, FACETS[f].equals("color_fq") ? "#" + p.hex : v); }
			if (counts.isEmpty()) continue;
			JsonArray options = new JsonArray();
			for (Map.Entry<String, Integer> e : counts.entrySet())
				options.add(o("id", e.getKey(), "label", facetLabel(FACETS[f], e.getKey()), "code", codes.get(e.getKey()), "count", e.getValue()));
			facets.add(o("id", FACETS[f], "label", FACETS[f + 1], "viewType", FACETS[f].equals("color_fq") ? "color" : "checkbox", "filterType", "multi", "data", options));
		}
		return o("data", facets, "appliedFilter", applied(r.params, false), "count", find(r.param("query"), r.params, null).size());
	}

	private Object similar(Req r) {
		Product p = product(r.param("skuid"));
		if (p == null) throw fail(404, "Unknown product");
		List<Product> same = new ArrayList<>();
		for (Product x : s.data.products) if (x != p && x.gender.equals(p.gender) && (x.category.equals(p.category) || x.brand.equals(p.brand))) same.add(x);
		same.sort((x, y) -> Math.abs(x.price - p.price) - Math.abs(y.price - p.price));
		JsonArray items = new JsonArray();
		for (Product x : same) items.add(item(r, x, defaultSku(x)));
		return o("data", items);
	}

	private Object looks(Req r) {
		Product p = product(r.param("id") != null && product(r.param("id")) != null ? r.param("id") : r.param("skuid"));
		JsonArray look = new JsonArray();
		if (p != null && p.look != null)
			for (Product x : s.data.products)
				if (p.look.equals(x.look)) look.add(o("brand", name(x.brand), "price", x.mrp, "productName", x.name, "discountPrice", x.price, "discountPercent", pct(x),
						"originalImage", img(r, x, 1), "imageUrl", img(r, x, 1), "skuId", defaultSku(x), "productId", x.id, "lineId", line(x)));
		return o("outfitMappings", look.size() > 1 ? a(look) : new JsonArray());
	}

	// ---- product pages ----

	private Object details(Req r, String... ids) {
		JsonArray data = new JsonArray();
		User u = r.user();
		for (String id : ids) {
			Product p = product(id);
			if (p == null) continue;
			String sku = id.contains("-") && p.sizes.containsKey(size(id)) ? id : defaultSku(p);
			JsonArray colors = new JsonArray();
			for (Product x : colours(p))
				colors.add(o("id", "C" + x.id, "code", x.color, "imageUrl", img(r, x, 1), "qty", stock(x), "isOutOfStock", stock(x) == 0,
						"isSelected", x == p, "mainColor", a(x.color), "bestPriceResponse", bestPrice(x)));
			JsonArray sizes = new JsonArray();
			for (Map.Entry<String, Integer> e : p.sizes.entrySet())
				sizes.add(o("id", "SZ" + e.getKey(), "skuId", p.id + "-" + e.getKey(), "code", e.getKey(), "qty", e.getValue(), "isOutOfStock", e.getValue() == 0));
			JsonObject d = item(r, p, sku);
			String bought = u == null ? null : Orders.boughtSize(s, u, p);
			d.addProperty("price", String.valueOf(p.mrp));
			d.addProperty("discountPrice", String.valueOf(p.price));
			d.addProperty("discountPercent", String.valueOf(pct(p)));
			d.addProperty("qty", p.sizes.get(size(sku)));
			d.addProperty("selectedSKU", sku);
			for (Object[] kv : new Object[][]{{"title", p.name}, {"label", p.name}, {"gender", p.gender}, {"countryOfOrigin", "India"},
					{"manufacturedBy", name(p.brand) + " Apparel Pvt. Ltd."}, {"commodity", name(p.category)}, {"productDescription", p.description},
					{"styletipSizeFit", p.fit}, {"styletipMaterial", p.material}, {"styletipInfo", "The model wears size " + size(defaultSku(p))}, {"brandDescription", brand(p.brand).description},
					{"shareText", p.name + " by " + name(p.brand) + ": " + r.base + "/p/" + p.id},
					{"sizeBoughtEarlierText", bought == null ? null : "You bought size " + bought + " earlier"}, {"skuIdBoughtEarlier", bought == null ? null : p.id + "-" + bought}})
				if (kv[1] != null) d.addProperty((String) kv[0], (String) kv[1]);
			// A product with a video gets a third image, the card the gallery plays it from.
			JsonArray images = p.video == null ? a(img(r, p, 1), img(r, p, 2)) : a(img(r, p, 1), img(r, p, 2), img(r, p, 3));
			d.add("imageUrls", images);
			d.add("resizeableImageUrls", images);
			if (p.video != null) d.addProperty("videoUrl", p.video);
			d.add("categoryIds", a(p.category));
			d.add("sizeGuideUrl", links(r.base + "/page/size-guide/" + p.category));
			d.add("brandListingUrl", links("/search/v1/listing?brand=" + p.brand));
			d.addProperty("isTrending", p.trending);
			data.add(o("product", d, "isBuyNow", s.data.featureGate.has("isBuyNowEnabled") && s.data.featureGate.get("isBuyNowEnabled").getAsBoolean(),
					"quantity", o("inventoryThreshold", 3, "data", mapping(p).get("data")), "mapping", mapping(p),
					"attributes", o("colors", colors, "sizes", sizes)));
		}
		if (data.size() == 0) throw fail(404, "Product not found");
		return o("data", data);
	}

	private JsonObject mapping(Product p) {
		if (p == null) throw fail(404, "Product not found");
		JsonArray arr = new JsonArray();
		for (Product x : colours(p))
			for (Map.Entry<String, Integer> e : x.sizes.entrySet())
				arr.add(o("skuId", x.id + "-" + e.getKey(), "colorId", "C" + x.id, "sizeId", "SZ" + e.getKey(), "quantity", e.getValue(),
						"price", String.valueOf(x.mrp), "discountPrice", String.valueOf(x.price), "discountPercent", String.valueOf(pct(x)), "feDetails", fe(x)));
		return o("inventoryThreshold", 3, "data", arr);
	}

	/** The product and the other colours of its style, the product first. */
	private List<Product> colours(Product p) {
		List<Product> all = new ArrayList<>();
		all.add(p);
		for (Product x : s.data.products) if (x != p && p.style != null && p.style.equals(x.style)) all.add(x);
		return all;
	}

	/** The product page's best price: the price less the coupon that takes most off it, or null when none applies. */
	private JsonObject bestPrice(Product p) {
		Coupon best = null;
		int off = 0;
		for (Coupon c : s.data.coupons) {
			int d = p.price < c.min ? 0 : Shop.couponOff(c, p.price);
			if (d > off) { best = c; off = d; }
		}
		return best == null ? null : o("data", o("offerText", "Best price", "offerPrice", String.valueOf(p.price - off), "promoCode", best.code,
				"promoCodeText", "Use code " + best.code + ": " + best.description));
	}

	static JsonObject fe(Product p) {
		return o("vendor", "V-" + p.brand, "warehouse", "WH-BLR-1", "lot", "LOT-" + p.id, "sp", String.valueOf(p.price), "csp", String.valueOf(p.price),
				"discountPerc", String.valueOf(pct(p)), "quantity", String.valueOf(stock(p)));
	}

	private Object lines(Req r) {
		JsonArray arr = new JsonArray();
		for (String l : (r.param("lineids") == null ? "" : r.param("lineids")).split(",")) {
			Product p = product(l.trim());
			if (p != null) arr.add(item(r, p, defaultSku(p)));
		}
		return o("data", arr);
	}

	/** One product as listing, widget, wishlist and search all read it. */
	JsonObject item(Req r, Product p, String sku) {
		String img = img(r, p, 1);
		return o("id", p.id, "sku", sku, "lineId", line(p), "productName", p.name, "title", p.name, "brandName", name(p.brand), "brand", name(p.brand),
				"price", p.mrp, "discountPrice", p.price, "discountPercent", pct(p), "imageUrl", img, "newImageUrl", img, "imageSmallUrl", img,
				"originalImage", img, "cartImageUrl", img, "action", "PRODUCT_DISPLAY", "links", links(summary(sku)), "masterCategoryName", a(name(p.category)),
				"subCategoryName", a(name(p.category)), "mainColor", a(p.color), "sizeCode", size(sku), "isProductOutOfStock", stock(p) == 0,
				"isSkuOutOfStock", p.sizes.get(size(sku)) == null || p.sizes.get(size(sku)) == 0, "exclusiveToBrivera", p.exclusive,
				"hasLooksAvailable", p.look != null, "merchantDetails", name(p.brand) + " Apparel Pvt. Ltd.");
	}

	// ---- images and pages ----

	private Object image(Req r) {
		String id = r.group(1);
		// a payment sub-mode's own picture (img/b-visa.png, b-hdfb.png ...): its colour and name, so the payment screen tells cards, banks and wallets apart
		try (java.io.InputStream in = Catalog.class.getResourceAsStream("img/" + id + ".png")) {
			if (in != null) return new Raw(200, "image/png", StubServer.readAll(in), null);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		String hex = "9E9E9E";
		boolean second = false;
		if (id.startsWith("p")) {
			Product p = product(id.substring(1).replaceFirst("-\\d+$", ""));
			if (p != null) hex = p.hex;
			second = id.endsWith("-2");
		} else {
			Named n = id.startsWith("b-") ? brand(id.substring(2)) : category(id.substring(2));
			if (n != null) hex = n.hex;
		}
		int rgb = Integer.parseInt(hex, 16);
		if (second) rgb = (rgb >> 1) & 0x7F7F7F;
		return new Raw(200, "image/png", png(60, 80, rgb), null);
	}

	/** A product's video (the catalogue names it): a one-second MP4 made here, a movie header and no tracks. */
	private Object video(Req r) {
		for (Product p : s.data.products) if (r.group(1).equals(p.video)) {
			java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(24 + 8 + 108 + 8);
			b.putInt(24).put("ftypisom".getBytes()).putInt(0x200).put("isommp41".getBytes());
			b.putInt(8 + 108).put("moov".getBytes()).putInt(108).put("mvhd".getBytes()).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(1000)
					.putInt(0x10000).putShort((short) 0x100).put(new byte[10]);
			for (int v : new int[]{0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000}) b.putInt(v);   // the identity matrix
			b.put(new byte[24]).putInt(1).putInt(8).put("mdat".getBytes());
			return new Raw(200, "video/mp4", b.array(), null);
		}
		throw fail(404, "No such video");
	}

	/** The theme's assets as the app unpacks them into its files: icons drawn in the theme's colours. */
	private Raw themeZip() {
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
			String[][] icons = {{"menu", "headerImageTintColor"}, {"no_internet", "buttonBgColor"}, {"wishlist_32", "specialTagColor"}, {"user_my_account", "textColorDrawer"}};
			zip.putNextEntry(new java.util.zip.ZipEntry("icons/"));  // the folder first, as zip tools write it
			zip.closeEntry();
			for (String[] icon : icons) {
				zip.putNextEntry(new java.util.zip.ZipEntry("icons/" + icon[0] + ".png"));
				zip.write(png(24, 24, Integer.parseInt(s.data.theme.get(icon[1]).getAsString().substring(1), 16)));
				zip.closeEntry();
			}
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		return new Raw(200, "application/zip", bytes.toByteArray(), null);
	}

	private String couponText(String code) {
		for (Coupon c : s.data.coupons) if (c.code.equalsIgnoreCase(code)) return c.description + ". Valid till " + c.expiry + ". One use per order.";
		for (BankOffer b : s.data.bankOffers) if (b.code.equalsIgnoreCase(code)) return b.description + ". Minimum order Rs. " + b.min + ".";
		return "No such offer.";
	}

	// ---- lookups ----

	/** A product by id, sku ("1001-M") or line id ("L1001"). */
	Product product(String key) {
		if (key == null) return null;
		String id = key.replaceFirst("^'", "").replaceFirst("^L", "").replaceFirst("-.*$", "");
		for (Product p : s.data.products) if (p.id.equals(id)) return p;
		return null;
	}

	Named brand(String id) { for (Named n : s.data.brands) if (n.id.equals(id)) return n; return null; }

	Named category(String id) { for (Named n : s.data.categories) if (n.id.equals(id)) return n; return null; }

	/** Display name of a brand, category or gender id. */
	String name(String id) {
		Named n = brand(id) != null ? brand(id) : category(id);
		if (n != null) return n.name;
		return id == null || id.isEmpty() ? "" : Character.toUpperCase(id.charAt(0)) + id.substring(1);
	}

	static String size(String sku) { return sku == null || !sku.contains("-") ? "" : sku.substring(sku.indexOf('-') + 1); }

	static String line(Product p) { return "L" + p.id; }

	static String summary(String sku) { return J + "/v1/product/sku/" + sku + "/SUMMARY"; }

	static int pct(Product p) { return Math.round((p.mrp - p.price) * 100f / p.mrp); }

	static int stock(Product p) { int n = 0; for (int v : p.sizes.values()) n += v; return n; }

	static String defaultSku(Product p) {
		for (Map.Entry<String, Integer> e : p.sizes.entrySet()) if (e.getValue() > 0) return p.id + "-" + e.getKey();
		return p.id + "-" + p.sizes.keySet().iterator().next();
	}

	static String img(Req r, Product p, int n) { return r.base + "/img/p" + p.id + "-" + n + ".png"; }

	static String enc(String v) {
		try { return URLEncoder.encode(v, "UTF-8"); } catch (java.io.UnsupportedEncodingException e) { return v; }
	}

	private static List<Named> concat(List<Named> x, List<Named> y) {
		List<Named> all = new ArrayList<>(x);
		all.addAll(y);
		return all;
	}
}

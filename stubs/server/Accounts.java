/*
 * Registers request handlers on the StubServer, one route per method and path pattern. Users go
 * into s.users under the map size plus one, with passwords kept as SHA-256 hex of a fixed prefix
 * plus the password. Sessions map a token to a user id, 0 marking a client token without a user;
 * signing in merges that client's shop data into the user's, and refresh moves it to the new
 * token. Verifying an OTP records the phone, which createCustomer needs first. Many failures throw
 * fail with a status code; the OTP, referral-check and wallet-link routes answer status false
 * instead.
 */
package server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Set;

import server.StubServer.*;

import static server.StubServer.*;

/**
 * Part of the stand-in server: client registration and tokens, sign-up, login, OTP, password reset,
 * profile, logout, referral codes, push registrations and the FuturePay wallet link.
 */
final class Accounts {

	private final StubServer s;
	private final Set<String> verifiedPhones = new HashSet<>();

	Accounts(StubServer s) {
		this.s = s;
		s.on("POST", "/auth/register-client|/client/api/registerclient", r -> token(s.newToken("g")));
		s.on("POST", "/auth/refresh-token", this::refresh);
		s.on("GET", "/auth/validate-token", this::validate);
		s.on("POST", "/auth/login", this::login);
		s.on("POST", "/auth/(facebook|google)|/pages/api/(fblogin|googlelogin)", r -> { throw fail(400, "Social sign-in could not be verified"); });
		s.on("POST", "/auth/validate-user", this::validateUser);
		s.on("POST", "/auth/sign-up", this::signUp);
		s.on("POST", "/auth/send(User)?OTP", this::sendOtp);
		s.on("POST", "/auth/verify(User)?OTP", this::verifyOtp);
		s.on("PUT", "/auth/update-phone", this::updatePhone);
		s.on("POST", "/customerHub/createCustomer", this::createCustomer);
		s.on("PUT", "/auth/forget-password", this::forgot);
		s.on("PUT", "/auth/reset-password", this::reset);
		s.on("PUT", "/auth/update-profile", this::updateProfile);
		s.on("PUT", "/auth/update-password", this::updatePassword);
		s.on("POST", "/auth/logout", this::logout);
		s.on("POST", J + "/v3/referral/code", this::referralCode);
		s.on("POST", J + "/v[23]/referral/validate(?:/user)?/code", this::validateReferral);
		s.on("POST", J + "/v3/notification/register", r -> { s.devices.put(r.field("token") == null ? r.token : r.field("token"), r.body.toString()); return ok("Device registered"); });
		s.on("POST", J + "/v3/notification/update/([^/]+)", r -> { s.devices.put(r.group(1), r.body.toString()); return ok("Device updated"); });
		s.on("DELETE", J + "/v3/notification/deRegister/([^/]+)", r -> { s.devices.remove(r.group(1)); return ok("Device removed"); });
		s.on("GET", "/campaign/showad.php|/server/www/delivery/ck.php|/track/event.php", r -> ok("Recorded"));
		s.on("GET", O + "/v1/integratedWallet/profile", this::futurePay);
		s.on("POST", O + "/v1/integratedWallet/otp", r -> { s.otps.put("fp" + r.needUser().id, phoneOf(r)); return sendOtp(r); });
		s.on("POST", O + "/v1/integratedWallet/link", this::futurePayLink);
		s.on("POST", "/pages/api/login", this::legacyLogin);
		s.on("GET", "/resource/user/profileinfo", this::profileInfo);
	}

	// ---- users ----

	static void seed(StubServer s, JsonObject j) {
		User u = create(s, str(j, "firstName"), str(j, "lastName"), str(j, "email"),
				str(j, "phone"), str(j, "password"), str(j, "gender"), str(j, "dob"));
		u.phoneVerified = true;
		if (j.has("address")) Shop.addAddress(s, u, j.getAsJsonObject("address"), true);
		if (j.has("cards"))
			for (com.google.gson.JsonElement e : j.getAsJsonArray("cards")) {
				JsonObject c = e.getAsJsonObject();
				String n = str(c, "number");
				s.checkout.store(u, n, str(c, "name"), str(c, "name"), n.startsWith("4") ? "VISA" : "MAST", "CC", str(c, "month"), str(c, "year"));
			}
		if (j.has("orders")) for (com.google.gson.JsonElement e : j.getAsJsonArray("orders")) Orders.seed(s, u, e.getAsJsonObject());
	}

	static User create(StubServer s, String first, String last, String email, String phone, String pass, String gender, String dob) {
		if (first == null || first.trim().isEmpty()) throw fail(400, "Please enter your name");
		if (email != null && !email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[a-zA-Z]{2,}")) throw fail(400, "Please enter a valid email address");
		if (phone != null && !phone.isEmpty() && !phone(phone).matches("[6-9][0-9]{9}")) throw fail(400, "Please enter a valid 10 digit mobile number");
		if (pass == null || pass.length() < 6) throw fail(400, "The password needs at least 6 characters");
		if (find(s, email) != null || find(s, phone) != null) throw fail(400, "User already registered");
		User u = new User();
		u.id = s.users.size() + 1;
		u.first = first.trim(); u.last = last == null ? "" : last.trim();
		u.email = email == null || email.isEmpty() ? null : email.trim().toLowerCase();
		u.phone = phone == null || phone.isEmpty() ? null : phone(phone);
		u.pass = hash(pass); u.gender = gender(gender, false); u.dob = dob(dob);
		s.users.put(u.id, u);
		return u;
	}

	/** By e-mail (any case) or mobile number. */
	static User find(StubServer s, String key) {
		if (key == null || key.trim().isEmpty()) return null;
		for (User u : s.users.values())
			if (key.trim().equalsIgnoreCase(u.email) || (u.phone != null && phone(key).equals(u.phone))) return u;
		return null;
	}

	static String hash(String pass) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-256").digest(("brivera:" + pass).getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** MALE or FEMALE from "male", "M", code 1/2 or, for the JSON sign-up, its flag "0"/"1". */
	static String gender(String g, boolean signupFlag) {
		if (g == null || g.trim().isEmpty()) return null;
		String v = g.trim().toUpperCase();
		if (v.startsWith("F") || v.startsWith("W") || v.equals(signupFlag ? "1" : "2")) return "FEMALE";
		if (v.startsWith("M") || v.equals(signupFlag ? "0" : "1")) return "MALE";
		return null;
	}

	static Long dob(String d) {
		if (d == null || d.trim().isEmpty()) return null;
		if (d.matches("\\d{9,}")) return Long.parseLong(d);
		for (String f : new String[]{"yyyy-MM-dd", "dd-MM-yyyy", "dd/MM/yyyy", "dd MMM yyyy", "dd-MMM-yyyy"}) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(f);
				sdf.setLenient(false);
				return sdf.parse(d.trim()).getTime();
			} catch (Exception ignored) {
			}
		}
		return null;
	}

	/** The user as validate-token, login and sign-up hand it out (AccessData, UserData, CustomerInfo). */
	static JsonObject user(User u) {
		return o("id", u.id, "name", u.name(), "firstName", u.first, "lastName", u.last, "email", u.email, "phone", u.phone,
				"gender", u.gender, "dob", u.dob == null ? null : String.valueOf(u.dob), "phoneVerified", u.phoneVerified ? 1 : 0,
				"role", "customer", "provider", "brivera", "providerId", String.valueOf(u.id), "visitorId", "v" + u.id, "profilePic", "");
	}

	static JsonObject access(User u, String token) {
		JsonObject d = user(u);
		if (token != null) d.addProperty("token", token);
		d.add("user", user(u));
		return d;
	}

	/** A user token for u; the guest's bag and wishlist move over to the user. */
	private String signIn(Req r, User u) {
		String t = s.newToken("u");
		s.sessions.put(t, u.id);
		Integer current = r.token == null ? null : s.sessions.get(r.token);
		if (r.token != null && (current == null || current == 0)) Shop.merge(s, "t" + r.token, "u" + u.id);
		return t;
	}

	// ---- client tokens ----

	private Object token(String t) {
		s.sessions.put(t, 0);
		return o("status", true, "data", o("token", t));
	}

	private Object refresh(Req r) {
		String t = s.newToken("g");
		if (r.token != null && Integer.valueOf(0).equals(s.sessions.get(r.token))) {
			s.sessions.remove(r.token);
			Shop.merge(s, "t" + r.token, "t" + t);
		}
		return token(t);
	}

	private Object validate(Req r) {
		if (r.token == null || !s.sessions.containsKey(r.token)) throw fail(403, "The token is not valid");
		User u = r.user();
		return o("status", true, "data", u == null ? null : access(u, null));
	}

	// ---- sign-up and login ----

	private Object login(Req r) {
		String key = r.field("email") != null ? r.field("email") : r.field("mobile") != null ? r.field("mobile") : r.field("phone") != null ? r.field("phone") : r.field("username");
		User u = find(s, key);
		if (u == null || r.field("password") == null || !u.pass.equals(hash(r.field("password")))) throw fail(400, "The email or password is incorrect");
		return tokens(o("status", true, "data", access(u, signIn(r, u))));
	}

	/** The OAuth fields AppUtils.saveTokens reads from a login or sign-up answer, the access token being the session's. */
	private JsonObject tokens(JsonObject out) {
		out.addProperty("access_token", str(out.getAsJsonObject("data"), "token"));
		out.addProperty("token_type", "bearer");
		out.addProperty("expires", String.valueOf(System.currentTimeMillis() / 1000 + 86400));
		out.addProperty("expires_in", "86400");
		out.addProperty("refresh_token", s.newToken("r"));
		return out;
	}

	private Object legacyLogin(Req r) {
		User u = find(s, r.field("email"));
		if (u == null || r.field("password") == null || !u.pass.equals(hash(r.field("password")))) throw fail(400, "The email or password is incorrect");
		return o("access_token", signIn(r, u), "token_type", "bearer", "expires", String.valueOf(System.currentTimeMillis() / 1000 + 86400),
				"expires_in", "86400", "refresh_token", s.newToken("r"));
	}

	private Object profileInfo(Req r) {
		User u = r.needUser();
		return o("id", u.id, "fname", u.first, "lname", u.last, "name", u.name(), "email", u.email, "phone", u.phone, "gender", u.gender);
	}

	private Object validateUser(Req r) {
		if (find(s, r.field("email")) != null || find(s, r.field("phone")) != null) throw fail(400, "User already registered");
		return ok("You can sign up with these details");
	}

	private Object signUp(Req r) {
		String name = r.field("name") == null ? "" : r.field("name").trim();
		int sp = name.indexOf(' ');
		User u = create(s, sp < 0 ? name : name.substring(0, sp), sp < 0 ? "" : name.substring(sp + 1), r.field("email"), r.field("phone"),
				r.field("password"), gender(r.field("gender"), r.field("register_type") == null), null);  // the combined screen's form (register_type) sends code 1/2
		return tokens(o("status", true, "data", access(u, signIn(r, u))));
	}

	/** A store customer (customer hub) not yet signed up online, by mobile number or hub id. */
	private JsonObject hubCustomer(String key, String value) {
		for (com.google.gson.JsonElement e : s.data.hubCustomers)
			if (value != null && value.equals(key.equals("mobileNo") ? phone(str(e.getAsJsonObject(), key)) : str(e.getAsJsonObject(), key))
					&& find(s, str(e.getAsJsonObject(), "mobileNo")) == null) return e.getAsJsonObject();
		return null;
	}

	private Object createCustomer(Req r) {
		JsonObject hub = r.field("hubId") == null ? null : hubCustomer("hubId", r.field("hubId"));
		if (r.field("hubId") != null && hub == null) throw fail(400, "No store customer has this id");
		String ph = phone(hub != null ? str(hub, "mobileNo") : r.field("mobileNo"));
		if (!verifiedPhones.contains(ph)) throw fail(400, "Please verify your mobile number first");
		JsonObject f = hub != null ? hub : r.body;
		User u = create(s, str(f, "firstName"), str(f, "lastName"), str(f, "email"), ph, r.field("password"), r.field("gender"), str(f, "dob"));
		u.phoneVerified = true;
		return o("status", true, "data", o("user", user(u), "token", signIn(r, u)));
	}

	// ---- OTP ----

	/** Sends a fresh 4-digit OTP (shown on the terminal as the SMS); tests read it with otp(phone). */
	String send(String ph) {
		String code = String.format("%04d", s.random.nextInt(10000));
		s.otps.put(ph, code);
		deliver("SMS to +91" + ph + ": your Brivera OTP is " + code);
		return code;
	}

	private String phoneOf(Req r) {
		for (String k : new String[]{"phoneNumber", "phoneNo", "phone", "mobileNo", "mobile"}) if (r.field(k) != null) return phone(r.field(k));
		User u = r.user();
		return u == null || u.phone == null ? "" : u.phone;
	}

	private Object sendOtp(Req r) {
		String ph = phoneOf(r);
		if (!ph.matches("[6-9][0-9]{9}")) return o("status", false, "errorExists", true, "statusCode", "400", "errorMessage", "Please enter a valid 10 digit mobile number");
		send(ph);
		return o("status", true, "errorExists", false, "statusCode", "200", "message", "OTP sent to " + ph);
	}

	private Object verifyOtp(Req r) {
		String ph = phoneOf(r);
		String otp = r.field("otp");
		if (otp == null || !otp.equals(s.otps.get(ph)))
			return o("status", false, "errorExists", true, "otpVerfied", false, "statusCode", "400", "errorMessage", "The OTP is incorrect");
		s.otps.remove(ph);
		verifiedPhones.add(ph);
		User u = find(s, ph);
		User me = r.user();
		if (me != null && ph.equals(me.phone)) me.phoneVerified = true;
		JsonObject out = o("status", true, "errorExists", false, "statusCode", "200", "otpVerfied", true, "signedUp", u != null, "customerExists", u != null, "message", "OTP verified");
		if (u != null && r.boolField("login")) {
			u.phoneVerified = true;
			out.addProperty("token", signIn(r, u));
			out.add("user", user(u));
		} else if (u != null && u != me) out.addProperty("errorMessage", "This number is already registered. Please log in.");
		else if (u == null && r.boolField("login")) out.addProperty("errorMessage", "No account uses this number. Please sign up.");
		JsonObject hub = u == null ? hubCustomer("mobileNo", ph) : null;
		if (hub != null) out.add("customerDetails", hub);
		return out;
	}

	private Object updatePhone(Req r) {
		User u = r.needUser();
		String ph = phone(r.field("phone"));
		User other = find(s, ph);
		if (!ph.matches("[6-9][0-9]{9}")) throw fail(400, "Please enter a valid 10 digit mobile number");
		if (other != null && other != u) throw fail(400, "This number belongs to another account");
		u.phone = ph;
		u.phoneVerified = false;
		send(ph);
		return o("status", true, "data", access(u, null), "message", "OTP sent to " + ph);
	}

	// ---- passwords and profile ----

	private Object forgot(Req r) {
		User u = find(s, r.field("email") != null ? r.field("email") : r.field("username"));
		if (u == null || u.email == null) throw fail(400, "No account uses this email address");
		String code = Long.toHexString(s.random.nextLong() & 0xffffffffL);
		s.resetCodes.put(u.email, code);
		deliver("Mail to " + u.email + ": reset your Brivera password at https://www.shop.example/reset/" + u.email + "/" + code);
		return ok("We have sent a link to reset your password to " + u.email);
	}

	private Object reset(Req r) {
		User u = find(s, r.field("username"));
		if (u == null || r.field("pwdcode") == null || !r.field("pwdcode").equals(s.resetCodes.get(u.email))) throw fail(400, "This reset link is not valid any more");
		if (r.field("passconf") != null && !r.field("passconf").equals(r.field("password"))) throw fail(400, "The passwords do not match");
		if (r.field("password") == null || r.field("password").length() < 6) throw fail(400, "The password needs at least 6 characters");
		u.pass = hash(r.field("password"));
		s.resetCodes.remove(u.email);
		return ok("Your password has been changed");
	}

	private Object updateProfile(Req r) {
		User u = r.needUser();
		if (r.field("firstName") != null && !r.field("firstName").trim().isEmpty()) u.first = r.field("firstName").trim();
		if (r.field("lastName") != null) u.last = r.field("lastName").trim();
		if (r.field("gender") != null && gender(r.field("gender"), false) != null) u.gender = gender(r.field("gender"), false);
		if (r.field("dob") != null && dob(r.field("dob")) != null) u.dob = dob(r.field("dob"));
		if (r.field("phone") != null && !phone(r.field("phone")).isEmpty() && !phone(r.field("phone")).equals(u.phone)) {
			User other = find(s, r.field("phone"));
			if (other != null && other != u) throw fail(400, "This number belongs to another account");
			u.phone = phone(r.field("phone"));
			u.phoneVerified = false;
		}
		return o("status", true, "message", "Profile updated", "data", access(u, null));
	}

	private Object updatePassword(Req r) {
		User u = r.needUser();
		if (r.field("currentPassword") == null || !u.pass.equals(hash(r.field("currentPassword")))) throw fail(400, "The current password is incorrect");
		if (r.field("newPassword") == null || r.field("newPassword").length() < 6) throw fail(400, "The password needs at least 6 characters");
		u.pass = hash(r.field("newPassword"));
		return ok("Your password has been changed");
	}

	private Object logout(Req r) {
		if (r.user() != null) s.sessions.remove(r.token);
		return o("status", true, "message", "Logged out");
	}

	// ---- referral ----

	static String referral(User u) { return "BRV" + u.first.replaceAll("[^A-Za-z]", "").toUpperCase() + u.id; }

	private Object referralCode(Req r) {
		User u = r.needUser();
		String code = referral(u);
		return o("status", true, "errorMessage", "", "data", o("referralCode", code, "createdOn", now(), "errorMessage", "",
				"activeReferralProgram", "REFER100", "emailSubject", "Rs. 100 off your first order", "smsText", "Use my code " + code + " for Rs. 100 off",
				"smsLink", r.base + "/r/" + code, "screenText", "Share your code and both of you get Rs. 100", "screenLink", r.base + "/page/referral-terms"));
	}

	private Object validateReferral(Req r) {
		String code = r.field("referralCode") == null ? "" : r.field("referralCode").trim().toUpperCase();
		User me = r.user();
		for (User u : s.users.values())
			if (referral(u).equals(code) && u != me)
				return o("status", true, "errorMessage", "", "data", o("referralCode", code, "activeReferralProgram", "REFER100"));
		return o("status", false, "errorMessage", "This referral code is not valid", "data", o("referralCode", code, "activeReferralProgram", ""));
	}

	// ---- FuturePay wallet link (an OTP to the wallet's number, then the link) ----

	private Object futurePay(Req r) {
		User u = r.needUser();
		return a(o("wallet_active", u.futurePay ? 1 : 0, "wallet_balance", "0", "success", true, "error_message", u.futurePay ? "" : "No FuturePay wallet is linked"));
	}

	private Object futurePayLink(Req r) {
		User u = r.needUser();
		String ph = s.otps.get("fp" + u.id);
		u.futurePay |= ph != null && r.field("otp") != null && r.field("otp").equals(s.otps.get(ph));
		return o("status", u.futurePay, "otpVerfied", u.futurePay, "errorExists", !u.futurePay, "errorMessage", u.futurePay ? null : "The OTP is incorrect");
	}
}

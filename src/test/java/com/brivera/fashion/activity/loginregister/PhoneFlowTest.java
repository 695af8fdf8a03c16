/*
 * Tests for the phone-number screens that are reached with the server's useOTPFlow feature flag
 * on. open sets the flag before launchApp, and the After method removes it so other tests see the
 * flow off. Each screen is built by start from the intent the previous screen started, which next
 * waits for on the application's shadow, so the tests walk LoginActivity, CommonActivity,
 * OtpActivity and the profile CommonActivity in the order the app starts them. OTP codes come from
 * the server's otp lookup, and assertSignedIn checks for a finished screen with RESULT_OK, a
 * logged-in session and a user token.
 */
package com.brivera.fashion.activity.loginregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.brivera.fashion.AppTest;
import com.brivera.fashion.R;
import com.brivera.fashion.util.clientauth.ClientStateStore;
import com.brivera.fashion.util.prefs.SessionPrefs;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The phone flow: login screen, OTP, and the profile for a new or a store (hub) customer. */
public class PhoneFlowTest extends AppTest {

  @After
  public void otpFlowOff() {
    server.featureGate().remove("useOTPFlow");
  }

  private static <T extends Activity> T start(Class<T> type, Intent intent) {
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  /** A screen of the OTP flow, the app started with the flow on (AppUtils.openLogin and openSignup lead here then). */
  private static <T extends Activity> T open(Class<T> type, Intent intent) {
    // Set before launchApp, so the app starts with the flag already on.
    server.featureGate().addProperty("useOTPFlow", true);
    launchApp();
    // setClass points the caller's intent at the screen being built and keeps its extras.
    return start(type, intent.setClass(RuntimeEnvironment.getApplication(), type));
  }

  private static Intent next() {
    Intent[] next = new Intent[1];
    // Reads the application's shadow, not an activity's, so starts from any screen are seen; each
    // read takes one started intent off the queue.
    waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
    return next[0];
  }

  private static void type(Activity a, int id, String text) {
    ((TextView) a.findViewById(id)).setText(text);
  }

  private static CharSequence error(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getError();
  }

  private static OtpActivity enterPhone(Activity common, String phone) {
    type(common, R.id.et_phone_number, phone);
    tap(common, R.id.btn_login);
    OtpActivity otp = start(OtpActivity.class, next());
    // Waiting for the server's OTP record lets callers pass server.otp(phone) straight into
    // enterOtp.
    waitFor(() -> server.otp(phone) != null);
    return otp;
  }

  private static void enterOtp(OtpActivity otp, String code) {
    type(otp, R.id.otp_view, code);
    tap(otp, R.id.btn_next);
  }

  private static void assertSignedIn(Activity last) {
    waitFor(last::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(last).getResultCode());
    assertTrue(new SessionPrefs(last).isLoggedIn());
    assertTrue(ClientStateStore.getUserToken(last).startsWith("u"));
  }

  @Test
  @Config(qualifiers = "w360dp-h1600dp") // the start's screen: the whole set-up form stands on it
  public void newCustomerSignsUpWithOtpAndProfile() {
    LoginActivity login = open(LoginActivity.class, new Intent().putExtra("isCheckingout", false));
    tap(login, R.id.btn_sign_up);
    CommonActivity phone = start(CommonActivity.class, next());
    // 912345678 has nine digits, one short, so it is refused and no screen starts.
    type(phone, R.id.et_phone_number, "912345678");
    tap(phone, R.id.btn_login);
    assertEquals("Please enter valid email or mobile number.", String.valueOf(error(phone, R.id.et_phone_number)));
    assertNull(shadowOf(phone).getNextStartedActivity());
    OtpActivity otp = enterPhone(phone, "9123456780");
    enterOtp(otp, server.otp("9123456780"));
    Intent profile = next();
    // A new number leads to fragment_type 2, against 3 for the store customer in the next test.
    assertEquals(2, profile.getIntExtra("fragment_type", 0));
    CommonActivity setUp = start(CommonActivity.class, profile);
    type(setUp, R.id.et_first_name, "Ravi");
    type(setUp, R.id.et_last_name, "Kumar");
    type(setUp, R.id.et_email, "ravi@brivera.example");
    // 56000 has five digits, one short of the six the form asks for.
    type(setUp, R.id.et_pincode, "56000");
    type(setUp, R.id.et_pwd, "Secret#12");
    type(setUp, R.id.et_conf_pwd, "Secret#21");
    type(setUp, R.id.tv_dob_value, "14-05-1990");
    touch(setUp.findViewById(R.id.tv_male));
    tap(setUp, R.id.btn_save_sign_in);
    assertEquals("Pin code must have 6 digits", String.valueOf(error(setUp, R.id.et_pincode)));
    type(setUp, R.id.et_pincode, "560001");
    tap(setUp, R.id.btn_save_sign_in);
    // With the pin code now valid, the next check reached is the password match, reported by toast
    // instead of a field error.
    assertEquals("Passwords do not match", ShadowToast.getTextOfLatestToast());
    type(setUp, R.id.et_conf_pwd, "Secret#12");
    touch(setUp.findViewById(R.id.btn_save_sign_in));
    assertSignedIn(setUp);
  }

  @Test
  public void hubCustomerFindsDetailsAndSetsPassword() {
    // fragment_type 4 opens the phone entry in CommonActivity directly, skipping the login screen.
    OtpActivity otp = enterPhone(open(CommonActivity.class, new Intent().putExtra("fragment_type", 4)), "9812345670");
    enterOtp(otp, server.otp("9812345670"));
    Intent profile = next();
    assertEquals(3, profile.getIntExtra("fragment_type", 0));
    CommonActivity hub = start(CommonActivity.class, profile);
    // The store customer's first name comes filled from the server's record, not typed.
    assertEquals("Meera", ((TextView) hub.findViewById(R.id.tv_first_name)).getText().toString());
    // secret12 is refused with the same message the sign-up form gives for its password rule,
    // while Secret#12 passes.
    type(hub, R.id.et_pwd, "secret12");
    type(hub, R.id.et_conf_pwd, "secret12");
    tap(hub, R.id.btn_save_sign_in);
    assertEquals(hub.getString(R.string.password_minlength_message), ShadowToast.getTextOfLatestToast());
    type(hub, R.id.et_pwd, "Secret#12");
    type(hub, R.id.et_conf_pwd, "Secret#12");
    tap(hub, R.id.btn_save_sign_in);
    assertSignedIn(hub);
  }

  @Test
  public void existingCustomerLogsInWithOtp() {
    LoginActivity login = open(LoginActivity.class, new Intent().putExtra("isCheckingout", false));
    tap(login, R.id.btn_login_otp);
    OtpActivity otp = enterPhone(start(CommonActivity.class, next()), "9876543210");
    type(otp, R.id.otp_view, "12");
    // Two digits of the code leave the next button invisible.
    assertEquals(View.INVISIBLE, otp.findViewById(R.id.btn_next).getVisibility());
    // Picks a code that surely differs from the sent one: 0000, or 1111 when 0000 is the real
    // code.
    String wrong = server.otp("9876543210").equals("0000") ? "1111" : "0000";
    enterOtp(otp, wrong);
    waitFor(() -> otp.findViewById(R.id.tv_error).getVisibility() == View.VISIBLE);
    assertEquals("The OTP is incorrect", ((TextView) otp.findViewById(R.id.tv_error)).getText().toString());
    // The request count is taken before the resend tap, so only requests made after it are
    // searched for the new send.
    int sent = server.requests().size();
    tap(otp, R.id.tv_resend);
    waitFor(() -> server.requests().subList(sent, server.requests().size()).contains("POST /auth/sendUserOTP"));
    enterOtp(otp, server.otp("9876543210"));
    assertSignedIn(otp);
  }

  @Test
  public void phoneAndPasswordLogin() {
    LoginActivity login = open(LoginActivity.class, new Intent().putExtra("isCheckingout", false));
    // 98765 is neither a full mobile number nor an email; asha@brivera is taken as an email and
    // fails the email check instead.
    type(login, R.id.et_phone_number, "98765");
    tap(login, R.id.btn_login);
    assertEquals("Please enter valid email or mobile number.", String.valueOf(error(login, R.id.et_phone_number)));
    type(login, R.id.et_phone_number, "asha@brivera");
    tap(login, R.id.btn_login);
    assertEquals("Please enter a valid email", String.valueOf(error(login, R.id.et_phone_number)));
    type(login, R.id.et_phone_number, "9876543210");
    tap(login, R.id.btn_login);
    // A ten-digit number clears the field error, and the empty password is reported next.
    assertNull(error(login, R.id.et_phone_number));
    assertEquals("Please enter a valid password", String.valueOf(error(login, R.id.et_password)));
    type(login, R.id.et_password, "wrong-one");
    tap(login, R.id.btn_login);
    waitFor(() -> shows(login, "The email or password is incorrect"));
    assertFalse(login.isFinishing());
    type(login, R.id.et_password, "Secret@123");
    tap(login, R.id.btn_login);
    waitFor(login::isFinishing);
    assertTrue(ClientStateStore.getUserToken(login).startsWith("u"));
  }
}

/*
 * Tests for the email sign-up screen, built by open after launchApp. fill types name, email,
 * password and mobile. Tests that tick check_referral get the referral sheet on sign up, and its
 * views are then looked up through the activity. The success test enters a valid referral code and
 * the OTP the server holds for the mobile number, and the screen finishes with RESULT_OK and a
 * stored access token. The other tests walk the sheet's checks, the form's checks and a server
 * refusal for an email already registered.
 */
package com.brivera.fashion.activity.loginregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import com.brivera.fashion.AppTest;
import com.brivera.fashion.R;
import com.brivera.fashion.util.prefs.SessionPrefs;
import com.google.android.material.textfield.TextInputLayout;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Email sign-up (Signup), with a referral code through ReferralBottomSheetFragment. */
public class SignupTest extends AppTest {

  /** The screen as AppUtils.openSignup opens it with the OTP flow off. */
  private static Signup open() {
    launchApp();
    return Robolectric.buildActivity(Signup.class, new Intent(RuntimeEnvironment.getApplication(), Signup.class)).setup().get();
  }

  private static void type(Activity a, int id, String text) {
    ((TextView) a.findViewById(id)).setText(text);
  }

  private static void fill(Signup s, String name, String email, String password, String mobile) {
    type(s, R.id.et_name, name);
    type(s, R.id.et_email, email);
    type(s, R.id.et_password, password);
    type(s, R.id.et_mobile, mobile);
  }

  private static String error(Signup s, int til) {
    return String.valueOf(((TextInputLayout) s.findViewById(til)).getError());
  }

  private static boolean visible(Activity a, int id) {
    // findViewById is null until the sheet is attached, so the null check lets waits call this
    // early.
    return a.findViewById(id) != null && a.findViewById(id).getVisibility() == View.VISIBLE;
  }

  @Test
  public void signUpWithReferralCode() {
    Signup s = open();
    fill(s, "Nila Menon", "nila@brivera.example", "Secret#123", "9000011111");
    ((CheckBox) s.findViewById(R.id.check_referral)).setChecked(true);
    tap(s, R.id.btn_sign_up);
    // The referral sheet's views exist only once it is shown, hence the wait before typing.
    waitFor(() -> s.findViewById(R.id.et_enter_referral_code) != null);
    type(s, R.id.et_enter_referral_code, "BRVASHA1");
    tap(s, R.id.tv_add_referral);
    // Both must hold: the verify button visible and an OTP recorded on the server for this mobile.
    waitFor(() -> visible(s, R.id.tv_verify_otp) && server.otp("9000011111") != null);
    type(s, R.id.et_enter_otp_code, server.otp("9000011111"));
    tap(s, R.id.tv_verify_otp);
    // The test takes the gift card row going GONE as the sign that OTP verification has finished.
    waitFor(() -> s.findViewById(R.id.rel_add_gift_card).getVisibility() == View.GONE);
    tap(s, R.id.tv_verify_signup);
    waitFor(s::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
    assertTrue(new SessionPrefs(s).isLoggedIn());
    assertFalse(android.text.TextUtils.isEmpty(new SessionPrefs(s).getPrefString("access_token")));
    // Waited for last, after the screen has finished, so a validation request sent late still
    // counts.
    waitFor(() -> server.requests().contains("POST /jarvis-service/v3/referral/validate/user/code"));
  }

  @Test
  public void referralSheetChecksCodeAndOtp() {
    Signup s = open();
    fill(s, "Tara Das", "tara@brivera.example", "Secret#123", "9000022222");
    ((CheckBox) s.findViewById(R.id.check_referral)).setChecked(true);
    tap(s, R.id.btn_sign_up);
    waitFor(() -> s.findViewById(R.id.et_enter_referral_code) != null);
    tap(s, R.id.tv_add_referral);
    // Tapping add with the code field empty sets this error on the field.
    assertEquals("Please enter valid referral code", String.valueOf(((TextView) s.findViewById(R.id.et_enter_referral_code)).getError()));
    type(s, R.id.et_enter_referral_code, "NOSUCH1");
    tap(s, R.id.tv_add_referral);
    waitFor(() -> "This referral code is not valid".equals(ShadowToast.getTextOfLatestToast()));
    type(s, R.id.et_enter_referral_code, "BRVASHA1");
    tap(s, R.id.tv_add_referral);
    waitFor(() -> visible(s, R.id.tv_verify_otp));
    // A two-digit OTP is refused on the field.
    type(s, R.id.et_enter_otp_code, "12");
    tap(s, R.id.tv_verify_otp);
    assertEquals("Please enter valid otp", String.valueOf(((TextView) s.findViewById(R.id.et_enter_otp_code)).getError()));
    // Skipping unticks the referral box and leaves the user signed out.
    tap(s, R.id.text_skip);
    assertFalse(((CheckBox) s.findViewById(R.id.check_referral)).isChecked());
    assertFalse(new SessionPrefs(s).isLoggedIn());
  }

  @Test
  public void formChecksAndServerRefusal() {
    Signup s = open();
    // Counting requests first lets the check below look only at requests this test caused.
    int before = server.requests().size();
    fill(s, "", "nila@brivera.example", "Secret#123", "9000011111");
    tap(s, R.id.btn_sign_up);
    assertEquals("Please enter a valid name", error(s, R.id.til_name));
    fill(s, "Nila", "nila@brivera", "Secret#123", "9000011111");
    tap(s, R.id.btn_sign_up);
    assertEquals("Please enter a valid email", error(s, R.id.til_email));
    // secret12 breaks the password rule and gets the password_minlength_message text.
    fill(s, "Nila", "nila@brivera.example", "secret12", "9000011111");
    tap(s, R.id.btn_sign_up);
    assertEquals(s.getString(R.string.password_minlength_message), error(s, R.id.til_password));
    // 900001111 has nine digits.
    fill(s, "Nila", "nila@brivera.example", "Secret#123", "900001111");
    tap(s, R.id.btn_sign_up);
    assertEquals("Please enter a valid mobile number", error(s, R.id.til_mobile));
    settle();
    // None of the four invalid forms sent validate-user.
    assertFalse(server.requests().subList(before, server.requests().size()).contains("POST /auth/validate-user"));
    // Asha's email is already registered on the server, so this valid form is refused.
    fill(s, "Asha", "asha@brivera.example", "Secret#123", "9000033333");
    tap(s, R.id.btn_sign_up);
    waitFor(() -> "User already registered".equals(ShadowToast.getTextOfLatestToast()));
    assertFalse(s.isFinishing());
  }
}

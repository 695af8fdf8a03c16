/*
 * Tests drive the forgot-password sheet from the login screen against the server, then follow the
 * mailed reset link through HomeActivity into the login screen's password reset sheet. The
 * server's resetCode lookup supplies the code that the link needs, so no mail is read. After each
 * test, a fresh code is requested and the seeded customer's password is set back to Secret@123.
 * openLogin clears Login's static tap throttle and moves the clock forward each time a login
 * screen is built, so a second login screen in the same run still takes its first tap.
 */
package com.brivera.fashion.activity.loginregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.home.HomeActivity;
import com.brivera.fashion.myaccount.AccountTest;
import com.brivera.fashion.myaccount.PasswordResetActivity;
import com.google.android.material.textfield.TextInputLayout;
import java.time.Duration;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** Forgot password (ForgotPassword) and the reset from the mail link (HomeActivity, Login, PasswordResetActivity). */
public class ForgotPasswordTest extends AccountTest {

  /** Puts the seeded customer's password back for the tests that log in after these. */
  @After
  public void restorePassword() {
    // The forget call must run first: it creates the code that resetCode reads for the reset call,
    // whether the test used its own code or never made one.
    call("PUT", "/brivera-auth-service/v1/auth/forget-password", "{\"email\":\"asha@brivera.example\"}");
    call("PUT", "/brivera-auth-service/v1/auth/reset-password", "{\"username\":\"asha@brivera.example\",\"pwdcode\":\""
        + server.resetCode("asha@brivera.example") + "\",\"password\":\"Secret@123\"}");
  }

  private static <T extends Fragment> T sheet(FragmentActivity a, Class<T> type) {
    // A one-slot array lets the lambda keep the fragment it found, since a lambda cannot assign a
    // local variable.
    Object[] found = new Object[1];
    // The view check matters: a fragment can be attached before its view exists, and callers call
    // getView() on the result right away.
    waitFor(() -> (found[0] = a.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().orElse(null)) != null
        && ((Fragment) found[0]).getView() != null);
    return type.cast(found[0]);
  }

  private static void click(View v) {
    // Idling first runs queued main-thread work so the click acts on settled views; idling after
    // runs whatever the click posts.
    ShadowLooper.idleMainLooper();
    v.performClick();
    ShadowLooper.idleMainLooper();
  }

  /**
   * The login screen in a fresh process on a device up for a while (its forgot-password button ignores taps within
   * a second of the last one, kept in a static).
   */
  private static Login openLogin(Intent intent) {
    Login.lastForgotPasswordClick = 0;
    // With the static at 0 and the clock an hour on, the gap since the last click is at least
    // 3,600,000 ms, far beyond the one-second window.
    ShadowSystemClock.advanceBy(Duration.ofHours(1));
    return Robolectric.buildActivity(Login.class, intent).setup().get();
  }

  @Test
  public void forgotPasswordMailsALinkThatResetsThePassword() {
    launchApp();
    Login login = openLogin(new Intent(RuntimeEnvironment.getApplication(), Login.class).putExtra("isCheckingout", false));
    tap(login, R.id.btn_forget_pwd);
    View forgot = sheet(login, ForgotPassword.class).getView();
    ((TextView) forgot.findViewById(R.id.et_email)).setText("asha@brivera.example");
    click(forgot.findViewById(R.id.btn_sign_up));
    waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
    Dialog sent = ShadowDialog.getLatestDialog();
    assertEquals("We have sent an email to asha@brivera.example. Please check your mail.", ((TextView) sent.findViewById(R.id.message)).getText().toString());
    String code = server.resetCode("asha@brivera.example");
    // A non-null code shows the request reached the server; it is also the last path segment of
    // the reset link below.
    assertNotNull(code);

    HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
        new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/reset/asha@brivera.example/" + code))).setup().get();
    Intent next;
    // HomeActivity may start other screens first, so started intents are taken one by one until a
    // Login one appears; if the queue runs out, next is null and the assert fails.
    do next = shadowOf(home).getNextStartedActivity(); while (next != null && !next.getComponent().getClassName().equals(Login.class.getName()));
    assertNotNull(next);
    // Login is built from HomeActivity's intent, and sheet() waits until the PasswordResetActivity
    // fragment has its view.
    View reset = sheet(openLogin(next), PasswordResetActivity.class).getView();
    ((TextView) reset.findViewById(R.id.id_tie_password)).setText("Newpass#1");
    ((TextView) reset.findViewById(R.id.id_tie_confirm_password)).setText("Newpass#2");
    click(reset.findViewById(R.id.id_btn_update_password));
    // The mismatched confirm field carries the error, and the next click checks that a matching
    // pair goes on to the server.
    assertEquals("Passwords do not match", String.valueOf(((TextInputLayout) reset.findViewById(R.id.id_til_confirm_password)).getError()));
    ((TextView) reset.findViewById(R.id.id_tie_confirm_password)).setText("Newpass#1");
    click(reset.findViewById(R.id.id_btn_update_password));
    waitFor(() -> "Password changed".equals(ShadowToast.getTextOfLatestToast()));
    // The code is gone on the server after use, so a null lookup shows the reset went through.
    assertNull(server.resetCode("asha@brivera.example"));
  }

  @Test
  public void forgotPasswordChecksTheEmailAndShowsTheServersAnswer() {
    launchApp();
    Login login = openLogin(new Intent(RuntimeEnvironment.getApplication(), Login.class));
    tap(login, R.id.btn_forget_pwd);
    View forgot = sheet(login, ForgotPassword.class).getView();
    ((TextView) forgot.findViewById(R.id.et_email)).setText("nobody@brivera");
    click(forgot.findViewById(R.id.btn_sign_up));
    // nobody@brivera has no dot after the @, so the form rejects it with a field error.
    assertEquals("Enter your email id", String.valueOf(((TextInputLayout) forgot.findViewById(R.id.til_email)).getError()));
    ((TextView) forgot.findViewById(R.id.et_email)).setText("nobody@brivera.example");
    click(forgot.findViewById(R.id.btn_sign_up));
    waitFor(() -> "No account uses this email address".equals(ShadowToast.getTextOfLatestToast()));
    // The progress bar must be hidden again after the server's refusal.
    assertTrue(forgot.findViewById(R.id.pb).getVisibility() == View.GONE);
  }
}

/*
 * Tests for the email and password login screen, each opening it through open after launchApp.
 * submit fills both fields and taps login. logins counts the POST /auth/login requests the server
 * has recorded, so the form-check test can prove no login request was sent. The error test first
 * gets the wrong-password message, then points the brivera.server property at an unreachable port
 * for the network failure message, restoring the property in finally.
 */
package com.brivera.fashion.activity.loginregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import com.brivera.fashion.AppTest;
import com.brivera.fashion.R;
import com.brivera.fashion.util.clientauth.ClientStateStore;
import com.brivera.fashion.util.prefs.SessionPrefs;
import com.google.android.material.textfield.TextInputLayout;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Email and password login (loginregister.Login), its form checks and its error paths. */
public class LoginTest extends AppTest {

  private static Login open() {
    launchApp();
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), Login.class).putExtra("isCheckingout", false).putExtra("fromActivity", 1);
    return Robolectric.buildActivity(Login.class, intent).setup().get();
  }

  private static void submit(Login login, String email, String password) {
    ((EditText) login.findViewById(R.id.et_email)).setText(email);
    ((EditText) login.findViewById(R.id.et_password)).setText(password);
    tap(login, R.id.btn_login);
  }

  private static long logins() {
    // The count includes requests from earlier steps, so callers compare a before value with an
    // after value.
    return server.requests().stream().filter(r -> r.equals("POST /auth/login")).count();
  }

  @Test
  public void emailAndPasswordSignIn() {
    Login login = open();
    submit(login, "asha@brivera.example", "Secret@123");
    waitFor(login::isFinishing);
    assertTrue(new SessionPrefs(login).isLoggedIn());
    assertTrue(ClientStateStore.getUserToken(login).startsWith("u"));
  }

  @Test
  public void formChecksEmailThenPassword() {
    Login login = open();
    TextInputLayout email = login.findViewById(R.id.til_email), password = login.findViewById(R.id.til_password);
    long before = logins();
    submit(login, "", "Secret@123");
    assertEquals("Please enter a valid email", String.valueOf(email.getError()));
    // asha@brivera has no dot in its domain, so it fails the same check as the empty string.
    submit(login, "asha@brivera", "Secret@123");
    assertEquals("Please enter a valid email", String.valueOf(email.getError()));
    submit(login, "asha@brivera.example", "");
    assertEquals("Please enter a valid password", String.valueOf(password.getError()));
    // Settling lets any request the taps posted reach the server before the count is compared.
    settle();
    assertEquals(before, logins());
  }

  @Test
  public void loginErrorsShowMessageAndEndSpinner() {
    Login login = open();
    View pb = login.findViewById(R.id.pb);
    submit(login, "asha@brivera.example", "wrong-one");
    waitFor(() -> shows(login, "The email or password is incorrect"));
    assertEquals(View.GONE, pb.getVisibility());
    assertFalse(login.isFinishing());
    ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // the first snackbar times out, so the next one shows

    String real = System.getProperty("brivera.server");
    // Port 1 on the loopback address normally refuses connections, so this login fails at the
    // network instead of getting an answer.
    System.setProperty("brivera.server", "http://127.0.0.1:1");
    try {
      submit(login, "asha@brivera.example", "Secret@123");
      waitFor(() -> shows(login, "Unable to login"));
    } finally {
      // Restoring in finally keeps later tests on the configured server even when the wait above
      // fails.
      System.setProperty("brivera.server", real);
    }
    assertEquals(View.GONE, pb.getVisibility());
    assertFalse(new SessionPrefs(login).isLoggedIn());
  }
}

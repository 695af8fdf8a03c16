/*
 * Tests the login and sign-up screen that a second app start opens while the server reports a
 * sign-up promo. Each test gets there through openPromo and then fills the form with type and tap.
 * It waits for the asynchronous submit, then checks the session flag, the client token and the
 * cached user. Because server is reached from a static method, it is static and shared, so the
 * promo setting must be reset after each test.
 */
package com.brivera.fashion.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.brivera.fashion.AppTest;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.home.HomeActivity;
import com.brivera.fashion.dataaccess.UserStore;
import com.brivera.fashion.myaccount.EditProfileActivity;
import com.brivera.fashion.util.clientauth.ClientStateStore;
import com.brivera.fashion.util.prefs.SessionPrefs;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The combined login / sign-up screen the splash shows while the configuration's sign-up promo is due. */
public class FrontSignupLoginActivityTest extends AppTest {

  @After
  public void promoOver() {
    // Turns the promo off on the shared server so its setting does not leak into other tests.
    server.setSignupPromo(0, 0);
  }

  /** The second start of the app while a sign-up promo runs: the first start took the promo on, this one shows it. */
  private static FrontSignupLoginActivity openPromo() {
    server.setSignupPromo(1, 2);
    launchApp();
    Intent promo = launchApp();
    // Only the second launch routes to this screen; the intent it returns is reused to build the
    // activity, so the promo extras reach it.
    assertEquals(FrontSignupLoginActivity.class.getName(), promo.getComponent().getClassName());
    assertNotNull(promo.getSerializableExtra("data")); // the promo's images and texts
    return Robolectric.buildActivity(FrontSignupLoginActivity.class, promo).setup().get();
  }

  /**
   * Sets the text of the view with the given id; the view must be a TextView or one of its
   * subclasses.
   */
  private static void type(Activity a, int id, String text) {
    ((TextView) a.findViewById(id)).setText(text);
  }

  @Test
  public void promoScreenLogsInAndGoesHome() {
    FrontSignupLoginActivity front = openPromo();
    type(front, R.id.et_email, "asha@brivera.example");
    type(front, R.id.et_password, "Secret@123");
    tap(front, R.id.btn_submit);
    // Submitting starts a network login, so the test waits for the finish instead of asserting
    // right away.
    waitFor(front::isFinishing);
    assertEquals(Activity.RESULT_OK, shadowOf(front).getResultCode());
    assertEquals(HomeActivity.class.getName(), shadowOf(front).getNextStartedActivity().getComponent().getClassName());
    // Success is checked in three places: the session flag, the stored client token and the cached
    // user record.
    assertTrue(new SessionPrefs(front).isLoggedIn());
    assertTrue(ClientStateStore.getUserToken(front).startsWith("u"));
    assertEquals("asha@brivera.example", UserStore.getUser(front).email);
  }

  @Test
  public void signUpTabSignsUp() {
    FrontSignupLoginActivity front = openPromo();
    // The name field is hidden on the login tab (index 0); selecting index 1 shows the sign-up
    // fields, among them mobile.
    assertEquals(View.GONE, front.findViewById(R.id.til_name).getVisibility());
    ((TabLayout) front.findViewById(R.id.tabs)).getTabAt(1).select();
    assertEquals(View.VISIBLE, front.findViewById(R.id.til_mobile).getVisibility());
    type(front, R.id.et_name, "Kiran Rao");
    type(front, R.id.et_email, "kiran@brivera.example");
    type(front, R.id.et_password, "Secret@123");
    type(front, R.id.et_mobile, "9123400011");
    // Picks male as the gender, which the profile check below reads back.
    tap(front, R.id.tv_male);
    tap(front, R.id.btn_submit);
    waitFor(front::isFinishing);
    assertTrue(new SessionPrefs(front).isLoggedIn());
    assertEquals("kiran@brivera.example", UserStore.getUser(front).email);
    assertTrue(ClientStateStore.getUserToken(front).startsWith("u"));
    // the profile reads the gender back from the server and stores its code: 1 for male
    Robolectric.buildActivity(EditProfileActivity.class, new Intent(front, EditProfileActivity.class)).setup();
    // The profile load splits the full name, so "Kiran Rao" stored at sign-up comes back with
    // fname "Kiran"; waiting on that confirms the reload finished.
    waitFor(() -> "Kiran".equals(UserStore.getUser(front).fname));
    assertEquals("1", UserStore.getUser(front).gender);
  }

  @Test
  public void loginFormChecksAndRefusal() {
    FrontSignupLoginActivity front = openPromo();
    // "asha@brivera" has no dot after the @, so the email check fails before any request is sent.
    type(front, R.id.et_email, "asha@brivera");
    tap(front, R.id.btn_submit);
    assertEquals("Please enter valid email.", String.valueOf(((TextInputLayout) front.findViewById(R.id.til_email)).getError()));
    type(front, R.id.et_email, "asha@brivera.example");
    // With a valid email and an empty password, the error moves to the password field.
    tap(front, R.id.btn_submit);
    assertEquals("Please enter valid password.", String.valueOf(((TextInputLayout) front.findViewById(R.id.til_password)).getError()));
    type(front, R.id.et_password, "wrong-one");
    tap(front, R.id.btn_submit);
    // "wrong-one" passes the form checks and is refused by the server, so the test waits for the
    // message to appear.
    waitFor(() -> shows(front, "Unable to login. Please try again."));
    // After a refusal the progress bar is hidden again and the screen stays open for another try.
    assertEquals(View.GONE, front.findViewById(R.id.pb).getVisibility());
    assertFalse(front.isFinishing());
  }
}

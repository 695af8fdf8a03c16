/*
 * Tests for the Google and Facebook buttons on the login screen. Each checks the sign-in intent
 * the button starts, then calls Login.performLogin directly with a token, in place of the activity
 * result. It then waits for the refusal message and checks which auth endpoint was posted to.
 * Request counts taken before the call limit the search to requests that call caused.
 */
package com.brivera.fashion.activity.loginregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.brivera.fashion.AppTest;
import com.brivera.fashion.R;
import com.brivera.fashion.util.prefs.SessionPrefs;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Google and Facebook sign-in on the login screen: the SDK's sign-in screen is started, and the token it hands
 * back is posted to the auth service (the stand-in server turns social tokens down).
 */
public class SocialSignInTest extends AppTest {

  private static Login open() {
    launchApp();
    return Robolectric.buildActivity(Login.class, new Intent(RuntimeEnvironment.getApplication(), Login.class)).setup().get();
  }

  @Test
  public void googleSignInPostsTheAccountToken() {
    Login login = open();
    tap(login, R.id.tv_google_login);
    ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
    // The Google button starts its sign-in for result with request code 1.
    assertEquals(1, signIn.requestCode);
    assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.intent.getAction());
    int sent = server.requests().size();
    // performLogin gets 2 with the Google token here and 1 with the Facebook token below, each
    // matched by the endpoint asserted after it.
    login.performLogin(2, "google-oauth-token");
    waitFor(() -> shows(login, "Social sign-in could not be verified"));
    assertTrue(server.requests().subList(sent, server.requests().size()).contains("POST /auth/google"));
    assertFalse(new SessionPrefs(login).isLoggedIn());
  }

  @Test
  public void facebookSignInPostsTheAccessToken() {
    Login login = open();
    touch(login.findViewById(R.id.iv_fb_login));
    ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
    // The Facebook button starts the Facebook SDK's own activity rather than an action intent.
    assertEquals("com.facebook.FacebookActivity", signIn.intent.getComponent().getClassName());
    int sent = server.requests().size();
    login.performLogin(1, "facebook-access-token");
    waitFor(() -> shows(login, "Social sign-in could not be verified"));
    assertTrue(server.requests().subList(sent, server.requests().size()).contains("POST /auth/facebook"));
  }
}

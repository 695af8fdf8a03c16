/*
 * Follows the side menu's referral action through login into the referral screen, then checks its
 * copy, share and close actions. The next helper polls an activity's shadow for the next started
 * intent aimed at a given class, and each following screen is built from that intent. The login
 * screen's main looper is run by hand until the screen finishes, and that screen is torn down
 * before the referral screen is built.
 */
package com.brivera.fashion.activity.referral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import com.brivera.fashion.ActionParams;
import com.brivera.fashion.AppTest;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.home.HomeActivity;
import com.brivera.fashion.activity.loginregister.Login;
import com.brivera.fashion.util.ActionNavigator;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Refer and earn from the side menu: log in if needed, then show, copy and share my code (ReferralActivity). */
public class ReferralActivityTest extends AppTest {

  /**
   * Each poll takes the next started intent off the shadow, so intents for other classes that come
   * first are used up and skipped; the wait ends only on one naming type.
   */
  private static Intent next(Activity from, Class<?> type) {
    Intent[] next = new Intent[1];
    waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent() != null
        && next[0].getComponent().getClassName().equals(type.getName()));
    return next[0];
  }

  @Test
  public void referAndEarnShowsCopiesAndSharesMyCode() {
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launchApp()).setup().get();
    // The test has not logged in, so the menu action is expected to start Login first.
    ActionNavigator.navigate(home, "Refer And Earn", new ActionParams());
    ActivityController<Login> loginScreen = Robolectric.buildActivity(Login.class, next(home, Login.class)).setup();
    Login login = loginScreen.get();
    ((EditText) login.findViewById(R.id.et_email)).setText("asha@brivera.example");
    ((EditText) login.findViewById(R.id.et_password)).setText("Secret@123");
    // Lets the text changes settle on the main thread before the login button is pressed.
    ShadowLooper.idleMainLooper();
    login.findViewById(R.id.btn_login).performClick();
    // Up to the login's answer, which finishes the screen; it goes, as on a phone, before the referral's answer comes.
    for (long end = System.currentTimeMillis() + 20_000; !login.isFinishing() && System.currentTimeMillis() < end; ) shadowOf(Looper.getMainLooper()).runOneTask();
    // Ends the login screen's lifecycle so only the referral screen is live when its answer comes.
    loginScreen.pause().stop().destroy();
    ReferralActivity referral = Robolectric.buildActivity(ReferralActivity.class, next(login, ReferralActivity.class)).setup().get();
    // Waits for both the code and the offer text from the server before any action is touched.
    waitFor(() -> shows(referral, "BRVASHA1") && shows(referral, "Share your code and both of you get Rs. 100"));

    // Copying shows a toast naming the code and puts the bare code on the clipboard.
    touch(referral.findViewById(R.id.copy_ref_code));
    assertEquals("Referral code BRVASHA1 has been copied", ShadowToast.getTextOfLatestToast());
    ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("BRVASHA1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

    tap(referral, R.id.tv_share);
    // Sharing starts a chooser, so the send intent itself is read from the chooser's EXTRA_INTENT.
    Intent share = shadowOf(referral).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertEquals("Rs. 100 off your first order", share.getStringExtra(Intent.EXTRA_SUBJECT));
    assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("BRVASHA1"));

    touch(referral.findViewById(R.id.iv_close));
    assertTrue(referral.isFinishing());
  }
}

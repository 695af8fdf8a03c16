/*
 * Checks that both logout paths end in the same state, which assertLoggedOut checks: session prefs
 * report no login, the client store's user token is empty, and the test server recorded the logout
 * POST. The footer path clicks the logout text in the menu's last row and confirms. The link path
 * opens the home screen with a reset-password link while signed in, accepts the already-logged-in
 * prompt, and expects the login screen to receive the same link.
 */
package com.brivera.fashion.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.home.HomeActivity;
import com.brivera.fashion.activity.loginregister.Login;
import com.brivera.fashion.util.clientauth.ClientStateStore;
import com.brivera.fashion.util.prefs.SessionPrefs;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Logout from the account footer, and from the password-reset mail link while signed in. */
public class LogoutTest extends AccountTest {

  /**
   * The call is matched as the exact "METHOD /path" string that the test server records.
   */
  private static void assertLoggedOut(String logoutCall) {
    assertFalse(new SessionPrefs(app()).isLoggedIn());
    assertEquals("", ClientStateStore.getUserToken(app()));
    assertTrue(server.requests().contains(logoutCall));
  }

  @Test
  public void accountFooterLogsOut() {
    startLoggedIn();
    MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class, new Intent(app(), MyAccountActivity.class)).setup().get();
    RecyclerView menu = account.findViewById(R.id.id_rv_recycler_view);
    // The logout control sits in the footer, the adapter's last position.
    row(menu, menu.getAdapter().getItemCount() - 1).findViewById(R.id.id_tv_logout).performClick();
    confirmDialog();
    waitFor(() -> "Logout successfully".equals(ShadowToast.getTextOfLatestToast()));
    assertLoggedOut("POST /auth/logout");
    // The footer row is read again after logout, and its logout text must now be GONE.
    assertEquals(View.GONE, row(menu, menu.getAdapter().getItemCount() - 1).findViewById(R.id.id_tv_logout).getVisibility());
  }

  @Test
  public void resetLinkWhileSignedInLogsOutAndOpensLogin() {
    startLoggedIn();
    String link = "https://www.shop.example/reset/asha@brivera.example/abc123";
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
    // A one-element array lets the waitFor lambda store the dialog it finds, since a lambda cannot
    // assign a local variable.
    AlertDialog[] ask = new AlertDialog[1];
    // The prompt is picked from every dialog shown so far by its text, and only if it is still
    // showing.
    waitFor(() -> (ask[0] = (AlertDialog) ShadowDialog.getShownDialogs().stream()
        .filter(d -> d.isShowing() && text(d.getWindow().getDecorView()).contains("You are already logged in")).findFirst().orElse(null)) != null);
    ask[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    waitFor(() -> !new SessionPrefs(app()).isLoggedIn());
    assertLoggedOut("POST /auth/logout");
    Intent next;
    // Started activities are drained in order until the Login one, because the home screen may
    // start others first. If none matches, next ends null and the test fails on the following
    // line.
    do next = shadowOf(home).getNextStartedActivity(); while (next != null && !Login.class.getName().equals(next.getComponent().getClassName()));
    assertEquals(link, next.getStringExtra("url"));
    // No progress dialog may still be showing once the login screen has been started.
    assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof android.app.ProgressDialog && d.isShowing()));
  }
}

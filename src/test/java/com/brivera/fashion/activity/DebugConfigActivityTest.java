/*
 * Drives the debug host screen under Robolectric. It opens the add dialog, checks that a malformed
 * base URL is refused, and saves a valid pair. It then picks that pair from the list and checks
 * the finish result, the notification and the URLs the app reads back.
 */
package com.brivera.fashion.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.brivera.fashion.AppTest;
import com.brivera.fashion.R;
import com.brivera.fashion.util.AppConstants;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class DebugConfigActivityTest extends AppTest {
  /** An added host pair is listed first; choosing it stores it (crossed, as the prefs read it back), notifies and finishes OK. */
  @Test
  public void addAndChooseApiHost() {
    Application app = RuntimeEnvironment.getApplication();
    DebugConfigActivity debug = Robolectric.buildActivity(DebugConfigActivity.class).setup().get();
    tap(debug, R.id.btn_add_url);
    // The add button opens a dialog, and getLatestDialog returns it because it is the newest
    // dialog created.
    Dialog dialog = ShadowDialog.getLatestDialog();
    ((EditText) dialog.findViewById(R.id.etext_label)).setText("Local");
    ((EditText) dialog.findViewById(R.id.etext_base_url)).setText("not a url");
    ((EditText) dialog.findViewById(R.id.etext_legacy_url)).setText("auth.local.example");
    // A base URL such as "not a url" is refused, and the error is set on the base URL field. The
    // legacy value stays in place for the retry, which is why it later shows in the notification.
    dialog.findViewById(R.id.btn_save_url).performClick();
    assertEquals(app.getString(R.string.enter_valid_url), String.valueOf(((EditText) dialog.findViewById(R.id.etext_base_url)).getError()));

    ((EditText) dialog.findViewById(R.id.etext_base_url)).setText("api.local.example");
    dialog.findViewById(R.id.btn_save_url).performClick();
    assertEquals(app.getString(R.string.url_added), ShadowToast.getTextOfLatestToast());
    RecyclerView list = debug.findViewById(R.id.rcl_url_list);
    // Runs pending main-thread work so the list holds the new row before it is searched and
    // clicked.
    ShadowLooper.idleMainLooper();
    assertTrue(shows(debug, "Local"));

    list.getChildAt(0).performClick();
    assertTrue(debug.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(debug).getResultCode());
    Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    assertEquals("http://api.local.example --- http://auth.local.example/index.php/", shadowOf(shown).getContentText().toString());
    // Both getters give the test server's address: the base one with the /index.php/ suffix, the
    // API one without it.
    assertEquals(server.baseUrl() + "/index.php/", AppConstants.getConfiguredBaseUrl(app));
    assertEquals(server.baseUrl(), AppConstants.getConfiguredApiBaseUrl(app));
  }
}

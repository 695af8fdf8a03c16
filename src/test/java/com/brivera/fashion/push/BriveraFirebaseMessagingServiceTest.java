/*
 * Calls the messaging service directly with a data-only RemoteMessage marked as coming from the
 * push SDK. Exactly one notification must show the title and message fields, on a channel that
 * exists. Its content intent is replayed through the SDK's intent service, which must start an
 * activity carrying the deeplink as data that resolves to the splash screen. Two token changes
 * then go through newToken: the first must register the device and the second must update it, and
 * a later analytics event must carry the newest token.
 */
package com.brivera.fashion.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.brivera.fashion.AppTest;
import com.brivera.fashion.activity.SplashScreen;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.AnalyticsEvents;
import com.evnolia.mobile.Push.VizIntentService;
import com.google.firebase.messaging.RemoteMessage;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class BriveraFirebaseMessagingServiceTest extends AppTest {
  /** A push from the push SDK shows as a notification whose tap opens its deep link; a new token registers the device. */
  @Test
  public void pushShownClickOpensDeepLinkAndTokenRegisters() {
    Application app = RuntimeEnvironment.getApplication();
    launchApp();
    BriveraFirebaseMessagingService service = Robolectric.buildService(BriveraFirebaseMessagingService.class).create().get();
    service.onMessageReceived(new RemoteMessage.Builder("sender@fcm").addData("push_from", "evnolia").addData("gcm_title", "Flash sale")
        .addData("message", "Sneakers at 30% off").addData("notificationid", "77").addData("deeplink", "https://www.shop.example/tessera-running-sneakers/p/1004").build());
    List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    assertEquals(1, shown.size());
    assertEquals("Flash sale", shadowOf(shown.get(0)).getContentTitle().toString());
    assertEquals("Sneakers at 30% off", shadowOf(shown.get(0)).getContentText().toString());
    assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(shown.get(0).getChannelId()));

    // getSavedIntent unwraps the intent held by the notification's PendingIntent, and running it
    // through the intent service stands for the tap.
    Intent click = shadowOf(shown.get(0).contentIntent).getSavedIntent();
    Robolectric.buildIntentService(VizIntentService.class, click).create().handleIntent();
    Intent opened = shadowOf(app).getNextStartedActivity();
    assertEquals("https://www.shop.example/tessera-running-sneakers/p/1004", opened.getDataString());
    // The opened intent names no component, so resolving it through the package manager shows that
    // the manifest routes the deeplink to SplashScreen.
    assertEquals(SplashScreen.class.getName(), app.getPackageManager().resolveActivity(opened, 0).activityInfo.name);

    // The first token sends only a register call and is stored under device_token. The second
    // sends only an update call with the new token in the path.
    assertEquals("[POST /jarvis-service/v3/notification/register]", newToken(service, "fcm-token-1"));
    assertEquals("fcm-token-1", VolleyManager.getInstance(app).getPreferences().getPrefString("device_token"));
    assertEquals("[POST /jarvis-service/v3/notification/update/fcm-token-2]", newToken(service, "fcm-token-2"));

    // The push SDK's next event reaches the server, with the token it has not reported yet.
    AnalyticsEvents.sendEvnoliaEvent(app, "Splash Gender Selection", "gender", "Male");
    // Matches a GET to the tracking path whose query carries the second token and the event name,
    // with spaces form-encoded as "+".
    waitFor(() -> server.requests().stream().anyMatch(r -> r.startsWith("GET /track/event.php?") && r.contains("gcmid=fcm-token-2")
        && r.contains("vizard_event_name=Splash+Gender+Selection")));
  }

  /** The requests a new token sends to the server. */
  private static String newToken(BriveraFirebaseMessagingService service, String token) {
    // The count is taken before the call, so only this token change's requests are returned. For
    // example, before = 5 and two new requests give subList(5, 7).
    int before = server.requests().size();
    service.onNewToken(token);
    waitFor(() -> server.requests().size() > before);
    // settle runs after the first new request appears, so later requests from the same change are
    // also counted.
    settle();
    return server.requests().subList(before, server.requests().size()).toString();
  }
}

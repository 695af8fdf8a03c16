package com.brivera.fashion;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import com.brivera.fashion.activity.SplashScreen;
import com.brivera.fashion.util.clientauth.ClientStateStore;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import server.StubServer;

/**
 * Base of the app's tests: one stand-in server for the whole run on a free local port, the app pointed at it
 * through the brivera.server setting before the application starts, and the main looper run while the
 * server's answers come back on Volley's and Rx's threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
  protected static final StubServer server = new StubServer();

  static {
    try {
      server.start(0);
    } catch (java.io.IOException e) {
      throw new IllegalStateException(e);
    }
    System.setProperty("brivera.server", server.baseUrl());
  }

  /**
   * A test is one run of the app: the process-wide singletons that hold this test's application (the request
   * queue and preferences, the local database) go with it, as they would with the process; again when the next
   * test starts (startProcess), since a late answer of the last one may have built them anew on its application.
   */
  @org.junit.After
  public void endProcess() throws ReflectiveOperationException {
    // Requests still out would answer into the next test: drop them with the queue.
    com.android.volley.RequestQueue queue = com.brivera.fashion.service.VolleyManager.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue();
    queue.cancelAll(request -> true);
    queue.stop();
    dropSingletons();
    // ButterKnife re-enables clicks through a task posted to the main looper, which the reset between tests drops.
    java.lang.reflect.Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
    clicks.setAccessible(true);
    clicks.setBoolean(null, true);
    // The Facebook SDK's start waits on Play services' ad-id service, which never connects here: end that wait (no id),
    // else each test parks an AsyncTask thread for good and later tests' AsyncTasks never run.
    for (android.content.ServiceConnection c : new java.util.ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections()))
      if (c.getClass().getName().endsWith("GoogleAdServiceConnection")) c.onServiceConnected(null, new android.os.Binder());
  }

  @org.junit.Before
  public void startProcess() throws ReflectiveOperationException {
    // Made again on this test's application as BriveraApplication.onCreate makes them: made on demand, a late
    // answer of the last test could make them on its context (its preferences, its logged-in user). Under
    // getInstance's own lock, so one such answer still making the queue cannot set it after the drop; the
    // database first, as its getInstance takes no lock and the queue takes a while to make.
    synchronized (com.brivera.fashion.service.VolleyManager.class) {
      dropSingletons();
      com.brivera.fashion.database.DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
      com.brivera.fashion.service.VolleyManager.getInstance(RuntimeEnvironment.getApplication());
    }
    com.brivera.fashion.database.DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).initDataBase();
  }

  private static void dropSingletons() throws ReflectiveOperationException {
    for (String[] f : new String[][] {{"com.brivera.fashion.service.VolleyManager", "instance"}, {"com.brivera.fashion.database.DatabaseHelper", "instance"},
        {"com.brivera.fashion.util.clientauth.ClientKeysAuth", "instance"}, {"com.brivera.fashion.util.DialogUtils", "progressDialog"}}) {
      java.lang.reflect.Field field = Class.forName(f[0]).getDeclaredField(f[1]);
      field.setAccessible(true);
      field.set(null, null);
    }
    // ClientKeysAuth's waiting callers are static too: the last test's splash screens would be told of this one's token.
    waitingCallers().clear();
  }

  private static java.util.List<?> waitingCallers() {
    try {
      java.lang.reflect.Field callbacks = Class.forName("com.brivera.fashion.util.clientauth.ClientKeysAuth").getDeclaredField("callbacks");
      callbacks.setAccessible(true);
      return (java.util.List<?>) callbacks.get(null);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  /**
   * Starts the app as its launcher does (client registration, configuration) and returns the intent of the
   * screen the splash opens.
   */
  protected static Intent launchApp() {
    Application app = RuntimeEnvironment.getApplication();
    org.robolectric.android.controller.ActivityController<SplashScreen> splash =
        Robolectric.buildActivity(SplashScreen.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
    Intent[] next = new Intent[1];
    waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
    // Registration answers beside the configuration and may route the splash to the same screen again, which a phone
    // hands to that screen on top (SINGLE_TOP); once registered, the finished splash goes, as on a phone.
    // The registration's own route, posted from the network thread as it tells its callers (and then drops them), runs
    // while the splash is there. A caller added while they are told waits for the next telling, so the drop is
    // awaited for two seconds at most.
    waitFor(() -> ClientStateStore.getClientState() == ClientStateStore.ClientState.client_token_present.getCode());
    long told = System.currentTimeMillis() + 2_000;
    waitFor(() -> waitingCallers().isEmpty() || System.currentTimeMillis() > told);
    ShadowLooper.idleMainLooper();
    splash.pause().stop().destroy();
    while (shadowOf(app).peekNextStartedActivity() != null && shadowOf(app).peekNextStartedActivity().filterEquals(next[0])) shadowOf(app).getNextStartedActivity();
    return next[0];
  }

  /** Logs the server's seeded user (asha@brivera.example) in through the app's LoginHelper, as the login screen does. */
  protected static void login(android.app.Activity activity) {
    boolean[] done = new boolean[1];
    com.brivera.fashion.auth.LoginHelper.getInstance().login(activity, false, "email", "asha@brivera.example", "Secret@123", 0, null,
        new com.brivera.fashion.auth.LoginCallback() {
          @Override public void onSuccess(String response) { done[0] = true; }
          @Override public void onError(com.android.volley.VolleyError error, String message) { throw new AssertionError(message); }
        });
    waitFor(() -> done[0]);
  }

  /** Runs the main looper until done holds; fails after twenty seconds. */
  protected static void waitFor(BooleanSupplier done) {
    long end = System.currentTimeMillis() + 20_000;
    while (true) {
      ShadowLooper.idleMainLooper();
      if (done.getAsBoolean()) return;
      if (System.currentTimeMillis() > end) {
        List<String> seen = server.requests();
        throw new AssertionError("timed out waiting; last requests " + seen.subList(Math.max(0, seen.size() - 10), seen.size()));
      }
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }

  /** Clicks a view as a user does: pending main-looper work first (ButterKnife's debouncing re-enables clicks there). */
  protected static void tap(android.app.Activity activity, int id) {
    ShadowLooper.idleMainLooper();
    activity.findViewById(id).performClick();
    ShadowLooper.idleMainLooper();
  }

  /** A finger's tap at the middle of the view as it stands laid out: whatever stands there takes it. */
  protected static void touch(android.view.View v) {
    shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    android.graphics.Rect r = new android.graphics.Rect();
    if (!v.getGlobalVisibleRect(r)) throw new AssertionError("not shown: " + v);
    long now = android.os.SystemClock.uptimeMillis();
    for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP})
      v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, r.exactCenterX(), r.exactCenterY(), 0));
    ShadowLooper.idleMainLooper();
  }

  /** Whether a shown view of the activity's window (a TextView, a snackbar, an error) holds this text. */
  protected static boolean shows(android.app.Activity activity, String text) {
    java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>();
    views.add(activity.getWindow().getDecorView());
    while (!views.isEmpty()) {
      android.view.View v = views.poll();
      if (!v.isShown()) continue;
      if (v instanceof android.widget.TextView && String.valueOf(((android.widget.TextView) v).getText()).contains(text)) return true;
      if (v instanceof android.view.ViewGroup)
        for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) views.add(((android.view.ViewGroup) v).getChildAt(i));
    }
    return false;
  }

  /** Runs the main looper for a while so that pending requests end (for asserting that nothing happened). */
  protected static void settle() {
    long end = System.currentTimeMillis() + 1_500;
    while (System.currentTimeMillis() < end) {
      ShadowLooper.idleMainLooper();
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
  }
}

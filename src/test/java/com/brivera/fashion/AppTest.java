package com.brivera.fashion;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import com.brivera.fashion.activity.SplashScreen;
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
   * Starts the app as its launcher does (client registration, configuration) and returns the intent of the
   * screen the splash opens.
   */
  protected static Intent launchApp() {
    Application app = RuntimeEnvironment.getApplication();
    Robolectric.buildActivity(SplashScreen.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
    Intent[] next = new Intent[1];
    waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
    return next[0];
  }

  /** Runs the main looper until done holds; fails after ten seconds. */
  protected static void waitFor(BooleanSupplier done) {
    long end = System.currentTimeMillis() + 10_000;
    while (true) {
      ShadowLooper.idleMainLooper();
      if (done.getAsBoolean()) return;
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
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

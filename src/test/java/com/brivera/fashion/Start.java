package com.brivera.fashion;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import server.StubServer;

/**
 * The start (scripts/start.sh): the stand-in server and the app under Robolectric, from the launcher activity,
 * driven from the terminal: show, tap, type, back, shot, quit. Not a test (surefire does not pick it up).
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h1600dp") // a tall screen: show lists the home page's widgets without scrolling
public class Start {
  private static final String HELP = "commands: show | tap <id or text> [n] | type <id> <text> | back | shot <file.png> | quit";

  public static void main(String[] args) {
    Result result = new JUnitCore().run(Start.class);
    for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  /** An activity on the app's back stack and the request code its caller waits on (-1: none). */
  private static final class Entry {
    final ActivityController<? extends Activity> controller;
    final int requestCode;

    Entry(ActivityController<? extends Activity> controller, int requestCode) {
      this.controller = controller;
      this.requestCode = requestCode;
    }
  }

  private final Deque<Entry> stack = new ArrayDeque<>();

  @Test
  public void run() throws Exception {
    StubServer server = new StubServer();
    server.start(Integer.getInteger("brivera.port", 0));
    System.setProperty("brivera.server", server.baseUrl());
    System.out.println("stand-in server at " + server.baseUrl());
    Application app = RuntimeEnvironment.getApplication();
    launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    System.out.println(HELP);
    settle();
    show();
    for (String line; (line = in.readLine()) != null; ) {
      String[] w = line.trim().split("\\s+", 3);
      try {
        switch (w[0]) {
          case "quit": return;
          case "show": break;
          case "back": top().onBackPressed(); break;
          case "tap": tap(line.trim().substring(3).trim()); break;
          case "type": edit(w[1]).setText(w.length > 2 ? w[2] : ""); break;
          case "shot": shot(w[1]); continue;
          default: System.out.println(HELP); continue;
        }
      } catch (RuntimeException e) {
        System.out.println("! " + e);
      }
      settle();
      show();
    }
  }

  private Activity top() {
    return stack.peek().controller.get();
  }

  private void launch(Intent intent, int requestCode) {
    ComponentName target = intent.getComponent();
    if (target == null) {
      List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
      for (ResolveInfo r : found) {
        if (r.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
          target = new ComponentName(r.activityInfo.packageName, r.activityInfo.targetActivity != null ? r.activityInfo.targetActivity : r.activityInfo.name);
        }
      }
    }
    if (target == null) {
      System.out.println("(opens outside the app: " + intent + ")");
      return;
    }
    try {
      @SuppressWarnings("unchecked")
      Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(target.getClassName());
      if (!stack.isEmpty()) stack.peek().controller.pause().stop();
      stack.push(new Entry(Robolectric.buildActivity(cls, intent), requestCode));
      stack.peek().controller.setup();
    } catch (ClassNotFoundException e) {
      System.out.println("! no activity " + target.getClassName());
    }
  }

  /** Runs the main looper while background work (HTTP to the stand-in server) ends, following started and finished activities. */
  private void settle() throws InterruptedException {
    for (int quiet = 0, i = 0; quiet < 6 && i < 400; i++) {
      ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS); // the clock runs, so slides (the side menu) end
      if (!stack.isEmpty()) top().getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))); // runs computeScroll
      boolean changed = false;
      if (!stack.isEmpty()) {
        ShadowActivity.IntentForResult forResult = shadowOf(top()).getNextStartedActivityForResult();
        Intent next = forResult != null ? forResult.intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null) {
          launch(next, forResult != null ? forResult.requestCode : -1);
          changed = true;
        } else if (top().isFinishing()) {
          Entry done = stack.pop();
          ShadowActivity finished = shadowOf(done.controller.get());
          done.controller.pause().stop().destroy();
          if (stack.isEmpty()) {
            System.out.println("(the app closed)");
            return;
          }
          if (done.requestCode >= 0) {
            shadowOf(top()).receiveResult(new Intent(), finished.getResultCode(), finished.getResultIntent());
          }
          stack.peek().controller.restart().resume();
          changed = true;
        }
      }
      quiet = changed ? 0 : quiet + 1;
      Thread.sleep(50);
    }
  }

  private List<View> roots() {
    List<View> views = new ArrayList<>();
    for (ViewRootImpl root : WindowManagerGlobal.getInstance().getRootViews(null)) {
      if (root.getView() != null && root.getView().getVisibility() == View.VISIBLE) views.add(0, root.getView());
    }
    if (views.isEmpty() && !stack.isEmpty()) views.add(top().getWindow().getDecorView());
    return views;
  }

  private static String idName(View v) {
    if (v.getId() == View.NO_ID || v.getId() <= 0) return null;
    try {
      return v.getResources().getResourceEntryName(v.getId());
    } catch (RuntimeException e) {
      return null;
    }
  }

  private void show() {
    if (stack.isEmpty()) return;
    System.out.println("== " + top().getClass().getSimpleName());
    for (View root : roots()) dump(root);
    System.out.println("==");
  }

  private void dump(View v) {
    if (v.getVisibility() != View.VISIBLE) return;
    String id = idName(v);
    if (v instanceof EditText) {
      EditText e = (EditText) v;
      System.out.println("  [type " + id + "] " + e.getText() + (e.getText().length() == 0 && e.getHint() != null ? "(" + e.getHint() + ")" : ""));
    } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
      System.out.println((v.isClickable() && id != null ? "  [tap " + id + "] " : "  ") + ((TextView) v).getText());
    } else if (v.isClickable() && id != null) {
      System.out.println("  [tap " + id + "]");
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i));
    }
  }

  /** The views named by a resource id or, failing that, showing the text; n picks one when several match. */
  private List<View> find(String what, List<View> out, View v) {
    if (v.getVisibility() != View.VISIBLE) return out;
    if (what.equals(idName(v)) || (v instanceof TextView && what.equalsIgnoreCase(((TextView) v).getText().toString().trim()))) {
      out.add(v);
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(what, out, ((ViewGroup) v).getChildAt(i));
    }
    return out;
  }

  private View one(String what) {
    int n = 1;
    String name = what;
    int space = what.lastIndexOf(' ');
    if (space > 0 && what.substring(space + 1).matches("\\d+")) {
      n = Integer.parseInt(what.substring(space + 1));
      name = what.substring(0, space);
    }
    List<View> found = new ArrayList<>();
    for (View root : roots()) find(name, found, root);
    if (found.size() < n) throw new IllegalArgumentException("nothing shown as " + name);
    return found.get(n - 1);
  }

  private void tap(String what) {
    View v = one(what);
    while (!v.isClickable() && v.getParent() instanceof View) {
      if (v.getParent() instanceof android.widget.AdapterView) { // a list row (the side menu): the list's item click
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
        list.performItemClick(v, list.getPositionForView(v), list.getItemIdAtPosition(list.getPositionForView(v)));
        return;
      }
      v = (View) v.getParent();
    }
    v.performClick();
  }

  private EditText edit(String id) {
    View v = one(id);
    if (!(v instanceof EditText)) throw new IllegalArgumentException(id + " is no text field");
    return (EditText) v;
  }

  private void shot(String file) throws Exception {
    View root = roots().get(0);
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("saved " + file);
  }
}

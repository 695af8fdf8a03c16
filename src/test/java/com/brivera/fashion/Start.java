package com.brivera.fashion;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import server.StubServer;

/**
 * The start (scripts/start.sh): the stand-in server and the app under Robolectric, from the launcher activity,
 * driven from the terminal (commands in HELP and the README). It plays the host's part: the activity stack with
 * its launch flags and results, the app's windows (dialogs, sheets, popups), toasts, touch, keyboard, network, web views' pages.
 * Not a test (surefire does not pick it up).
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h1600dp", shadows = Start.Browser.class) // a tall screen: show lists the home page's widgets without scrolling
public class Start {
  private static final String HELP = "commands: show | tap <id, text or #n> [n] | type <id> <text> | enter <id> | scroll [id or text] [up]"
      + " | refresh | back | offline | online | open <url> | start <activity> | shot <file.png> | quit";

  public static void main(String[] args) {
    Result result = new JUnitCore().run(Start.class);
    for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  /** An activity on the app's back stack, the intent that started it, the request code its caller waits on (-1: none) and its result. */
  private static final class Entry {
    final ActivityController<? extends Activity> controller;
    final Intent intent;
    final int requestCode;
    final Activity caller;
    boolean stopped;
    int resultCode;
    Intent resultData;

    Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode, Activity caller) {
      this.controller = controller;
      this.intent = intent;
      this.requestCode = requestCode;
      this.caller = caller;
    }
  }

  /**
   * The browser in a web view: what the app asks it to load (a URL, a posted form, HTML) loads once the call has
   * returned, redirects followed one by one through the view's WebViewClient (shouldOverrideUrlLoading, then
   * onPageStarted and onPageFinished for the page that comes, or an error page). Scripts and local pages (file:) don't
   * run or load; show prints the address and the page's text.
   */
  @Implements(WebView.class)
  public static class Browser extends ShadowWebView {
    @RealObject WebView view;
    String address;
    String text = "";

    @Override @Implementation
    protected void loadUrl(String url, Map<String, String> headers) {
      super.loadUrl(url, headers);
      if (!url.startsWith("javascript:") && !url.startsWith("file:")) new Handler(Looper.getMainLooper()).post(() -> go(url, null));
    }

    @Implementation
    protected void postUrl(String url, byte[] form) {
      new Handler(Looper.getMainLooper()).post(() -> go(url, form));
    }

    @Override @Implementation
    protected void loadDataWithBaseURL(String base, String data, String mimeType, String encoding, String historyUrl) {
      super.loadDataWithBaseURL(base, data, mimeType, encoding, historyUrl);
      new Handler(Looper.getMainLooper()).post(() -> page(base == null || base.isEmpty() ? "about:blank" : base, data));
    }

    @Override @Implementation
    protected void loadData(String data, String mimeType, String encoding) {
      super.loadData(data, mimeType, encoding);
      String html = "base64".equals(encoding) ? new String(android.util.Base64.decode(data, 0), java.nio.charset.StandardCharsets.UTF_8) : data;
      new Handler(Looper.getMainLooper()).post(() -> page("data:" + mimeType, html));
    }

    private void go(String url, byte[] form) {
      String html;
      try {
        while (true) {
          HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
          c.setInstanceFollowRedirects(false);
          if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form);
          }
          String next = c.getHeaderField("Location");
          if (c.getResponseCode() / 100 != 3 || next == null) {
            InputStream in = c.getErrorStream() != null ? c.getErrorStream() : c.getInputStream();
            try (java.util.Scanner all = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A")) {
              html = all.hasNext() ? all.next() : "";
            }
            break;
          }
          url = new URL(new URL(url), next).toString();
          form = null;
          if (client().shouldOverrideUrlLoading(view, url)) return;
        }
      } catch (IOException e) {
        html = "(not loaded: " + e + ")";
      }
      page(url, html);
    }

    private void page(String url, String html) {
      address = url;
      text = Html.fromHtml(html.replaceAll("(?is)<(head|script|style)\\b.*?</\\1>", ""), Html.FROM_HTML_MODE_LEGACY).toString().trim();
      client().onPageStarted(view, url, null);
      client().onPageFinished(view, url);
    }

    private WebViewClient client() {
      return getWebViewClient() != null ? getWebViewClient() : new WebViewClient();
    }
  }

  private final Deque<Entry> stack = new ArrayDeque<>();
  private final List<Entry> results = new ArrayList<>(); // finished for a result, their callers not yet resumed
  private final List<Activity> built = new ArrayList<>();
  private final List<View> tappable = new ArrayList<>(); // what show numbered #n
  private int toastsSeen;
  private boolean offline;
  private NetworkInfo network;

  @Test
  public void run() throws Exception {
    StubServer server = new StubServer();
    server.start(Integer.getInteger("brivera.port", 0));
    System.setProperty("brivera.server", server.baseUrl());
    System.out.println("stand-in server at " + server.baseUrl());
    ProxySelector direct = ProxySelector.getDefault();
    ProxySelector.setDefault(new ProxySelector() { // offline, every connection fails as it does with no network
      @Override public List<Proxy> select(URI uri) {
        return offline ? Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1))) : direct.select(uri);
      }

      @Override public void connectFailed(URI uri, SocketAddress address, IOException e) {}
    });
    Application app = RuntimeEnvironment.getApplication();
    launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    System.out.println(HELP);
    settle();
    show();
    for (String line; !stack.isEmpty() && (line = in.readLine()) != null; ) {
      String[] w = line.trim().split("\\s+", 3);
      String rest = line.trim().substring(w[0].length()).trim();
      try {
        switch (w[0]) {
          case "quit": return;
          case "show": break;
          case "back": back(); break;
          case "tap": tap(rest); break;
          case "type": type(edit(w[1]), w.length > 2 ? w[2] : ""); break;
          case "enter": enter(edit(rest)); break;
          case "scroll": scroll(rest); break;
          case "refresh": refresh(); break;
          case "offline": case "online": network(w[0].equals("offline")); break;
          case "open": app.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(rest)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)); break;
          case "start": app.startActivity(new Intent().setComponent(component(rest)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)); break;
          case "shot": shot(rest); continue;
          default: System.out.println(HELP); continue;
        }
        settle();
      } catch (Exception e) {
        System.out.println("! " + e);
      }
      show();
    }
  }

  private Activity top() {
    return stack.peek().controller.get();
  }

  /** The back key goes to the top-most window: a dialog, sheet or popup closes; else the activity's back. */
  private void back() {
    View window = roots().get(0);
    if (window == top().getWindow().getDecorView()) {
      top().onBackPressed();
      return;
    }
    window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
  }

  /** Starts the activity an intent names as Android does: a new one on the stack or, per the flags and launch mode, an existing one. */
  private void launch(Intent intent, int requestCode) {
    Application app = RuntimeEnvironment.getApplication();
    ComponentName target = intent.getComponent();
    if (target == null) {
      for (ResolveInfo r : app.getPackageManager().queryIntentActivities(intent, 0)) {
        if (r.activityInfo.packageName.equals(app.getPackageName())) {
          target = new ComponentName(r.activityInfo.packageName, r.activityInfo.targetActivity != null ? r.activityInfo.targetActivity : r.activityInfo.name);
        }
      }
    }
    if (target == null || !target.getPackageName().equals(app.getPackageName())) {
      System.out.println("(opens outside the app: " + intent + ")");
      return;
    }
    Class<? extends Activity> cls;
    int mode;
    try {
      cls = Class.forName(target.getClassName()).asSubclass(Activity.class);
      mode = app.getPackageManager().getActivityInfo(target, 0).launchMode;
    } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
      System.out.println("! no activity " + target.getClassName());
      return;
    }
    int flags = intent.getFlags();
    boolean singleTop = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || mode != ActivityInfo.LAUNCH_MULTIPLE;
    Entry existing = null;
    for (Entry e : stack) if (existing == null && e.controller.get().getClass() == cls) existing = e;
    if ((flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
      while (!stack.isEmpty()) remove(stack.peek());
    } else if (existing != null && ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE)) {
      while (stack.peek() != existing) remove(stack.peek());
      if (!singleTop) remove(existing);
    }
    if (!stack.isEmpty() && singleTop && top().getClass() == cls) { // the one on top gets the intent: onNewIntent
      Entry e = stack.peek();
      if (e.stopped) {
        e.controller.newIntent(intent);
        resumeTop();
      } else {
        e.controller.pause().newIntent(intent).resume();
      }
      return;
    }
    Entry below = stack.peek();
    if (below != null && !below.stopped) below.controller.pause();
    stack.push(new Entry(Robolectric.buildActivity(cls, intent), intent, requestCode, below == null ? null : below.controller.get()));
    built.add(top());
    stack.peek().controller.setup();
    if (below != null && !below.stopped) {
      below.controller.stop();
      below.stopped = true;
    }
  }

  /** Ends an activity of the stack; its result waits for its caller to come back. */
  private void remove(Entry e) {
    Activity a = e.controller.get();
    if (!e.stopped) e.controller.pause().stop();
    e.controller.destroy();
    stack.remove(e);
    if (e.requestCode >= 0 && e.caller != null) {
      e.resultCode = shadowOf(a).getResultCode();
      e.resultData = shadowOf(a).getResultIntent();
      results.add(e);
    }
  }

  /** Brings the top activity back: onRestart, onStart, the results of what it started, onResume. */
  private void resumeTop() {
    Entry top = stack.peek();
    if (top == null || !top.stopped) return;
    top.controller.restart();
    for (Entry done : new ArrayList<>(results)) {
      if (done.caller != top.controller.get()) continue;
      results.remove(done);
      shadowOf(done.caller).receiveResult(done.intent, done.resultCode, done.resultData);
    }
    top.controller.resume();
    top.stopped = false;
  }

  /**
   * Runs the main looper, the clock going with it, for at least a second (the search box waits 500 ms) and then
   * until nothing starts or finishes for a while, following started and finished activities.
   */
  private void settle() throws InterruptedException {
    long least = SystemClock.uptimeMillis() + 1000; // the app's clock: its one-second guards against double taps pass by the next command
    for (int quiet = 0, i = 0; (quiet < 6 || SystemClock.uptimeMillis() < least) && i < 400 && !stack.isEmpty(); i++) {
      ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); // the clock runs, so slides (the side menu) end
      frame();
      ShadowActivity.IntentForResult next = shadowOf(top()).getNextStartedActivityForResult();
      Entry finishing = null;
      for (Entry e : stack) if (finishing == null && e.controller.get().isFinishing()) finishing = e;
      if (next != null) {
        launch(next.intent, next.requestCode);
      } else if (finishing != null) {
        remove(finishing);
        if (!stack.isEmpty()) resumeTop();
      }
      quiet = next != null || finishing != null ? 0 : quiet + 1;
      Thread.sleep(50);
    }
    if (stack.isEmpty()) System.out.println("(the app closed)");
  }

  /** Draws the showing windows at their size as the phone's frames do: scrolls move on (computeScroll) wherever they are on the screen. */
  private void frame() {
    for (View w : roots()) w.draw(new Canvas(Bitmap.createBitmap(Math.max(1, w.getWidth()), Math.max(1, w.getHeight()), Bitmap.Config.ARGB_8888)));
  }

  /** The app's showing windows, the top-most first: the top activity's own and its dialogs, sheets and popups. */
  private List<View> roots() {
    List<View> views = new ArrayList<>();
    for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
      Activity owner = null;
      for (Activity a : built) if (a.getWindow().peekDecorView() == v) owner = a;
      for (Context c = v.getContext(); owner == null && c instanceof ContextWrapper; c = ((ContextWrapper) c).getBaseContext()) {
        if (c instanceof Activity) owner = (Activity) c;
      }
      if (v.getVisibility() == View.VISIBLE && v.isAttachedToWindow() && (owner == null || owner == top())) views.add(0, v);
    }
    // the window types' order, as the window manager stacks them: the activity's own window lowest, then dialogs, popups
    views.sort((a, b) -> ((WindowManager.LayoutParams) b.getLayoutParams()).type - ((WindowManager.LayoutParams) a.getLayoutParams()).type);
    if (views.isEmpty()) views.add(top().getWindow().getDecorView());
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
    List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
    for (; toastsSeen < toasts.size(); toastsSeen++) System.out.println("(toast) " + toastText(toasts.get(toastsSeen)));
    if (stack.isEmpty()) return;
    frame();
    ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS); // a frame's layout: the list is the screen as it is now
    System.out.println("== " + top().getClass().getSimpleName());
    tappable.clear();
    List<View> windows = roots();
    for (View root : windows) {
      WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
      String title = params.getTitle().toString().contains("/") ? params.type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW ? "popup" : "dialog" : params.getTitle().toString();
      if (windows.size() > 1) System.out.println("-- " + (root == top().getWindow().getDecorView() ? "the screen" : title));
      dump(root);
    }
    System.out.println("==");
  }

  private static String toastText(Toast toast) {
    try {
      java.lang.reflect.Field text = ShadowToast.class.getDeclaredField("text");
      text.setAccessible(true);
      if (text.get(shadowOf(toast)) != null || toast.getView() == null) return String.valueOf(text.get(shadowOf(toast)));
    } catch (ReflectiveOperationException e) {
      return "?";
    }
    List<View> texts = new ArrayList<>();
    collect(toast.getView(), texts);
    StringBuilder s = new StringBuilder();
    for (View t : texts) s.append(((TextView) t).getText()).append(' ');
    return s.toString().trim();
  }

  private static void collect(View v, List<View> texts) {
    if (v instanceof TextView) texts.add(v);
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
  }

  /** Lists what is on the screen: texts, [tap id] or [tap #n] for what reacts to a tap, [type id] for text fields. */
  private void dump(View v) {
    if (!shown(v)) return;
    String id = idName(v);
    String tap = "";
    if (v.isClickable() || v instanceof EditText) {
      tap = (id != null ? id : "#" + tappable.size()) + "] ";
      tappable.add(v);
    }
    if (!tap.isEmpty() && noSize(v)) tap += "(no size) ";
    if (v instanceof android.widget.Checkable && ((android.widget.Checkable) v).isChecked()) tap += "(checked) ";
    if (v instanceof EditText) {
      EditText e = (EditText) v;
      System.out.println("  [type " + tap + e.getText() + (e.getText().length() == 0 && e.getHint() != null ? "(" + e.getHint() + ")" : ""));
    } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
      System.out.println("  " + (tap.isEmpty() ? "" : "[tap " + tap) + ((TextView) v).getText());
    } else if (!tap.isEmpty()) {
      System.out.println("  [tap " + tap.trim());
    }
    Browser browser = v instanceof WebView ? Shadow.extract(v) : null;
    if (browser != null && browser.address != null) {
      System.out.println("  (web page " + browser.address + ")");
      for (String line : browser.text.split("\\s*\n\\s*")) if (!line.isEmpty()) System.out.println("  " + line);
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i));
    }
  }

  /**
   * Whether the view is on the screen, not scrolled or clipped away (one of no size counts where it stands within its
   * parent's shown part: a placeholder layout's empty control, not a page that is off the screen).
   */
  private static boolean shown(View v) {
    if (v.getVisibility() != View.VISIBLE) return false;
    if (v.getGlobalVisibleRect(new Rect())) return true;
    Rect parent = new Rect();
    int[] at = new int[2];
    v.getLocationInWindow(at);
    return (v.getWidth() == 0 || v.getHeight() == 0) && v.getParent() instanceof View && ((View) v.getParent()).getGlobalVisibleRect(parent)
        && parent.left <= at[0] && at[0] <= parent.right && parent.top <= at[1] && at[1] <= parent.bottom;
  }

  /** The views named by a resource id or, failing that, showing the text; n picks one when several match. */
  private List<View> find(String what, List<View> out, View v) {
    if (!shown(v)) return out;
    if (what.equals(idName(v)) || (v instanceof TextView && (what.equalsIgnoreCase(((TextView) v).getText().toString().trim()) || link((TextView) v, what) != null))) {
      out.add(v);
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(what, out, ((ViewGroup) v).getChildAt(i));
    }
    return out;
  }

  /** Where in the text a link (ClickableSpan) whose own words are what stands, {start, end}, or null. */
  private static int[] link(TextView t, String what) {
    if (!(t.getText() instanceof android.text.Spanned)) return null;
    android.text.Spanned text = (android.text.Spanned) t.getText();
    for (android.text.style.ClickableSpan span : text.getSpans(0, text.length(), android.text.style.ClickableSpan.class)) {
      int start = text.getSpanStart(span), end = text.getSpanEnd(span);
      if (what.equalsIgnoreCase(text.subSequence(start, end).toString().trim())) return new int[] {start, end};
    }
    return null;
  }

  private View one(String what) {
    if (what.matches("#\\d+")) {
      int n = Integer.parseInt(what.substring(1));
      if (n >= tappable.size()) throw new IllegalArgumentException("no " + what + " shown");
      return tappable.get(n);
    }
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

  /** A view 0 wide or 0 high: a finger can't touch it. */
  private static boolean noSize(View v) {
    return v.getWidth() == 0 || v.getHeight() == 0;
  }

  /** A finger's tap at the middle of the view's shown part: what is there takes it (a list's row, a clickable row around the text). */
  private void tap(String what) {
    View v = one(what);
    String name = what.replaceFirst(" \\d+$", "");
    if (noSize(v)) {
      System.out.println("! " + name + " has no size");
      return;
    }
    Rect r = new Rect();
    v.getGlobalVisibleRect(r); // shown and of a size: on the screen
    float x = r.exactCenterX(), y = r.exactCenterY();
    int[] words = v instanceof TextView && !name.equalsIgnoreCase(((TextView) v).getText().toString().trim()) ? link((TextView) v, name) : null;
    if (words != null && ((TextView) v).getLayout() != null) { // a link inside a text: the finger goes on its words
      TextView t = (TextView) v;
      int[] at = new int[2];
      t.getLocationInWindow(at);
      int middle = (words[0] + words[1]) / 2, line = t.getLayout().getLineForOffset(middle);
      x = at[0] + t.getTotalPaddingLeft() - t.getScrollX() + t.getLayout().getPrimaryHorizontal(middle);
      y = at[1] + t.getTotalPaddingTop() - t.getScrollY() + (t.getLayout().getLineTop(line) + t.getLayout().getLineBottom(line)) / 2f;
    }
    long now = SystemClock.uptimeMillis();
    MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
    MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
    if (v.getRootView().dispatchTouchEvent(down)) {
      v.getRootView().dispatchTouchEvent(up);
      return;
    }
    while (!v.isClickable() && v.getParent() instanceof View) { // nothing took the touch: click it as before
      if (v.getParent() instanceof android.widget.AdapterView) {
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

  /** Types as a keyboard does: the field focused and emptied, then one character at a time at the cursor. */
  private static void type(EditText e, String text) {
    e.requestFocus();
    e.getText().clear();
    for (char c : text.toCharArray()) {
      int from = Math.max(0, Math.min(e.getSelectionStart(), e.getSelectionEnd()));
      e.getText().replace(from, Math.max(from, e.getSelectionEnd()), String.valueOf(c));
      ShadowLooper.idleMainLooper();
    }
  }

  /** The keyboard's action key (search, go, next, done) on a field; on a field of several lines, a new line. */
  private static void enter(EditText e) {
    if ((e.getInputType() & android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE) != 0) {
      type(e, e.getText() + "\n");
      return;
    }
    int action = e.getImeOptions() & EditorInfo.IME_MASK_ACTION;
    if (action == EditorInfo.IME_ACTION_UNSPECIFIED) action = e.focusSearch(View.FOCUS_FORWARD) != null ? EditorInfo.IME_ACTION_NEXT : EditorInfo.IME_ACTION_DONE;
    e.onEditorAction(action);
  }

  /** Scrolls the named view, or what scrolls around it, or else the first list or scroll view shown, by most of its height. */
  private void scroll(String what) {
    int dir = what.equals("up") || what.endsWith(" up") ? -1 : 1;
    if (dir < 0) what = what.substring(0, what.length() - 2).trim();
    View v = what.isEmpty() ? null : one(what);
    while (v != null && !v.canScrollVertically(dir) && !v.canScrollHorizontally(dir)) v = v.getParent() instanceof View ? (View) v.getParent() : null;
    for (View root : roots()) if (v == null) v = scrollable(root, dir);
    if (v == null) throw new IllegalArgumentException("nothing to scroll");
    if (v instanceof ViewPager) ((ViewPager) v).setCurrentItem(((ViewPager) v).getCurrentItem() + dir, true); // a swipe ends on the next page
    else if (!v.canScrollVertically(dir)) v.scrollBy(dir * v.getWidth() * 3 / 4, 0);
    else if (v instanceof AbsListView) ((AbsListView) v).scrollListBy(dir * v.getHeight() * 3 / 4);
    else v.scrollBy(0, dir * v.getHeight() * 3 / 4);
  }

  private static View scrollable(View v, int dir) {
    if (v.getVisibility() != View.VISIBLE) return null;
    if (v.canScrollVertically(dir)) return v;
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      View found = scrollable(((ViewGroup) v).getChildAt(i), dir);
      if (found != null) return found;
    }
    return null;
  }

  /** Pull to refresh: the shown SwipeRefreshLayout spins and calls its listener, as a pull does. */
  private void refresh() throws ReflectiveOperationException {
    View v = null;
    for (View root : roots()) if (v == null) v = refreshable(root);
    if (v == null) throw new IllegalArgumentException("nothing to pull");
    SwipeRefreshLayout pull = (SwipeRefreshLayout) v;
    java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
    listener.setAccessible(true);
    pull.setRefreshing(true);
    if (listener.get(pull) != null) ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
  }

  private static View refreshable(View v) {
    if (v.getVisibility() != View.VISIBLE) return null;
    if (v instanceof SwipeRefreshLayout && v.isEnabled()) return v;
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      View found = refreshable(((ViewGroup) v).getChildAt(i));
      if (found != null) return found;
    }
    return null;
  }

  /** Offline: no active network, the connectivity broadcast the app listens for, and connections fail; online again as it was. */
  private void network(boolean off) {
    if (off == offline) return;
    Application app = RuntimeEnvironment.getApplication();
    ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (off) network = cm.getActiveNetworkInfo();
    shadowOf(cm).setActiveNetworkInfo(off ? null : network);
    shadowOf(cm).setDefaultNetworkActive(!off);
    offline = off;
    app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, off));
  }

  /** An activity of the app by class name as `am start -n` takes it: package/.Class, the full name or its end (DebugConfigActivity). */
  private static ComponentName component(String name) throws PackageManager.NameNotFoundException {
    if (name.contains("/")) return ComponentName.unflattenFromString(name);
    Application app = RuntimeEnvironment.getApplication();
    String full = name.startsWith(".") ? app.getPackageName() + name : name;
    for (ActivityInfo a : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
      if (a.name.equals(full) || a.name.endsWith("." + full)) return new ComponentName(app.getPackageName(), a.name);
    }
    throw new IllegalArgumentException("no activity " + name);
  }

  /** Draws the app's windows, the lowest first, dimmed under a dialog as the phone shows them. */
  private void shot(String file) {
    List<View> windows = roots();
    View base = windows.get(windows.size() - 1);
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    for (int i = windows.size() - 1; i >= 0; i--) {
      View w = windows.get(i);
      WindowManager.LayoutParams params = (WindowManager.LayoutParams) w.getLayoutParams();
      if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(Color.argb((int) (255 * params.dimAmount), 0, 0, 0));
      int[] at = new int[2];
      w.getLocationOnScreen(at);
      canvas.save();
      canvas.translate(at[0], at[1]);
      w.draw(canvas);
      canvas.restore();
    }
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      System.out.println("saved " + file);
    } catch (IOException e) {
      System.out.println("! " + e);
    }
  }
}

package com.brivera.fashion.myaccount;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.brivera.fashion.AppTest;
import com.brivera.fashion.R;
import com.brivera.fashion.activity.loginregister.Login;
import com.brivera.fashion.util.clientauth.ClientStateStore;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Base of the account tests: the app started, the seeded customer logged in through the login screen. */
public abstract class AccountTest extends AppTest {
  protected static Context app() {
    return RuntimeEnvironment.getApplication();
  }

  /** Starts the app, then logs in as the seeded customer on the email login screen. */
  protected static void startLoggedIn() {
    launchApp();
    Login login = Robolectric.buildActivity(Login.class).setup().get();
    ((EditText) login.findViewById(R.id.et_email)).setText("asha@brivera.example");
    ((EditText) login.findViewById(R.id.et_password)).setText("Secret@123");
    login.findViewById(R.id.btn_login).performClick();
    waitFor(() -> ClientStateStore.getActiveToken(app()).startsWith("u"));
  }

  /** Puts the items alone in the customer's bag and places a cash-on-delivery order on the server; returns its id. */
  protected static String placeCodOrder(String... skus) {
    return placeOrder("cod", skus);
  }

  /** Puts the items alone in the customer's bag and places an order paid by the method on the server; returns its id. */
  protected static String placeOrder(String method, String... skus) {
    for (String sku : server.bag("asha@brivera.example").keySet()) call("DELETE", "/jarvis-order-service/v2/cart/" + sku, null); // other tests' items
    for (String sku : skus) call("POST", "/jarvis-order-service/v1/cart", "{\"sku\":\"" + sku + "\",\"qty\":1}");
    com.google.gson.JsonObject placed = call("POST", "/jarvis-order-service/v1/order", "{\"payment\":{\"method\":\"" + method + "\"}}").getAsJsonObject();
    assertTrue(placed.toString(), placed.has("orderId"));
    return placed.get("orderId").getAsString();
  }

  /** The row at a position of a list, scrolled to it on a phone-sized screen. */
  protected static View row(RecyclerView list, int position) {
    list.scrollToPosition(position);
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 1920);
    return list.findViewHolderForAdapterPosition(position).itemView;
  }

  /** All the text a view tree shows, one line a TextView. */
  protected static String text(View v) {
    if (v == null || !v.isShown()) return "";
    if (v instanceof TextView) return ((TextView) v).getText() + "\n";
    StringBuilder sb = new StringBuilder();
    if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(text(((ViewGroup) v).getChildAt(i)));
    return sb.toString();
  }

  /** Taps a view and lets the main looper run (ButterKnife takes the next tap only after that). */
  protected static void tap(View v) {
    v.performClick();
    ShadowLooper.idleMainLooper();
  }

  /** Presses the positive button of the dialog on screen. */
  protected static void confirmDialog() {
    android.app.Dialog d = ShadowDialog.getLatestDialog();
    (d instanceof AlertDialog ? ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
        : ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
    ShadowLooper.idleMainLooper();
  }

  /** The status of an order's first item on the server. */
  protected static String itemStatus(String orderId) {
    return call("GET", "/jarvis-order-service/v1/order/" + orderId, null).getAsJsonObject()
        .getAsJsonArray("orderItems").get(0).getAsJsonObject().get("status").getAsString();
  }

  /** One request to the stand-in server with the app's stored token. */
  protected static JsonElement call(String method, String path, String body) {
    try {
      HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
      c.setRequestMethod(method);
      c.setRequestProperty("X-AUTH-TOKEN", ClientStateStore.getActiveToken(app()));
      c.setRequestProperty("Content-Type", "application/json");
      if (body != null) {
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
          os.write(body.getBytes(StandardCharsets.UTF_8));
        }
      }
      try (Scanner s = new Scanner(c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream(), "UTF-8")) {
        return JsonParser.parseString(s.useDelimiter("\\A").next());
      }
    } catch (java.io.IOException e) {
      throw new AssertionError(e);
    }
  }
}

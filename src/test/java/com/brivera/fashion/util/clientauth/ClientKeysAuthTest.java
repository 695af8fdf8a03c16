package com.brivera.fashion.util.clientauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import com.android.volley.NetworkResponse;
import com.brivera.fashion.AppTest;
import com.brivera.fashion.activity.SplashScreen;
import com.brivera.fashion.service.VolleyManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ClientKeysAuthTest extends AppTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private ClientKeysAuth auth;

  @Before
  public void freshSession() {
    auth = ClientKeysAuth.getInstance(); // the app's, made after AppTest.startProcess
    auth.reset(); // as the app does when it goes to the background
  }

  /** Registration leaves a guest token; a present token is validated and the waiting callback told; an auth error code registers again (refresh). */
  @Test
  public void registerValidateAndReRegister() {
    launchApp();
    waitFor(() -> ClientStateStore.getClientState() == ClientStateStore.ClientState.client_token_present.getCode());
    assertTrue(VolleyManager.getInstance(app).getPreferences().isClientRegistered());
    String guest = ClientStateStore.getGuestToken(app);
    assertFalse(guest.isEmpty());

    List<String> told = new ArrayList<>();
    auth.addCallback((state, token) -> { throw new IllegalStateException("a caller that fails"); });
    auth.addCallback((state, token) -> told.add(state + " " + token));
    auth.fetchClientToken();
    waitFor(() -> !told.isEmpty()); // the caller after the failing one is told too
    assertEquals("4 " + guest, told.get(0));

    assertTrue(auth.handleErrorResponse("{\"error_code\":\"56\",\"message\":\"Token expired\"}"));
    waitFor(() -> !guest.equals(ClientStateStore.getGuestToken(app)) && ClientStateStore.getClientState() == 4); // 4: client_token_present
    assertTrue(server.requests().toString().contains("/auth/refresh-token"));
  }

  /** A 401 whose token the server no longer knows: a user is logged out back to the guest token; a bad guest token is replaced. */
  @Test
  public void rejectedTokens() {
    Activity activity = Robolectric.buildActivity(SplashScreen.class).get();
    launchApp(); // the splash may go on with the configuration before the client's registration answers
    waitFor(() -> ClientStateStore.getClientState() == ClientStateStore.ClientState.client_token_present.getCode());
    login(activity);
    String guest = ClientStateStore.getGuestToken(app);
    ClientStateStore.saveUserToken(app, "expired-user-token");
    auth.handleNetworkError(new NetworkResponse(401, new byte[0], false, 0, Collections.emptyList()));
    waitFor(() -> !VolleyManager.getInstance(app).getPreferences().isLoggedIn());
    assertEquals("", ClientStateStore.getUserToken(app));
    settle();
    assertEquals(guest, ClientStateStore.getActiveToken(app)); // back to the same guest client, not a new one

    auth.reset();
    ClientStateStore.saveGuestToken(app, "stale-guest-token");
    auth.handleNetworkError(new NetworkResponse(403, new byte[0], false, 0, Collections.emptyList()));
    waitFor(() -> !"stale-guest-token".equals(ClientStateStore.getGuestToken(app)) && ClientStateStore.getClientState() == 4);
    assertNotEquals("", ClientStateStore.getGuestToken(app));
    List<Integer> told = new ArrayList<>();
    auth.addCallback((state, token) -> told.add(state));
    auth.fetchClientToken(); // the new guest token is validated again
    waitFor(() -> told.contains(4));
  }

  /** Registration answered otherwise than 200, refused four times, or a validation left unanswered: the client can go on. */
  @Test
  public void failedRegistrationAndUnansweredValidation() throws java.io.IOException {
    launchApp();
    int[] status = new int[1];
    com.sun.net.httpserver.HttpServer other = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
    other.createContext("/", exchange -> {
      exchange.sendResponseHeaders(status[0], 2);
      exchange.getResponseBody().write("{}".getBytes());
      exchange.close();
    });
    other.start();
    System.setProperty("brivera.server", "http://127.0.0.1:" + other.getAddress().getPort());
    try {
      List<Integer> told = new ArrayList<>();
      int notRegistered = ClientStateStore.ClientState.client_not_registered.getCode();
      status[0] = 409;
      ClientStateStore.setClientState(ClientStateStore.ClientState.client_not_registered);
      auth.addCallback((state, token) -> told.add(state));
      auth.fetchClientToken();
      waitFor(() -> told.contains(4));
      assertEquals(notRegistered, ClientStateStore.getClientState()); // not left registering

      status[0] = 503;
      auth.fetchClientToken();
      waitFor(() -> ClientStateStore.getClientState() == notRegistered);

      status[0] = 400;
      told.clear();
      auth.addCallback((state, token) -> told.add(state));
      auth.fetchClientToken();
      waitFor(() -> told.contains(5)); // client_unable_register after the fourth 400
      assertEquals(notRegistered, ClientStateStore.getClientState());

      other.stop(0); // the validation finds no server
      ClientStateStore.setClientState(ClientStateStore.ClientState.client_token_present);
      auth.reset();
      auth.fetchClientToken();
      settle();
    } finally {
      other.stop(0);
      System.setProperty("brivera.server", server.baseUrl());
    }
    List<Integer> told = new ArrayList<>();
    auth.addCallback((state, token) -> told.add(state));
    auth.fetchClientToken(); // validation runs again once the server is back
    waitFor(() -> told.contains(4));
  }
}

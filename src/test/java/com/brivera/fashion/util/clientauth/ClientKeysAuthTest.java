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
    auth.addCallback((state, token) -> told.add(state + " " + token));
    auth.fetchClientToken();
    waitFor(() -> !told.isEmpty());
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
  }
}

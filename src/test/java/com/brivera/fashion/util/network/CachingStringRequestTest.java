/*
 * Checks how the app's two caching string requests parse answers from the server. The tests call
 * parseNetworkResponse and parseNetworkError directly, with responses built by hand. The
 * configuration url is stored in prefs only when its ETag changes. Other 200s carry a cache entry,
 * and a 304 is served from the request queue's cache. An error answer carries the server's code
 * and body, and a 401 starts a token check on the server.
 */
package com.brivera.fashion.util.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.brivera.fashion.AppTest;
import com.brivera.fashion.giftcard.exception.AppException;
import com.brivera.fashion.service.VolleyManager;
import com.brivera.fashion.util.prefs.SessionPrefs;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CachingStringRequestTest extends AppTest {
  private final Application app = RuntimeEnvironment.getApplication();

  /** The configuration is kept in prefs only when its ETag is new; the stored copy is what ConfigDownloader reads. */
  @Test
  public void configStoredOnNewETagOnly() {
    SessionPrefs prefs = VolleyManager.getInstance(app).getPreferences();
    String url = server.baseUrl() + "/jarvis-service/v2/configuration";
    CachingStringRequest2 config = new CachingStringRequest2(app, Request.Method.GET, Request.Priority.IMMEDIATE, url, null, new HashMap<>(), r -> { }, e -> { });
    // The first ETag, "e1", stores the body.
    config.parseNetworkResponse(ok("{\"v\":1}", "e1"));
    assertEquals("{\"v\":1}", prefs.getString("config.json"));
    // The same ETag still returns the new body to the caller, but the stored copy stays {"v":1}.
    assertEquals("{\"v\":2}", config.parseNetworkResponse(ok("{\"v\":2}", "e1")).result);
    assertEquals("{\"v\":1}", prefs.getString("config.json"));
    config.parseNetworkResponse(ok("{\"v\":3}", "e2"));
    assertEquals("{\"v\":3}", prefs.getString("config.json"));
    // The last ETag is kept under "etag" followed by the request url.
    assertEquals("e2", prefs.getString("etag" + url));
  }

  /** Other 200s with an ETag are cached for a day (fresh for three minutes); a 304 is answered from that cache, or fails. */
  @Test
  public void etagCachingAndNotModified() {
    String url = server.baseUrl() + "/jarvis-home-service/v1/home";
    long now = System.currentTimeMillis();
    // Both request classes are run through the same checks.
    for (Request<String> request : new Request[]{request1(url), request2(url)}) {
      Response<String> fresh = parse(request, ok("{\"data\":1}", "h1"));
      assertEquals("{\"data\":1}", fresh.result);
      // Soft expiry lands between three and four minutes ahead; with now = 0 that is from 180,000
      // up to, but not including, 240,000 ms.
      assertTrue(fresh.cacheEntry.softTtl >= now + 3 * 60_000 && fresh.cacheEntry.softTtl < now + 4 * 60_000);
      // Hard expiry is at least 86,400,000 ms, one day, ahead.
      assertTrue(fresh.cacheEntry.ttl >= now + 24 * 3_600_000L);
      // The entry is put under the request's cache key so that the 304 below finds it.
      VolleyManager.getInstance(app).getRequestQueue().getCache().put(request.getCacheKey(), fresh.cacheEntry);
      assertEquals("{\"data\":1}", parse(request, new NetworkResponse(304, new byte[0], false, 0, Collections.emptyList())).result);
      // Removed again so the next pass, and the no-cache check after the loop, start with no
      // entry.
      VolleyManager.getInstance(app).getRequestQueue().getCache().remove(request.getCacheKey());
    }
    // With no cached entry, a 304 gives a failed response with a null result.
    Response<String> noCache = request2(url).parseNetworkResponse(new NetworkResponse(304, new byte[0], false, 0, Collections.emptyList()));
    assertFalse(noCache.isSuccess());
    assertNull(noCache.result);
  }

  /** An error answer reaches the caller with the server's code and message attached, and a 401 asks ClientKeysAuth to validate the token. */
  @Test
  public void errorCarriesServerMessageAndTriggersValidation() {
    launchApp();
    com.brivera.fashion.util.clientauth.ClientKeysAuth.getInstance().reset();
    VolleyError[] delivered = new VolleyError[1];
    CachingStringRequest request = new CachingStringRequest(app, Request.Method.GET, Request.Priority.HIGH, server.baseUrl() + "/jarvis-order-service/v1/order",
        null, new HashMap<>(), r -> { }, e -> delivered[0] = e);
    // Only requests sent after this point are searched for the token check.
    int before = server.requests().size();
    VolleyError error = request.parseNetworkError(new VolleyError(new NetworkResponse(401, "{\"message\":\"Please log in\"}".getBytes(), false, 0, Collections.emptyList())));
    // The server's code and raw body travel as an AppException in the returned error's suppressed
    // list.
    AppException cause = (AppException) error.getSuppressed()[0];
    assertEquals(401, cause.code);
    assertEquals("{\"message\":\"Please log in\"}", cause.message);
    // The token check is sent asynchronously, so the test waits for it to appear among the
    // server's requests.
    waitFor(() -> server.requests().subList(before, server.requests().size()).toString().contains("/auth/validate-token"));
  }

  /**
   * Builds a 200 answer whose only header is the given ETag.
   */
  private static NetworkResponse ok(String body, String etag) {
    Map<String, String> headers = new HashMap<>();
    headers.put("ETag", etag);
    return new NetworkResponse(200, body.getBytes(), headers, false);
  }

  private CachingStringRequest request1(String url) {
    return new CachingStringRequest(app, Request.Method.GET, Request.Priority.HIGH, url, null, new HashMap<>(), r -> { }, e -> { });
  }

  private CachingStringRequest2 request2(String url) {
    return new CachingStringRequest2(app, Request.Method.GET, Request.Priority.HIGH, url, new HashMap<>(), 101, r -> { }, e -> { });
  }

  @SuppressWarnings("unchecked")
  private static Response<String> parse(Request<String> request, NetworkResponse response) {
    return request instanceof CachingStringRequest ? ((CachingStringRequest) request).parseNetworkResponse(response)
        : ((CachingStringRequest2) request).parseNetworkResponse(response);
  }
}

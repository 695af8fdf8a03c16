/*
 * Checks that ConnectivityReceiver, once registered on the application context, passes
 * connectivity changes to its listeners, and that adding the same listener twice still gives one
 * call per reported change. It runs on a plain Application so no app start-up work takes part.
 */
package com.brivera.fashion.broadcastReciever;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import org.robolectric.RuntimeEnvironment;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConnectivityReceiverTest {
  @Test
  public void connectivityChangeReachesListenersOnceEach() {
    Context context = RuntimeEnvironment.getApplication();
    List<Integer> seen = new ArrayList<>();
    ConnectivityListener listener = seen::add;
    ConnectivityReceiver.register(context);
    ConnectivityReceiver.addListener(listener);
    // The second add of the same listener must not lead to a second delivery.
    ConnectivityReceiver.addListener(listener);
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

    Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra("noConnectivity", true);
    // Three broadcasts go out but only two values are expected: 2 while no network is active, then
    // 1 once Wi-Fi is connected, so the two broadcasts sent while connected give a single call.
    shadowOf(cm).setActiveNetworkInfo(null);
    context.sendBroadcast(change);
    // Delivers the first broadcast before the network changes, so it sees no active network.
    ShadowLooper.idleMainLooper();
    shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    context.sendBroadcast(change);
    context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    ShadowLooper.idleMainLooper();

    // Removes the listener and unregisters, since the receiver's register and listener calls are
    // static and would otherwise reach later tests.
    ConnectivityReceiver.removeListener(listener);
    ConnectivityReceiver.unregister(context);
    assertEquals(java.util.Arrays.asList(2, 1), seen);
  }
}

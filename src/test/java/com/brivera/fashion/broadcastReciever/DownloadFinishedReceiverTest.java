/*
 * Plays the system's part of a theme download so the app's finished-download handling can be
 * checked. After launch the test finds the single DownloadManager request, fetches its zip from
 * the test server into the request's destination and marks it successful, then sends
 * DOWNLOAD_COMPLETE with its id. It checks that an icon from the zip was unpacked into the app's
 * files byte for byte and that one local themeUpdate broadcast went out.
 */
package com.brivera.fashion.broadcastReciever;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.brivera.fashion.AppTest;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

public class DownloadFinishedReceiverTest extends AppTest {
  /** The theme the splash asks DownloadManager for is unpacked into the app's files on DOWNLOAD_COMPLETE, and home is told. */
  @Test
  public void themeZipUnpackedOnDownloadComplete() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    launchApp();
    DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
    // Launch queues exactly one download, so the first row of the query is that request.
    assertEquals(1, shadowOf(manager).getRequestCount());
    android.database.Cursor all = manager.query(new DownloadManager.Query());
    all.moveToFirst();
    long id = all.getLong(all.getColumnIndex(DownloadManager.COLUMN_ID));
    DownloadManager.Request request = shadowOf(manager).getRequest(id);
    assertEquals(server.baseUrl() + "/theme/android.zip", shadowOf(request).getUri().toString());

    // the system's part: fetch the file to the request's destination and mark it done
    File zip = new File(shadowOf(request).getDestination().getPath());
    // The destination's directory may not exist yet, and the write would fail without it.
    zip.getParentFile().mkdirs();
    try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
      Files.write(zip.toPath(), com.google.common.io.ByteStreams.toByteArray(in));
    }
    // Marks the request done so a later query for this id reports it as successful.
    shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
    int[] themeUpdates = new int[1];
    // Registered before the completion broadcast, so the count covers only updates caused by this
    // download.
    LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
      @Override public void onReceive(Context context, Intent intent) { themeUpdates[0]++; }
    }, new IntentFilter("themeUpdate"));

    app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
    // Runs the receiver on the main looper before the unpacked files are checked.
    ShadowLooper.idleMainLooper();
    File menu = new File(app.getFilesDir(), "icons/menu.png");
    assertTrue(menu.exists());
    try (InputStream in = new URL(server.baseUrl() + "/theme/android.zip").openStream()) {
      java.util.zip.ZipInputStream entries = new java.util.zip.ZipInputStream(in);
      // The zip is fetched again and read up to the icon entry, so the unpacked file is compared
      // with the source bytes.
      while (!"icons/menu.png".equals(entries.getNextEntry().getName())) { }
      assertArrayEquals(com.google.common.io.ByteStreams.toByteArray(entries), Files.readAllBytes(menu.toPath()));
    }
    // Exactly one themeUpdate broadcast must reach the local receiver.
    assertEquals(1, themeUpdates[0]);
  }
}

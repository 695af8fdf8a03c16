/*
 * Covers two download paths for the product page's sound. Launching the app must leave a pending
 * job, found by its fixed id, whose extras hold the download URL. The job service is then started
 * by hand with parameters built from that job. It must save the file into the app's files
 * directory with the same bytes as a fresh fetch of the URL, and mark the job finished. The plain
 * service gets two start commands with different file names before either completes, and both
 * files must appear in the cache directory.
 */
package com.brivera.fashion.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import com.brivera.fashion.AppTest;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SoundFileDownloaderJobServiceTest extends AppTest {
  /** The splash schedules the product page's sound; the job saves the configured file into the app's files. */
  @Test
  public void soundFileDownloadedByTheScheduledJob() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    launchApp();
    // The id must match the one the app schedules with. If no job is pending, getPendingJob
    // returns null and the next line fails.
    JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(11192);
    assertEquals(server.baseUrl() + "/media/pdp-audio.mp3", job.getExtras().getString("downloadUrl"));

    SoundFileDownloaderJobService service = Robolectric.buildService(SoundFileDownloaderJobService.class).create().get();
    // JobParameters is built through its full constructor with only the id and extras filled in.
    // onStartJob returning true means the work continues after the call returns, hence the two
    // waits that follow.
    assertTrue(service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0, false, false, false, null, null, null)));
    File sound = new File(app.getFilesDir(), "briveraAudio.mp3");
    waitFor(sound::exists);
    waitFor(() -> shadowOf(service).getIsJobFinished());
    try (InputStream in = new URL(job.getExtras().getString("downloadUrl")).openStream()) {
      // The expected bytes come from a second fetch of the same URL and are compared whole, so a
      // partly written file fails.
      assertArrayEquals(com.google.common.io.ByteStreams.toByteArray(in), Files.readAllBytes(sound.toPath()));
    }
  }

  /** Two downloads started on the plain service before either answers are each saved under their own name. */
  @Test
  public void eachServiceDownloadIsSavedUnderItsOwnName() {
    Application app = RuntimeEnvironment.getApplication();
    launchApp();
    SoundFileDownloaderService service = Robolectric.buildService(SoundFileDownloaderService.class).create().get();
    for (String name : new String[] {"first.mp3", "second.mp3"})
      service.onStartCommand(new Intent().putExtra("downloadUrl", server.baseUrl() + "/media/pdp-audio.mp3").putExtra("downloadFileName", name), 0, 1);
    // This service writes into the cache directory, unlike the job, which writes into the files
    // directory.
    waitFor(() -> new File(app.getCacheDir(), "first.mp3").exists() && new File(app.getCacheDir(), "second.mp3").exists());
  }
}

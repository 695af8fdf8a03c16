/*
 * Job service whose start runs a thread that only enters and leaves a lock on a fresh object. It
 * returns true, marking the work as still in progress; onStopJob returns false, so a stopped job
 * is not rescheduled.
 */
package com.brivera.fashion.service;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class ScheduleThemeDownloadService extends JobService {
    private static final String TAG = ScheduleThemeDownloadService.class.getSimpleName();

    @Override
    public boolean onStartJob(JobParameters job) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (new Object()) {
                }
            }
        }).start();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        return false;
    }
}

// Stand-in for firebase-jobdispatcher's com.firebase.jobdispatcher.JobService (no registry serves the library),
// written from its caller service/ScheduleThemeDownloadService.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

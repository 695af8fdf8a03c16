// Stand-in for the push SDK's missing com.evnolia.mobile.VizJobService, written from EvnoliaHelper.scheduleJob, which
// runs it every 10 minutes: each run resends the events EventCache holds, off the main thread.
package com.evnolia.mobile;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class VizJobService extends JobService {

    @Override
    public boolean onStartJob(final JobParameters params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                EventCache.getInstance(getApplicationContext()).sendCachedData();
                jobFinished(params, false);
            }
        }).start();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}

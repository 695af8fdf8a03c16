package com.brivera.fashion.service;

import com.firebase.jobdispatcher.r;
import com.firebase.jobdispatcher.s;

public class ScheduleThemeDownloadService extends s {
    private static final String TAG = ScheduleThemeDownloadService.class.getSimpleName();

    /**
     * Returns as soon as the thread is started.
     */
    @Override
    public boolean a(r job) {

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
    public boolean b(r job) {
        return false;
    }
}

// Stand-in for firebase-jobdispatcher's com.firebase.jobdispatcher.JobParameters: only used as a type by
// service/ScheduleThemeDownloadService.
package com.firebase.jobdispatcher;

public interface JobParameters {
}

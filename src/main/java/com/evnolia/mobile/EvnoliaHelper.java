/*
 * Entry point that keeps a static context and runs its network and config work on AsyncTask
 * threads. init and setGcmToken start a Settings2 config load in the background, with force true
 * only after a token is set. logEvent turns EventAttributes into a string map, adds the event name
 * and hands it to sendEventDataToServer. That method builds a URL from the Settings2 endpoint and
 * package ID, DeviceManager's advertising ID and query text, the GCM token until config is marked
 * sent, and the non-empty attributes. It then sends the URL, records config as sent on success,
 * and flushes or caches data through EventCache when caching is on. scheduleJob registers a
 * persisted periodic job for VizJobService.
 */
package com.evnolia.mobile;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.HashMap;

public class EvnoliaHelper {

    /**
     * Shared by every background task; set by the constructor, which runs only once.
     */
    private static Context context;
    private static EvnoliaHelper instance;

    public static synchronized EvnoliaHelper getInstance(Context context) {
        if (instance == null) {
            instance = new EvnoliaHelper(context);
        }
        return instance;
    }

    /**
     * A null context is logged but still stored; dispatchEvent checks for it before sending.
     */
    private EvnoliaHelper(Context mcontext){
        if(mcontext == null){
            EvnoliaLogger.logError("Context passed is null");
        }
        context = mcontext;
    }

    public void init()
    {
        EvnoliaLogger.logInfo("EvnoliaHelper.init");
        loadConfigInBackground(false);
    }

    /**
     * The token is stored before the forced load starts, so the load can read it. Errors are
     * logged rather than thrown.
     */
    public void setGcmToken(String token) {
        EvnoliaLogger.logDebug("EvnoliaHelper.setGCMToken");
        try {
            Settings2.getInstance(context).setGcmToken(token);
            loadConfigInBackground(true);
        } catch (Throwable e) {
            EvnoliaLogger.logError("Error in EvnoliaHelper.setGCMToken. " + e.getMessage());
        }
    }

    protected void dispatchEvent(HashMap<String, String> data) throws Exception {
        if (context == null) {
            EvnoliaLogger.logError("logEvent. context is null");
            return;
        }
        sendEventDataToServer(data);
    }

    /**
     * force is passed to Settings2.loadConfig. Exceptions are caught inside the task, so they are
     * logged instead of escaping on the pool thread.
     */
    private void loadConfigInBackground(final boolean force) {
        EvnoliaLogger.logDebug("EvnoliaHelper.loadConfigInBackground");
        parallelExecute(new AsyncTask() {
                                   @Override
                                    protected Object doInBackground(Object[] params) {
                                        try {
                                            Settings2.getInstance(context).loadConfig(force);
                                        } catch (Throwable e) {
                                            EvnoliaLogger.logError("Exception in loadConfigInBackground " + e);
                                        }
                                        return null;
                                    }
                                }
        );
    }

    private void sendEventDataToServer(final HashMap<String,String> attributes) {

        EvnoliaLogger.logDebug("EvnoliaHelper.sendEventDataToServer");

        parallelExecute(new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                try {
                    String serviceEndpoint = Settings2.getInstance(context).getServiceEndpoint();

                    String packageId = Settings2.getInstance(context).getPackageId();
                    String attr_ep = Settings2.getInstance(context).getServiceEndpoint();

                    // All three values must be non-empty, or the event is neither sent nor cached.
                    if (TextUtils.isEmpty(serviceEndpoint) || TextUtils.isEmpty(packageId) || TextUtils.isEmpty(attr_ep)) {
                        EvnoliaLogger.logError("Evnolia sdk not properly initialized");
                        return null;
                    }

                    String eventsUrl = serviceEndpoint;
                    eventsUrl += "?account_id=VIZARD&vizard=1&vizard_pt=event";
                    eventsUrl += "&package_id=" + packageId;
                    eventsUrl += "&adv_id=" + DeviceManager.getInstance(context).getAdvertisingId();
                    eventsUrl += DeviceManager.getInstance(context).getQueryParams();

                    // While config is not yet marked sent, every event URL carries gcmid. The
                    // first successful send sets the flag, and later URLs leave gcmid out.
                    if (!Settings2.getInstance(context).isConfigSent()) {
                        EvnoliaLogger.logDebug("Will send config to server");
                        eventsUrl += "&gcmid=" + DeviceManager.getInstance(context).urlEncode(Settings2.getInstance(context).getGcmToken(), "");
                    }

                    String finalData = "";
                    // Attributes with a null or empty value are skipped, and keys and values are
                    // URL-encoded. For example, vizard_event_name "add to cart" adds
                    // "&vizard_event_name=add+to+cart". The order follows HashMap iteration, so it
                    // is not fixed.
                    for (String key : attributes.keySet()) {
                        if (attributes.get(key) != null && !attributes.get(key).equals(""))
                            finalData += "&" + DeviceManager.getInstance(context).urlEncode(key, "") + "=" + DeviceManager.getInstance(context).urlEncode(attributes.get(key), "");
                    }

                    String finalUrl = eventsUrl + finalData;
                    boolean isSuccess = EventTracker.getInstance().sendRequest(finalUrl);

                    if (isSuccess && !Settings2.getInstance(context).isConfigSent()) {
                        Settings2.getInstance(context).setConfigSent(true);
                    }

                    if (Settings2.getInstance(context).isDataCachingEnabled()) {

                        // Only the attribute text is cached, not the device part of the URL. That
                        // text is empty only when every value, including the event name, was null
                        // or empty.
                        if (TextUtils.isEmpty(finalData)) {
                            return null;
                        }

                        EvnoliaLogger.logDebug("Data caching enabled. Will check for cached data");

                        EventCache eventCache = EventCache.getInstance(context);
                        // A successful send triggers resending of cached data; a failure caches
                        // this event's attribute text.
                        if (isSuccess) {
                            eventCache.sendCachedData();
                        } else {
                            eventCache.cacheData(finalData);
                        }
                    }
                } catch (Throwable e) {
                    EvnoliaLogger.logError("Exception in sendEventDataToServer " + e);
                }
                return null;
            }
        });
    }

    /**
     * From Honeycomb on, plain execute() runs tasks one at a time, so the pool executor lets
     * config loads and event sends run at the same time.
     */
    private void parallelExecute(AsyncTask task) {
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            else {
                task.execute();
            }
        }catch (Throwable e) {
            EvnoliaLogger.logError("Exception in parallelExecute " + e);
        }
    }
    /**
     * A null data gives a map holding only the event name. The put overwrites any attribute that
     * is already called "vizard_event_name".
     */
    public void logEvent(String eventName, EventAttributes data) {
        try {
            HashMap<String, String> attributes;
            if(data!=null)
                attributes = data.toMap();
            else
                attributes = new HashMap<String, String>();

            attributes.put("vizard_event_name", eventName);
            dispatchEvent(attributes);
        } catch (Throwable e) {
            EvnoliaLogger.logError("Exception in logEvent " + e);
        }
    }

    /**
     * Does nothing below Lollipop. The period is 600000 ms. Scheduling the same SdkConfig.jobId
     * again replaces the earlier job. setPersisted needs the RECEIVE_BOOT_COMPLETED permission.
     * This method uses its context parameter, not the static field.
     */
    protected void scheduleJob(Context context){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            EvnoliaLogger.logDebug("EvnoliaHelper.scheduleJob");
            ComponentName serviceComponent = new ComponentName(context, VizJobService.class);
            JobInfo.Builder builder = new JobInfo.Builder(SdkConfig.jobId, serviceComponent);
            builder.setPeriodic(10 * 60 * 1000); // 10 minutes
            builder.setRequiresDeviceIdle(false);
            builder.setRequiresCharging(false);
            builder.setPersisted(true);
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            jobScheduler.schedule(builder.build());
        }
    }
}

package com.lansaro.android.fingerprint.collector;

import android.content.Context;

import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

class DeviceInfoCollector {
    private static final String logTag = DeviceInfoCollector.class.getSimpleName();

    String primaryId;
    String secondaryId;
    ContextHolder contextHolder;
    EnumSet<DisableFlag> disabledFlags = EnumSet.noneOf(DisableFlag.class);

    private Context context;

    DeviceInfoCollector(Context context, String primaryId, String secondaryId) {
        this.context = context;
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
        this.contextHolder = new ContextHolder(context);
    }

    /**
     * Runs all tasks on a pool of five threads, merges their results
     * into one JSON object and hands it to the callback
     */
    static void collectAll(List<Callable<JSONObject>> tasks, CollectionCallback callback) throws InterruptedException, ExecutionException, JSONException {
        JSONObject fullJSON = new JSONObject();
        ExecutorService executor = Executors.newFixedThreadPool(5);
        List<Future<JSONObject>> futures = executor.invokeAll(tasks);

        for (Future<JSONObject> result : futures) {
            JSONObject taskJSON = result.get();
            Iterator<String> keys = taskJSON.keys();
            // Tasks are merged in list order, so a later task's key overwrites an earlier one.
            // Values are read back with getString, so the merged object holds strings.
            while (keys.hasNext()) {
                String key = keys.next();
                fullJSON.put(key, taskJSON.getString(key));
            }
        }
        executor.shutdownNow();
        // The callback runs on the calling thread, after the pool is shut down.
        callback.onCollected(fullJSON);
    }

    /**
     * Callback for Collection
     */
    public interface CollectionCallback {
        void onCollected(JSONObject fullJSON);
    }
}

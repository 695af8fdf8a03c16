/*
 * Process-wide entry point for product impression tracking. It owns the single ProductQueue, and
 * addProduct forwards tracks to it. emptyQueue starts the drain task with a 50 ms poll timeout.
 * With that short timeout the task sends what is queued in batches and then flushes the remainder
 * almost at once, instead of waiting 10 seconds.
 */
package com.brivera.fashion.analytics.ImpressionTracking;

import android.content.Context;
import android.os.AsyncTask;

import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.util.AppLog;

public class ProductImpressionHelper {

  private static ProductImpressionHelper productImpressionHelper = null;
  private static Object mutex = new Object();
  private ProductQueue productQueue;

  private ProductImpressionHelper() {
    productQueue=new ProductQueue();
  }

  public static ProductImpressionHelper getInstance() {

    if (productImpressionHelper == null) {
      synchronized (mutex) {
        if (productImpressionHelper == null) {
          AppLog.debug("ProductImpressionHelper", "Initializing ProductImpressionHelper");
          productImpressionHelper = new ProductImpressionHelper();
        }
      }

    }
    return productImpressionHelper;
  }

  public void addProduct(Context context,Track track) {
    productQueue.add(context,track);
  }

  public void emptyQueue(Context context) {
    ProductImpressionAsync productImpressionAsync = ProductImpressionAsync.getInstance(context);
    AppLog.debug("ProductQueue","Asynctask status : "+productImpressionAsync.getStatus().toString());
    // While a task is running nothing happens, and that task keeps whichever timeout it started
    // with.
    if (productImpressionAsync.getStatus() != AsyncTask.Status.RUNNING) {
      productImpressionAsync.setReadTimeout(50);
      productImpressionAsync.setProductQueueRef(productQueue);
      productImpressionAsync.execute();
    } else {
      AppLog.debug("ProductQueue","Cannot start ProductImpressionAsync : "+productImpressionAsync.getStatus().toString());
    }
  }
}

/*
 * Drains ProductQueue on a background thread and sends product impressions in batches. It collects
 * up to six distinct Tracks that have a product, then hands the batch to Tracking.trackProduct.
 * When a poll times out or is interrupted, it sends whatever is left and stops. One instance is
 * held in a static field. onPostExecute clears that field, so the next getInstance builds a new
 * task, because an AsyncTask can be executed only once. setProductQueueRef and setReadTimeout must
 * be called before execute, because doInBackground reads both.
 */
package com.brivera.fashion.analytics.ImpressionTracking;

import android.content.Context;
import android.os.AsyncTask;

import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.analytics.Tracking;
import com.brivera.fashion.giftcard.exception.AuthException;
import com.brivera.fashion.util.AppLog;

import java.util.ArrayList;

public class ProductImpressionAsync extends AsyncTask {
	private static ProductImpressionAsync productImpressionAsync = null;
	private static Object mutex = new Object();
	private final int MAX_LIST_SIZE = 6;
	/**
	 * 10 * 1000 ms, which is the default wait for each poll. ProductQueue.add sets it back to this
	 * value before starting the task.
	 */
	public final int MAX_TIMEOUT=10*1000;//10 seconds
	private int readTimeout=MAX_TIMEOUT;

	/**
	 * Only the context given on the first getInstance call is kept. Later calls return the
	 * existing task and ignore their argument.
	 */
	private ProductImpressionAsync(Context context) {
		this.context = context;
	}

	private Context context;
	private ProductQueue productQueueRef;

	public static ProductImpressionAsync getInstance(Context context) {

		if (productImpressionAsync == null) {
			synchronized (mutex) {
				if (productImpressionAsync == null) {
					productImpressionAsync = new ProductImpressionAsync(context);
				}
			}
		}
		return productImpressionAsync;
	}

	protected void setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
	}

	protected void setProductQueueRef(ProductQueue productQueueRef) {
		this.productQueueRef = productQueueRef;

	}

	@Override
	protected Object doInBackground(Object[] params) {
		startTrackingFromProductQueue();
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		AppLog.debug("ProductImpressionAsync", "Async task started");
	}

	private void startTrackingFromProductQueue() {

		try {
			ArrayList<Track> trackList = new ArrayList();

			boolean isListFull = false;
			while (!isListFull) {

				try {
					// ProductQueue.poll throws AuthException when nothing arrives within
					// readTimeout. The catch below treats that as the end of input.
					Track track = productQueueRef.poll(readTimeout);
					if(track != null && track.product != null) {
						AppLog.debug("ProductImpressionAsync", "Adding product in list size : " + trackList.size());
						// contains relies on Track.equals, which compares only product, so a
						// second impression of the same product in one batch is dropped.
						if(!trackList.contains(track)) {
							trackList.add(track);
						}
					}

					if (trackList.size() == MAX_LIST_SIZE) {
						AppLog.debug("ProductImpressionAsync", "List size is full");
						isListFull=true;
						trackImpression(trackList);
						// After sending a full batch this calls itself with a fresh list, and this
						// level's loop ends because isListFull is now true. For example, 14 queued
						// tracks followed by a timeout produce batches of 6, 6 and then 2.
						startTrackingFromProductQueue();
					}
				}catch(AuthException | InterruptedException e) {
					AppLog.debug("ProductImpressionAsync", "List size is full after exception.");
					trackImpression(trackList);
					return;
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPostExecute(Object o) {
		super.onPostExecute(o);
		// Clearing the static reference lets the next getInstance create a new task.
		productImpressionAsync = null;
	}

	private void trackImpression(ArrayList<Track> trackList) {
		// An empty list is not sent; it is only logged.
		if (!trackList.isEmpty()) {
			Tracking.getInstance().trackProduct(context,  trackList);
			trackList.clear();
		} else {
			AppLog.debug("ProductImpressionAsync", "Product list is empty");
		}
	}

}

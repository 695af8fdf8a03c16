/*
 * Bounded blocking queue of Tracks, shared between producers calling add and the
 * ProductImpressionAsync consumer calling poll. A Track equal to one already queued, meaning the
 * same product, is not added again. Each add also starts the consumer with the 10 second timeout
 * if it is not running. poll turns an empty wait into an AuthException, which the consumer reads
 * as the end of input.
 */
package com.brivera.fashion.analytics.ImpressionTracking;

import android.content.Context;
import android.os.AsyncTask;

import com.brivera.fashion.analytics.Track;
import com.brivera.fashion.giftcard.exception.AuthException;
import com.brivera.fashion.util.AppLog;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

public class ProductQueue {
	/**
	 * Capacity used only by the no-argument constructor.
	 */
	private int MAX_CAPACITY = 5000;
	private BlockingQueue<Track> productBlockingQueue ;
	private Object mutex = new Object();


	public ProductQueue() {
		AppLog.debug("ProductQueue", "Initializing ProductQueue");
		productBlockingQueue=new ArrayBlockingQueue<Track>(MAX_CAPACITY);
	}

	public ProductQueue(int capacity) {
		productBlockingQueue=new ArrayBlockingQueue<Track>(capacity);
	}

	/**
	 * track.product must be non-null, because the log lines read its id. A Track whose product is
	 * already queued is skipped. When the queue is full, add throws IllegalStateException to the
	 * caller.
	 */
	public void add(Context context,Track track) {
		// Only add holds this lock. It makes the contains check, the insert and the
		// start-if-not-running step one unit among concurrent adders; poll does not take it.
		synchronized (mutex) {
			AppLog.debug("ProductQueue","Adding product to productQueue : "+track.product.id +" in "+productBlockingQueue.size());
			if(!productBlockingQueue.contains(track)) {
				AppLog.debug("ProductQueue","2->Adding product to productQueue : "+track.product.id +" in "+productBlockingQueue.size());
				productBlockingQueue.add(track);
			} else {
				AppLog.debug("ProductQueue","Not Adding product to productQueue : "+track.product.id);
			}

			try {
				ProductImpressionAsync productImpressionAsync = ProductImpressionAsync.getInstance(context);
				AppLog.debug("ProductQueue","Asynctask status : "+productImpressionAsync.getStatus().toString());
				if (productImpressionAsync.getStatus() != AsyncTask.Status.RUNNING) {
					productImpressionAsync.setProductQueueRef(this);
					// This resets the timeout to 10 seconds, replacing the 50 ms that emptyQueue
					// may have set on an earlier task.
					productImpressionAsync.setReadTimeout(productImpressionAsync.MAX_TIMEOUT);
					productImpressionAsync.execute();
				} else {
					AppLog.debug("ProductQueue","Cannot start ProductImpressionAsync : "+productImpressionAsync.getStatus().toString());
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Waits up to timeout milliseconds. If the wait is interrupted, InterruptedException
	 * propagates; a null result becomes AuthException.
	 */
	public Track poll(long timeout ) throws Exception {
		Track track = productBlockingQueue.poll(timeout, TimeUnit.MILLISECONDS);

		if (track == null) {
			throw new AuthException();
		}
		return track;
	}

}

/*
 * Volley retry policy that keeps a current timeout and a retry count. Each retry grows the timeout
 * by the backoff multiplier, and the error is thrown once the count exceeds the maximum.
 */
package com.brivera.fashion.util.network;

import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

public class HttpRetryPolicy implements RetryPolicy {

	private int	   currentTimeoutMs;

	private int	   currentRetryCount;

	private final int	   maxRetries;

	private final float	   backoffMultiplier;

	/**
	 * 16000 ms timeout, no retries, multiplier 1.
	 */
	public HttpRetryPolicy() {
		this(16000, 0, 1);
	}

	public HttpRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
		currentTimeoutMs = initialTimeoutMs;
		maxRetries = maxNumRetries;
		this.backoffMultiplier = backoffMultiplier;
	}

	@Override
	public int getCurrentTimeout() {
		return currentTimeoutMs;
	}

	@Override
	public int getCurrentRetryCount() {
		return currentRetryCount;
	}

	@Override
	public void retry(VolleyError error) throws VolleyError {
		currentRetryCount++;
		// The compound assignment casts back to int, so 16000 with multiplier 1 becomes 32000. The
		// count is incremented first, so with maxRetries 0 the first call throws.
		currentTimeoutMs += (currentTimeoutMs * backoffMultiplier);
		if (!hasAttemptRemaining()) {
			throw error;
		}
	}

	protected boolean hasAttemptRemaining() {
		return currentRetryCount <= maxRetries;
	}

}

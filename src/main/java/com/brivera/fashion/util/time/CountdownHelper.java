/*
 * Runs one Android countdown at a time with one-second ticks and forwards each tick and the finish
 * to an optional listener.
 */
package com.brivera.fashion.util.time;

import android.os.CountDownTimer;

/**
 * Use this class for reusable CountdownTimer code.
 * 
 */
public class CountdownHelper {

	private CountDownTimer timer;
	private TimerState state = TimerState.stopped;
	private CountdownListener listener;

	public void setListener(final CountdownListener listener) {
		this.listener = listener;
	};

	public interface CountdownListener {
		void onTick(long millisUntilFinished);

		void onFinish();
	}

	public void start(long durationMillis) {
		// Cancelling the previous timer keeps two countdowns from feeding the listener at once.
		if (timer != null)
			timer.cancel();
		timer = new CountDownTimer(durationMillis, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				// The listener is read at each callback, so one set or cleared mid-count takes
				// effect on the next tick.
				if (listener != null)
					listener.onTick(millisUntilFinished);
			}

			@Override
			public void onFinish() {
				if (listener != null)
					listener.onFinish();
			}
		};
		timer.start();
	}

	private enum TimerState {
		started, stopped
	}
}

/*
 * Holds one process-wide fixed thread pool, built when the class loads, that runs and submits
 * background work for callers.
 */
package com.brivera.fashion.util.concurrent;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TaskExecutor {

	private static ExecutorService pool;

	static {
		// Sized at twice the core count, e.g. 4 cores give 8 threads.
		pool = Executors.newFixedThreadPool(Runtime.getRuntime()
				.availableProcessors() * 2);
	}

	public static void execute(Runnable runnable) {
		if (runnable == null)
			return;
		pool.execute(runnable);
	}
	
	public static Future submit(Callable task){
		return pool.submit(task);
	}

}

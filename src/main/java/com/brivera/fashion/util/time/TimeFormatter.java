/*
 * Formats millisecond durations as zero-padded hours, minutes and seconds, and epoch-millisecond
 * strings as dates.
 */
package com.brivera.fashion.util.time;

import android.text.format.DateFormat;

import java.util.concurrent.TimeUnit;

public class TimeFormatter {

	public static String[] splitDuration(long millis) {
		String time = formatDuration(millis);
		return time.split(":");
	}

	public static String formatDuration(long millis) {
		// Minutes and seconds subtract whole larger units: 3,725,000 ms gives 1 h, 62 − 60 = 2 min
		// and 3725 − 3720 = 5 s, so 01:02:05. Hours are not capped.
		return String.format(
				"%02d:%02d:%02d",
				TimeUnit.MILLISECONDS.toHours(millis),
				TimeUnit.MILLISECONDS.toMinutes(millis)
						- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
								.toHours(millis)),
				TimeUnit.MILLISECONDS.toSeconds(millis)
						- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
								.toMinutes(millis)));
	}

	public static String formatDate(String template, String millis) {
		return  DateFormat.format(template, Long.parseLong(millis))
				.toString();
	}
}

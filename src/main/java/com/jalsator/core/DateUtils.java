/*
 * Formats the current time from year down to second in fixed-width, zero-padded fields with
 * Locale.US digits, so comparing the strings compares the times.
 */
package com.jalsator.core;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

	/**
	 * The current time as text that sorts by time, as DBStarred orders bookmarks by it.
	 */
	public static String getTimeStamp() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}
}

/*
 * Fetches one bitmap over HTTP and returns null for any status but 200, for any exception, or when
 * decodeStream cannot decode the body. The connection is always disconnected, even after the early
 * return.
 */
package com.jalsator.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageManager {

	/**
	 * The image at that URL, or null when the server has none or the download fails.
	 */
	public static Bitmap downloadImage(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
				InputStream in = conn.getInputStream();
				return BitmapFactory.decodeStream(in);
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}

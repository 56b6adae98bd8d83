/*
 * Builds a request URL from the API base, an action and its parameters, reads the whole response
 * and parses it into a bDataItem with its list of aDataItem links. Both public entry points share
 * request(), so both give null for an empty answer or for any failure. A failure covers network
 * errors, bad JSON and missing fields.
 */
package com.jalsator.core;

import android.net.Uri;

import com.jalsator.data.aDataItem;
import com.jalsator.data.bDataItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Asks the film server for a film and turns its JSON answer into a bDataItem.
 */
public class jsonFactory {

	private static final String API = "http://ciex.example/api.php?action=";

	/**
	 * The next film matching the filter; urlParams is "" or "&k=v&k2=v2" from paramFactory.
	 */
	public static bDataItem getRequest(String urlParams) {
		return request(API + "next" + urlParams);
	}

	public static bDataItem getRequestById(String id) {
		// Uri.encode escapes the id, so characters such as & or spaces cannot break the query
		// string.
		return request(API + "film&id=" + Uri.encode(id));
	}

	/**
	 * Null when nothing is found (an answer with no id) or the request fails.
	 */
	private static bDataItem request(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try {
				InputStream in = conn.getInputStream();
				byte[] buf = new byte[4096];
				// Reads until read returns -1. The whole body is buffered before decoding, so a
				// multibyte UTF-8 character split across two 4096-byte reads still decodes
				// correctly.
				for (int n; (n = in.read(buf)) > 0;) body.write(buf, 0, n);
			} finally {
				conn.disconnect();
			}
			JSONObject o = new JSONObject(body.toString("UTF-8"));
			// The server answers {} when nothing matches, and that has no id.
			if (!o.has("id")) return null;
			// getString throws JSONException if any of the five fields is absent; the catch below
			// turns that into null.
			bDataItem item = new bDataItem(o.getString("id"), o.getString("videoid"), o.getString("title"),
					o.getString("filename"), o.getString("imdb"));
			ArrayList<aDataItem> assoc = new ArrayList<aDataItem>();
			JSONArray a = o.optJSONArray("assoc");
			// If the assoc array is absent, the film gets an empty list rather than null.
			for (int i = 0; a != null && i < a.length(); i++) {
				JSONObject link = a.getJSONObject(i);
				assoc.add(new aDataItem(link.getInt("id"), link.getString("tag")));
			}
			item.setAssocList(assoc);
			return item;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}

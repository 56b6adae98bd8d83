/*
 * Pairs an id with a tag text and, on the first getUrl call, fetches the matching record from
 * jsonFactory, caching it in data for later calls.
 */
package com.jalsator.data;

import com.jalsator.core.jsonFactory;

public class aDataItem {

	private static final String TAG = "aDataItem";

	private String title;
	private int id;
	private cDataItem data;

	public aDataItem(int id, String assoc) {
		this.title = assoc;
		this.id = id;
		this.data = null;
	}

	public int getId() {
		return id;
	}

	private void getData() {
		data = jsonFactory.getRequestById(String.valueOf(id));
	}

	public String getUrl() {
		// If the fetch gives null, data stays null, this call returns null, and the next call
		// tries again.
		if (data == null) {
			getData();
			if (data != null) {
				return data.getPosterUrl();
			}
		} else {
			return data.getPosterUrl();
		}
		return null;
	}

	public String getAssocTag() {
		return title;
	}

}

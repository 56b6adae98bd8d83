/*
 * Carries one starred item between the database, a saved-state Bundle and bDataItem. Its
 * constructors take fresh values, a database row with image blobs, a Bundle, or a bDataItem.
 * getDataAsCV and inflateInBundle write the item back out, and the Bundle keys written there match
 * those the Bundle constructor reads, so a saved item restores intact. Bitmaps stay decoded and
 * become PNG bytes only when written to the database.
 */
package com.jalsator.data;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.jalsator.core.DateUtils;

import java.io.ByteArrayOutputStream;

public class dbDataItem {

	private static final String TAG = "dbDataItem";
	
	/**
	 * These keys must equal DBStarred's column names, or getDataAsCV would put values under
	 * columns the table does not have.
	 */
	private static final String KEY_ID = "id";
	private static final String KEY_TRAILER_ID = "trailer_id";
	private static final String KEY_TITLE = "title";
	private static final String KEY_IMDB = "imdb_rate";
	private static final String KEY_POSTER = "poster";
	private static final String KEY_PREVIEW = "preview";
	private static final String KEY_DATE = "date";

	private String id, videoid, title, imdb, date;
	private Bitmap poster, preview;

	//Public db class constructor
	public dbDataItem(String id, String videoid, String title, String imdb_final, Bitmap poster, Bitmap preview) {	
		this.id = id;
		this.videoid = videoid;
		this.title = title;
		this.imdb = imdb_final;
		this.poster = poster;
		this.preview = preview;
		// A fresh item gets its date stamped from DateUtils, and getAllData sorts on this text.
		date = DateUtils.getTimeStamp();
	}
	
	public dbDataItem(int id, String videoid, String title, String imdb_final, byte[] poster, byte[] preview, String date) {	
		this.id = String.valueOf(id);
		this.videoid = videoid;
		this.title = title;
		this.imdb = imdb_final;
		// Decodes the stored PNG bytes back into bitmaps, so a row read from DBStarred needs both
		// blobs present.
		this.poster = BitmapFactory.decodeByteArray(poster, 0, poster.length);
		this.preview = BitmapFactory.decodeByteArray(preview, 0, preview.length);
		this.date = date;
	}
	
	public dbDataItem(Bundle b) {
		try {
			// These keys mirror those written in inflateInBundle; any exception is printed and
			// leaves the remaining fields null.
			this.id = b.getString("fdb_id");
			this.videoid = b.getString("fdb_videoid");
			this.title = b.getString("fdb_title");
			this.imdb = b.getString("fdb_imdb");
			this.poster = b.getParcelable("fdb_poster");
			this.preview = b.getParcelable("fdb_preview");
			this.date = b.getString("fdb_date");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public dbDataItem(bDataItem obj) {
		this.id = obj.getId();
		this.videoid = obj.getVideoId();
		this.title = obj.getTitle();
		this.imdb = obj.getImdb();
		this.poster = obj.getPosterBitmap();
		this.preview = obj.getPreview();
		// A starred copy takes the composed preview rather than the raw one, and gets a new date
		// stamp.
		this.date = DateUtils.getTimeStamp();
	}
	 
	public String getId() {
		return id;
	}

	public int getUniqueId() {
		// id must be decimal digits, e.g. "42" gives 42 for the NUMERIC id column; any other text
		// throws NumberFormatException.
		return Integer.parseInt(id);
	}
	
	public String getVideoId() {
		return videoid;
	}

	public String getTitle() {
		return title;
	}

	public String getImdb() {
		return imdb;
	}
	
	public Bitmap getPoster() {
		return poster;
	}
	
	public Bitmap getPreview() {
		return preview;
	}
	
	public byte[] getPosterBlob() {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// PNG is lossless, so quality 100 has no effect; poster must be non-null here.
		poster.compress(Bitmap.CompressFormat.PNG, 100, bos);
		return bos.toByteArray();
	}
	
	public byte[] getPreviewBlob() {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		preview.compress(Bitmap.CompressFormat.PNG, 100, bos);
		return bos.toByteArray();
	}
	
	public String getDate() {
		return date;
	}
	
	public bDataItem getRawData() {
		return new bDataItem(this);
	}
	
	public ContentValues getDataAsCV() {
		ContentValues cv = new ContentValues();
		// Each call returns a non-null ContentValues and encodes both image blobs anew.
		cv.put(KEY_ID, getUniqueId());
		cv.put(KEY_TRAILER_ID, getVideoId());
		cv.put(KEY_TITLE, getTitle());
		cv.put(KEY_IMDB, getImdb());
		cv.put(KEY_POSTER, getPosterBlob());
		cv.put(KEY_PREVIEW, getPreviewBlob());
		cv.put(KEY_DATE, getDate());
		return cv;
	}
	
	public Bundle inflateInBundle(Bundle outState) {	
		outState.putString("fdb_id", id);
		outState.putString("fdb_videoid", videoid);
		outState.putString("fdb_title", title);
		outState.putString("fdb_imdb", imdb);
		outState.putString("fdb_date", date);
		// Bitmap is Parcelable, so the images travel inside the Bundle as they are.
		outState.putParcelable("fdb_poster", poster);
		outState.putParcelable("fdb_preview", preview);
		return outState;
	}

}

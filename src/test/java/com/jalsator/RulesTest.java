/*
 * Checks the rules beneath the jobs directly on single classes: paramFactory query building and
 * reset on an inflated filter layout, DBStarred uniqueness and ordering, and jsonFactory null
 * results. It also covers aDataItem poster addresses, bDataItem preview fallbacks and the
 * dbDataItem Bundle round trip. It extends Harness, so network calls reach the FilmServer started
 * for each test.
 */
package com.jalsator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.jalsator.core.jsonFactory;
import com.jalsator.data.DBStarred;
import com.jalsator.data.aDataItem;
import com.jalsator.data.bDataItem;
import com.jalsator.data.dbDataItem;
import com.jalsator.gui.paramFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The rules that the jobs rest on.
 */
public class RulesTest extends Harness {

	/**
	 * bmp is a blank 10 by 10 bitmap shared by the tests that need any image.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	private final Bitmap bmp = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);

	/**
	 * With nothing chosen the query is "", and after the three choices it holds one &key=value per
	 * choice. resetFilter must restore the first radio buttons, hide the groups, clear the
	 * checkboxes and empty the query.
	 */
	@Test
	public void paramFactoryBuildsQueryAndResets() {
		ViewGroup layer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.filter_layout, null);
		paramFactory params = new paramFactory(context.getResources(), layer);
		assertEquals("", params.getParamUrl());
		layer.findViewById(R.id.a15).performClick();
		layer.findViewById(R.id.c4).performClick();
		layer.findViewById(R.id.g10).performClick();
		((CheckBox) layer.findViewById(R.id.cf3)).setChecked(true);
		assertEquals("&genre=western&rating=low&country=jp", params.getParamUrl());

		params.resetFilter(layer);
		assertEquals("", params.getParamUrl());
		assertEquals(R.id.b1, ((RadioGroup) layer.findViewById(R.id.QueGroup2)).getCheckedRadioButtonId());
		assertEquals(R.id.c1, ((RadioGroup) layer.findViewById(R.id.QueGroup3)).getCheckedRadioButtonId());
		assertEquals(View.GONE, layer.findViewById(R.id.QueGroup3).getVisibility());
		assertFalse(((CheckBox) layer.findViewById(R.id.cf3)).isChecked());
	}

	@Test
	public void starredDatabaseKeepsOneRowPerFilmNewestFirst() {
		byte[] blob = new dbDataItem("0", "", "", "", bmp, bmp).getPosterBlob();
		DBStarred db = new DBStarred(context);
		db.open();
		// insertItem returns the new row id, so anything other than -1 means a row was added.
		assertTrue(db.insertItem(new dbDataItem(1, "v1", "Первый", "7.0", blob, blob, "2023-12-31 23:59:59")) != -1);
		assertTrue(db.insertItem(new dbDataItem(2, "v2", "Второй", "8.0", blob, blob, "2024-01-01 00:00:00")) != -1);
		// A second row for id "1", here built with the Bitmap constructor, is refused with -1, so
		// uniqueness holds across both constructors.
		assertEquals(-1, db.insertItem(new dbDataItem("1", "v1", "Первый", "7.0", bmp, bmp)));
		ArrayList<dbDataItem> all = db.getAllData();
		// Rows are ordered by date text, newest first. Id 2's date is one second later across a
		// year boundary and sorts first because the stamp is zero-padded from year down to second.
		assertEquals("2", all.get(0).getId());
		assertEquals("v1", all.get(1).getVideoId());
		assertEquals(2, db.getCount());

		db.removeItem("2");
		assertFalse(db.isExist("2"));
		assertTrue(db.isExist("1"));
		db.truncate();
		assertEquals(0, db.getCount());
		db.close();
	}

	/**
	 * "&genre=western" matches no film, so the answer is {} with no id, and an unknown id 99 gives
	 * the same result. After stop the connection fails, and the caught exception also gives null.
	 */
	@Test
	public void jsonFactoryGivesNullWhenNothingFoundOrRequestFails() {
		assertNull(jsonFactory.getRequest("&genre=western"));
		assertNull(jsonFactory.getRequestById("99"));
		stub.stop(0);
		assertNull(jsonFactory.getRequest(""));
	}

	/**
	 * getUrl fetches the film by id and builds the poster address from its filename; an unknown id
	 * gives null.
	 */
	@Test
	public void linkedItemGivesPosterUrlOfFilmFetchedById() {
		assertEquals("http://ciex.example/image.php?image=/clip/7/island.jpg", new aDataItem(7, "море").getUrl());
		assertNull(new aDataItem(99, "море").getUrl());
	}

	/**
	 * Without a clear preview, makePreview returns false, marks the video missing and uses
	 * no_video. With a 120 by 90 clear preview it returns true and keeps the width. A poster that
	 * was never downloaded comes from no_poster.
	 */
	@Test
	public void makePreviewMarksMissingVideoOrDrawsPlayIcon() {
		bDataItem film = new bDataItem("1", "v", "t", "f", "7");
		assertFalse(film.makePreview(context.getResources()));
		assertFalse(film.isVideoExists());
		assertEquals(R.drawable.no_video, shadowOf(film.getPreview()).getCreatedFromResId());

		film = new bDataItem("1", "v", "t", "f", "7");
		film.setPreviewClear(Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888));
		assertTrue(film.makePreview(context.getResources()));
		assertTrue(film.isVideoExists());
		assertEquals(120, film.getPreview().getWidth());
		assertEquals(R.drawable.no_poster, shadowOf(film.getPosterBitmap()).getCreatedFromResId());
	}

	/**
	 * inflateInBundle and the Bundle constructor must round-trip every field, including the date
	 * stamped at creation and the poster bitmap itself.
	 */
	@Test
	public void dbDataItemSurvivesBundle() {
		dbDataItem item = new dbDataItem("4", "Zp4cXr9uJdK", "Звёздный путь домой", "8.4", bmp, bmp);
		dbDataItem back = new dbDataItem(item.inflateInBundle(new Bundle()));
		assertEquals("4", back.getId());
		assertEquals("Zp4cXr9uJdK", back.getVideoId());
		assertEquals("Звёздный путь домой", back.getTitle());
		assertEquals("8.4", back.getImdb());
		assertEquals(item.getDate(), back.getDate());
		assertEquals(bmp, back.getPoster());
	}
}

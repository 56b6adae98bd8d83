/*
 * Drives mainActivity and OpenYouTubePlayerActivity through Robolectric the way a user would. Each
 * test launches, acts by clicks, flings, link taps or menu calls, then waits through
 * Harness.waitFor for worker threads and the main looper before reading views, toasts or the
 * bookmark database. The small helpers read state back from views by id, so assertions compare
 * text, WebView data, drawable resource ids and bitmaps. Bookmarks are seeded straight into
 * DBStarred before launch so that the app loads them at startup. Film data comes from the
 * FilmServer that Harness starts fresh for each test, so its per-query turn counters begin at zero
 * every time.
 */
package com.jalsator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.ViewFlipper;

import com.jalsator.activity.mainActivity;
import com.jalsator.data.DBStarred;
import com.jalsator.data.dbDataItem;
import com.jalsator.youtube.OpenYouTubePlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/**
 * One test a job of the app, run through mainActivity or the player as a user runs it.
 */
public class JobsTest extends Harness {

	/**
	 * Kept so that recreate and configurationChange can rebuild the activity; app must be read
	 * again from it afterwards.
	 */
	private ActivityController<mainActivity> controller;
	private mainActivity app;

	/**
	 * setup() runs create, start and resume. The wait then blocks until something has set the
	 * starred list's adapter, which these tests take as the end of startup.
	 */
	private void launch() throws Exception {
		controller = Robolectric.buildActivity(mainActivity.class).setup();
		app = controller.get();
		waitFor(() -> list().getAdapter() != null);
	}

	private <T extends View> T view(int id) {
		return app.findViewById(id);
	}

	private ListView list() {
		return view(R.id.starredlist);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	/**
	 * Returns the HTML last passed to loadData: the help page at launch, and the tag cloud after a
	 * Find.
	 */
	private String webData() {
		return shadowOf((WebView) view(R.id.webview)).getLastLoadData().data;
	}

	/**
	 * Returns the resource the add_star background was made from. In these tests star_btn means
	 * not bookmarked and stared_btn means bookmarked.
	 */
	private int star() {
		return shadowOf(view(R.id.add_star).getBackground()).getCreatedFromResId();
	}

	/**
	 * Assumes the ImageView holds a BitmapDrawable; any other drawable throws ClassCastException.
	 */
	private Bitmap bitmap(int id) {
		return ((BitmapDrawable) ((ImageView) view(id)).getDrawable()).getBitmap();
	}

	private void click(int id) {
		view(id).performClick();
	}

	/**
	 * Only the latest toast is compared, so an earlier toast with other text does not satisfy the
	 * wait.
	 */
	private void waitForToast(int id) throws Exception {
		waitFor(() -> app.getString(id).equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Waits for the title rather than the click, because the film arrives later; waitFor's assert
	 * fails after about five seconds if a different title stays.
	 */
	private void findFilm(String title) throws Exception {
		click(R.id.find);
		waitFor(() -> text(R.id.title).equals(title));
	}

	/**
	 * Calls the WebView client directly, as a tap on a tag link would. It requires that the app
	 * handles the URL itself (returns true) instead of letting the WebView load it.
	 */
	private void followLink(String url) {
		WebView w = view(R.id.webview);
		assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, url));
	}

	/**
	 * Sends down, move and up events 20 ms apart along x only. With dx of -200 the finger goes
	 * from x 200 to 0 in 40 ms, a leftward fling to the next page; +200 flings back.
	 */
	private void fling(int dx) {
		long t = SystemClock.uptimeMillis();
		app.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
		app.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200 + dx / 2, 100, 0));
		app.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 200 + dx, 100, 0));
	}

	private int page() {
		return ((ViewFlipper) view(R.id.screenflipper)).getDisplayedChild();
	}

	/**
	 * The throwaway dbDataItem only turns a 10 by 10 bitmap into a poster blob. The row itself is
	 * built from blobs and an explicit date, and that date sets the starred list's order. Uses the
	 * application context because it runs before launch.
	 */
	private static void bookmark(int id, String title, String date) {
		Bitmap bmp = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		byte[] blob = new dbDataItem("0", "", "", "", bmp, bmp).getPosterBlob();
		DBStarred db = new DBStarred(RuntimeEnvironment.getApplication());
		db.open();
		db.insertItem(new dbDataItem(id, "Nw2kTq7LpZa", title, "7.5", blob, blob, date));
		db.close();
	}

	/**
	 * Opens a separate DBStarred on the activity's context and closes it at once, so the check
	 * sees what the app has written.
	 */
	private boolean starred(String id) {
		DBStarred db = new DBStarred(app);
		db.open();
		boolean result = db.isExist(id);
		db.close();
		return result;
	}

	/**
	 * The seeded bookmark must appear as exactly one row, and the WebView starts on the help page,
	 * which names the app.
	 */
	@Test
	public void launchShowsHelpAndStarredList() throws Exception {
		bookmark(5, "Тень над лесом", "2024-01-01 10:00:00");
		launch();
		assertTrue(webData().contains("JalsaTor"));
		assertEquals(1, list().getAdapter().getCount());
	}

	@Test
	public void findShowsFilmAndTagCloudOrSaysOffline() throws Exception {
		launch();
		findFilm("Северный ветер");
		assertEquals("8.1", text(R.id.imdb_value));
		assertEquals(app.getString(R.string.relations), text(R.id.assoc));
		assertTrue(((ImageView) view(R.id.poster)).getDrawable() != null);
		assertTrue(((ImageView) view(R.id.preview)).getDrawable() != null);
		assertTrue(webData().contains("<a href=\"ciex://7\">море, </a>"));
		assertEquals(R.drawable.star_btn, star());
		findFilm("Последний рейс");

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		click(R.id.find);
		assertEquals(app.getString(R.string.e_nonetwork), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Checking cf2 reveals QueGroup2 and clicking b3 picks its option; apply closes the popup, and
	 * the next Find honours that filter. The same popup view is still used on each later open, so
	 * the later clicks go through f. Ticking cf1, picking a15 and unticking cf1 hides QueGroup1
	 * again. The filter then in force matches nothing, so Find toasts e_nofound and leaves the
	 * poster visible. Cancel resets QueGroup2 to b1 and hides it. The following Find is the first
	 * empty-filter request in this test, so turn zero gives the first film.
	 */
	@Test
	public void filterAppliesNothingFoundAndCancels() throws Exception {
		launch();
		click(R.id.filter_btn);
		PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View f = pw.getContentView();
		f.findViewById(R.id.cf2).performClick();
		assertEquals(View.VISIBLE, f.findViewById(R.id.QueGroup2).getVisibility());
		f.findViewById(R.id.b3).performClick();
		f.findViewById(R.id.apply).performClick();
		assertFalse(pw.isShowing());
		findFilm("Звёздный путь домой");

		click(R.id.filter_btn);
		f.findViewById(R.id.cf1).performClick();
		f.findViewById(R.id.a15).performClick();
		f.findViewById(R.id.cf1).performClick();
		assertEquals(View.GONE, f.findViewById(R.id.QueGroup1).getVisibility());
		f.findViewById(R.id.apply).performClick();
		click(R.id.find);
		waitForToast(R.string.e_nofound);
		assertEquals(View.VISIBLE, view(R.id.poster).getVisibility());

		click(R.id.filter_btn);
		f.findViewById(R.id.cancel).performClick();
		assertEquals(R.id.b1, ((RadioGroup) f.findViewById(R.id.QueGroup2)).getCheckedRadioButtonId());
		assertEquals(View.GONE, f.findViewById(R.id.QueGroup2).getVisibility());
		findFilm("Северный ветер");
	}

	@Test
	public void associationLinkShowsThatFilm() throws Exception {
		launch();
		findFilm("Северный ветер");
		followLink("ciex://7");
		waitFor(() -> text(R.id.title).equals("Дальний остров"));
		followLink("ciex://99");
		waitForToast(R.string.e_nofound);
		assertEquals(View.VISIBLE, view(R.id.poster).getVisibility());
	}

	@Test
	public void previewPlaysTrailerUnlessVideoIsMissing() throws Exception {
		launch();
		findFilm("Северный ветер");
		click(R.id.preview);
		Intent play = shadowOf(app).getNextStartedActivity();
		assertEquals("ytv://Nw2kTq7LpZa", play.getDataString());
		assertEquals(OpenYouTubePlayerActivity.class.getName(), play.getComponent().getClassName());

		followLink("ciex://7");
		waitFor(() -> text(R.id.title).equals("Дальний остров"));
		Bitmap preview = bitmap(R.id.preview);
		assertEquals(R.drawable.no_video, shadowOf(preview).getCreatedFromResId());
		click(R.id.preview);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	/**
	 * Each click on add_star toggles the bookmark. The toast, the button image and the row for id
	 * "1" change together, and the starred list follows after a wait.
	 */
	@Test
	public void starAddsAndRemovesBookmark() throws Exception {
		launch();
		findFilm("Северный ветер");
		click(R.id.add_star);
		waitForToast(R.string.i_starred);
		assertEquals(R.drawable.stared_btn, star());
		assertTrue(starred("1"));
		waitFor(() -> list().getAdapter().getCount() == 1);

		click(R.id.add_star);
		waitForToast(R.string.i_delstarred);
		assertEquals(R.drawable.star_btn, star());
		assertFalse(starred("1"));
		waitFor(() -> list().getAdapter().getCount() == 0);
	}

	/**
	 * Bookmarks are listed newest date first. The server is stopped before the click, so the film
	 * shown must come from the database alone. Selecting it returns to page 0 with the star set.
	 */
	@Test
	public void starredItemShowsOfflineOnHome() throws Exception {
		bookmark(2, "Старое", "2020-01-01 10:00:00");
		bookmark(3, "Новое", "2024-05-01 10:00:00");
		launch();
		fling(-200);
		assertEquals(1, page());
		ListView l = list();
		assertEquals("Новое", ((dbDataItem) l.getAdapter().getItem(0)).getTitle());
		stub.stop(0);
		l.performItemClick(l.getAdapter().getView(0, null, l), 0, 0);
		assertEquals("Новое", text(R.id.title));
		assertEquals(0, page());
		assertEquals(R.drawable.stared_btn, star());
	}

	/**
	 * Flinging past either end stays put: two left flings end on page 1, and two right flings end
	 * on page 0. Back on page 1 returns to page 0 without finishing; back on page 0 finishes the
	 * activity.
	 */
	@Test
	public void swipeAndBackMoveBetweenPages() throws Exception {
		launch();
		fling(-200);
		fling(-200);
		assertEquals(1, page());
		fling(200);
		fling(200);
		assertEquals(0, page());
		fling(-200);
		app.onBackPressed();
		assertEquals(0, page());
		assertFalse(app.isFinishing());
		app.onBackPressed();
		assertTrue(app.isFinishing());
	}

	/**
	 * onPrepareOptionsMenu picks the items by page: about on page 0, clear on page 1. Clearing
	 * asks for confirmation, and the positive button empties both the table and the list.
	 */
	@Test
	public void menuShowsAboutAtHomeAndClearsStarredPage() throws Exception {
		bookmark(2, "Старое", "2020-01-01 10:00:00");
		launch();
		RoboMenu menu = new RoboMenu(app);
		app.onCreateOptionsMenu(menu);
		app.onPrepareOptionsMenu(menu);
		assertTrue(menu.findItem(R.id.m_about).isVisible());
		assertFalse(menu.findItem(R.id.m_db_clear).isVisible());
		shadowOf(app).clickMenuItem(R.id.m_about);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		fling(-200);
		app.onPrepareOptionsMenu(menu);
		assertFalse(menu.findItem(R.id.m_about).isVisible());
		assertTrue(menu.findItem(R.id.m_db_clear).isVisible());
		shadowOf(app).clickMenuItem(R.id.m_db_clear);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitForToast(R.string.i_dbclear);
		assertFalse(starred("2"));
		waitFor(() -> list().getAdapter().getCount() == 0);
	}

	/**
	 * Recreation must restore the shown film, its imdb value, poster, tag cloud, bookmark state
	 * and the preview's video id; the filter is set first. After unstarring, a rotation keeps the
	 * film and shows the star cleared. A Find still works afterwards, and a further rotation keeps
	 * the same poster bitmap.
	 */
	@Test
	public void stateSurvivesRecreationAndConfigurationChange() throws Exception {
		launch();
		click(R.id.filter_btn);
		View f = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		f.findViewById(R.id.cf3).performClick();
		f.findViewById(R.id.c2).performClick();
		f.findViewById(R.id.apply).performClick();
		findFilm("Северный ветер");
		click(R.id.add_star);
		waitForToast(R.string.i_starred);
		String cloud = webData();

		// app must be read again here because recreate replaces the activity instance.
		controller.recreate();
		app = controller.get();
		waitFor(() -> list().getAdapter() != null);
		assertEquals("Северный ветер", text(R.id.title));
		assertEquals("8.1", text(R.id.imdb_value));
		assertTrue(((ImageView) view(R.id.poster)).getDrawable() != null);
		assertEquals(cloud, webData());
		assertEquals(R.drawable.stared_btn, star());
		click(R.id.preview);
		assertEquals("ytv://Nw2kTq7LpZa", shadowOf(app).getNextStartedActivity().getDataString());

		click(R.id.add_star);
		waitForToast(R.string.i_delstarred);
		Configuration turned = new Configuration(app.getResources().getConfiguration());
		turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(turned);
		waitFor(() -> list().getAdapter() != null);
		assertEquals("Северный ветер", text(R.id.title));
		assertEquals(cloud, webData());
		assertEquals(R.drawable.star_btn, star());
		findFilm("Звёздный путь домой");
		Bitmap poster = bitmap(R.id.poster);
		turned.orientation = Configuration.ORIENTATION_PORTRAIT;
		controller.configurationChange(turned);
		assertEquals(poster, bitmap(R.id.poster));
	}

	@Test
	public void playerPlaysVideoAndFinishesOnEndOrError() {
		ActivityController<OpenYouTubePlayerActivity> player = Robolectric.buildActivity(
				OpenYouTubePlayerActivity.class, new Intent(null, Uri.parse("ytv://Nw2kTq7LpZa"))).setup();
		ViewGroup content = player.get().findViewById(android.R.id.content);
		ShadowVideoView video = shadowOf((VideoView) content.getChildAt(0));
		assertTrue(video.getVideoURIString().endsWith("Nw2kTq7LpZa"));
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		video.getOnCompletionListener().onCompletion(null);
		assertTrue(player.get().isFinishing());

		player = Robolectric.buildActivity(OpenYouTubePlayerActivity.class,
				new Intent(null, Uri.parse("ytv://Nw2kTq7LpZa"))).setup();
		content = player.get().findViewById(android.R.id.content);
		// A null player and codes 1 and 0 are enough, because onError ignores its arguments.
		shadowOf((VideoView) content.getChildAt(0)).getOnErrorListener().onError(null, 1, 0);
		assertTrue(player.get().isFinishing());

		player = Robolectric.buildActivity(OpenYouTubePlayerActivity.class, new Intent(null, Uri.parse("ytv://"))).setup();
		assertTrue(player.get().isFinishing());
		assertEquals(player.get().getString(R.string.e_novideo), ShadowToast.getTextOfLatestToast());
	}
}

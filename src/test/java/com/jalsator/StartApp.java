/*
 * Renders the app for screenshots rather than checking anything. It routes HTTP to a FilmServer
 * already listening on the port given by -Dstub.port, launches mainActivity, idles and saves the
 * window. It then clicks Find, polls until the title has text, and saves again. NATIVE graphics
 * mode makes draw produce real pixels.
 */
package com.jalsator;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.jalsator.activity.mainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric, against the stand-in server on port -Dstub.port, and
 * saves its window as target/main.png (at launch) and target/film.png (after one Find).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void run() throws Exception {
		System.setProperty("http.proxyHost", "127.0.0.1");
		// Defaults to 8080 when stub.port is unset; nothing here starts a server, so one must
		// already be listening there.
		System.setProperty("http.proxyPort", System.getProperty("stub.port", "8080"));
		mainActivity app = Robolectric.buildActivity(mainActivity.class).setup().get();
		idle(2);
		save(app, "target/main.png");
		app.findViewById(R.id.find).performClick();
		// Polls up to 100 rounds of 50 ms, about five seconds, and saves film.png even if no title
		// arrived.
		for (int i = 0; i < 100 && ((TextView) app.findViewById(R.id.title)).length() == 0; i++) idle(1);
		save(app, "target/film.png");
	}

	private static void idle(int times) throws InterruptedException {
		for (int i = 0; i < times; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static void save(mainActivity app, String file) throws Exception {
		View root = app.getWindow().getDecorView();
		// Uses the decor view's laid-out size; the target directory must exist, or
		// FileOutputStream throws.
		Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}

/*
 * Base class for Robolectric tests that need the film server. Before each test it starts
 * FilmServer on a free port and routes HTTP through it with the JVM proxy properties, so the app's
 * requests to its fixed hosts arrive there; after each test it stops the server. waitFor polls a
 * condition while letting background threads and main-looper work run.
 */
package com.jalsator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stubs.FilmServer;

/**
 * Starts the stand-in film server for each test and points the JVM proxy setting at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {

	protected HttpServer stub;

	@Before
	public void startStub() throws Exception {
		// Port 0 lets the OS choose a free port; the chosen port is read back on the next line but
		// one.
		stub = FilmServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(stub.getAddress().getPort()));
	}

	@After
	public void stopStub() {
		stub.stop(0);
	}

	/** Lets the worker threads run and idles the main looper until cond holds. */
	protected static void waitFor(BooleanSupplier cond) throws InterruptedException {
		// Polls at most 500 rounds of 10 ms, about five seconds, after which the assert fails.
		for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(cond.getAsBoolean());
	}
}

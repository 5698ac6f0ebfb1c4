package io.dranezo;

import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import android.os.Looper;

/**
 * Runs what background threads post to the main looper, as an app's main thread would
 */
public class MainLooper {

	/**
	 * Idles the main looper until done answers true, for ten seconds at most
	 */
	public static void idleUntil(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		// done is checked before each pass, and the loop returns quietly at the ten-second limit;
		// callers must check the result themselves.
		while (!done.call() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}

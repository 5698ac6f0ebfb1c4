/*
 * Serves a generated 3 by 2 PNG from a local HTTP server on a free port. It checks that
 * SmartImageView shows that image, and that a URL that fails leaves the view's existing drawable
 * in place. Each test gets its own server, started before it and stopped after it. Loading runs on
 * a background thread and the bitmap is set through the main looper, so each test waits for the
 * load and then idles the looper before checking.
 */
package io.dranezo.smartimageview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import io.dranezo.MainLooper;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Job 5: a SmartImageView shows the image at a URL
 */
@RunWith(RobolectricTestRunner.class)
public class SmartImageViewTest {

	private HttpServer server;
	private String baseURL;
	private final SmartImageView view = new SmartImageView(RuntimeEnvironment.getApplication());

	@Before
	public void serveAPng() throws IOException {
		// Loopback address and port 0: the server is reachable only from this machine, on any free
		// port.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/image.png", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				// A length of 0 makes the server send the body chunked, so the PNG's size needn't
				// be known in advance.
				exchange.sendResponseHeaders(200, 0);
				OutputStream out = exchange.getResponseBody();
				ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", out);
				out.close();
			}
		});
		server.start();
		baseURL = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServing() {
		server.stop(0);
	}

	@Test
	public void showsTheImageAtAUrl() throws Exception {
		view.setImageUrl(baseURL + "/image.png");
		// Pumps the main looper until the posted setImageBitmap has run.
		MainLooper.idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return view.getDrawable() != null;
			}
		});
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		assertEquals(3, bitmap.getWidth());
		assertEquals(2, bitmap.getHeight());
	}

	@Test
	public void aMissingImageLeavesTheViewAsItWas() throws Exception {
		view.setImageBitmap(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		Drawable before = view.getDrawable();
		final CountDownLatch returned = new CountDownLatch(1);
		view.setImage(new SmartImage() {
			@Override
			public Bitmap getBitmap(Context context) {
				// No context is registered for /missing.png, so the server answers 404 and
				// openStream throws an IOException, which makes getBitmap return null.
				Bitmap bitmap = new WebImage(baseURL + "/missing.png").getBitmap(context);
				// Signals after getBitmap returns, so the test knows the load has finished even
				// though nothing will be posted.
				returned.countDown();
				return bitmap;
			}
		});
		assertTrue(returned.await(10, TimeUnit.SECONDS));
		// Gives the background thread time to post, if it were going to, before the looper is
		// idled once.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		// The same drawable object is still there, because the null bitmap was never set.
		assertSame(before, view.getDrawable());
	}
}

package io.dranezo.smartimageview;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * A SmartImage downloaded from a URL
 */
public class WebImage implements SmartImage {

	private final String url;

	public WebImage(String url) {
		this.url = url;
	}

	/**
	 * Downloads and decodes the image; null when it can't
	 */
	@Override
	public Bitmap getBitmap(Context context) {
		try {
			// Any IOException, whether from a malformed URL, the connection or reading, gives
			// null.
			InputStream in = new URL(url).openStream();
			try {
				// decodeStream gives null for data it can't decode, so that is returned as null
				// too.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}
}

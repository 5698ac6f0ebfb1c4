package io.dranezo.smartimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows a SmartImage, such as an image from a URL, once it has loaded
 */
public class SmartImageView extends ImageView {

	public SmartImageView(Context context) {
		super(context);
	}

	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Shows the image at the URL
	 */
	public void setImageUrl(String url) {
		setImage(new WebImage(url));
	}

	/**
	 * Loads the image off the main thread and shows it on the main thread; no bitmap leaves the view as it was
	 */
	public void setImage(final SmartImage image) {
		// Bound to the main looper, so the posted runnable runs on the thread where views may be
		// changed.
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		// One new thread for each call, so getBitmap's loading never runs on the caller's thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = image.getBitmap(getContext());
				// A null bitmap posts nothing, so the view keeps whatever it showed before.
				if (bitmap != null) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							setImageBitmap(bitmap);
						}
					});
				}
			}
		}).start();
	}
}

/*
 * Defines one contract: produce an Android Bitmap from a supplied Context.
 */
package io.dranezo.smartimageview;

import android.content.Context;
import android.graphics.Bitmap;

public interface SmartImage {
	public Bitmap getBitmap(Context context);
}

package me.garvinor.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import me.garvinor.common.io.http.image.Photo;

public class BitmapUtil {

	private BitmapUtil() {
	}

	/**
	 * Decodes the bytes; where the photo's length is known and the data is shorter, the download
	 * was cut and this gives null.
	 */
	public static Bitmap decodePhoto(byte[] data, Photo photo) {
		if (photo.getContentLength() > 0 && data.length < photo.getContentLength()) {
			return null;
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}
}

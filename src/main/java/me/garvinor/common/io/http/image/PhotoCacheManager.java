package me.garvinor.common.io.http.image;

import android.graphics.Bitmap;
import android.util.LruCache;

/** Bitmaps by URL, in an LruCache of an eighth of the memory */
public class PhotoCacheManager {
	private final LruCache<String, Bitmap> cache =
			new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
				@Override
				protected int sizeOf(String url, Bitmap bitmap) {
					return bitmap.getByteCount();
				}
			};

	/** Caches the bitmap under the URL; with replace false, a bitmap already held is kept. */
	public void put(String url, Bitmap bitmap, boolean replace) {
		if (replace || cache.get(url) == null) {
			cache.put(url, bitmap);
		}
	}

	public Bitmap get(String url) {
		return cache.get(url);
	}
}

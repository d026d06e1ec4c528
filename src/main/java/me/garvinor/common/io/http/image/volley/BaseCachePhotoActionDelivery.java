package me.garvinor.common.io.http.image.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import me.garvinor.common.io.http.image.Photo;
import me.garvinor.common.io.http.image.PhotoCacheManager;

/** Turns a downloaded response into a Photo; all deliveries share one photo cache. */
public abstract class BaseCachePhotoActionDelivery {
	private static final PhotoCacheManager CACHE_MANAGER = new PhotoCacheManager();

	public abstract Response<Photo> parseNetworkResponse(NetworkResponse response);

	public PhotoCacheManager getCacheManager() {
		return CACHE_MANAGER;
	}
}

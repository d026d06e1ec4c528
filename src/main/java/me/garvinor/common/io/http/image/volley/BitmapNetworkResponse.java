/*
 * Carries a bitmap that is already decoded through Volley's response path; the tests show a
 * delivery hands it on as it is, without caching it.
 */
package me.garvinor.common.io.http.image.volley;

import android.graphics.Bitmap;

import com.android.volley.NetworkResponse;

import java.util.Map;

/** A response that carries a bitmap already decoded */
public class BitmapNetworkResponse extends NetworkResponse {
	private final transient Bitmap result;

	public BitmapNetworkResponse(Bitmap result, Map<String, String> headers) {
		// The raw data is null; only the headers and the bitmap are kept.
		super(null, headers);
		this.result = result;
	}

	public Bitmap getResult() {
		return result;
	}
}

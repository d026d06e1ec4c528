/*
 * Turns a Volley network response into the given Photo: it fills the photo's bitmap content and
 * returns success with cache headers parsed from the response.
 */
package me.garvinor.common.io.http.image.volley;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import me.garvinor.common.io.http.image.Photo;
import me.garvinor.common.util.BitmapUtil;

public class PhotoActionDelivery extends BaseCachePhotoActionDelivery {
	private Photo photo;

	protected static final String KEY_CONTENT_LENGTH = "Content-Length";
	public PhotoActionDelivery(Photo photo){
		this.photo = photo;
	}
	
	@Override
	public Response<Photo> parseNetworkResponse(NetworkResponse response) {
		Response<Photo> result;
		try {
			// A response that already carries a bitmap is used as it is, with no decoding or
			// caching here.
			if(response instanceof BitmapNetworkResponse){
				BitmapNetworkResponse bitmapResponse = (BitmapNetworkResponse)response;
				photo.setContent(bitmapResponse.getResult());
				result = Response.success(photo, HttpHeaderParser.parseCacheHeaders(response));
			} else {
				String contentLengthHeader = response.headers.get(KEY_CONTENT_LENGTH);
				if(!TextUtils.isEmpty(contentLengthHeader)){
					// A header that is not a number throws NumberFormatException, which the catch
					// below turns into a ParseError.
					photo.setContentLength(Integer.parseInt(contentLengthHeader));
				}
				Bitmap photoBmp = BitmapUtil.decodePhoto(response.data, photo);
				if(photoBmp != null){
					// Only a decoded bitmap is cached under the photo URL; a null bitmap still
					// gives success, with null content.
					getCacheManager().put(photo.getUrl(), photoBmp, true);
				}
				photo.setContent(photoBmp);
				result = Response.success(photo, HttpHeaderParser.parseCacheHeaders(response));
			}
		} catch (Exception e) {
			result = Response.error(new ParseError());
		}
        return result;
	}
}

package me.garvinor.common.io.http.image;

import android.graphics.Bitmap;

/** A photo loaded by its URL, holding its decoded bitmap and the download's length */
public class Photo {
	private final String url;
	private Bitmap content;
	private int contentLength;

	public Photo(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public Bitmap getContent() {
		return content;
	}

	public void setContent(Bitmap content) {
		this.content = content;
	}

	public int getContentLength() {
		return contentLength;
	}

	public void setContentLength(int contentLength) {
		this.contentLength = contentLength;
	}
}

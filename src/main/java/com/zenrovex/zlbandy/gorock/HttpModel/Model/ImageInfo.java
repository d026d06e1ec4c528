/*
 * Holds one picture's numeric id and its URL, with getters only.
 */
package com.zenrovex.zlbandy.gorock.HttpModel.Model;

public class ImageInfo {
    private int id;
    private String url;

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}

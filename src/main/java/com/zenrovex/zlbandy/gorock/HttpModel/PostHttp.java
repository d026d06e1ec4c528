/*
 * Sends blocking POST requests through a per-instance OkHttp client with 30-second connect, read
 * and write timeouts, returning each reply body as text. Variants send a form field, a raw file, a
 * JSON object with an image field, or token forms. The status code is never checked, so an error
 * page comes back like any other reply.
 */
package com.zenrovex.zlbandy.gorock.HttpModel;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class PostHttp {
    public static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");
    /**
     * Used as the content type for file uploads in postPic.
     */
    public static final MediaType MEDIA_TYPE_MARKDOWN
            = MediaType.parse("text/x-markdown; charset=utf-8");

    OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * Sends keyword as the form field name, which FormBody URL-encodes, and reads the body before
     * try-with-resources closes the response.
     */
    public String post(String url, String keyword) throws IOException {
        RequestBody formBody = new FormBody.Builder()
                .add("name", keyword)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }

    /**
     * The file is opened only when the request body is written, so a missing file fails during
     * execute and not when the request is built.
     */
    public String postPic(String url, String path) throws IOException {
        File file = new File(path);

        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(MEDIA_TYPE_MARKDOWN, file ))
                .build();
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }

    /**
     * Wraps image as {"image": image} JSON. It is declared to throw Exception because
     * JSONObject.put declares a checked JSONException.
     */
    public String classifyPost(String url,String image) throws Exception {
        JSONObject jsO = new JSONObject();
        jsO.put("image", image);
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON, jsO.toString()))
                .build();
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }

    /**
     * Form-posts a single access_token field, and userInfoPost below adds oauth_consumer_key and
     * openid to the same kind of form.
     */
    public String ssoPost(String url,String access_token) throws IOException {
        RequestBody formBody = new FormBody.Builder()
                .add("access_token", access_token)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }
    public String userInfoPost(String url,String access_token,String oauth_consumer_key,String openid) throws IOException {
        RequestBody formBody = new FormBody.Builder()
                .add("access_token", access_token)
                .add("oauth_consumer_key",oauth_consumer_key)
                .add("openid", openid)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }
    /**
     * Standalone check that posts the text of an empty JSON object, {}, as the name field to a
     * fixed URL and prints the reply.
     */
    public static void main(String[] args) throws IOException {
        PostHttp http = new PostHttp();
        JSONObject jso = new JSONObject();
        String result = http.post("http://www.roundsapp.com/post",jso.toString());
        System.out.println(result);
    }
}

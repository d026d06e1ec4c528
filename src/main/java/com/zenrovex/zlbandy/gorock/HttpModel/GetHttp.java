/*
 * Fetches a URL with a blocking HTTP GET through an OkHttp client held per instance, returning the
 * reply body as text.
 */
package com.zenrovex.zlbandy.gorock.HttpModel;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetHttp {
    OkHttpClient client = new OkHttpClient();

    String run(String url) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .build();

        // Try-with-resources closes the response once the body is read, and the status code is not
        // checked.
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        }
    }
}

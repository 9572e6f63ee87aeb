/*
 * Sends a form POST on the calling thread and returns the raw response body. It uses the same
 * OkHttp client and form encoding as HttpRequestUtil, so both paths encode their parameters the
 * same way.
 */
package com.galderen.sdk_juhe.base;

import com.galvelin.sdk.sdk_inter.tools.HttpRequestUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Blocking HTTP calls; run them off the main thread.
 */
public class GetDataImpl {
    private static final GetDataImpl instance = new GetDataImpl();

    public static GetDataImpl getInstance() {
        return instance;
    }

    /**
     * Posts the map as a form and returns the response body, or "" when the server can't be reached.
     */
    public String sendPostURL(String url, Map<String, String> params) {
        // Each map entry becomes one form field. A null value is sent as the text "null".
        Request request = new Request.Builder().url(url).post(HttpRequestUtil.form(params)).build();
        // try-with-resources closes the response after its body has been read. The status code is
        // not checked, so an error page's body is returned like any other.
        try (Response response = HttpRequestUtil.client.newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}

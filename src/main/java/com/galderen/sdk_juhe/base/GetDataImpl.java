package com.galderen.sdk_juhe.base;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Blocking HTTP calls; run them off the main thread.
 */
public class GetDataImpl {
    private static final GetDataImpl instance = new GetDataImpl();
    private final OkHttpClient client = new OkHttpClient();

    public static GetDataImpl getInstance() {
        return instance;
    }

    /**
     * Posts the map as a form and returns the response body, or "" when the server can't be reached.
     */
    public String sendPostURL(String url, Map<String, String> params) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        try (Response response = client.newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}

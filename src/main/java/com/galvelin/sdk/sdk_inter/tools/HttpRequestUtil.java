/*
 * Sends requests to the juhe server on OkHttp's background threads and always delivers the outcome
 * on the main thread through a Handler. An IOException goes to requestFailure. A status other than
 * 200 goes to requestNoConnect with "HTTP" and the code. A 200 goes to requestSuccess, and
 * anything that method throws is logged and reported through requestNoConnect with the body.
 */
package com.galvelin.sdk.sdk_inter.tools;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Requests to the juhe server; the DataCallBack is called on the main thread.
 */
public class HttpRequestUtil {
    /** The one client for the juhe server; GetDataImpl's blocking calls use it too. */
    public static final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper when the class loads, so posted callbacks run on the UI thread
     * whichever thread sent the request.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface DataCallBack {
        void requestSuccess(String result) throws Exception;

        void requestFailure(String request, IOException e);

        /** The server answered, but not with success, or with a body that requestSuccess can't read. */
        void requestNoConnect(String message, String error);
    }

    public static void okGetRequest(String url, DataCallBack callBack) {
        enqueue(new Request.Builder().url(url).build(), callBack);
    }

    public static void okPostRequest(String url, Map<String, String> params, DataCallBack callBack) {
        enqueue(new Request.Builder().url(url).post(form(params)).build(), callBack);
    }

    public static FormBody form(Map<String, String> params) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // String.valueOf turns a null value into the text "null", so a missing field is still
            // sent rather than dropped.
            form.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return form.build();
    }

    private static void enqueue(final Request request, final DataCallBack callBack) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // The first argument is the request's URL, not a server message.
                mainHandler.post(() -> callBack.requestFailure(request.url().toString(), e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read on the OkHttp thread before posting. string() consumes and closes the body,
                // and network reads must stay off the main thread.
                final String body = response.body().string();
                final int code = response.code();
                mainHandler.post(() -> {
                    // Only exactly 200 counts. For example, 201 or 204 goes to requestNoConnect as
                    // "HTTP 201" together with the body.
                    if (code != 200) {
                        callBack.requestNoConnect("HTTP " + code, body);
                        return;
                    }
                    try {
                        callBack.requestSuccess(body);
                    } catch (Exception e) {
                        // Caught so that a parse error inside a caller's handler becomes a
                        // reported failure and does not escape on the main thread.
                        LoggerUtils.e("request", "requestSuccess: " + e);
                        callBack.requestNoConnect(String.valueOf(e.getMessage()), body);
                    }
                });
            }
        });
    }
}

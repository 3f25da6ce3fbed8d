package com.calmemex.dyjtgcs.rxjava;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calmemex.dyjtgcs.base.UrlModelImp;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the screens' requests with OkHttp and hands each reply body, with the request's code, to
 * showCallBack on the main thread; a failed request or an HTTP error goes to showError.
 */
public class UrlModel {
    private static UrlModel instance;
    /**
     * One client for all requests shares its connection pool. A connect over 15 s or a read gap
     * over 30 s fails through onFailure.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized UrlModel getInstance(Context context) {
        if (instance == null) {
            instance = new UrlModel();
        }
        return instance;
    }

    public void HttpGet(String url, int code, UrlModelImp callBack) {
        send(new Request.Builder().url(url).get().build(), code, callBack);
    }

    public void HttpPost(String url, Map<String, String> params, int code, UrlModelImp callBack) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value is sent as an empty field rather than left out.
                body.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        send(new Request.Builder().url(url).post(body.build()).build(), code, callBack);
    }

    private void send(Request request, final int code, final UrlModelImp callBack) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // OkHttp calls back on its own thread. Posting to the main looper lets screens
                // touch views in their callbacks.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // String.valueOf turns a null message into "null".
                        callBack.showError(String.valueOf(e.getMessage()));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any status from 200 to 299 counts as success.
                final boolean ok = response.isSuccessful();
                // string() reads and closes the body. It must run here on the network thread
                // before posting.
                final String body = response.body() == null ? "" : response.body().string();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callBack.showCallBack(body, code);
                        } else {
                            // An HTTP error passes only the body. The request code is not given to
                            // showError.
                            callBack.showError(body);
                        }
                    }
                });
            }
        });
    }
}

package com.hly.easyretrofit.retrofit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import java.io.IOException;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Stand-in for easyretrofit's NetWorkRequest (the library is not served by any registry): one
 * Retrofit client on OkHttp whose replies fastjson parses (fastjson's own Retrofit converter).
 * asyncNetWork calls back on the Android main thread; syncNetWork on the caller's thread. The
 * request code is stamped on each result; transport errors, HTTP errors and unreadable replies
 * go to onDataError.
 */
public class NetWorkRequest {
    private static final NetWorkRequest INSTANCE = new NetWorkRequest();
    private Retrofit retrofit;

    private NetWorkRequest() {
    }

    public static NetWorkRequest getInstance() {
        return INSTANCE;
    }

    public NetWorkRequest init(Context context, String baseUrl) {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient())
                .addConverterFactory(new Retrofit2ConverterFactory())
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build();
        return this;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public <T extends BaseResponseEntity> void asyncNetWork(String tag, int requestCode, Call<T> call, NetworkResponse<T> response) {
        (call.isExecuted() ? call.clone() : call).enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> r) {
                deliver(requestCode, r, response);
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                response.onDataError(requestCode, 0, message(t));
            }
        });
    }

    public <T extends BaseResponseEntity> void syncNetWork(String tag, int requestCode, Call<T> call, NetworkResponse<T> response) {
        Response<T> r;
        try {
            r = (call.isExecuted() ? call.clone() : call).execute();
        } catch (IOException | RuntimeException e) {
            response.onDataError(requestCode, 0, message(e));
            return;
        }
        deliver(requestCode, r, response);
    }

    private static <T extends BaseResponseEntity> void deliver(int requestCode, Response<T> r, NetworkResponse<T> response) {
        T body = r.body();
        if (!r.isSuccessful() || body == null) {
            response.onDataError(requestCode, r.code(), r.message().isEmpty() ? "HTTP " + r.code() : r.message());
            return;
        }
        body.requestCode = requestCode;
        body.responseCode = r.code();
        body.serverTip = r.message();
        response.onDataReady(body);
    }

    private static String message(Throwable t) {
        return t.getMessage() != null ? t.getMessage() : t.toString();
    }
}

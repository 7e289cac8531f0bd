/*
 * Keeps one process-wide ApiService: init sets up the shared NetWorkRequest with Constant.JS_URL
 * and builds the proxy that getApiService hands out.
 */
package com.calderio.lty.network;

import android.content.Context;

import com.calderio.lty.util.Constant;
import com.hly.easyretrofit.retrofit.NetWorkRequest;

public class ApiManager {
    private static ApiManager sApiManager = new ApiManager();
    private ApiService mApiService;

    private ApiManager() {
    }

    public static ApiManager getInstance() {
        return sApiManager;
    }


    public void init(Context context) {
        NetWorkRequest.getInstance().init(context, Constant.JS_URL);
        mApiService = NetWorkRequest.getInstance().
                create(ApiService.class);
    }

    /**
     * Returns null until init has run.
     */
    public ApiService getApiService() {
        return mApiService;
    }
}

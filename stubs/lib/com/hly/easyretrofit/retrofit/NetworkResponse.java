package com.hly.easyretrofit.retrofit;

/**
 * Stand-in for easyretrofit's NetworkResponse (the library is not served by any registry): the
 * callback of NetWorkRequest. onDataError gets the HTTP code, or 0 when no reply was read.
 */
public interface NetworkResponse<T extends BaseResponseEntity> {
    void onDataReady(T data);

    void onDataError(int requestCode, int responseCode, String message);
}

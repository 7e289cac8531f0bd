package com.hly.easyretrofit.retrofit;

/**
 * Stand-in for easyretrofit's BaseResponseEntity (the library is not served by any registry):
 * the base of every parsed reply. NetWorkRequest stamps the request code, the HTTP code and the
 * HTTP status text on it before handing it on.
 */
public class BaseResponseEntity {
    public int requestCode;
    public int responseCode;
    public String serverTip;
}

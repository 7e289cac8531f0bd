/*
 * Generic response holder built on BaseResponseEntity, with a code, a message, a token and a
 * payload of type T; toString prints the payload through its own toString.
 */
package com.calderio.lty.modle;

import com.hly.easyretrofit.retrofit.BaseResponseEntity;

public class Result<T> extends BaseResponseEntity {
    public String code;
    public T content;
    public String message;
    public String token;

    @Override
    public String toString() {
        return "Result{" +
                "code='" + code + '\'' +
                ", content=" + content +
                ", message='" + message + '\'' +
                ", token='" + token + '\'' +
                '}';
    }
}

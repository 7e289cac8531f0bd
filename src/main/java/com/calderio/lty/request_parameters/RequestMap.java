/*
 * Builds the text fields and file parts for OkHttp multipart requests. Each map builder puts its
 * arguments into a new HashMap under fixed field names. It turns each value into a text/plain body
 * through toRequestBody. The two file helpers wrap a file path in a MultipartBody.Part under a key
 * the caller chooses. The second helper also percent-encodes the file name. No state is kept
 * between calls.
 */
package com.calderio.lty.request_parameters;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RequestMap {
    public static HashMap<String, RequestBody> getUserId(String userId) {
        HashMap<String, RequestBody> params = new HashMap<>();
        // The map key is the form-field name the value is sent under, so renaming a key changes
        // what the receiver sees.
        params.put("userId", toRequestBody(userId));
        return params;
    }

    public static HashMap<String, RequestBody> getUserIdAndContent(String userId, String feedbackContent, String phone) {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("userId", toRequestBody(userId));
        params.put("feedbackContent", toRequestBody(feedbackContent));
        params.put("phone", toRequestBody(phone));
        return params;
    }

    public static HashMap<String, RequestBody> saveUserInfo(String userId, String intro,
                                                            String birthday, String sex,
                                                            String school, String job,
                                                            String addrProvince, String addrCity, String addrArea) {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("userId", toRequestBody(userId));
        params.put("intro", toRequestBody(intro));
        params.put("birthday", toRequestBody(birthday));
        params.put("sex", toRequestBody(sex));
        params.put("school", toRequestBody(school));
        params.put("job", toRequestBody(job));
        params.put("addrProvince", toRequestBody(addrProvince));
        params.put("addrCity", toRequestBody(addrCity));
        params.put("addrArea", toRequestBody(addrArea));
        return params;
    }

    public static HashMap<String, RequestBody> saveLanYunDaShiData(String userId,String name,String phone,String accountNumber,String idNumber) {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("userId", toRequestBody(userId));
        params.put("name", toRequestBody(name));
        params.put("phone", toRequestBody(phone));
        params.put("accountNumber", toRequestBody(accountNumber));
        params.put("idNumber", toRequestBody(idNumber));
        return params;
    }


    public static HashMap<String, RequestBody> getUserIdAndUserPath(String userId, String userPath) {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("userId", toRequestBody(userId));
        // The path argument is sent under the key filePath, not under its parameter name userPath.
        params.put("filePath", toRequestBody(userPath));
        return params;
    }

    public static HashMap<String, RequestBody> getUserIdAndUserPathByWx(String userId, String userPath,String dateModified) {
        HashMap<String, RequestBody> params = new HashMap<>();
        params.put("userId", toRequestBody(userId));
        params.put("filePath", toRequestBody(userPath));
        // dateModified is passed through as the caller formats it; no conversion happens here.
        params.put("dateModified", toRequestBody(dateModified));
        return params;
    }

    /**
     * A null value becomes an empty string, so each key a builder lists is always present with a
     * body.
     */
    private static RequestBody toRequestBody(String value) {
        if (value == null) {
            value = "";
        }
        // The media type has no charset, so OkHttp encodes the string as UTF-8.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    public static MultipartBody.Part  toRequestMultipartBody(String path, String key) {
        File file = new File(path);
        // The body refers to the file itself, so the file is read when the request is written, not
        // here.
        RequestBody fileBody=RequestBody.create(MediaType.parse("multipart/form-data"),file);
        // The part's file name is the raw last path segment, for example "a b.jpg" for "/sdcard/a
        // b.jpg".
        MultipartBody.Part part=MultipartBody.Part.createFormData(key,file.getName(),fileBody);
        return part;
    }

    // 将路径转换为MultipartBody.Part的方法
    public static MultipartBody.Part  toRequestMultipartBody1(String filePath, String part) {
        File file = new File(filePath);


        // 处理文件名中的非法字符
        String fileName = file.getName();
        String fileNameEncoded;
        try {
            // URLEncoder turns a space into "+", and the replaceAll rewrites it as "%20": "my
            // photo 1.jpg" becomes "my%20photo%201.jpg", and non-ASCII letters become
            // percent-escaped UTF-8 bytes.
            fileNameEncoded = URLEncoder.encode(fileName, "UTF-8").replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // In this branch each non-ASCII character is replaced by "_" instead, so "é.jpg"
            // becomes "_.jpg".
            fileNameEncoded = fileName.replaceAll("[^\\x00-\\x7F]", "_");  // 替换非法字符
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData(part, fileNameEncoded, requestBody);
    }
}

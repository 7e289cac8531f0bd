/*
 * Fetches a URL on the IntentService worker thread and caches it as a file, reporting through the
 * ResultReceiver passed in the "receiver" extra. The cache name comes from the MD5 of the URL plus
 * its extension, so repeat requests for one URL find the same file. A non-empty cached file is
 * reported at once, without a network call. Otherwise the body is streamed to a ".part" file,
 * renamed into place, and its path is sent under "path".
 */
package com.calderio.lty.util;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DownloadFileService extends IntentService {
    /**
     * Sent once, when the file is ready, with its path under "path"; no partial progress is
     * reported.
     */
    public final static int UPDATE_PROGRESS = 8344;
    /** Sent with no data when the file could not be fetched, so the caller stops waiting. */
    public final static int DOWNLOAD_FAILED = 8345;

    public DownloadFileService() {
        // The string passed to IntentService names its worker thread.
        super("DownloadAPKService");
    }

    protected void onHandleIntent(Intent intent) {
        String urlToDownload = intent.getStringExtra("url");
        String fileName = generateFileName(urlToDownload);
        File result = FileUtil.getDiskCacheDir(getApplicationContext(), fileName);
        // A zero-length file counts as absent and is fetched again. Any other file at this path
        // came from a completed rename, so it holds a whole download.
        if (result.exists() && result.length() > 0) {
            ResultReceiver receiver = intent.getParcelableExtra("receiver");
            Bundle bundle = new Bundle();
            bundle.putString("path", result.getPath());
            receiver.send(UPDATE_PROGRESS, bundle);
            return;
        }
        ResultReceiver receiver = intent.getParcelableExtra("receiver");
        try {
            URL url = new URL(urlToDownload);
            HttpURLConnection urlConnection = (HttpURLConnection) url
                    .openConnection();
            // The 5000 ms limit covers establishing the connection.
            urlConnection.setConnectTimeout(5000);
            urlConnection.setRequestMethod("GET");
            // A non-200 response or an IOException ends with DOWNLOAD_FAILED.
            if (HttpURLConnection.HTTP_OK == urlConnection.getResponseCode()) {
                DataInputStream stream = new DataInputStream(
                        urlConnection.getInputStream());
                // Writing to a sibling ".part" file keeps an interrupted transfer from leaving
                // bytes at the final path, where the cache check above would accept them.
                File partial = new File(result.getPath() + ".part");
                // Both streams are closed before the rename, so every written byte has reached the
                // file before it is moved.
                try (stream; DataOutputStream dataOutputStream = new DataOutputStream(new FileOutputStream(partial))) {
                    byte[] buffer = new byte[2048];
                    int count;

                    while ((count = stream.read(buffer)) > 0) {
                        dataOutputStream.write(buffer, 0, count);
                    }
                }
                // renameTo reports failure by returning false, so it is turned into an IOException
                // to end in DOWNLOAD_FAILED.
                if (!partial.renameTo(result)) {
                    throw new IOException("Could not move " + partial.getPath() + " to " + result.getPath());
                }
                Bundle bundle = new Bundle();
                bundle.putString("path", result.getPath());
                receiver.send(UPDATE_PROGRESS, bundle);
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        receiver.send(DOWNLOAD_FAILED, null);
    }

    private String generateFileName(String url) {
        String prefix = md5(url);
        String ext = getExtension(url);
        return prefix + "." + ext;
    }

    private String getExtension(String url) {
        try {
            int delimiterQ = url.indexOf("?");
            if (delimiterQ > 0) {
                url = url.substring(0, delimiterQ);
            }
            int delimiterReference = url.indexOf("#");
            if (delimiterReference > 0) {
                url = url.substring(0, delimiterReference);
            }
            int delimiterDot = url.lastIndexOf(".");
            if (delimiterDot > 0) {
                String ext = url.substring(delimiterDot + 1);
                if (ext.length() >= 1 && ext.length() <= 10) {
                    return ext;
                }
            }
        } catch (Exception e) {
            return "tmp";
        }
        return "tmp";
    }

    /**
     * Each of the 16 digest bytes becomes two lowercase hex digits, negative bytes included, for
     * 32 characters. Without MD5 the decimal hashCode is used instead, which may start with a
     * minus sign.
     */
    private String md5(String input) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
            byte[] hash = md.digest(input.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(input.hashCode());
        }
    }
}

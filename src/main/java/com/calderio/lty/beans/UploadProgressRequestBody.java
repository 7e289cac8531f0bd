/*
 * OkHttp request body that streams a whole file to the sink and reports progress through
 * UploadCallbacks. The count passed to the callback starts at the uploadSize given to the
 * constructor and grows by each chunk written. It therefore reflects that starting offset plus the
 * bytes sent so far.
 */
package com.calderio.lty.beans;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class UploadProgressRequestBody extends RequestBody {
    private static final int DEFAULT_BUFFER_SIZE = 1048576 * 5;//5M

    public interface UploadCallbacks {
        /**
         * Receives the cumulative count of bytes uploaded.
         */
        void onProgressUpdate(long uploadLength,File file);


    }

    private File file;
    private String contentType;
    private UploadCallbacks listener;
    private long uploadSize;

    public UploadProgressRequestBody(final File file, long uploadSize, final String contentType, final UploadCallbacks listener) {
        this.file = file;
        this.contentType = contentType;
        this.listener = listener;
        this.uploadSize = uploadSize;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(contentType);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        InputStream in = null;
        long fileLength = file.length();
        long uploaded = uploadSize;
        // Buffer grows with the file size: 1M, 2M or 5M
        int bufferSize = 1024 * 1024;//1M
        // For example, a 3 MB file gets a 2M buffer, a 6 MB file gets 5M, and anything under 1 MB
        // keeps 1M.
        if (fileLength >= 1024 * 1024) {
            bufferSize = 1024 * 1024 * 2;//2M
        }
        if (fileLength >= 1024 * 1024 * 5) {
            bufferSize = DEFAULT_BUFFER_SIZE;//5M
        }
        byte[] buffer = new byte[bufferSize];
        // Reports the starting count before any read, so listeners hear at least once even for an
        // empty file.
        listener.onProgressUpdate(uploaded,file);
        try {
            in = new FileInputStream(file);
            int read;
            while ((read = in.read(buffer)) != -1) {
                // With uploadSize 100 and a first read of 2097152 bytes, the callback receives
                // 2097252.
                uploaded += read;
                sink.write(buffer, 0, read);
                listener.onProgressUpdate(uploaded,file);
            }
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
            }
        }
    }


}

package com.calderio.lty.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.calderio.lty.R;
import com.calderio.lty.beans.FileMd5;
import com.calderio.lty.beans.VideoFileMd5;
import com.calderio.lty.database.DatabaseSaveMethod;
import com.calderio.lty.modle.Result;
import com.calderio.lty.modle.UploadInfo;
import com.calderio.lty.network.ApiManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Small helpers shared by the screens.
 */
public class CommonUtils {

    /** The theme backgrounds, in the order the theme screen shows them. */
    private static final int[] BACKGROUNDS = {
            R.mipmap.page_bg, R.mipmap.page_bg_2, R.mipmap.page_bg_3, R.mipmap.page_bg_4, R.mipmap.page_bg_5,
            R.mipmap.page_bg_6, R.mipmap.page_bg_7, R.mipmap.page_bg_8, R.mipmap.page_bg_9, R.mipmap.page_bg_10
    };

    public static void toastShow(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void toastShowByTop(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 0, 200);
        toast.show();
    }

    /** The theme background of a saved choice; an unknown choice gives the first. */
    public static int getBackGoundId(int index) {
        return index >= 0 && index < BACKGROUNDS.length ? BACKGROUNDS[index] : BACKGROUNDS[0];
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** The file's MD5 as 32 lower-case hex digits, or null when it can't be read. */
    public static String getFileMD5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static String getFileMD51(File file) {
        return getFileMD5(file);
    }

    /**
     * Keeps in the FileMd5 table the MD5s of the files the user already has in the cloud, for the
     * photo backup to leave those photos out. Waits for the server: call it off the main thread.
     */
    public static void getPhotoFileMD5S(Context context) {
        String userId = new SharedPreferencesHelper(context, "userDateSet").getSharedPreference("userId", "").toString();
        try {
            Result<List<String>> result = ApiManager.getInstance().getApiService().getFileMD5List(userId).execute().body();
            if (result != null && "1".equals(result.code) && result.content != null) {
                DatabaseSaveMethod.clearFileMd5List();
                for (String md5 : result.content) {
                    new FileMd5(md5).save();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Off the main thread, records the MD5 of each local video not recorded yet (VideoFileMd5). */
    public static void getVideoFileMD5S(Context context) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            for (UploadInfo video : MediaFileClient.getInstance(context).getVideo()) {
                String md5 = getFileMD5(new File(video.path));
                if (md5 != null && !DatabaseSaveMethod.isHaveMd5(md5)) {
                    new VideoFileMd5(video.path, md5, video.size).save();
                }
            }
        });
        executor.shutdown();
    }
}

/*
 * Gives any implementing class networking, file and media helpers through default methods. post,
 * postNotLoading and syncPost pass a Retrofit Call to the NetWorkRequest singleton and route its
 * two callbacks into onHttpSuccess and onHttpError, which implementers override to receive
 * results. Only post adds a loading dialog, which it dismisses in either callback. The other
 * helpers stand alone: deleting a file (optionally clearing an ImageView), making a sized
 * thumbnail from a local video, grabbing a frame from a video URL, and showing an option list with
 * a cancel button.
 */
package com.calderio.lty.all_interface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.android.tu.loadingdialog.LoadingDailog;
import com.calderio.lty.R;
import com.calderio.lty.modle.Result;
import com.hly.easyretrofit.retrofit.NetWorkRequest;
import com.hly.easyretrofit.retrofit.NetworkResponse;
import com.mylhyl.circledialog.CircleDialog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;

public interface BaseInterface {

    String TAG = "BaseInterface";

    boolean isShow = true;


    default <T>void post(String tag, int requestCode, Call<Result<T>> call,Context context,boolean ifShowDialog) {
        // The dialog is built on every call but only shown when ifShowDialog is true. Both
        // callbacks dismiss it, so it cannot outlive the request, and setCancelable(false) stops
        // the user from closing it early; context must be able to host a dialog.
        LoadingDailog loadingDailog = createDialog("",context);
        loadingDailog.setContentView(R.layout.loading_dialog_layout);
        loadingDailog.setCancelable(false);
        if(ifShowDialog){
            loadingDailog.show();
        }

        NetWorkRequest.getInstance().asyncNetWork(tag, requestCode, call, new NetworkResponse<Result<T>>() {

            @Override
            public void onDataReady(Result<T> result) {

                Log.d(TAG, "post成功 :" + result.toString());
                // Both branches do the same thing, so every parsed result reaches onHttpSuccess
                // whatever its code, for example "2" as well as "1"; overrides must check
                // result.code themselves.
                if ("1".equals(result.code) || "0".equals(result.code)||"success".equals(result.code)) {
                    onHttpSuccess(result);
                    // Dismissal comes after onHttpSuccess, so the dialog stays up while the
                    // override runs.
                    loadingDailog.dismiss();
                } else {
                    onHttpSuccess(result);
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onDataError(int requestCode, int responseCode, String message) {
                Log.d(TAG, "失败 :requestCode" + requestCode+"  responseCode:"+responseCode+"  message:"+message);
                // requestCode is passed through so one implementer can tell apart several requests
                // that share these callbacks.
                onHttpError(requestCode, responseCode, message);
                loadingDailog.dismiss();
            }
        });
    }
    /**
     * Same callback routing as post, but with no dialog and so no Context needed.
     */
    default <T>void postNotLoading(String tag, int requestCode, Call<Result<T>> call) {
        NetWorkRequest.getInstance().asyncNetWork(tag, requestCode, call, new NetworkResponse<Result<T>>() {

            @Override
            public void onDataReady(Result<T> result) {

                Log.d(TAG, "post成功 :" + result.toString());
                if ("1".equals(result.code) || "0".equals(result.code)||"success".equals(result.code)) {
                    onHttpSuccess(result);
                } else {
                    onHttpSuccess(result);
                }
            }

            @Override
            public void onDataError(int requestCode, int responseCode, String message) {
                Log.d(TAG, "失败 :requestCode" + requestCode+"  responseCode:"+responseCode+"  message:"+message);
                onHttpError(requestCode, responseCode, message);
            }
        });
    }

    /**
     * Calls syncNetWork instead of asyncNetWork and forwards every result to onHttpSuccess without
     * looking at its code.
     */
    default <T>void syncPost(String tag, int requestCode, Call<Result<T>> call) {
        NetWorkRequest.getInstance().syncNetWork(tag, requestCode, call, new NetworkResponse<Result<T>>() {

            @Override
            public void onDataReady(Result<T> result) {

                Log.d(TAG, result.toString());
                onHttpSuccess(result);
            }

            @Override
            public void onDataError(int requestCode, int responseCode, String message) {
                Log.d(TAG, "失败 :requestCode" + requestCode+"  responseCode:"+responseCode+"  message:"+message);
                onHttpError(requestCode, responseCode, message);
            }
        });
    }

    // Dialog创建
    default LoadingDailog createDialog(String msg, Context activity) {
        return new LoadingDailog.Builder(activity).setMessage(msg).setCancelable(false).setCancelOutside(true).create();

    }

    //do on success
    default <T> void onHttpSuccess(Result<T> result) {

    }

    //do on error
    default void onHttpError(int requestCode, int responseCode, String message){

    }

    /**
     * 删除文件同时重置imageview
     *
     * @param path      文件路径
     * @param imageView 要重置的控件
     * @return 是否删除成功
     */
    default  boolean deleteFile(String path, ImageView imageView){
        File   file   =  new File(path);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if  (file.isFile()   &&   file.exists())   {
            imageView.setImageBitmap(null);
            return   file.delete();
        }
        return   false;
    }

    /**
     * 删除文件
     * @param path
     * @return 删除成功与否。
     */
    default  boolean deleteFile(String path){
        File   file   =  new File(path);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if  (file.isFile()   &&   file.exists())   {
            return   file.delete();
        }
        return   false;
    }
    /**
     * 根据视频路径来生成缩略的bitmap
     * @param videoPath
     * @param width   缩略图的宽
     * @param height 缩略图的高
     * @param kind  {@link android.provider.MediaStore.Images.Thumbnails#MICRO_KIND}
     * @return
     */
    default Bitmap getVideoThumbnail(String videoPath, int width, int height, int kind){
        Bitmap bitmap = null;
        // createVideoThumbnail gives null for a video it cannot read, and that null is returned
        // unchanged.
        bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
        if (bitmap!=null){
            // extractThumbnail scales and centre-crops to width by height; OPTIONS_RECYCLE_INPUT
            // recycles the first frame, so only the returned bitmap may be used.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    default Bitmap getNetVideoBitmap(String videoUrl) {
        Bitmap bitmap = null;
        // Only IllegalArgumentException is caught, so a bad URL yields null. release runs in
        // finally on every path to free the retriever.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            //根据URL加载文件，第二个参数是头文件内容
            retriever.setDataSource(videoUrl, new HashMap<>());

            //getFrameAtTime()默认获取time为0的图片，即第一帧，可以通过设置不同时间戳来获取不同时刻的图片
            bitmap = retriever.getFrameAtTime();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }



    /**
     * 显示选项弹窗
     * @param options
     * @param supportFragmentManager
     */
    default void showOption(List<String> options, FragmentManager supportFragmentManager) {
        // requireNonNull throws NullPointerException before anything is shown if the fragment
        // manager is null.
        new CircleDialog.Builder()
                .configDialog(params -> {
                    params.backgroundColorPress = Color.CYAN;
                    params.animStyle = R.style.dialogWindowAnim;

                })
                .setMaxHeight(0.7f)
                .configItems(params -> {
                    params.itemHeight = 120;
                    params.textSize = 40;
                    params.textColor = Color.BLUE;
                })

                .setItems(options, new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    }
                })
                .setNegative("取消", null)
                .show(Objects.requireNonNull(supportFragmentManager));
    }
}

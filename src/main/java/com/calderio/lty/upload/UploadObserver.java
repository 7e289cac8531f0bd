/*
 * Receives UploadInfo items from UploadManager's streams and reposts each one on the default
 * EventBus, keeping the latest item for the terminal callbacks.
 */
package com.calderio.lty.upload;

import android.util.Log;

import com.calderio.lty.modle.UploadInfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class UploadObserver implements Observer<UploadInfo> {
    public Disposable d;
    public UploadInfo uploadInfo;

    @Override
    public void onSubscribe(Disposable d) {
        this.d  = d;
    }

    @Override
    public void onNext(UploadInfo fileUploadInfo) {
        this.uploadInfo = fileUploadInfo;
        EventBus.getDefault().post(uploadInfo);
    }

    @Override
    public void onError(Throwable e) {
        Log.d("My_Log", "onError");
        // With no item received yet there is nothing to post, so an early error is only logged.
        if (uploadInfo == null) {
            return;
        }
        // A path still held in upCalls is treated as paused: pauseUpload cancels and removes it
        // before the same post an error gets.
        if(UploadManager.getInstance().getUploadUrl(uploadInfo.getPath())){ //暂停上传的状态
            UploadManager.getInstance().pauseUpload(uploadInfo.getPath());
            EventBus.getDefault().post(uploadInfo);
        }else{                                                              //异常情况发生
            EventBus.getDefault().post(uploadInfo);
        }
    }

    @Override
    public void onComplete() {
        Log.d("My_Log", "onComplete");
        if (uploadInfo != null) {
            EventBus.getDefault().post(uploadInfo);
        }
    }
}

/*
 * Starts uploads keyed by file path through a lazily created singleton. upload() drops a path
 * already held in upCalls and builds an UploadInfo from the file's length and name.
 * UploadSubscribe then wraps the file in an UploadProgressRequestBody whose callback pushes
 * progress into the stream. The work runs on the io scheduler, and UploadObserver gets the events
 * on the main thread. upCalls is the shared map that upload() checks, getUploadUrl() reports on
 * and pauseUpload() cancels and clears.
 */
package com.calderio.lty.upload;

import com.calderio.lty.beans.UploadProgressRequestBody;
import com.calderio.lty.modle.UploadInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;

import retrofit2.Call;

/**
 * 上传文件的管理类
 */
public class UploadManager {
    //AtomicReference是JDK里面用于非阻塞算法，实现对对象的原子操作。
    // 简单来说，Reference的原子操作性质决定了单例引用的汇集点，而实现中并没有使用传统的锁，而用了CAS非阻塞算法
    private static final AtomicReference<UploadManager> INSTANCE = new AtomicReference<>();

    private OkHttpClient     mClient;                   //OkHttpClient 对象
    /**
     * Calls keyed by the same path string passed to upload(); a key here makes upload() skip that
     * path.
     */
    private HashMap<String, Call> upCalls;

    public static UploadManager getInstance() {
        for (; ; ) { //自旋锁
            UploadManager instance = INSTANCE.get();
            if (instance != null) return instance;
            instance = new UploadManager();
            // If another thread sets the reference first, compareAndSet fails, this instance is
            // dropped and the loop reads and returns the winner, so all callers share one manager.
            if (INSTANCE.compareAndSet(null, instance)) return instance;
       }
    }

    private UploadManager(){
        upCalls = new HashMap<>();
        mClient = new OkHttpClient.Builder().build();
    }

    /**
     * Returns true while a call is stored for this path; UploadObserver uses this to tell a pause
     * from an error.
     */
    public boolean getUploadUrl(String url){
        return upCalls.containsKey(url);
    }

    public void upload(String url) {
        // If the filter drops the path, the fresh UploadObserver gets only onComplete and, having
        // no UploadInfo yet, posts nothing.
        Observable.just(url)
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) {                         //在上传之前做检查，是否已经存在上传队列中
                        return !upCalls.containsKey(s);
                    }
                })
                .map(new Function<String, UploadInfo>() {
                    @Override
                    public UploadInfo apply(String s) {                     //生成上传信息的实体类
                        return createUploadInfo(s);
                    }
                }).flatMap(new Function<UploadInfo, ObservableSource<UploadInfo>>() {
                    @Override
                    public ObservableSource<UploadInfo> apply(UploadInfo fileUploadInfo) {
                        return Observable.create(new UploadSubscribe(fileUploadInfo));
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())                               //在调度者线程中处理耗时的操作
                .subscribe(new UploadObserver());                           //这里的观察者直接使用自定义好的观察者
    }

    public void pauseUpload(String url) {
        Call call = upCalls.get(url);
        if (call != null) {
            call.cancel();                                                  //暂停就相当于停止了请求
        }
        // Removal happens even when no call was stored, and clears the path so a later upload()
        // accepts it again.
        upCalls.remove(url);
    }


    /**
     * 生成上传信息的实体类
     */
    private UploadInfo createUploadInfo(String path) {
        // Size comes from file.length(), which is 0 for a missing file.
        UploadInfo uploadInfo = new UploadInfo(path);
        File file = new File(path);
        uploadInfo.setPath(file.getPath());
        uploadInfo.setSize(file.length());
        uploadInfo.setName(file.getName());
        return uploadInfo;
    }


    private class UploadSubscribe implements ObservableOnSubscribe<UploadInfo> {
        private UploadInfo uploadInfo;

        public UploadSubscribe(UploadInfo uploadInfo) {
            this.uploadInfo = uploadInfo;
        }

        @Override
        public void subscribe(final ObservableEmitter<UploadInfo> e) throws Exception {  //上传进度监听
            File file = new File(uploadInfo.getPath());
            UploadProgressRequestBody.UploadCallbacks o = new UploadProgressRequestBody.UploadCallbacks() {
                @Override
                public void onProgressUpdate(long UploadLength, File file) { //监听上传进度
                    // Each callback stores the length on the one shared UploadInfo and emits that
                    // same object, so every onNext carries one reused instance.
                    uploadInfo.setProgress(UploadLength);
                    e.onNext(uploadInfo);
                }
            };
            //进行包装处理
            UploadProgressRequestBody uploadProgressRequestBody = new UploadProgressRequestBody(file, uploadInfo.getUploadSize(), "image/jpeg", o);
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), uploadProgressRequestBody);

            // Completes right after the body is built; UploadObserver then posts the last
            // UploadInfo it received, if any.
            e.onComplete();
        }
    }


}

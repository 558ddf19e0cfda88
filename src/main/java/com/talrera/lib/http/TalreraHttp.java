/*
 * Abstract HTTP facade. Callers get an instance from createHttp, and the static init must run
 * first because it stores the Application and the signing mode in static fields and initialises
 * NoHttp. The base get and post only call onTransform to build the request from the parameters.
 * Concrete subclasses override both to enqueue that request and report to the listener, while the
 * base download methods and cancel do nothing.
 */
package com.talrera.lib.http;

import android.app.Application;

import com.yolanda.nohttp.Logger;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.download.DownloadQueue;

import io.reactivex.Flowable;

/**
 * http请求接口
 */

public abstract class TalreraHttp {
    public static Application application;
    /**
     * Read by TalreraNoHttp.onTransform: when true, the computed sign header replaces any sign
     * header the caller set.
     */
    public static boolean isLibSignriority = false;
    public static String sharePicture;

    public static TalreraHttp createHttp() {
        // Always returns the NoHttp implementation, so every instance shares that class's static
        // queues.
        TalreraHttp http = new TalreraNoHttp();
        return http;
    }

    /**
     * get请求
     *
     * @param talreraRequestParams 封装入参
     * @param sClass              返回值类型
     * @param onTalreraResponseListener
     * @param <T>
     */
    public <T> void get(TalreraRequestParams talreraRequestParams, Class<?> sClass, OnTalreraResponseListener<T> onTalreraResponseListener) {
        // The listener is unused here; the TalreraNoHttp override calls this first to build the
        // request and then enqueues it with the listener.
        onTransform(talreraRequestParams, TalreraRequestMethod.GET, sClass);
    }

    /**
     * rx请求
     *
     * @param talreraRequestParams 封装入参
     * @param sClass              返回值类型
     * @return
     */
    public Flowable<TalreraResponse> get(final TalreraRequestParams talreraRequestParams, final Class<?> sClass) {
        onTransform(talreraRequestParams, TalreraRequestMethod.GET, sClass);
        // The base builds the request but returns no stream; the TalreraNoHttp override wraps the
        // queued request in a Flowable.
        return null;
    }


    /**
     * post请求
     *
     * @param talreraRequestParams 封装入参
     * @param sClass              返回值类型
     * @param onTalreraResponseListener
     */
    public <T> void post(TalreraRequestParams talreraRequestParams, Class<?> sClass, OnTalreraResponseListener<T> onTalreraResponseListener) {
        onTransform(talreraRequestParams, TalreraRequestMethod.POST, sClass);
    }

    /**
     * 取消请求
     */
    public void cancel() {
    }

    /**
     * 下载文件
     *
     * @param url               下载地址
     * @param fileFolder        目标文件夹
     * @param fileName          文件名称
     * @param isRange           是否断点续传，true为断点续传，否为重新下载
     * @param isDeleteOld       文件重名，是否删除后下载
     * @param onTalreraDownloadListener 监听
     * @return 以把request交到下载队列里了，所以这里不需要手动管理request
     */
    public Request download(String url, String fileFolder, String fileName,boolean isRange, boolean isDeleteOld, TalreraDownloadListener onTalreraDownloadListener) {
        // The default does nothing and returns null; TalreraNoHttp overrides it to enqueue on its
        // shared download queue.
        return null;
    }

    /**
     * 下载文件
     * @param downloadQueue    存放request对象的扩张队列
     * @param url               下载地址
     * @param fileFolder        目标文件夹
     * @param fileName          文件名称
     * @param isRange           是否断点续传，true为断点续传，否为重新下载
     * @param isDeleteOld       文件重名，是否删除后下载
     * @param onTalreraDownloadListener 监听
     * @return 以把request交到下载队列里了，所以这里不需要手动管理request
     */
    public Request download(DownloadQueue downloadQueue, String url, String fileFolder, String fileName, boolean isRange, boolean isDeleteOld, TalreraDownloadListener onTalreraDownloadListener) {
        return null;
    }

    /**
     * 参数转换，根据第三方框架修改转换方法
     * @param talreraRequestParams
     * @param requestMethod
     * @param sClass
     */
    public void onTransform(TalreraRequestParams talreraRequestParams, TalreraRequestMethod requestMethod, Class<?> sClass){

    }

    /**
     *默认关闭sign优先
     * @param application
     * @param isDebug
     */
    public static void init(Application application, boolean isDebug) {
        init(application,isDebug,false);
    }

    /**
     *
     * @param application 上下文
     * @param isDebug 是否是debug
     * @param isLibSignriority 是否启动sign优先
     */
    public static void init(Application application, boolean isDebug, boolean isLibSignriority) {
        // The Application is kept for later SSL certificate lookup in TalreraNoHttp, so init must
        // run before any request that names a certificate.
        TalreraHttp.application = application;
        TalreraHttp.isLibSignriority = isLibSignriority;
        NoHttp.init(application);
        Logger.setDebug(isDebug);
    }



}

/*
 * Implements TalreraHttp on top of NoHttp. onTransform turns the library-neutral
 * TalreraRequestParams into a NoHttp request, adds a timestamp and a SHA signature header, and
 * stores the result in the instance field request, which get, post and cancel then use. Requests
 * go onto a static RequestQueue shared by every instance, and downloads go onto a static or
 * caller-supplied DownloadQueue. Two inner adapters translate NoHttp callbacks back into
 * OnTalreraResponseListener and TalreraDownloadListener calls, converting headers and request
 * methods on the way. On one instance, transform must run before enqueue, since enqueueing reads
 * whichever request was built last.
 */
package com.talrera.lib.http;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.talrera.lib.utils.Sha1Utils;
import com.talrera.lib.utils.StrUtils;
import com.yolanda.nohttp.BasicRequest;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.OnResponseListener;
import com.yolanda.nohttp.Request;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.RequestQueue;
import com.yolanda.nohttp.Response;
import com.yolanda.nohttp.RestRequest;
import com.yolanda.nohttp.cache.CacheMode;
import com.yolanda.nohttp.download.DownloadListener;
import com.yolanda.nohttp.download.DownloadQueue;
import com.yolanda.nohttp.download.DownloadRequest;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.io.File;

import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * nohttp 实现类
 */

public class TalreraNoHttp extends TalreraHttp {
    public static final String NOMEDIA = "/.nomedia";
    /**
     * One queue for all instances, so requests from different TalreraNoHttp objects share the same
     * dispatching.
     */
    static RequestQueue requestQueue = NoHttp.newRequestQueue();
    public static DownloadQueue downloadQueue = NoHttp.newDownloadQueue();

    /**
     * Holds only the most recently built request, so cancel stops that one and no earlier request
     * made through this instance.
     */
    Request request;

    @Override
    public <T> void get(TalreraRequestParams talreraRequestParams, Class<?> sClass, OnTalreraResponseListener<T> onTalreraResponseListener) {
        // super.get dispatches to the onTransform override below, which fills request; it must run
        // before the add on the next line.
        super.get(talreraRequestParams, sClass, onTalreraResponseListener);
        // The first argument is NoHttp's what code; 0 is passed back to every callback, and the
        // wrapper ignores it.
        requestQueue.add(0, request, new NoHttpTalreraResponseListener(onTalreraResponseListener));
    }

    @Override
    public Flowable<TalreraResponse> get(final TalreraRequestParams talreraRequestParams, final Class<?> sClass) {
        // The request is built now, when get is called, but is enqueued only on subscription.
        super.get(talreraRequestParams, sClass);

        return Flowable.create(new FlowableOnSubscribe<TalreraResponse>() {
            @Override
            public void subscribe(final FlowableEmitter<TalreraResponse> emitter) throws Exception {
                // Reads the field at subscription time, so it enqueues whatever request this
                // instance built last.
                requestQueue.add(0, request
                        , new NoHttpTalreraResponseListener(new CommonResponseListenner() {
                            @Override
                            public void onSucceed(TalreraResponse response) {
                                // Checks for cancellation so nothing is emitted after the
                                // subscriber disposes; one response is emitted and then the stream
                                // completes.
                                if (!emitter.isCancelled()) {
                                    emitter.onNext(response);
                                    emitter.onComplete();
                                }
                            }

                            @Override
                            public void onFailed(Exception exception, int code) {
                                if (!emitter.isCancelled()) {
                                    // A failure ends the stream with the exception; the response
                                    // code is not passed on.
                                    emitter.onError(exception);
                                }
                            }
                        }));
            }
        }, BackpressureStrategy.BUFFER);
    }

    @Override
    public <T> void post(TalreraRequestParams talreraRequestParams, Class<?> sClass, OnTalreraResponseListener<T> onTalreraResponseListener) {
        super.post(talreraRequestParams, sClass, onTalreraResponseListener);
        requestQueue.add(0, request, new NoHttpTalreraResponseListener(onTalreraResponseListener));
    }

    @Override
    public void cancel() {
        // Nothing happens if no request has been built yet on this instance.
        if (request != null)
            request.cancel(true);
    }

    @Override
    public Request download(String url, String fileFolder, String fileName, boolean isRange, boolean isDeleteOld, TalreraDownloadListener onTalreraDownloadListener) {
        // The super call has no effect; the download always uses the static downloadQueue, and the
        // returned request lets the caller cancel it.
        super.download(url, fileFolder, fileName, isRange, isDeleteOld, onTalreraDownloadListener);
        DownloadRequest downloadRequest = NoHttp.createDownloadRequest(url, fileFolder, fileName, isRange, isDeleteOld);
        downloadQueue.add(0, downloadRequest, new NoHttpTalreraDownloadListener(onTalreraDownloadListener));
        return downloadRequest;
    }

    @Override
    public Request download(DownloadQueue downloadQueue, String url, String fileFolder, String fileName, boolean isRange, boolean isDeleteOld, TalreraDownloadListener onTalreraDownloadListener) {
        // Uses the caller's queue and skips the super call; otherwise it matches the overload
        // above.
        DownloadRequest downloadRequest = NoHttp.createDownloadRequest(url, fileFolder, fileName, isRange, isDeleteOld);
        downloadQueue.add(0, downloadRequest, new NoHttpTalreraDownloadListener(onTalreraDownloadListener));
        return downloadRequest;
    }

    @Override
    public void onTransform(TalreraRequestParams talreraRequestParams, TalreraRequestMethod requestMethod, Class<?> sClass) {
        super.onTransform(talreraRequestParams, requestMethod, sClass);
        // A timestamp, in epoch milliseconds, is added only when the caller has not supplied one,
        // and before paramsTransform, so it is both sent and covered by the signature.
        if (talreraRequestParams.value("timestamp") == null)
            talreraRequestParams.add("timestamp", String.valueOf(System.currentTimeMillis()));
        request = createRequest(talreraRequestParams, requestMethod, sClass);
        paramsTransform(talreraRequestParams);
        // The signature input is taken from the request's own parameter set, so paramsTransform
        // must have copied every parameter in first; a parameter added later would not be signed.
        String shalStr = StrUtils.getShalStr(((BasicRequest) request).buildCommonParams().toString());
        System.out.println(talreraRequestParams.url+"==排序后======>>"+shalStr);
        // With sign priority on, any caller-set sign header is replaced by the computed one; with
        // it off, a caller-set sign is kept and the computed one is added only when none exists.
        if (TalreraHttp.isLibSignriority) {
            if (talreraRequestParams.headers().isSign()) {
                talreraRequestParams.removeHeader("sign");
            }
            talreraRequestParams.addHeader("sign", Sha1Utils.shaEncrypt(shalStr + "SIGN_SALT_PLACEHOLDER"));
        }else {
            if (!talreraRequestParams.headers().isSign()) {
                talreraRequestParams.addHeader("sign", Sha1Utils.shaEncrypt(shalStr + "SIGN_SALT_PLACEHOLDER"));
            }
        }
        // Runs after signing so the sign header just added is copied onto the NoHttp request with
        // the others.
        headTransform(talreraRequestParams);
    }

    /**
     * 根据参数创建NoHttp请求
     *
     * @param talreraRequestParams
     * @param requestMethod
     * @param sClass
     * @return
     */
    private RestRequest createRequest(TalreraRequestParams talreraRequestParams, TalreraRequestMethod requestMethod, Class<?> sClass) {
        RestRequest request;
        // Types are matched by identity, so only these exact classes get the built-in requests;
        // for example User.class, or any subclass of a listed type, falls through to
        // FastJsonRequest and Gson.
        if (sClass == Bitmap.class)//请求Bitmap数据,设置ImageRequest
            request = (RestRequest) NoHttp.createImageRequest(talreraRequestParams.url, getRequestMethod(requestMethod));
        else if (sClass == JSONArray.class)//返回JSONArray类型数据，设置JsonArrayRequest
            request = (RestRequest) NoHttp.createJsonArrayRequest(talreraRequestParams.url, getRequestMethod(requestMethod));
        else if (sClass == JSONObject.class)//返回JSONObject类型数据，设置JsonObjectRequest
            request = (RestRequest) NoHttp.createJsonObjectRequest(talreraRequestParams.url, getRequestMethod(requestMethod));
        else if (sClass == String.class)//返回String类型数据，设置StringRequest
            request = (RestRequest) NoHttp.createStringRequest(talreraRequestParams.url, getRequestMethod(requestMethod));
        else//返回bean类型数据，设置FastJsonRequest
            request = new FastJsonRequest(talreraRequestParams.url, getRequestMethod(requestMethod), sClass);

        return request;
    }

    /**
     * 将LooveeRequestParams中封装的参数初始化NoHttp的params参数
     *
     * @param talreraRequestParams
     */
    private void paramsTransform(TalreraRequestParams talreraRequestParams) {
        request.setConnectTimeout(talreraRequestParams.getConnectTimeout());

        if (talreraRequestParams.getCacheMode() != null)//请求缓存模式
            request.setCacheMode(cacheTransform(talreraRequestParams.getCacheMode()));
        // A body is set only when it has at least one byte, so an empty array leaves the request
        // to its parameters.
        if (talreraRequestParams.getRequestBody() != null && talreraRequestParams.getRequestBody().length > 0)//若使用RequestBody，则设置RequestBody
            request.setRequestBody(talreraRequestParams.getRequestBody());

        //证书请求处理
        if (!TextUtils.isEmpty(talreraRequestParams.getCerName())) {
            // Needs TalreraHttp.init to have set application; if no context is returned, the
            // request keeps its default socket factory.
            SSLContext context = SSLContextUtil.getSSLContext(TalreraHttp.application.getApplicationContext(), talreraRequestParams.getCerName());
            if (context != null)
                request.setSSLSocketFactory(context.getSocketFactory());
        }

        for (String key : talreraRequestParams.keySet()) {
            Object value = talreraRequestParams.value(key);
            // File values are sent as file binaries; every other value is cast to String, so a
            // value of any other type fails with ClassCastException.
            if (value instanceof File) {
                request.add(key, new FileBinary((File) value));
            } else {
                request.add(key, (String) value);
            }
        }
    }

    /**
     * 将LooveeRequestParams中detailaCache参数与NoHttp中cacheMode参数转换
     *
     * @param cacheMode
     * @return
     */
    private CacheMode cacheTransform(TalreraCacheMode cacheMode) {
        // Modes are matched by name, and any mode not listed here becomes CacheMode.DEFAULT.
        CacheMode mode = CacheMode.DEFAULT;
        if (cacheMode.name().equals(TalreraCacheMode.IF_NONE_CACHE_REQUEST.name())) {
            mode = CacheMode.IF_NONE_CACHE_REQUEST;
        } else if (cacheMode.name().equals(TalreraCacheMode.ONLY_READ_CACHE.name())) {
            mode = CacheMode.ONLY_READ_CACHE;
        } else if (cacheMode.name().equals(TalreraCacheMode.REQUEST_FAILED_READ_CACHE.name())) {
            mode = CacheMode.REQUEST_FAILED_READ_CACHE;
        }
        return mode;
    }

    /**
     * http头部参数处理
     *
     * @param talreraRequestParams
     */
    private void headTransform(TalreraRequestParams talreraRequestParams) {
        // Each value of a multi-valued header is added separately, so a key with two values yields
        // two header entries.
        HttpTalreraHeaders headers = talreraRequestParams.headers();
        for (String key : headers.keySet())
            for (String value : headers.getValues(key)) request.addHeader(key, value);
    }

    /**
     * Reverse copy used for response headers, turning NoHttp Headers into the library's
     * HttpTalreraHeaders.
     */
    private HttpTalreraHeaders headTransform(Headers headers) {
        HttpTalreraHeaders httpTalreraHeaders = new HttpTalreraHeaders();
        for (String key : headers.keySet())
            for (String value : headers.getValues(key)) httpTalreraHeaders.add(key, value);
        return httpTalreraHeaders;
    }

    /**
     * 将LooveeRequestMethod的请求方式转换为NoHttp的方式
     *
     * @param requestMethod
     * @return
     */
    private RequestMethod getRequestMethod(TalreraRequestMethod requestMethod) {
        // Any method other than POST becomes GET.
        RequestMethod method = RequestMethod.GET;
        if (TalreraRequestMethod.POST.name().equals(requestMethod.name()))
            method = RequestMethod.POST;
        return method;
    }

    /**
     * Reverse mapping for responses; again, everything except POST reports as GET.
     */
    private TalreraRequestMethod getRequestMethod(RequestMethod requestMethod) {
        TalreraRequestMethod method = TalreraRequestMethod.GET;
        if (RequestMethod.POST.name().equals(requestMethod.name()))
            method = TalreraRequestMethod.POST;
        return method;
    }


    /**
     * 用于处理NoHttp的rusolt监听
     */
    public class NoHttpTalreraResponseListener<T> implements OnResponseListener<T> {
        /**
         * May be null; every callback checks it, so a call made without a listener still runs and
         * its results are discarded.
         */
        private OnTalreraResponseListener<T> onTalreraResponseListener;

        public NoHttpTalreraResponseListener(OnTalreraResponseListener<T> onTalreraResponseListener) {
            this.onTalreraResponseListener = onTalreraResponseListener;
        }

        @Override
        public void onStart(int what) {
            if (onTalreraResponseListener != null)
                onTalreraResponseListener.onStart();
        }

        @Override
        public void onSucceed(int what, Response<T> response) {
            if (onTalreraResponseListener != null) {
                // Repackages the NoHttp response as a RestResponse, mapping the method back and
                // converting headers so callers see only library types.
                RestResponse<T> restResponse = new RestResponse<>(response.url(), getRequestMethod(response.getRequestMethod())
                        , response.isFromCache(), headTransform(response.getHeaders()), response.getByteArray(), response.getTag()
                        , response.get(), response.getNetworkMillis(), response.getException());
                onTalreraResponseListener.onSucceed(restResponse);
            }
        }

        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
            if (onTalreraResponseListener != null)
                onTalreraResponseListener.onFailed(exception, responseCode);
        }

        @Override
        public void onFinish(int what) {
            if (onTalreraResponseListener != null)
                onTalreraResponseListener.onFinish();
        }
    }

    /**
     * 用于处理NoHttp的下载文件的监听
     */
    public class NoHttpTalreraDownloadListener implements DownloadListener{
        /**
         * Unlike the response adapter, nothing here checks for null, so a download started without
         * a listener throws on its first callback.
         */
        private TalreraDownloadListener onTalreraResponseListener;
        public NoHttpTalreraDownloadListener(final TalreraDownloadListener onTalreraDownloadListener){
            onTalreraResponseListener = onTalreraDownloadListener;
        }
        @Override
        public void onDownloadError(int what, Exception exception) {
            onTalreraResponseListener.onDownloadError(exception);
        }

        @Override
        public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
            // Converts the response headers before handing them to the listener, along with the
            // resume flag, range size and total count.
            onTalreraResponseListener.onStart(isResume, rangeSize,headTransform(responseHeaders), allCount);

        }

        @Override
        public void onProgress(int what, int progress, long fileCount) {
            onTalreraResponseListener.onProgress(progress, fileCount);
        }

        @Override
        public void onFinish(int what, String filePath) {
            onTalreraResponseListener.onFinish(filePath);

        }

        @Override
        public void onCancel(int what) {
            onTalreraResponseListener.onCancel();
        }
    };

}

/*
 * Static entry point for the app's JSON requests and image uploads over OkHttp. initNet must run
 * first: it records the base addresses, client key and token, and it initialises the HTTP and
 * download helpers; getCommonConfig later replaces the api address with the one the server
 * returns. Requests are built as RxJava chains. The POST runs on an io thread through a zip of url
 * and params, the JSON reply is parsed into JSONResultO on a computation thread, and a
 * PostObserver carrying the tag current at call time receives it on the main thread. All state,
 * including the shared RequestHead, the tags and the cached device id, is static and shared by
 * every caller.
 */
package com.calvera.baselibrary.engine.net;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.calvera.baselibrary.BuildConfig;
import com.calvera.baselibrary.data.AppConfig;
import com.calvera.baselibrary.data.ConfigPersister;
import com.calvera.baselibrary.data.ConfigPrefs;
import com.calvera.baselibrary.data.ServerConfig;
import com.calvera.baselibrary.data.UserCache;
import com.calvera.baselibrary.util.AppUtils;
import com.calvera.baselibrary.util.TimeUtils;

import com.calvera.baselibrary.util.image.CompressCallback;
import com.calvera.baselibrary.util.image.ImageCompressor;
import com.calvera.baselibrary.util.image.ImageSource;
import com.calvera.baselibrary.util.json.JsonUtils;
import com.calvera.baselibrary.base.BaseApplicationLib;
import com.calvera.baselibrary.engine.net.model.JSONResultO;
import com.calvera.baselibrary.engine.net.okhttp.download.DownloadManager;
import com.calvera.baselibrary.engine.net.okhttp.request.OkHttpClientManager;
import com.calvera.baselibrary.engine.net.okhttp.request.OkNetUtils;
import com.calvera.baselibrary.engine.net.progress.helper.ProgressHelper;
import com.calvera.baselibrary.engine.net.progress.listener.impl.UIProgressListener;
import com.calvera.baselibrary.model.base.entity.CommonConfig;
import com.calvera.baselibrary.model.common.BaseCommand;
import com.calvera.baselibrary.model.common.BaseQO;
import com.calvera.baselibrary.model.common.RequestHead;
import com.calvera.baselibrary.model.entry.MainEntry;
import com.calvera.baselibrary.model.operating.entity.PayTypeRule;
import com.calvera.security.SecurityUtils;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.List;

public class PostEngine {

    private static final String TAG = "PostEngine";
    private static final String TAG_TIME = "PostTime";
    private static final String TAG_THREAD = "PostThread";

    /**
     * Set by initNet and copied into every RequestHead.
     */
    private static String clientKey;
    private static String apiBase;
    /**
     * Prefix for relative request paths; loaded from saved prefs in initNet and replaced by the
     * server's address in getCommonConfig.
     */
    private static String api;
    /**
     * Appended to every POST body in post(String, String); empty until initNet runs.
     */
    private static String TOKEN = "";
    /**
     * One instance reused for all requests, created on first use by getRequestHead.
     */
    private static RequestHead sRequestHead;
    private static String currentProvinceId;
    private static String currentCityId;

    /**
     * 获取TAG
     *
     */
    public static String getCurrentTag() {
        return currentTag;
    }

    /**
     * 设置当前TAG
     *
     * @param currentTag
     */
    public static void setCurrentTag(String currentTag) {
        //1参数与2参数相等时候返回true
        if (TextUtils.equals(currentTag, PostEngine.cancelledTag) && currentTag != null) {
            // Making a cancelled tag current again lifts its cancellation: with cancelledTag "A",
            // setCurrentTag("A") clears cancelledTag, while setCurrentTag("B") or
            // setCurrentTag(null) leaves it.
            PostEngine.cancelledTag = null;
        }
        PostEngine.currentTag = currentTag;
    }

    /**
     * 当前TAG
     */
    private static String currentTag;

    /**
     * 获取已经被取消的TAG
     *
     */
    public static String getCancelledTag() {
        return cancelledTag;
    }

    /**
     * 设置已经被取消的TAG
     *
     * @param cancelledTag
     */
    public static void setCancelledTag(String cancelledTag) {
        PostEngine.cancelledTag = cancelledTag;
    }

    /**
     * 已经被取消的TAG
     */
    private static String cancelledTag;

    /**
     * Cached once non-empty; filled from the push registration id, otherwise from the saved
     * device_id in the user_info prefs.
     */
    private static String deviceId;

    public PostEngine() {
    }

    /**
     * Must run before any request: the other methods read apiBase, api, clientKey and TOKEN set
     * here, and get and post go through the OkNetUtils initialised here.
     */
    public static void initNet(Context context, String apiBase, String imageApiBase, String clientKey) {
        PostEngine.apiBase = apiBase;
        PostEngine.clientKey = clientKey;
        OkNetUtils.init(context, imageApiBase);
        DownloadManager.init(context.getApplicationContext());
        // Starts from the address ConfigPrefs has stored, so relative paths can resolve before a
        // fresh config arrives.
        api = ConfigPrefs.getApi(context);
        TOKEN = SecurityUtils.getToken();
    }

    /**
     * Convenience form with no listener; the PostObserver then receives a null listener.
     */
    public static void getCommonConfig(final Context context) {
        getCommonConfig(context, null);
    }

    /**
     * 通过此方法获取服务器推送的部分配置
     */
    public static void getCommonConfig(final Context context, NetResponseListener responseListener) {

        // The application context is held instead of the caller's, because the save step runs on a
        // background thread after this method returns.
        final Context ctx = context.getApplicationContext();

        BaseCommand baseCommand = new BaseCommand();
        baseCommand.setHead(PostEngine.getRequestHead());
        // Built from apiBase rather than api, so this request works before any api address is
        // known.
        String url = apiBase + "/common/config/query";
        String paramsJson = JsonUtils.toJson(baseCommand);

        // The tag is read now, so the observer carries the tag that was current when the request
        // started.
        PostObserver observer = new PostObserver(responseListener, PostEngine.getCurrentTag());

        // No computation hop is added, so parsing and the save step below run on the io thread
        // that performed the POST; only the result is moved to the main thread.
        PostEngine.getNetPOSTObservable(url, paramsJson)
                .map(PostEngine.getDeserializeFunction())
                .map(new Function<JSONResultO, JSONResultO>() {
                    @Override
                    public JSONResultO apply(JSONResultO jsonResultO) {

                        if (BuildConfig.DEBUG) {
                            Log.d(TAG_THREAD, "save config start thread id==" + Thread.currentThread().getId());
                        }

                        // timeOffset receives the local clock at the moment the reply is saved,
                        // and the same value also times the save for the debug log.
                        long startTime = System.currentTimeMillis();
                        TimeUtils.timeOffset = startTime;

                        // AppConfig and ServerConfig are static holders, so other code sees the
                        // new config as soon as this step runs, before the observer is called.
                        CommonConfig commonConfig = jsonResultO.getObject(CommonConfig.class);
                        AppConfig.config = commonConfig;
                        AppConfig.versionInfo = commonConfig.getVersionInfo();
                        // From here on, relative paths in get and post resolve against the
                        // server-given address.
                        api = commonConfig.getApiAddressSSL();
                        ServerConfig.api = api;
                        ServerConfig.imagePrefix = commonConfig.getImagePrefix();
                        String imagePrefix = commonConfig.getImagePrefix();
                        List<MainEntry> mainEntryList = commonConfig.getMainEntryList();
                        List<PayTypeRule> payTypeRules = commonConfig.getPayTypeRules();

                        // Without a context nothing is persisted, but the in-memory AppConfig and
                        // ServerConfig values above are already updated.
                        if (ctx != null) {
                            ConfigPersister.saveMainEntries(ctx, mainEntryList);
                            ConfigPersister.savePayTypeRules(ctx, payTypeRules);

                            // Preferences are opened lazily and reused through the static field in
                            // ConfigPrefs.
                            if (ConfigPrefs.preferences == null) {
                                ConfigPrefs.preferences = ctx.getSharedPreferences("config_base", Context.MODE_PRIVATE);
                            }
                            SharedPreferences.Editor editor = ConfigPrefs.preferences.edit();
                            // An empty value removes the stored key instead of saving it, so a
                            // later read sees the key as absent.
                            if (TextUtils.isEmpty(api)) {
                                editor.remove("api");
                            } else {
                                editor.putString("api", api);
                            }
                            if (TextUtils.isEmpty(imagePrefix)) {
                                editor.remove("image_api");
                            } else {
                                editor.putString("image_api", imagePrefix);
                            }
                            // The MD5 of the latest APK is what a downloaded update is checked
                            // against before it is offered for install.
                            if (AppConfig.versionInfo == null || TextUtils.isEmpty(AppConfig.versionInfo.getAndroidMd5())) {
                                editor.remove("SP_APK_SIGN_KEY");
                            } else {
                                editor.putString("SP_APK_SIGN_KEY", AppConfig.versionInfo.getAndroidMd5());
                            }
                            // apply writes to disk asynchronously, while the in-memory preference
                            // values change at once.
                            editor.apply();

                            String qiniuToken = commonConfig.getQiniuToken();
                            if (ConfigPrefs.preferences == null) {
                                ConfigPrefs.preferences = ctx.getSharedPreferences("config_base", Context.MODE_PRIVATE);
                            }
                            // Saved through a separate editor with its own apply, under the same
                            // empty-means-remove rule.
                            if (TextUtils.isEmpty(qiniuToken)) {
                                ConfigPrefs.preferences.edit().remove("qiniu_token").apply();
                            } else {
                                ConfigPrefs.preferences.edit().putString("qiniu_token", qiniuToken).apply();
                            }
                        }

                        if (BuildConfig.DEBUG) {
                            Log.d(TAG_THREAD, "save config end thread id==" + Thread.currentThread().getId());
                            Log.d(TAG_TIME, "save config 用时" + (System.currentTimeMillis() - startTime) + " 毫秒");
                            Log.d(TAG_TIME, "save config end time-->" + System.currentTimeMillis());
                        }
                        // The parsed result passes on unchanged, so the observer sees the server
                        // reply only after the config is stored.
                        return jsonResultO;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);

    }

    /**
     * Read by getRequestHead, where a non-empty city id hides the province id.
     */
    public static void setCurrentProvinceId(String provinceId) {
        currentProvinceId = provinceId;
    }

    public static void setCurrentCityId(String cityId) {
        currentCityId = cityId;
    }

    /**
     * 初始化一些共通属性的值并返回,建议使用该方法封装RequestDto
     *
     */
    public static RequestHead getRequestHead() {

        // The same object is returned on every call, so each call overwrites the timestamp,
        // location and user fields of heads handed out earlier.
        if (sRequestHead == null) {
            sRequestHead = new RequestHead();
        }
        sRequestHead.setClientType("android");
        sRequestHead.setClientKey(clientKey);
        sRequestHead.setTimestamp(System.currentTimeMillis());

        // Both location ids are cleared first, then at most one is set, with the city taking
        // precedence: city "c" and province "p" give only city "c", and an empty city with
        // province "p" gives only the province.
        sRequestHead.setCurrentCityId(null);
        sRequestHead.setCurrentProvinceId(null);
        if (!TextUtils.isEmpty(currentCityId)) {
            sRequestHead.setCurrentCityId(currentCityId);
        } else if (!TextUtils.isEmpty(currentProvinceId)) {
            sRequestHead.setCurrentProvinceId(currentProvinceId);
        }
        sRequestHead.setClientType("android");
        // The lookup is repeated on each call until some source yields a non-empty id; after that
        // the cached value is reused.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = PushAgent.getInstance(BaseApplicationLib.getInstance()).getRegistrationId();
        }
        if (TextUtils.isEmpty(deviceId)) {
            Context appContext = BaseApplicationLib.getInstance();
            if (UserCache.prefs == null) {
                UserCache.prefs = appContext.getSharedPreferences("user_info", Context.MODE_PRIVATE);
            }
            deviceId = UserCache.prefs.getString("device_id", null);
        }
        sRequestHead.setDeviceId(deviceId);
        // The user id and app version are read again on each call.
        sRequestHead.setCurrentUserId(UserCache.getUser(BaseApplicationLib.getInstance()).getId());
        sRequestHead.setVersion(AppUtils.getVersion(BaseApplicationLib.getInstance()));
        return sRequestHead;
    }

    /**
     * 获取RequestDto的常用方法
     *
     * @param url
     * @param responseListener
     * @param paramsJson       json字符串参数
     */
    public static void requestObject(final String url, String paramsJson, final NetResponseListener responseListener) {
        // The JSON text is sent as given; TOKEN is appended later inside post(String, String).
        post(url, paramsJson, responseListener);
    }

    /**
     * 提交命令
     *
     * @param url
     * @param baseCommand
     * @param responseListener
     */
    public static void requestObject(final String url, BaseCommand baseCommand, final NetResponseListener responseListener) {
        // A null command still produces a request, built from an empty command plus the head.
        if (baseCommand == null) {
            baseCommand = new BaseCommand();
        }
        RequestHead head = baseCommand.getHead();
        // A head the caller set is kept; only a missing one is filled from the shared head.
        if (head == null) {
            head = getRequestHead();
        }
        if (head == null) {
            responseListener.onFailed(new JSONResultO("-8", "请求参数异常!"));
        } else {
            baseCommand.setHead(head);
            // Serialised here, then sent through the same path as raw JSON requests.
            String paramsJson = JsonUtils.toJson(baseCommand, null);
            requestObject(url, paramsJson, responseListener);
        }
    }

    /**
     * Same head handling as the BaseCommand overload, applied to query objects.
     */
    public static void requestObject(final String url, BaseQO baseQO, final NetResponseListener responseListener) {

        if (baseQO == null) {
            baseQO = new BaseQO();
        }
        RequestHead head = baseQO.getHead();
        if (head == null) {
            head = getRequestHead();
        }
        if (head == null) {
            responseListener.onFailed(new JSONResultO("-8", "请求参数异常!"));
        } else {
            baseQO.setHead(head);
            requestObject(url, JsonUtils.toJson(baseQO, null), responseListener);
        }
    }

    /**
     * 上传用户资料图片(URL参数未确定时使用该接口)
     *
     * @param imageSource
     * @param uiProgressListener
     * @param responseListener
     */
    public static void uploadData(final ImageSource imageSource
            , final UIProgressListener uiProgressListener
            , final NetResponseListener responseListener, final OnCallListener callListener) {

        // Resolves against the current api address, so it follows any address later installed by
        // getCommonConfig.
        String baseUrl = api + "/common/image/upload";
        PostEngine.uploadData(baseUrl, imageSource, uiProgressListener, responseListener, callListener);
    }

    /**
     * 上传用户资料图片(URL参数已确定时使用该接口)
     *
     * @param baseUrl            必须的字符串参数,上传用户资料图片接口地址(URL参数未确定时使用该属性字符串参数到postEngine),例如"/common/image/upload"
     * @param imageSource        必须的参数,压缩用户资料图片来源
     * @param uiProgressListener 非必须的参数,用户资料图片上传进度监听
     * @param responseListener   必须的参数,用户资料图片上传网络数据处理接口
     */
    public static void uploadData(final String baseUrl, final ImageSource imageSource, final UIProgressListener uiProgressListener, final NetResponseListener responseListener, final OnCallListener callListener) {
        // Only a null address is rejected here, and the failure goes straight to onFailed on the
        // calling thread.
        if (null == baseUrl) {
            JSONResultO jsonResultO = new JSONResultO();
            jsonResultO.setCode("-2");
            jsonResultO.setMessage("请求地址异常!");
            responseListener.onFailed(jsonResultO);
        } else {
            // Compression runs asynchronously, so this method returns before the upload starts,
            // and the Call reaches the caller only through callListener.
            ImageCompressor.compressAsync(imageSource, new CompressCallback() {
                @Override
                public void compressListener(ImageCompressor.CompressResult result) {
                    // An image that could not be read fails the upload on the main thread.
                    if (result.data == null) {
                        responseListener.post(new JSONResultO("-2", "图片读取失败!"));
                        return;
                    }
                    // File name fallback is getFileName, then the path, then temp_image.jpg when
                    // both are null or empty; for example, no name and an empty path give
                    // temp_image.jpg.
                    String fileName = imageSource.getFileName();
                    if (fileName == null) {
                        fileName = imageSource.path;
                    }
                    fileName = TextUtils.isEmpty(fileName) ? "temp_image.jpg" : fileName;
                    // The form field name is the source's fileName field, while the filename
                    // parameter is the fallback value above.
                    Call call = PostEngine.uploadData(baseUrl, result.data, imageSource.fileName, fileName, uiProgressListener, responseListener);
                    if (null != callListener) {
                        callListener.onListenCall(call);
                    }
                }
            });
        }
    }

    public static void uploadData(final String baseUrl, final ImageSource imageSource
            , final UIProgressListener uiProgressListener
            , final NetResponseListener responseListener) {

        PostEngine.uploadData(baseUrl, imageSource, uiProgressListener, responseListener, null);
    }


    /**
     * 上传用户资料图片
     *
     * @param baseUrl            必须的字符串参数,上传用户资料图片接口地址(URL参数未确定时使用该属性字符串参数到postEngine),例如"/common/image/upload"
     * @param uiProgressListener 非必须的参数,用户资料图片上传进度监听
     * @param responseListener   必须的参数,用户资料图片上传网络数据处理接口
     */
    public static Call uploadData(final String baseUrl, byte[] data, String name, String fileName, final UIProgressListener uiProgressListener, final NetResponseListener responseListener) {

        Call call = null;

        // With no address the failure is reported synchronously and null is returned instead of a
        // Call.
        if (null == baseUrl) {
            JSONResultO jsonResultO = new JSONResultO();
            jsonResultO.setCode("-2");
            jsonResultO.setMessage("请求地址异常!");
            responseListener.onFailed(jsonResultO);
        } else {

            String boundary = "---011000010111000001101001";
            String mediaType = "application/octet-stream";

            OkHttpClient client = OkHttpClientManager.getInstance().getClient();

            // The raw bytes are sent as one octet-stream part with its own Content-Disposition
            // header naming the field and the file.
            RequestBody fileBody = RequestBody.create(MediaType.parse(mediaType), data);

            Headers requestHeaders = Headers.of("Content-Disposition", "form-data; name=\"" + name + "\"; filename=\"" + fileName + "\"");
            MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addPart(MultipartBody.Part.create(requestHeaders, fileBody)).build();

            // Wrapping the body lets uiProgressListener follow the bytes as they are written.
            RequestBody progressRequestBody = ProgressHelper.addProgressRequestListener(requestBody, uiProgressListener);

            Request request = new Request.Builder()
                    .url(baseUrl)
                    .method("POST", progressRequestBody)
                    .addHeader("content-type", "multipart/form-data; boundary=" + boundary)
                    .addHeader("cache-control", "no-cache")
                    .addHeader("postman-token", "8fd116de-177c-c54b-7c2a-11aef621da91")
                    .build();

            call = client.newCall(request);
            // enqueue runs the request on OkHttp's dispatcher threads, and both outcomes go to the
            // listener on that thread, raw and unparsed.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    responseListener.processError(call, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    responseListener.processData(call, response);
                }
            });
        }
        return call;
    }

    public static String get(String url) throws IOException {
        if (BuildConfig.DEBUG) {
            Log.d(TAG, "api:" + api);
        }
        // Relative paths get the api prefix, and anything containing "://" is used as is; for
        // example, api "A" and "/x" give "A/x", while a null url, or a relative one with no api,
        // throws.
        if (url != null && !url.contains("://") && !TextUtils.isEmpty(api)) {
            url = api + url;
        } else if (url != null && url.contains("://")) {
            // absolute address, used as it is
        } else {
            throw new IOException("请求地址异常!");
        }
        // Returns the body as a String, so the calling thread waits for the reply; the chains in
        // this class run it on an io thread.
        return OkNetUtils.get(url);
    }

    public static String post(String url, String params) throws IOException {

        // The token is concatenated right after the params text, before the address check, so the
        // body is the JSON immediately followed by TOKEN.
        params = params + TOKEN;

        if (BuildConfig.DEBUG) {
            Log.d(TAG, "api:" + api);
        }
        // Same address rules as get(String).
        if (url != null && !url.contains("://") && !TextUtils.isEmpty(api)) {
            url = api + url;
        } else if (url != null && url.contains("://")) {
            // absolute address, used as it is
        } else {
            throw new IOException("请求地址异常!");
        }

        return OkNetUtils.post(url, params);
    }

    public static void get(String url, final NetResponseListener responseListener) {

        // The url is fetched on io, parsed on computation and delivered on the main thread; a
        // failure at any step ends the chain with onError to the PostObserver.
        PostEngine.getNetGETObservable(url)
                .observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String url) throws IOException {
                        return PostEngine.get(url);
                    }
                }).observeOn(Schedulers.computation())
                .map(PostEngine.getDeserializeFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PostObserver(responseListener, PostEngine.getCurrentTag()));
    }

    public static void post(String url, String params, final NetResponseListener responseListener) {
        // zip performs the POST on io, then parsing moves to computation.
        PostEngine.getNetPOSTObservable(url, params)
                .observeOn(Schedulers.computation())
                .map(PostEngine.getDeserializeFunction())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PostObserver(responseListener, PostEngine.getCurrentTag()));

    }

    public static Observable<String> getNetGETObservable(final String url) {
        return Observable.just(url);
    }

    public static Observable<String> getNetPOSTObservable(final String url, final String params) {

        // Both sources emit on io, so zip, which fires once both values are present, calls the
        // blocking POSTBiFunction off the main thread and emits exactly one response body.
        Observable<String> urlObservable = Observable.just(url).observeOn(Schedulers.io());

        Observable<String> paramObservable = Observable.just(params).observeOn(Schedulers.io());

        return Observable.zip(urlObservable, paramObservable, getPostBiFunction());
    }

    public static Observable<JSONResultO> getNetPOSTResultObservable(String url, String params) {
        // Left unsubscribed and without a main-thread hop, so the caller chooses where results are
        // observed.
        return getNetPOSTObservable(url, params).observeOn(Schedulers.computation()).map(getDeserializeFunction());
    }

    /**
     * A new instance is created per call, and the private constructors make these factories the
     * way to obtain the functions.
     */
    public static POSTBiFunction getPostBiFunction() {
        return new POSTBiFunction();
    }

    public static DeserializeFunction getDeserializeFunction() {
        return new DeserializeFunction();
    }

    public static class POSTBiFunction implements BiFunction<String, String, String> {

        private POSTBiFunction() {
        }

        @Override
        public String apply(String url, String params) throws IOException {
            if (BuildConfig.DEBUG) {
                Log.d(TAG_THREAD, "io thread id==" + Thread.currentThread().getId());
            }

            long startTime = System.currentTimeMillis();
            // An IOException from post, such as a rejected address, propagates out of zip as an
            // error for the subscriber.
            String responseBody = PostEngine.post(url, params);

            if (BuildConfig.DEBUG) {
                Log.d(TAG_TIME, "io用时" + (System.currentTimeMillis() - startTime) + " 毫秒");
                Log.d(TAG_TIME, "io end time-->" + System.currentTimeMillis());
            }
            return responseBody;
        }
    }

    public static class DeserializeFunction implements Function<String, JSONResultO> {

        private DeserializeFunction() {
        }

        @Override
        public JSONResultO apply(String responseBody) {

            if (BuildConfig.DEBUG) {
                Log.d(TAG_THREAD, "computation thread id==" + Thread.currentThread().getId());
            }
            long startTime = System.currentTimeMillis();
            // If parsing returned null, RxJava 2 would turn that null from map into a
            // NullPointerException delivered to onError.
            JSONResultO jsonResultO = JsonUtils.fromJson(responseBody, JSONResultO.class);
            if (BuildConfig.DEBUG) {
                Log.d(TAG_TIME, "computation用时" + (System.currentTimeMillis() - startTime) + " 毫秒");
                Log.d(TAG_TIME, "computation end time-->" + System.currentTimeMillis());
            }
            return jsonResultO;
        }
    }

    /**
     * Lets uploadData(String, ImageSource, ...) hand out the Call it enqueues after asynchronous
     * compression.
     */
    public interface OnCallListener {
        /**
         * 回调call
         *
         * @param call
         */
        void onListenCall(Call call);
    }


}

/*
 * Configures a process-wide HTTP setup reached through getInstance. The constructor prepares an
 * OkHttp builder with a hostname verifier that defers to the platform default, an in-memory cookie
 * jar and 15-second timeouts, and a Retrofit builder with Gson conversion and RxJava2 call
 * adaptation. Chainable setters then adjust logging, timeouts and the base URL, and get and post
 * create request objects for a URL. init must run with the Application before getContext, which
 * throws otherwise.
 */
package app.http;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import app.http.cookie.CookieJarImpl;
import app.http.interceptor.LoggingInterceptor;
import app.http.request.GetRequest;
import app.http.request.PostRequest;
import app.http.util.HttpConfig;

import com.quavovik.network.retrofit.model.HttpHeaders;
import com.quavovik.network.retrofit.model.HttpParams;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求工具类,使用Retrofit和OkHttp
 */
public class EasyHttp {
    /**
     * Declared volatile so the double-checked locking in getInstance never hands another thread a
     * partly constructed object.
     */
    public static volatile EasyHttp instance;
    public static Application application;

    public Retrofit.Builder retrofitBuilder;
    public OkHttpClient.Builder okHttpBuilder;

    //全局基础信息
    public String baseUrl;
    public HttpHeaders commonHeaders;
    public HttpParams commonParams;

    //全局自定义Cookie管理
    public CookieJarImpl cookieJar;

    public static void init(Application application) {
        EasyHttp.application = application;
    }

    /**
     * Checks once without locking, then again inside the lock, so two threads racing past the
     * first check still create only one instance.
     */
    public static EasyHttp getInstance() {
        if (instance == null) {
            synchronized (EasyHttp.class) {
                if (instance == null) {
                    instance = new EasyHttp();
                }
            }
        }
        return instance;
    }

    public static Context getContext() {
        checkInitialized();
        return application;
    }

    public static void checkInitialized() {
        if (application == null) {
            throw new ExceptionInInitializerError("请先在全局Application中调用 EasyHttp.init() 初始化！");
        }
    }

    public EasyHttp() {
        okHttpBuilder = new OkHttpClient.Builder();
        okHttpBuilder.hostnameVerifier(new SystemHostnameVerifier());
        cookieJar = new CookieJarImpl();
        okHttpBuilder.cookieJar(cookieJar);

        //设置全局超时时间
        okHttpBuilder.connectTimeout(15000L, TimeUnit.MILLISECONDS);//连接
        okHttpBuilder.readTimeout(15000L, TimeUnit.MILLISECONDS);//读取
        okHttpBuilder.writeTimeout(15000L, TimeUnit.MILLISECONDS);//写入

        retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());//添加Gson
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());//添加RxJava
    }

    /**
     * 是否打印Log
     */
    public EasyHttp enableLog(String tag, boolean isEnable) {
        // A null or empty tag falls back to "Retrofit_", and the chosen tag is also stored in
        // HttpConfig.tag.
        if (TextUtils.isEmpty(tag)) {
            tag = "Retrofit_";
        }

        // The body-level logging interceptor is added only when enabled; each enabled call appends
        // another one, so enabling twice logs every exchange twice, and a later false call does
        // not remove it.
        if (isEnable) {
            LoggingInterceptor logInterceptor = new LoggingInterceptor(tag, isEnable);
            logInterceptor.setLevel(LoggingInterceptor.Level.BODY);
            okHttpBuilder.addInterceptor(logInterceptor);
        }

        // All four HttpConfig log flags follow isEnable together, so passing false turns off flags
        // an earlier call switched on.
        HttpConfig.tag = tag;
        HttpConfig.logRequest = isEnable;
        HttpConfig.logResponse = isEnable;
        HttpConfig.logHeaders = isEnable;
        HttpConfig.logBody = isEnable;
        return this;
    }

    /**
     * 设置超时时间
     */
    public EasyHttp setConnectTimeout(long timeout) {
        // The value is in milliseconds and replaces the 15000 default, e.g. 30000 gives a
        // 30-second connect limit; only clients built afterwards see it.
        okHttpBuilder.connectTimeout(timeout, TimeUnit.MILLISECONDS);
        return this;
    }

    /**
     * 设置读取超时时间
     */
    public EasyHttp setReadTimeout(long timeout) {
        okHttpBuilder.readTimeout(timeout, TimeUnit.MILLISECONDS);
        return this;
    }

    /**
     * 设置写入超时时间
     */
    public EasyHttp setWriteTimeout(long timeout) {
        okHttpBuilder.writeTimeout(timeout, TimeUnit.MILLISECONDS);
        return this;
    }

    /**
     * 设置一些Okhttp的参数
     *
     * @return OkHttpBuilder
     */
    public OkHttpClient.Builder getOkHttpBuilder() {
        return okHttpBuilder;
    }

    /**
     * 设置一些Retrofit的参数
     *
     * @return RetrofitBuilder
     */
    public Retrofit.Builder getRetrofitBuilder() {
        return retrofitBuilder;
    }

    /**
     * 设置Retrofit BaseUrl
     */
    public EasyHttp setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public GetRequest get(String url) {
        return new GetRequest(url);
    }

    public PostRequest post(String url) {
        return new PostRequest(url);
    }

    /**
     * 获取OkHttpClient实例
     */
    public OkHttpClient getOkHttpClient() {
        // Builds a fresh OkHttpClient from the current builder on each call, so later builder
        // changes reach only clients built after them.
        return okHttpBuilder.build();
    }

    /**
     * 全局公共请求头
     */
    public HttpHeaders getCommonHeaders() {
        // Returns null until the public commonHeaders field is assigned, since the constructor
        // never sets it.
        return commonHeaders;
    }

    /**
     * 全局公共请求参数
     */
    public HttpParams getCommonParams() {
        return commonParams;
    }

    /**
     * 获取全局Base Url
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * SSLSocket握手校验
     */
    public class SystemHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession sslSession) {
            // Delegates each hostname check to the platform's default HttpsURLConnection verifier.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
        }
    }

    public CookieJarImpl getCookieJar() {
        return cookieJar;
    }


}

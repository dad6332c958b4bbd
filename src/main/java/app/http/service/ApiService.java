/*
 * Retrofit endpoints that take a full URL through @Url and send a parameter map as GET query or
 * urlencoded POST fields, returning the raw body as an RxJava2 Observable.
 */
package app.http.service;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 所有对外Http请求
 */
public interface ApiService {
    @GET
    Observable<ResponseBody> getQuery(@Url String url, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> postForm(@Url String url, @FieldMap Map<String, String> params);
}

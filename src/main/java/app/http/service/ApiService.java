package app.http.service;

import c.a.f_2;

import g.j0;

import java.util.Map;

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
    f_2<j0> getQuery(@Url String url, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    f_2<j0> postForm(@Url String url, @FieldMap Map<String, String> params);
}

/*
 * Base for fluent requests. It keeps a relative URL and an insertion-ordered parameter map, and on
 * each call it builds a Retrofit ApiService from EasyHttp's current base URL and OkHttp client.
 */
package app.http.request;

import app.http.EasyHttp;
import app.http.service.ApiService;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求基类:相对路径加参数,在执行时使用 EasyHttp 当前的 BaseUrl 和 OkHttp 配置
 */
public abstract class BaseRequest<R extends BaseRequest> {
    public final String url;
    public final LinkedHashMap<String, String> params = new LinkedHashMap<>();

    public BaseRequest(String url) {
        this.url = url;
    }

    public R params(Map<String, String> params) {
        this.params.putAll(params);
        // Unchecked cast back to the subclass, so calls chain as new
        // GetRequest(u).params(m).execute().
        return (R) this;
    }

    public ApiService apiService() {
        EasyHttp http = EasyHttp.getInstance();
        return http.getRetrofitBuilder()
                .baseUrl(http.getBaseUrl())
                .client(http.getOkHttpClient())
                .build()
                .create(ApiService.class);
    }
}

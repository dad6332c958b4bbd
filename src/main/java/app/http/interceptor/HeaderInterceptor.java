/*
 * Adds every entry of the given HttpHeaders map to each outgoing request before passing it on.
 */
package app.http.interceptor;

import app.http.util.HttpConfig;

import com.quavovik.network.retrofit.model.HttpHeaders;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 拦截器:添加请求头
 */
public class HeaderInterceptor implements Interceptor {
    public HttpHeaders headers;

    public HeaderInterceptor(HttpHeaders headers) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();

        // With no headers the request is forwarded as an unchanged copy.
        if (headers.headersMap.isEmpty()) {
            return chain.proceed(builder.build());
        }

        try {
            // addHeader appends rather than replaces, so a name already on the request is sent
            // twice; if adding throws, the error is logged and the request goes on with the
            // headers added before the failure.
            for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
                //添加通用Header
                builder.addHeader(entry.getKey(), entry.getValue());
                builder.build();
            }
        } catch (Exception e) {
            HttpConfig.logError(e);
        }

        return chain.proceed(builder.build());
    }
}

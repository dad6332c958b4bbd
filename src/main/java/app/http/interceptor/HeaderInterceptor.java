package app.http.interceptor;

import app.http.util.HttpConfig;

import com.quavovik.network.retrofit.model.HttpHeaders;

import g.a0;
import g.g0;
import g.i0;

import java.io.IOException;
import java.util.Map;

/**
 * 拦截器:添加请求头
 */
public class HeaderInterceptor implements a0 {
    public HttpHeaders headers;

    public HeaderInterceptor(HttpHeaders headers) {
        this.headers = headers;
    }

    @Override
    public i0 a(a0.a_2 chain) throws IOException {
        g0.a_2 builder = chain.request().g();

        // An empty header map sends the request without changes.
        if (headers.headersMap.isEmpty()) {
            return chain.e(builder.a());
        }

        // If adding a header fails, the failure is only logged and the request still goes out with
        // the headers added up to that point.
        try {
            for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
                //添加通用Header
                builder.b(entry.getKey(), entry.getValue());
                builder.a();
            }
        } catch (Exception e) {
            HttpConfig.logError(e);
        }

        return chain.e(builder.a());
    }
}

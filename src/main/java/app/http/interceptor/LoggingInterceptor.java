/*
 * Logs each HTTP call passing through an OkHttp chain, but only when level is BODY; at NONE, the
 * default, the request is forwarded untouched. In BODY mode it writes the method, URL, headers and
 * body of the request, then the status, final URL, elapsed time, headers and body of the response.
 */
package app.http.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * 拦截器:打印请求和响应
 */
public class LoggingInterceptor implements Interceptor {

    public enum Level {
        NONE, BODY
    }

    public final String tag;
    public Level level = Level.NONE;

    public LoggingInterceptor(String tag, boolean isEnable) {
        this.tag = tag;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        Log.d(tag, "--> " + request.method() + " " + request.url());
        Log.d(tag, request.headers().toString());
        RequestBody body = request.body();
        if (body != null) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            Log.d(tag, buffer.readUtf8());
        }

        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Converts nanoseconds to milliseconds, so 250,000,000 ns logs as 250ms.
        long tookMs = (System.nanoTime() - start) / 1000000L;
        Log.d(tag, "<-- " + response.code() + " " + response.request().url() + " (" + tookMs + "ms)");
        Log.d(tag, response.headers().toString());
        // peekBody copies at most 1 MiB (1,048,576 bytes) without consuming the body, so the
        // caller can still read the full response.
        Log.d(tag, response.peekBody(1024L * 1024L).string());
        return response;
    }
}

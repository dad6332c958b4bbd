/*
 * Static logging switches and tag shared by the HTTP code. log writes only when logRequest is set;
 * logError always writes.
 */
package app.http.util;

import android.util.Log;

/**
 * 全局日志配置,由 EasyHttp.enableLog 写入
 */
public class HttpConfig {
    public static String tag = "Retrofit_";
    public static boolean logRequest;
    public static boolean logResponse;
    public static boolean logHeaders;
    public static boolean logBody;

    public static void log(String msg) {
        if (logRequest) {
            Log.d(tag, msg);
        }
    }

    public static void logError(Exception e) {
        // String.valueOf turns a null message into the text "null" for Log.e.
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }
}

/*
 * Lazily created singleton whose init reads the active network once and stores whether it is
 * connected in NetworkState's shared static flag.
 */
package lib.app.base.config;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import lib.app.base.network.NetworkState;

/**
 * 应用配置：启动时取当前网络状态
 */
public class AppConfig {

    /**
     * Volatile so the double-checked getInstance hands every thread a fully constructed object.
     */
    private static volatile AppConfig instance;

    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    public void init(Application application) {
        ConnectivityManager manager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network counts as disconnected; the value is a one-time snapshot that init
        // does not refresh.
        NetworkState.isConnected = info != null && info.isConnected();
    }
}

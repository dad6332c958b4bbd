/*
 * Runs the common module's startup work for the application. onInitAhead sets up utilities,
 * routing, the HTTP client with its base URL and timeouts, MMKV, LoadSir page states, crash
 * reporting and a connectivity receiver. The HTTP client must be initialised before getInstance()
 * is configured. Crash uploads are limited to the main process, which is found by reading the
 * process name from /proc. onInitLow starts the X5 web kernel and, when it is usable, records that
 * in storage and announces it by broadcast.
 */
package com.quavovik.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.Gravity;

import com.blankj.utilcode.util.Utils;
import lib.app.base.init.ModuleInit;
import lib.app.base.network.NetworkState;
import lib.app.base.callback.ErrorCallback;
import lib.app.base.callback.EmptyCallback;
import lib.app.base.callback.LoadingCallback;
import lib.app.base.callback.TimeoutCallback;
import lib.app.base.config.AppConfig;
import lib.app.base.storage.SpHelper;
import app.http.EasyHttp;
import com.alibaba.android.arouter.launcher.ARouter;

import com.blankj.utilcode.util.ToastUtils;
import com.kingja.loadsir.core.LoadSir;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.QbSdk;
import com.quavovik.base.base.BaseApplication;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class CommonModuleInit implements ModuleInit {

    @Override
    public boolean onInitAhead(BaseApplication application) {
        //初始化工具类
        Utils.init(application);
        //初始化AppConfig
        AppConfig.getInstance().init(application);

        // 初始化路由
        if (application.isDebug()) {
            // 打印日志
            ARouter.openDebug();
            // Debug logging is switched on before ARouter.init so that it applies from the first
            // route lookup.
            ARouter.openLog();
        }
        ARouter.init(application);

        //初始化网络请求配置
        EasyHttp.init(application);
        if (application.isDebug()) {
            EasyHttp.getInstance()
                    .enableLog("RetrofitClient", true);
        }
        // Timeouts are given in milliseconds, so 15000L means 15 seconds each for connecting,
        // reading and writing.
        EasyHttp client = EasyHttp.getInstance();
        client.setBaseUrl("https://api.service.example/v2/index.php/");
        client.setConnectTimeout(15000L);
        client.setReadTimeout(15000L);
        client.setWriteTimeout(15000L);

        //初始化MMKV
        MMKV.initialize(application);

        // loadsir初始化
        LoadSir.beginBuilder()
                .addCallback(new ErrorCallback())
                .addCallback(new LoadingCallback())
                .addCallback(new EmptyCallback())
                .addCallback(new TimeoutCallback())
                .setDefaultCallback(LoadingCallback.class)
                .commit();

        // 获取当前包名
        String packageName = application.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
        // The main process is named after the package, while a secondary process such as
        // "pkg:remote" does not match and gets no uploads. A null name, when /proc cannot be read,
        // still allows uploads.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化Bugly
        CrashReport.initCrashReport(application, "YOUR_BUGLY_APP_ID", true, strategy);

        //注册广播
        createNetStateReceiver(application);
        return false;
    }

    public boolean onInitLow(BaseApplication application) {
        // 初始化X5内核，内核可用时记下状态并通知首页
        QbSdk.initX5Environment(application, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean isX5) {
                // Only a true result is written, so the stored flag is never reset to false here.
                if (isX5) {
                    SpHelper.getInstance().getStorage().putBoolean("x5_install_state", true);
                    // Other components listening for this action string learn that the X5 kernel
                    // is available.
                    application.sendBroadcast(new Intent("x5_install_intent_filter_action"));
                }
            }
        });
        return false;
    }

    /**
     * Runs on each connectivity change and recomputes the shared static NetworkState.isConnected
     * flag from the mobile and Wi-Fi states. When neither is connected, it shows a long, centred
     * toast.
     */
    public static class NetStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // 无对应网络类型的设备上NetworkInfo可能为null
            NetworkState.isConnected = (mobNetInfo != null && mobNetInfo.isConnected())
                    || (wifiNetInfo != null && wifiNetInfo.isConnected());
            if (!NetworkState.isConnected) {
                ToastUtils utils = ToastUtils.make();
                utils.setGravity(Gravity.CENTER, 0, 0);
                utils.setDurationIsLong(true);
                utils.show("网络好像有问题，请检查后重试！");
            }
        }
    }

    private void createNetStateReceiver(BaseApplication application) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        NetStateReceiver receiver = new NetStateReceiver();
        // The receiver is registered on the application and is not unregistered in this class, so
        // it stays active for the life of the process.
        application.registerReceiver(receiver, intentFilter);
    }

    //获取当前进程名
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline holds the process name followed by NUL-terminated arguments and contains no
            // newline, so readLine returns the whole content.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // trim() removes characters at or below a space, including the trailing NUL, so
                // "app:push\0" becomes "app:push".
                processName = processName.trim();
            }
            // For an empty file, readLine returns null, and that null is passed on to the caller.
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        // Any failure to open or read the file ends here with null, which the caller treats as the
        // main process.
        return null;
    }
}

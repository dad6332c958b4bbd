/*
 * Tells whether the caller runs on the Android main thread by comparing the current Looper with
 * the main one, unless MainThreadPlugins holds a custom checker.
 */
package core.mainthread;

import android.os.Looper;

import androidx.annotation.RestrictTo;

import core.plugins.MainThreadPlugins;

import io.reactivex.functions.BooleanSupplier;

/**
 * 主线程的工具类
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class MainThreadChecks {

    public static final BooleanSupplier MAIN_THREAD_CHECKER = () -> Looper.myLooper() == Looper.getMainLooper();

    public static boolean isMainThread() { return MainThreadPlugins.isMainThread(MAIN_THREAD_CHECKER); }


}

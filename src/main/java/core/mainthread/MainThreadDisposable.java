/*
 * Base for disposables whose clean-up must run on the main thread. dispose sets an atomic flag
 * once and then runs onDispose, either directly or posted to the main-thread scheduler.
 */
package core.mainthread;

import androidx.annotation.RestrictTo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;

/** 用于主线程的  可处理的类  */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class MainThreadDisposable implements Disposable {

    public final AtomicBoolean disposed = new AtomicBoolean();

    @Override
    public final boolean isDisposed() { return disposed.get(); }

    @Override
    public final void dispose() {
        // compareAndSet lets only the first of repeated or concurrent dispose calls reach
        // onDispose.
        if (disposed.compareAndSet(false, true)) {
            // onDispose always runs on the main thread
            if (MainThreadChecks.isMainThread()) { onDispose(); }
            else { AndroidSchedulers.mainThread().scheduleDirect(this::onDispose); }
        }
    }

    public abstract void onDispose();

}

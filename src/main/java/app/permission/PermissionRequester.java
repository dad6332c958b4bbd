/*
 * Requests a fixed set of six runtime permissions and reports one combined result to a listener,
 * answering directly when all are already held and otherwise going through RxPermissions.
 */
package app.permission;

import android.Manifest;
import android.annotation.SuppressLint;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.PermissionUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class PermissionRequester {

    /**
     * The same array feeds both the granted check and the request, so a permission added here
     * covers both paths.
     */
    public static final String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS
    };

    /**
     * CheckResult is suppressed because the subscription's Disposable is discarded.
     */
    @SuppressLint("CheckResult")
    public static void requestPermissions(FragmentActivity fragmentActivity,
                                          final PermissionListener listener) {
        // When every permission is already granted, the listener is answered at once.
        if (PermissionUtils.isGranted(permissions)) {
            if (listener != null) listener.onResult(true);
            return;
        }

        // RxPermissions emits one Boolean for the whole array, true only when every permission is
        // granted; with a null listener the result is ignored.
        new RxPermissions(fragmentActivity)
                .request(permissions)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (listener != null) {
                            listener.onResult(granted);
                        }
                    }
                });
    }

    public interface PermissionListener {
        void onResult(Boolean granted);
    }
}

package app.permission;

import android.Manifest;
import android.annotation.SuppressLint;

import androidx.fragment.app.FragmentActivity;

import b.c.a.b.r;

import c.a.b0.f_2;

public class PermissionRequester {

    public static final String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS
    };

    /**
     * CheckResult is suppressed because the value returned by subscribe is discarded and nothing
     * disposes it.
     */
    @SuppressLint("CheckResult")
    public static void requestPermissions(FragmentActivity fragmentActivity,
                                          final PermissionListener listener) {
        // When this check on the permission list passes, the method returns before the listener is
        // ever called.
        if (r.e(permissions)) return;

        new b.g.a.b_2(fragmentActivity)
                .n(permissions)
                .subscribe(new f_2<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // A null listener is allowed; the result is then dropped.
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

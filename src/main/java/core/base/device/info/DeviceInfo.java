/*
 * Static accessors that return the running device's Android release string, brand and model
 * straight from Build, with no caching or formatting.
 */
package core.base.device.info;

import android.os.Build;

/**
 * 设备信息
 */
public class DeviceInfo {

    /**
     * 系统版本, 如 "14"
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 手机品牌
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 手机型号
     */
    public static String getModel() {
        return Build.MODEL;
    }
}

/*
 * Singleton wrapper around the default MMKV instance that writes objects as JSON strings with Gson
 * and parses them back into a requested class.
 */
package lib.app.base.storage;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.tencent.mmkv.MMKV;

/**
 * 键值存储（MMKV），对象以 JSON 存取
 */
public class SpHelper {

    private static volatile SpHelper instance;

    public static SpHelper getInstance() {
        if (instance == null) {
            synchronized (SpHelper.class) {
                if (instance == null) {
                    instance = new SpHelper();
                }
            }
        }
        return instance;
    }

    public MMKV getStorage() {
        return MMKV.defaultMMKV();
    }

    public void putObject(String key, Object value) {
        getStorage().putString(key, GsonUtils.toJson(value));
    }

    public <T> T getObject(String key, Class<T> type) {
        String json = getStorage().getString(key, "");
        // A missing key yields the empty default, so the method returns null without parsing;
        // otherwise the stored JSON is parsed into the given type.
        return TextUtils.isEmpty(json) ? null : GsonUtils.fromJson(json, type);
    }
}

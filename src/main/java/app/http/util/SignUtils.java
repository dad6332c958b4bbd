/*
 * Shared singleton that signs parameter maps and builds query URLs. Both use join, which links
 * key=value pairs with & in the map's iteration order.
 */
package app.http.util;

import com.blankj.utilcode.util.EncryptUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * 请求参数签名:除 sign 外的参数按 key 排序,以 key=value 用 & 连接,取 MD5 小写十六进制
 */
public class SignUtils {

    private static final SignUtils INSTANCE = new SignUtils();

    public static SignUtils getInstance() {
        return INSTANCE;
    }

    public String sign(Map<String, String> params) {
        // The TreeMap sorts keys, so {b=2, a=1, sign=x} is signed over the text a=1&b=2.
        TreeMap<String, String> sorted = new TreeMap<>(params);
        // Drops any existing sign entry so it is not part of its own input; the caller's map is
        // left unchanged.
        sorted.remove("sign");
        return EncryptUtils.encryptMD5ToString(join(sorted)).toLowerCase();
    }

    /**
     * url?key=value&...,按参数的迭代顺序拼接
     */
    public static String buildSignedUrl(String url, Map<String, String> params) {
        // Keys and values are inserted as given, with no encoding; an empty map gives url followed
        // by "?".
        return url + "?" + join(params);
    }

    private static String join(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}

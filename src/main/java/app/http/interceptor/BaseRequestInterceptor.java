package app.http.interceptor;

import app.common.charset.Charsets;
import app.http.util.HttpConfig;
import app.http.util.SignUtils;
import app.http.util.Utils;

import g.a0;
import g.c0;
import g.g0;
import g.i0;
import g.w;
import g.z;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * R is the subclass type, so the setters chain and return the concrete interceptor.
 */
public abstract class BaseRequestInterceptor<R extends BaseRequestInterceptor> implements a0 {

    /**
     * For GET this is the request URL with its query removed; for POST it is the full request URL.
     */
    public z url;

    @Override
    public i0 a(a0.a_2 chain) throws IOException {
        g0 request = chain.request();
        // Requests that are neither GET nor POST pass through unchanged.
        if (request.f().equals("GET")) {
            String baseQuery = stripQuery(request.i().I().toString());
            url = z.r(baseQuery);
            request = addParams(request);
        } else if (request.f().equals("POST")) {
            url = request.i();
            request = addFormParams(request);
        }
        return chain.e(request);
    }

    /**
     * Existing query parameters are collected into a key-sorted map, keeping the first value of
     * each name and using "" when a name has none.
     */
    public final g0 addParams(g0 request) throws UnsupportedEncodingException {
        z url = request.i();
        z.a_2 newBuilder = url.p();
        Set<String> params = url.B();
        List<String> paramsList = new ArrayList<>();
        paramsList.addAll(params);
        TreeMap<String, String> map = new TreeMap<>();
        for (int i = 0; i < paramsList.size(); i++) {
            String value = url.C(paramsList.get(i)) != null ? (url.C(paramsList.get(i)).size() > 0 ? url.C(paramsList.get(i)).get(0) : "") : "";
            map.put(paramsList.get(i), value);
        }

        // For names page and size this gives "[[page, size]]". Only keys not found in this text
        // are added, so existing query values stay as they are.
        final String paramsListStr = Collections.singletonList(paramsList).toString();
        TreeMap<String, String> newParams = signParams(map);
        Utils.checkNotNull(newParams, "newParams==null");
        for (Map.Entry<String, String> entry : newParams.entrySet()) {
            String key = entry.getKey();
            // Values are URL-encoded with UTF-8 before being added.
            String value = URLEncoder.encode(entry.getValue(), Charsets.UTF_8.name());
            if (!paramsListStr.contains(key)) {
                newBuilder.b(key, value);
            }
        }
        z newUrl = newBuilder.c();
        g0.a_2 requestBuilder = request.g();
        requestBuilder.i(newUrl);
        return requestBuilder.a();
    }

    /**
     * Form bodies are rebuilt from the signed map, and multipart bodies keep their parts plus any
     * added ones. Any other body passes through unchanged.
     */
    public final g0 addFormParams(g0 request) throws UnsupportedEncodingException {
        if (request.a() instanceof w) {
            w.a_2 newFormBody = new w.a_2();
            w oidFormBody = (w) request.a();
            TreeMap<String, String> map = new TreeMap<>();
            for (int i = 0; i < oidFormBody.c(); i++) {
                // TreeMap keeps only the last value of a repeated field name.
                map.put(oidFormBody.a(i), oidFormBody.b(i));
            }
            TreeMap<String, String> newParams = signParams(map);
            Utils.checkNotNull(newParams, "newParams==null");
            for (Map.Entry<String, String> entry : newParams.entrySet()) {
                String key = entry.getKey();
                // Values are URL-decoded before they are put in the new form body.
                String value = URLDecoder.decode(entry.getValue(), Charsets.UTF_8.name());
                newFormBody.b(key, value);
            }

            // Built only for logging; the request itself is not changed by it.
            String sign = SignUtils.buildSignedUrl(url.I().toString(), newParams);
            HttpConfig.log(sign);
            w newBody = newFormBody.c();
            g0.a_2 requestBuilder = request.g();
            requestBuilder.e(newBody);
            request = requestBuilder.a();
        } else if (request.a() instanceof c0) {
            c0 oidBody = (c0) request.a();
            c0.a_2 newMultipartBody = new c0.a_2();
            newMultipartBody.d(c0.f);
            List<c0.b_2> oldParts = oidBody.b();
            List<c0.b_2> newParts = new ArrayList<>();
            newParts.addAll(oldParts);

            // Starts from an empty map, so signParams sees none of the existing parts.
            TreeMap<String, String> newParams = signParams(new TreeMap<>());
            for (Map.Entry<String, String> entry : newParams.entrySet()) {
                c0.b_2 part = c0.b_2.b(entry.getKey(), entry.getValue());
                newParts.add(part);
            }

            for (c0.b_2 part : newParts) {
                newMultipartBody.b(part);
            }

            c0 newBody = newMultipartBody.c();
            g0.a_2 requestBuilder = request.g();
            requestBuilder.e(newBody);
            request = requestBuilder.a();
        }
        return request;
    }

    public final String stripQuery(String url) {
        if ("".equals(url)) return url;

        if (url.contains("?")) {
            int query = url.indexOf('?');
            url = url.substring(0, query);
        }
        return url;
    }

    public R setNonceEnabled(boolean nonceEnabled) {
        return (R) this;
    }

    public R setSignEnabled(boolean signEnabled) {
        return (R) this;
    }

    public R setTimestampEnabled(boolean timestampEnabled) {
        return (R) this;
    }

    /**
     * Receives keys in sorted order and must not return null. Every returned entry is sent.
     */
    public abstract TreeMap<String, String> signParams(TreeMap<String, String> params);
}

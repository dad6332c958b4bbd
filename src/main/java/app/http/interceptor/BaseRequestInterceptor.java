/*
 * Rewrites outgoing requests so a subclass's signParams decides the parameters that get sent.
 * intercept records the target address in the shared url field, then for GET passes the query
 * values to signParams and appends new keys to the query, and for POST rebuilds a form or
 * multipart body from its result. Other methods, and POST bodies of other types, pass through
 * unchanged. The setters return this typed as the subclass R so calls chain.
 */
package app.http.interceptor;

import app.common.charset.Charsets;
import app.http.util.HttpConfig;
import app.http.util.SignUtils;
import app.http.util.Utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequestInterceptor<R extends BaseRequestInterceptor> implements Interceptor {

    public HttpUrl url;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.method().equals("GET")) {
            // For GET the stored url has its query cut off by stripQuery, while POST keeps the
            // full address.
            url = HttpUrl.parse(stripQuery(request.url().url().toString()));
            request = addParams(request);
        } else if (request.method().equals("POST")) {
            url = request.url();
            request = addFormParams(request);
        }
        return chain.proceed(request);
    }

    public final Request addParams(Request request) throws UnsupportedEncodingException {
        HttpUrl url = request.url();
        HttpUrl.Builder newBuilder = url.newBuilder();
        Set<String> params = url.queryParameterNames();
        List<String> paramsList = new ArrayList<>();
        paramsList.addAll(params);
        TreeMap<String, String> map = new TreeMap<>();
        for (int i = 0; i < paramsList.size(); i++) {
            // Only the first value of a repeated name is kept and an empty value list maps to an
            // empty string; the TreeMap hands signParams the names sorted, e.g. ?b=2&a=1 arrives
            // as {a=1, b=2}.
            String value = url.queryParameterValues(paramsList.get(i)) != null ? (url.queryParameterValues(paramsList.get(i)).size() > 0 ? url.queryParameterValues(paramsList.get(i)).get(0) : "") : "";
            map.put(paramsList.get(i), value);
        }

        // Only keys not already among the query's names are added, so existing query values stay
        // as they are.
        TreeMap<String, String> newParams = signParams(map);
        Utils.checkNotNull(newParams, "newParams==null");
        for (Map.Entry<String, String> entry : newParams.entrySet()) {
            String key = entry.getKey();
            // Returned values are URL-encoded here because addEncodedQueryParameter adds them
            // without encoding them further.
            String value = URLEncoder.encode(entry.getValue(), Charsets.UTF_8.name());
            if (!paramsList.contains(key)) {
                newBuilder.addEncodedQueryParameter(key, value);
            }
        }
        HttpUrl newUrl = newBuilder.build();
        Request.Builder requestBuilder = request.newBuilder();
        requestBuilder.url(newUrl);
        return requestBuilder.build();
    }

    public final Request addFormParams(Request request) throws UnsupportedEncodingException {
        if (request.body() instanceof FormBody) {
            FormBody.Builder newFormBody = new FormBody.Builder();
            FormBody oldFormBody = (FormBody) request.body();
            TreeMap<String, String> map = new TreeMap<>();
            for (int i = 0; i < oldFormBody.size(); i++) {
                map.put(oldFormBody.encodedName(i), oldFormBody.encodedValue(i));
            }
            // The new body is built only from the returned map, so a field signParams leaves out
            // is dropped from the request.
            TreeMap<String, String> newParams = signParams(map);
            Utils.checkNotNull(newParams, "newParams==null");
            for (Map.Entry<String, String> entry : newParams.entrySet()) {
                String key = entry.getKey();
                // Values are decoded before add, which encodes them again, so a value is not
                // encoded twice.
                String value = URLDecoder.decode(entry.getValue(), Charsets.UTF_8.name());
                newFormBody.add(key, value);
            }

            // Reads the url field, so this method relies on intercept having set it first.
            HttpConfig.log(SignUtils.buildSignedUrl(url.url().toString(), newParams));
            FormBody newBody = newFormBody.build();
            Request.Builder requestBuilder = request.newBuilder();
            requestBuilder.post(newBody);
            request = requestBuilder.build();
        } else if (request.body() instanceof MultipartBody) {
            MultipartBody oldBody = (MultipartBody) request.body();
            MultipartBody.Builder newMultipartBody = new MultipartBody.Builder();
            // The rebuilt body is always multipart/form-data, whatever type the original had.
            newMultipartBody.setType(MultipartBody.FORM);
            List<MultipartBody.Part> oldParts = oldBody.parts();
            List<MultipartBody.Part> newParts = new ArrayList<>();
            newParts.addAll(oldParts);

            // For multipart, signParams gets an empty map, so its result cannot depend on the
            // existing parts; each returned entry is appended as a form-data part after all
            // original parts.
            TreeMap<String, String> newParams = signParams(new TreeMap<>());
            for (Map.Entry<String, String> entry : newParams.entrySet()) {
                MultipartBody.Part part = MultipartBody.Part.createFormData(entry.getKey(), entry.getValue());
                newParts.add(part);
            }

            for (MultipartBody.Part part : newParts) {
                newMultipartBody.addPart(part);
            }

            MultipartBody newBody = newMultipartBody.build();
            Request.Builder requestBuilder = request.newBuilder();
            requestBuilder.post(newBody);
            request = requestBuilder.build();
        }
        return request;
    }

    public final String stripQuery(String url) {
        if ("".equals(url)) return url;

        if (url.contains("?")) {
            int queryStart = url.indexOf('?');
            url = url.substring(0, queryStart);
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
     * Receives the current parameters sorted by key and returns the full map to send; the GET and
     * form paths pass the result to Utils.checkNotNull.
     */
    public abstract TreeMap<String, String> signParams(TreeMap<String, String> params);
}

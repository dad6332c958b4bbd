/*
 * Checks that a request interceptor's signParams hook adds fields to both a GET query and a POST
 * form body, against the mock server that NetTestBase sets up. The signer is added to the shared
 * client builder inside the test and removed after it. The same builder is used by every test, so
 * a signer left in place would still sign their requests.
 */
package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.http.interceptor.BaseRequestInterceptor;
import app.http.util.SignUtils;

import java.util.TreeMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;

public class EasyHttpTest extends NetTestBase {

    /**
     * Adds a fixed "note" field containing a space, then signs the sorted map. note is put before
     * sign, so the signature covers it; the same map is returned.
     */
    static class Signer extends BaseRequestInterceptor<Signer> {
        @Override
        public TreeMap<String, String> signParams(TreeMap<String, String> params) {
            params.put("note", "x y");
            params.put("sign", SignUtils.getInstance().sign(params));
            return params;
        }
    }

    /**
     * Held in a field so removeSigner can remove this exact instance from the builder's
     * interceptor list.
     */
    final Signer signer = new Signer();

    @After
    public void removeSigner() {
        EasyHttp.getInstance().getOkHttpBuilder().interceptors().remove(signer);
    }

    @Test
    public void interceptorMergesSignedParamsIntoGetQueryAndPostForm() throws Exception {
        EasyHttp.getInstance().getOkHttpBuilder().addInterceptor(signer);
        // One response is queued per request. The first sets a cookie that the POST is later
        // expected to send back.
        server.enqueue(new MockResponse().setBody("{}").addHeader("Set-Cookie", "sid=7"));
        server.enqueue(new MockResponse().setBody("{}"));
        EasyHttp.getInstance().get("list?page=1").params(map("q", "a b")).execute().blockingFirst();
        RecordedRequest get = server.takeRequest();
        assertEquals("GET /list", get.getMethod() + " " + get.getRequestUrl().encodedPath());
        // fields merges and sorts everything the server received: page from the path, q from the
        // params, and the signer's note and sign. Values are decoded, so spaces show as spaces.
        assertEquals("{note=x y, page=1, q=a b, sign=1fd4b706bb977453b3fa2e60096f7426}", fields(get));

        EasyHttp.getInstance().post("save").params(map("page", "1")).execute().blockingFirst();
        RecordedRequest post = server.takeRequest();
        // The raw form body is compared, so encoding is visible here: the space in note is sent as
        // %20, and fields appear in the signer's sorted order.
        assertEquals("note=x%20y&page=1&sign=21bd6f815378f40f79d64c7e4192c358", post.getBody().readUtf8());
        // the client's cookie jar sends back what the server set
        assertEquals("sid=7", post.getHeader("Cookie"));

        // a query name that holds a signed key's name still gets that key added
        server.enqueue(new MockResponse().setBody("{}"));
        EasyHttp.getInstance().get("list?footnote=1").execute().blockingFirst();
        assertTrue(fields(server.takeRequest()).contains("note=x y"));
    }
}

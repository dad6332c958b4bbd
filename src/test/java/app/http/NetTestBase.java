/*
 * Base class for Robolectric network tests. Each test gets its own MockWebServer, and the EasyHttp
 * singleton's base URL is pointed at that server before the test and restored after it. The
 * toServer interceptor rewrites the scheme, host and port of every request to the mock server and
 * keeps the path and query. Requests built with absolute URLs for other hosts therefore land on
 * the same server. call() ties this together with RecordingView: it queues one response, runs the
 * request, then pumps the main looper until the view has recorded a callback string.
 */
package app.http;

import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.login.net.LoginCallback;
import app.pay.net.PayCallback;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lifecycle.scope.LifecycleScopeProvider;
import login.presenter.LoginView;
import okhttp3.Interceptor;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** MockWebServer behind the app's client (base URL + a redirect for the hosts the code sets), and a recording view. */
@RunWith(RobolectricTestRunner.class)
public abstract class NetTestBase {
    public final MockWebServer server = new MockWebServer();
    /**
     * The scheme is forced to http to match the plain URL of the started server.
     */
    public final Interceptor toServer = chain -> chain.proceed(chain.request().newBuilder().url(chain.request().url()
            .newBuilder().scheme("http").host(server.getHostName()).port(server.getPort()).build()).build());
    public final RecordingView view = new RecordingView();
    /**
     * The base URL from before the test, put back in stopServer.
     */
    String oldBase;

    @Before
    public void startServer() throws Exception {
        server.start();
        oldBase = EasyHttp.getInstance().getBaseUrl();
        // Interceptors live on the shared singleton's builder, so stopServer has to remove this
        // one again or later tests would keep being redirected.
        EasyHttp.getInstance().setBaseUrl(server.url("/").toString()).getOkHttpBuilder().addInterceptor(toServer);
    }

    @After
    public void stopServer() throws Exception {
        EasyHttp.getInstance().setBaseUrl(oldBase).getOkHttpBuilder().interceptors().remove(toServer);
        server.shutdown();
    }

    /** Answers the next request with json, runs the call and returns the view's callback. */
    public String call(String json, Runnable request) throws InterruptedException {
        server.enqueue(new MockResponse().setBody(json));
        // Cleared so that callbacks left over from an earlier call are not counted.
        view.calls.clear();
        request.run();
        // Polls at most 500 times at 10 ms, about 5 s. Each round idles the main looper so
        // callbacks posted to the main thread get to run, and the loop stops as soon as one is
        // recorded.
        for (int i = 0; i < 500 && view.calls.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Exactly one callback is required; a duplicate callback fails here as well.
        assertTrue(view.calls.size() == 1);
        return view.calls.get(0);
    }

    /** The form body's (or query's) fields, sorted: name=value&... */
    public static String fields(RecordedRequest r) {
        // The body is cloned so that reading it leaves the recorded buffer unread for later
        // readUtf8 calls.
        String body = r.getBody().clone().readUtf8();
        // A non-empty body replaces the URL's query, so a form's fields are parsed with the URL
        // parser. For example, the body "page=1&sign=x" gives {page=1, sign=x}, and any query on a
        // POST URL is dropped.
        okhttp3.HttpUrl u = body.isEmpty() ? r.getRequestUrl() : r.getRequestUrl().newBuilder().encodedQuery(body).build();
        java.util.TreeMap<String, String> m = new java.util.TreeMap<>();
        // queryParameter returns the first value for a repeated name and decodes %20 to a space;
        // the TreeMap sorts the names.
        for (String n : u.queryParameterNames()) m.put(n, u.queryParameter(n));
        return m.toString();
    }

    /**
     * Takes name/value pairs, so map("code", "bad") gives {code=bad}. A later duplicate name
     * overwrites an earlier one, and an odd count throws on the missing value.
     */
    public static HashMap<String, String> map(String... kv) {
        HashMap<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    /** Bound like BaseMvpActivity: until its ON_DESTROY. */
    public static class RecordingView implements LoginCallback, LoginView, PayCallback, LifecycleOwner {
        /**
         * Set to RESUMED in the constructor. No test moves it on, so subscriptions bound through
         * bindLifecycle stay live for the whole test.
         */
        public final LifecycleRegistry registry = new LifecycleRegistry(this);
        public final List<String> calls = new ArrayList<>();
        public HashMap<String, String> values;

        public RecordingView() {
            registry.setCurrentState(Lifecycle.State.RESUMED);
        }

        @Override public Lifecycle getLifecycle() { return registry; }

        @Override public <T> AutoDisposeConverter<T> bindLifecycle() {
            return AutoDispose.autoDisposable(LifecycleScopeProvider.untilEventForOwner(this, Lifecycle.Event.ON_DESTROY));
        }

        /**
         * Success is recorded as "ok" plus the code. Failures are recorded as code:err:msg, for
         * example onFailure(3, 40029, "invalid code") gives "3:40029:invalid code".
         */
        @Override public void onSuccess(int code) { calls.add("ok" + code); }
        @Override public void onSuccess(int code, HashMap<String, String> v) { values = v; calls.add("ok" + code); }
        @Override public void onFailure(int code, int err, String msg) { calls.add(code + ":" + err + ":" + msg); }
        /**
         * Routes errors into the same string format, so either callback satisfies call().
         */
        @Override public void showError(int code, int err, String msg) { onFailure(code, err, msg); }
    }
}

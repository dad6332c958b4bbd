package lifecycle.scope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;

import app.http.NetTestBase;
import app.pay.net.PayPresenter;

import io.reactivex.subjects.PublishSubject;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class LifecycleScopeProviderTest extends NetTestBase {

    @Test
    public void subscriptionLastsUntilOnDestroy() {
        PublishSubject<Integer> source = PublishSubject.create();
        source.as(view.<Integer>bindLifecycle()).subscribe();
        view.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        assertTrue(source.hasObservers());
        view.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        assertFalse(source.hasObservers());
    }

    @Test
    public void answerArrivingAfterOnDestroyIsNotDelivered() throws Exception {
        PayPresenter presenter = new PayPresenter();
        presenter.attachView(view);
        server.enqueue(new MockResponse().setBody("{\"code\":404,\"msg\":\"x\",\"token\":\"t\"}"));
        presenter.createOrder(map("id", "1"));
        server.takeRequest();
        view.registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(0, view.calls.size());
    }
}

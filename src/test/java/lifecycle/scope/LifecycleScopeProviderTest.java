package lifecycle.scope;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;

import app.http.NetTestBase;

import io.reactivex.subjects.PublishSubject;

import org.junit.Test;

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
}

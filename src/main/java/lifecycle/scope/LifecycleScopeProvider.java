/*
 * Adapts an androidx Lifecycle to EventScopeProvider by wrapping it in a LifecycleEventsObservable
 * and pairing it with a function that names the end event. requestScope passes the provider to
 * AutoDispose.requestScopeFor, which peeks the last event, asks the function for the end event and
 * completes once the lifecycle reaches it. The factories build providers with a fixed end event or
 * with any mapping.
 */
package lifecycle.scope;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.OutsideScopeException;
import com.uber.autodispose.lifecycle.LifecycleEndedException;

import io.reactivex.CompletableSource;
import io.reactivex.Observable;

import lifecycle.api.AutoDispose;
import lifecycle.api.CorrespondingEventsFunction;
import lifecycle.api.EventScopeProvider;

public final class LifecycleScopeProvider implements EventScopeProvider<Lifecycle.Event> {
    public final CorrespondingEventsFunction<Lifecycle.Event> correspondingEventsFunction;
    public final LifecycleEventsObservable lifecycleEvents;

    /**
     * Each provider builds its own LifecycleEventsObservable over the given lifecycle and stores
     * the function as given.
     */
    public LifecycleScopeProvider(Lifecycle lifecycle, CorrespondingEventsFunction<Lifecycle.Event> correspondingEventsFunction) {
        this.lifecycleEvents = new LifecycleEventsObservable(lifecycle);
        this.correspondingEventsFunction = correspondingEventsFunction;
    }

    static {
        // Default mapping from the last event to the event that ends the scope; it is not kept anywhere
        CorrespondingEventsFunction<Lifecycle.Event> architectureComponentsDefault = new CorrespondingEventsFunction<Lifecycle.Event>() {
            @Override
            public Lifecycle.Event apply(Lifecycle.Event lastEvent) {
                switch(lastEvent) {
                    case ON_CREATE:
                        return Lifecycle.Event.ON_DESTROY;
                    case ON_START:
                        return Lifecycle.Event.ON_STOP;
                    case ON_RESUME:
                        return Lifecycle.Event.ON_PAUSE;
                    case ON_PAUSE:
                        return Lifecycle.Event.ON_STOP;
                    default:
                        throw new LifecycleEndedException("Lifecycle has ended! Last event was " + lastEvent);
                }
            }
        };
    }

    /**
     * With a fixed end event the last event is ignored, so the scope never fails with
     * LifecycleEndedException here. Because Lifecycle.Event is an enum, later events also end it:
     * endEvent ON_PAUSE completes on ON_PAUSE, ON_STOP or ON_DESTROY.
     */
    public static LifecycleScopeProvider untilEvent(Lifecycle lifecycle, Lifecycle.Event endEvent) {
        // 当指定了是哪个事件 就会去观察是哪个事件
        return untilEventFunction(lifecycle, new LifecycleScopeProvider.ConstantEventFunction(endEvent));
    }

    public static LifecycleScopeProvider untilEventForOwner(LifecycleOwner lifecycleOwner, Lifecycle.Event endEvent) {
        return untilEvent(lifecycleOwner.getLifecycle(), endEvent);
    }

    /**
     * Accepts any mapping, so a function that throws LifecycleEndedException lets requestScope
     * route that case to the outside-scope handler.
     */
    public static LifecycleScopeProvider untilEventFunction(Lifecycle lifecycle, CorrespondingEventsFunction<Lifecycle.Event> correspondingEvents) {
        return new LifecycleScopeProvider(lifecycle, correspondingEvents);
    }


    @Override
    public CorrespondingEventsFunction<Lifecycle.Event> correspondingEvents() { return this.correspondingEventsFunction; }

    @Override
    public Observable<Lifecycle.Event> lifecycle() { return this.lifecycleEvents; }

    @Override
    public CompletableSource requestScope() { return AutoDispose.requestScopeFor(this); }

    @Override
    public Lifecycle.Event peekLifecycleEvent() {
        this.lifecycleEvents.backfillEvents();
        return this.lifecycleEvents.getValue();
    }

    public static class ConstantEventFunction implements CorrespondingEventsFunction<Lifecycle.Event> {
        public final Lifecycle.Event event;

        public ConstantEventFunction(Lifecycle.Event event) {
            this.event = event;
        }

        @Override
        public Lifecycle.Event apply(Lifecycle.Event lastEvent) throws OutsideScopeException {
            return this.event;
        }
    }


}

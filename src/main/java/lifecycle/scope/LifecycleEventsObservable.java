/*
 * Exposes an Android Lifecycle as an RxJava stream of events. Each subscriber gets its own
 * lifecycle observer, which forwards events to that subscriber and also records the latest event
 * in a shared BehaviorSubject. backfillEvents seeds that subject from the current state, so
 * getValue has an answer before any callback arrives.
 */
package lifecycle.scope;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import core.mainthread.MainThreadChecks;
import core.mainthread.MainThreadDisposable;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Lifecycle 的事件流;订阅须在主线程,订阅时 Lifecycle 会补发到当前状态为止的事件
 */
public class LifecycleEventsObservable extends Observable<Lifecycle.Event> {

    public final Lifecycle lifecycle;
    /**
     * Shared by all subscribers, it keeps only the most recent event, which getValue returns, or
     * null before anything was recorded.
     */
    public final BehaviorSubject<Lifecycle.Event> eventsObservable = BehaviorSubject.create();

    public LifecycleEventsObservable(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public Lifecycle.Event getValue() {
        return eventsObservable.getValue();
    }

    /**
     * 按当前状态补一个事件,作为范围开始时的"上一个事件"
     */
    public void backfillEvents() {
        Lifecycle.Event correspondingEvent;
        // INITIALIZED maps to ON_CREATE and CREATED to ON_START. STARTED and RESUMED both map to
        // ON_RESUME, while DESTROYED and any other state map to ON_DESTROY.
        switch (lifecycle.getCurrentState()) {
            case INITIALIZED:
                correspondingEvent = Lifecycle.Event.ON_CREATE;
                break;
            case CREATED:
                correspondingEvent = Lifecycle.Event.ON_START;
                break;
            case STARTED:
            case RESUMED:
                correspondingEvent = Lifecycle.Event.ON_RESUME;
                break;
            case DESTROYED:
            default:
                correspondingEvent = Lifecycle.Event.ON_DESTROY;
                break;
        }
        eventsObservable.onNext(correspondingEvent);
    }

    @Override
    protected void subscribeActual(Observer<? super Lifecycle.Event> observer) {
        ArchLifecycleObserver archObserver = new ArchLifecycleObserver(lifecycle, observer, eventsObservable);
        // Rx requires onSubscribe before any other signal, so it is sent even when the thread
        // check below then fails.
        observer.onSubscribe(archObserver);
        if (!MainThreadChecks.isMainThread()) {
            observer.onError(new IllegalStateException("Lifecycles can only be bound to on the main thread!"));
            return;
        }
        lifecycle.addObserver(archObserver);
        // The subscriber may dispose while addObserver replays earlier events; in that case the
        // observer is taken off the lifecycle again here.
        if (archObserver.isDisposed()) {
            lifecycle.removeObserver(archObserver);
        }
    }

    /**
     * Bridges one subscriber: each lifecycle callback goes to the shared subject and to this
     * subscriber, and disposing detaches it from the lifecycle.
     */
    static final class ArchLifecycleObserver extends MainThreadDisposable implements LifecycleEventObserver {
        final Lifecycle lifecycle;
        final Observer<? super Lifecycle.Event> observer;
        final BehaviorSubject<Lifecycle.Event> eventsObservable;

        ArchLifecycleObserver(Lifecycle lifecycle, Observer<? super Lifecycle.Event> observer,
                BehaviorSubject<Lifecycle.Event> eventsObservable) {
            this.lifecycle = lifecycle;
            this.observer = observer;
            this.eventsObservable = eventsObservable;
        }

        @Override
        public void onDispose() {
            // Removing the observer on dispose stops further callbacks for this subscriber.
            lifecycle.removeObserver(this);
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (!isDisposed()) {
                // 补发时 INITIALIZED 已记为 ON_CREATE,不重复记录
                if (!(event == Lifecycle.Event.ON_CREATE && eventsObservable.getValue() == event)) {
                    eventsObservable.onNext(event);
                }
                // The subscriber receives every event, including an ON_CREATE that was not
                // recorded again in the subject.
                observer.onNext(event);
            }
        }
    }
}

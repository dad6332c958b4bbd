package lifecycle.api;

import com.uber.autodispose.ScopeProvider;

import io.reactivex.Observable;

/** Provider signaling scoped event to observable sequence that will be completed at a later point.
 */

public interface EventScopeProvider<E> extends ScopeProvider {

    /**
     * Maps the last event to the event that ends the scope.
     */
    CorrespondingEventsFunction<E> correspondingEvents();

    /**
     * Event stream that the scope watches for its end event.
     */
    Observable<E> lifecycle();

    /** The last event so far, null before the lifecycle has started. */
    E peekLifecycleEvent();



}

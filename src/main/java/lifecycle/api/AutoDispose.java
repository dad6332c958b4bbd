/*
 * Turns an EventScopeProvider into a CompletableSource that completes when the provider's
 * lifecycle reaches the end event matched to its last event. A lifecycle that has not started
 * throws. A failed mapping yields an error Completable, or, for LifecycleEndedException when
 * handling is on, whatever the outside-scope handler decides.
 */
package lifecycle.api;

import com.uber.autodispose.AutoDisposePlugins;
import com.uber.autodispose.OutsideScopeException;
import com.uber.autodispose.lifecycle.LifecycleEndedException;
import com.uber.autodispose.lifecycle.LifecycleNotStartedException;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.Comparator;

/**
 * Operators and scopes related to auto-dispose
 */

public final class AutoDispose {

    /**
     * Uses compareTo, so for enum events the order is declaration order.
     */
    public static final Comparator<Comparable<Object>> NATURAL_ORDER = Comparable::compareTo;

    public static <E> CompletableSource requestScopeFor(EventScopeProvider<E> scopeProvider) throws OutsideScopeException {
        return resolveScope(scopeProvider, true);
    }

    public static <E> CompletableSource resolveScope(EventScopeProvider<E> scopeProvider, boolean handleLifecycleError) throws OutsideScopeException {
        E lastEvent = scopeProvider.peekLifecycleEvent();
        CorrespondingEventsFunction<E> correspondingEvents = scopeProvider.correspondingEvents();
        if (lastEvent == null) {
            throw new LifecycleNotStartedException();
        } else {
            E endEvent;
            try {
                // the event that ends the scope
                endEvent = correspondingEvents.apply(lastEvent);
            } catch (Exception ex) {
                // Other failures, and any failure when handleLifecycleError is false, become an
                // error Completable instead of being thrown.
                if (handleLifecycleError && ex instanceof LifecycleEndedException) {
                    Consumer errorHandler = AutoDisposePlugins.getOutsideScopeHandler();
                    // With no handler installed, the exception is thrown to the caller instead of
                    // being wrapped.
                    if (errorHandler == null) { throw ex; }
                    try {
                        errorHandler.accept(ex);
                        // If the handler returns normally the scope is already complete; if it
                        // throws, that error becomes the scope.
                        return Completable.complete();
                    } catch (Exception ex2) {
                        return Completable.error(ex2);
                    }
                } else {
                    return Completable.error(ex);
                }
            }
            return untilEvent(scopeProvider.lifecycle(), endEvent);
        }
    }

    @SuppressWarnings("unchecked")
    public static <E> CompletableSource untilEvent(Observable<E> lifecycle, E endEvent) {
        // A Comparable end event also ends the scope on any event ordered after it; other events
        // must match by equals.
        Comparator<E> comparator = (endEvent instanceof Comparable) ? (Comparator<E>) NATURAL_ORDER : null;
        return untilEventWithComparator(lifecycle, endEvent, comparator);
    }

    /**
     *
     * @param lifecycle    The lifecycle as a pass-through
     * @param endEvent     The event the given default function returns
     * @param comparator   A custom comparator to determine "cut off", optional.
     * @param <E>          The event type
     * @return the Completable
     */
    public static <E> CompletableSource untilEventWithComparator(Observable<E> lifecycle, E endEvent, Comparator<E> comparator) {
        Predicate<E> shouldComplete;
        if (comparator != null) {
            shouldComplete = (next) -> comparator.compare(next, endEvent) >= 0;
        } else {
            shouldComplete = (next) -> next.equals(endEvent);
        }
        // skip(1) drops the first emission, so only later events are tested. takeUntil completes
        // on the first passing event, and ignoreElements keeps only the completion or error. For
        // example, with endEvent ON_STOP, ON_PAUSE passes through, while ON_STOP or ON_DESTROY
        // completes the scope.
        return lifecycle.skip(1L).takeUntil(shouldComplete).ignoreElements();
    }

}

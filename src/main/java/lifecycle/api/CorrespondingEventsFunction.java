/*
 * Maps the last seen lifecycle event to the event that ends the scope, and signals failure by
 * throwing OutsideScopeException.
 */
package lifecycle.api;

import com.uber.autodispose.OutsideScopeException;

import io.reactivex.functions.Function;

/** 函数，返回的值可以在源序列中与所对应的那一项进行匹配，以确定什么时候该结束一个范围。这对于源序列当中存在带有匹配逻辑的对象而言必不可少。应抛出OutsideScopeException以指示源序列已结束。
 */

public interface CorrespondingEventsFunction<E> extends Function<E, E> {
    @Override
    E apply(E lastEvent) throws OutsideScopeException;
}

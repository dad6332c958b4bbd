/*
 * Callback contract for delivering a value, cancelling, and reporting whether it is done.
 */
package app.callback;

/**
 * Desc: 用来返回结果
 */
public interface ValueCallback2<V> {

    void deliver(V value);

    void cancel();

    boolean isDone();
}

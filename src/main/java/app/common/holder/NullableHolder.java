/*
 * Wraps a possibly null value; hasValue reports whether that value is non-null.
 */
package app.common.holder;

public class NullableHolder<T> {

    private final T value;

    public NullableHolder(T value) {
        this.value = value;
    }

    public boolean hasValue() {
        return value != null;
    }
}

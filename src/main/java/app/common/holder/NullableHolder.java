package app.common.holder;

public class NullableHolder<T> {

    public boolean hasValue() {
        throw null;
    }
}

package app.account.create;

/**
 * value is fixed once built; hasChanged starts false.
 */
public class ValueHolder<T> {
    public final T value;
    public boolean hasChanged;

    public ValueHolder(T value) {
        this.value = value;
    }
}

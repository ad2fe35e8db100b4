package app.account.create;

/**
 * content is fixed once built; hasBeenHandled starts false.
 */
public class ValueHolder<T> {
    public final T content;
    public boolean hasBeenHandled;

    public ValueHolder(T content) {
        this.content = content;
    }
}

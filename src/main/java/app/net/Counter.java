/*
 * Holds a mutable count and position beside a fixed capacity; position starts at zero.
 */
package app.net;

public class Counter {

    public int count;
    public final int capacity;
    public int position;

    public Counter(int count, int size, float value) {
        this.count = count;
        capacity = size;
    }
}

/*
 * Runs poll, clear and offer under one private lock, so offer's duplicate check and its add happen
 * together and concurrent calls cannot interleave.
 */
package app.collections;

public class SynchronizedLinkedQueue<T> extends LinkedQueue<T> {
    private final Object lock = new Object();

    @Override
    public T poll() {
        synchronized (lock) {
            T item = super.poll();
            return item;
        }
    }

    @Override
    public void clear() {
        synchronized (lock) {
            super.clear();
        }
    }

    @Override
    public boolean offer(T item) {
        synchronized (lock) {
            return super.offer(item);
        }
    }
}

/*
 * FIFO queue over a LinkedList that refuses duplicates: offer returns false when an equal element
 * is already queued, and poll takes the head, or null when empty.
 */
package app.collections;

import java.util.LinkedList;

public class LinkedQueue<T> {
    private final LinkedList<T> items;

    public LinkedQueue() {
        this.items = new LinkedList<>();
    }

    private boolean contains(T item) {
        return items.contains(item);
    }

    public T poll() {
        return items.poll();
    }

    public void clear() {
        items.clear();
    }

    public boolean offer(T item) {
        if (contains(item)) {
            return false;
        }
        return items.add(item);
    }
}

/*
 * A bounded first-in first-out queue that uses a fixed array as a ring. offer writes at finish and
 * advances it, and poll reads at start, clears that slot and advances it. Both indexes wrap modulo
 * the array length. start and finish are the only state the methods share. Equal indexes mean the
 * buffer is empty, and one slot always stays unused so that a full buffer is never mistaken for an
 * empty one.
 */
package com.github.davidmoten.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Queue;

public class RingBuffer<T> implements Queue<T> {

    /**
     * Has maxSize+1 slots. Elements run from start up to but not including finish, wrapping past
     * the end of the array.
     */
    private final T[] list;
    private int start;
    private int finish;

    private RingBuffer(int maxSize) {
        // The extra slot lets a full buffer keep finish one behind start. With maxSize 3 the array
        // has 4 slots and holds at most 3 elements.
        this.list = (T[]) new Object[maxSize+1];
    }

    public static <T> RingBuffer<T> create(int maxSize) {
        return new RingBuffer<T>(maxSize);
    }

    // CHECKSTYLE:OFF
    @Override
    // CHECKSTYLE:ON
    public void clear() {
        // Moving finish onto start empties the buffer in one step, whatever its size.
        finish = start;
    }

    // CHECKSTYLE:OFF
    @Override
    // CHECKSTYLE:ON
    public Iterator<T> iterator() {
        // The iterator copies both indexes. It walks the elements present at this call from oldest
        // to newest, and later offers or polls do not move its end point.
        final int _start = start;
        final int _finish = finish;
        return new Iterator<T>() {

            int index = _start;

            @Override
            public boolean hasNext() {
                return index != _finish;
            }

            @Override
            public T next() {
                T element = list[index];
                index = (index + 1) % list.length;
                return element;
            }
        };
    }

    // CHECKSTYLE:OFF
    @Override
    // CHECKSTYLE:ON
    public T peek() {
        if (start == finish)
            return null;
        else
            return list[start];
    }

    // CHECKSTYLE:OFF
    @Override
    // CHECKSTYLE:ON
    public boolean isEmpty() {
        return start == finish;
    }

    // CHECKSTYLE:OFF
    @Override
    // CHECKSTYLE:ON
    public int size() {
        // When finish has wrapped behind start, the distance is measured round the ring. With 4
        // slots, start 3 and finish 1 give 1 - 3 + 4 = 2.
        if (start <= finish)
            return finish - start;
        else
            return finish - start + list.length;
    }

    public int maxSize() {
        // Capacity leaves out the spare slot.
        return list.length-1;
    }

    // CHECKSTYLE:OFF
    @Override
    // CHECKSTYLE:ON
    public boolean contains(Object o) {
        return notImplemented();
    }

    // CHECKSTYLE:OFF
    @Override
    // CHECKSTYLE:ON
    public Object[] toArray() {
        return notImplemented();
    }

    // CHECKSTYLE:OFF
    @Override
    // CHECKSTYLE:ON
    public <S> S[] toArray(S[] a) {
        return notImplemented();
    }

    // CHECKSTYLE:OFF
    @Override
    // CHECKSTYLE:ON
    public boolean remove(Object o) {
        return notImplemented();
    }

    // CHECKSTYLE:OFF
    @Override
    // CHECKSTYLE:ON
    public boolean containsAll(Collection<?> c) {
        return notImplemented();
    }

    private static <T> T notImplemented() {
        throw new RuntimeException("Not implemented");
    }

    // CHECKSTYLE:OFF
    @Override
    // CHECKSTYLE:ON
    public boolean addAll(Collection<? extends T> c) {
        // Each element goes through add. Once the buffer fills, an IllegalStateException stops the
        // loop, and the elements already added stay.
        for (T t : c) {
            add(t);
        }
        return true;
    }

    // CHECKSTYLE:OFF
    @Override
    // CHECKSTYLE:ON
    public boolean removeAll(Collection<?> c) {
        return notImplemented();
    }

    // CHECKSTYLE:OFF
    @Override
    // CHECKSTYLE:ON
    public boolean retainAll(Collection<?> c) {
        return notImplemented();
    }

    @Override
    public boolean add(T e) {
        if (!offer(e)) {
            throw new IllegalStateException("Cannot add to queue because is full");
        } else {
            return true;
        }
    }

    @Override
    public boolean offer(T e) {
        // Nulls are refused, which is what lets peek and poll use null to signal an empty buffer
        // and lets remove treat null as empty.
        Objects.requireNonNull(e);
        final int next = (finish + 1) % list.length;
        // The buffer is full when advancing finish would land on start. With 4 slots, start 0 and
        // finish 3, next is 0 and the offer returns false.
        if (next == start) {
            return false;
        } else {
            list[finish] = e;
            finish = next;
            return true;
        }
    }

    // CHECKSTYLE:OFF
    @Override
    // CHECKSTYLE:ON
    public T remove() {
        T v = poll();
        if (v == null) {
            throw new NoSuchElementException();
        } else {
            return v;
        }
    }

    // CHECKSTYLE:OFF
    @Override
    // CHECKSTYLE:ON
    public T poll() {
        if (start == finish)
            return null;
        else {
            T v = list[start];
            // Clearing the slot drops the buffer's reference to the removed element.
            list[start] = null;
            start = (start + 1) % list.length;
            return v;
        }
    }

    // CHECKSTYLE:OFF
    @Override
    // CHECKSTYLE:ON
    public T element() {
        return notImplemented();
    }

    // CHECKSTYLE:OFF
    @Override
    // CHECKSTYLE:ON
    public String toString() {
        StringBuilder s = new StringBuilder();
        s.append("RingBuffer[");
        boolean first = true;
        // Goes through the iterator, so items print oldest first, each rendered by String.valueOf.
        for (T item : this) {
            if (!first) {
                s.append(", ");
            } else {
                first = false;
            }
            s.append(String.valueOf(item));
        }
        s.append("]");
        return s.toString();
    }

}

package app.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds reusable objects together with the factory that makes them.
 */
public class Pool<T> {
    public final List<T> items;
    public final Factory<T> factory;

    public Pool(final Factory<T> f, final int size) {
        factory = f;
        // size is only the list's initial capacity; the pool starts with no items.
        items = new ArrayList<T>(size);
    }

    /** Makes the objects of a pool. */
    public interface Factory<T> {
        /** Makes a new object when the pool holds none. */
        T create();
    }
}
// (end Pool class)

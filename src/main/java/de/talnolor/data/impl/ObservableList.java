package de.talnolor.data.impl;

import de.talnolor.data.Entry;
import de.talnolor.data.Group;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Group of values, each with the range in which it applies.
 */
public class ObservableList<T> implements Group<T>, Serializable {

    private final List<Entry<T>> entries = new ArrayList<Entry<T>>();

    public ObservableList() {
    }

    /**
     * Group of the given entries (each an {@link Entry}).
     */
    @SuppressWarnings("unchecked")
    public ObservableList(List<Object> entries) {
        for (Object entry : entries) {
            this.entries.add((Entry<T>) entry);
        }
    }

    /**
     * Adds a value that applies everywhere.
     */
    public void add(T value) {
        entries.add(new LabeledRange<T>(value, null));
    }

    public void add(Entry<T> entry) {
        entries.add(entry);
    }

    public void addInRange(Entry<T> entry) {
        entries.add(entry);
    }

    public void removeAt(int index) {
        entries.remove(index);
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Entry<T> getEntry(int index) {
        return entries.get(index);
    }

    @Override
    public String getTitle() {
        return null;
    }
}

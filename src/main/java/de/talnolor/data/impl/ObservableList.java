package de.talnolor.data.impl;

public class ObservableList<T> {
}

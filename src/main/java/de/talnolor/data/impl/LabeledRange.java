package de.talnolor.data.impl;

public class LabeledRange<T> {
}

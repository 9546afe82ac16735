package de.talnolor.framework;

public class RadioListView {
}

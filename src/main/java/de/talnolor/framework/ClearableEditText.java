package de.talnolor.framework;

public class ClearableEditText {
}

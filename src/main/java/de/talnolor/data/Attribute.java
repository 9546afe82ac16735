package de.talnolor.data;

public interface Attribute {
}

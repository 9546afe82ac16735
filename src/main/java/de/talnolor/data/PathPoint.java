package de.talnolor.data;

public interface PathPoint {
}

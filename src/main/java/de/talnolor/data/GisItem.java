package de.talnolor.data;

public interface GisItem {
}

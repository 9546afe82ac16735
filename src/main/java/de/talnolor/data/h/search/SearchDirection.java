package de.talnolor.data.h.search;

/**
 * Richtung, in der eine Verbindungssuche weiterblaettert: FIRST zu frueheren, LAST zu spaeteren
 * Verbindungen.
 */
public enum SearchDirection {
    FIRST, LAST
}

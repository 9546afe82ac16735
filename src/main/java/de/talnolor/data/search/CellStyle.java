package de.talnolor.data.search;

/**
 * Display style of one cell of a connection grid (see data.GridCell); the grid layout reads no
 * values from it yet, so it carries none.
 */
public class CellStyle {
}

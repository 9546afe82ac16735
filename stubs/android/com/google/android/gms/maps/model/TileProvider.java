package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' TileProvider: what a tile overlay takes its tiles from. The
 * stand-in map loads no tiles.
 */
public interface TileProvider {
}

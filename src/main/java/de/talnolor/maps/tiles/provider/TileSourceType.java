package de.talnolor.maps.tiles.provider;

/**
 * Where a tile provider may take tiles from, tried in this order: a zip file, the tile files on
 * the device, a download.
 */
public enum TileSourceType {
    ZIPFILE,
    FILESYSTEM,
    DOWNLOAD
}

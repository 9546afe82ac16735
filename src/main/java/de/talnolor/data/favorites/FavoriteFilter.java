package de.talnolor.data.favorites;

/**
 * Decides which stored items a {@link FavoriteCollection} shows.
 */
public interface FavoriteFilter {

    boolean accepts(FavoriteItem item);
}

package de.talnolor.ui.editors;

/**
 * State constants for the asynchronous loading state.
 */
enum LoadState {
    /**
     * Until the first query starts.
     */
    INITIAL,
    /**
     * Blocks new queries.
     */
    RUNNING,
    /**
     * Set by setResults; a new query may start from here.
     */
    DONE
}

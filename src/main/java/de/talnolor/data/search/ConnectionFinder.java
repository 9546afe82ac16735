package de.talnolor.data.search;

/**
 * Runs the search tasks of a loader.
 */
public interface ConnectionFinder {

    /**
     * Run the task asynchronously. A task still running is cancelled first.
     */
    void execute(SearchTask task);

    /**
     * Cancel the running task, if any.
     */
    void cancel();

    default void schedule(SearchTask task) {
        execute(task);
    }
}

/*
 * Reports either a failure or the start of the source loader's search, chosen by the failed flag,
 * with the current connection list, then continues with ResultSink's execute.
 */
package de.talnolor.data.h.search;

/**
 * Notifies listeners that the search failed or started.
 */
public class SwitchCache extends ListenerBroadcaster {

    public SwitchCache(ListeningLoader task, boolean failed) {
        super(task);
        source = task;
        this.failed = failed;
    }

    final ListeningLoader source;
    boolean failed;

    @Override
    public void execute() {

        if (failed) {
            onFailed(source.connections);
        } else {
            onStarted(source.connections);
        }
        super.execute();

    }
}

package de.talnolor.data.h.search;

/**
 * Notifies listeners that the search failed or started.
 */
public class SwitchCache extends ListenerBroadcaster {

    public SwitchCache(ListeningLoader task, boolean failed) {
        super(task);
        source = task;
        flag = failed;
    }

    final ListeningLoader source;
    boolean flag;

    @Override
    public void execute() {

        // true reports onFailed, false reports onStarted. Either one happens before the base
        // execute.
        if (flag) {
            onFailed(source.connections);
        } else {
            onStarted(source.connections);
        }
        super.execute();

    }
}

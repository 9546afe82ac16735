package de.talnolor.data.h.search;

/**
 * Notifies listeners of the loaded result as a success.
 */
public class SimpleCache extends ListenerBroadcaster {

    protected SimpleCache(ListeningLoader task) {
        super(task);
        source = task;
    }

    final ListeningLoader source;

    @Override
    public void execute() {

        // Listeners hear of success before the base class's execute runs.
        onSuccess(source.connections);
        super.execute();

    }
}

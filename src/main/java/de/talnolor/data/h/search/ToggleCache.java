package de.talnolor.data.h.search;

/**
 * Notifies listeners that the search was canceled or returned no result.
 */
public class ToggleCache extends ListenerBroadcaster {
    public ToggleCache(ListeningLoader task, boolean canceled) {
        super(task);
        source = task;
        this.canceled = canceled;
    }

    final ListeningLoader source;
    boolean canceled;

    @Override
    public void execute() {

        // true reports onCanceled, false reports onEmpty. Both pass the loader's list as it
        // stands, before the base execute.
        if (canceled) {
            onCanceled(source.connections);
        } else {
            onEmpty(source.connections);
        }
        super.execute();

    }
}

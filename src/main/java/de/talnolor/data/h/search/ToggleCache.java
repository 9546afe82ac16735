package de.talnolor.data.h.search;

/**
 * Notifies listeners that the search was canceled or returned no result.
 */
public class ToggleCache extends ListenerBroadcaster {
    public ToggleCache(ListeningLoader task, boolean canceled) {
        super(task);
        source = task;
        flag = canceled;
    }

    final ListeningLoader source;
    boolean flag;

    @Override
    public void execute() {

        // true reports onCanceled, false reports onEmpty. Both pass the loader's list as it
        // stands, before the base execute.
        if (flag) {
            onCanceled(source.connections);
        } else {
            onEmpty(source.connections);
        }
        super.execute();

    }
}

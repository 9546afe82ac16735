/*
 * Shared run logic for the scroll tasks of network loaders. When the list cannot scroll in the
 * requested direction, the ToggleCache sink gets SCROLL_NOT_POSSIBLE. Otherwise the subclass's
 * doScroll loads the next page. Completion, or the list's own error, is reported only when
 * doScroll returns true, because on false the subclass has already notified the sink.
 */
package de.talnolor.data.h.search;

import android.support.annotation.NonNull;

import de.talnolor.data.search.ErrorCode;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.search.SearchTask;
import de.talnolor.data.search.ResultListener;

public abstract class ScrollTask extends SearchTask {
    protected final boolean forward;

    final AbstractConnectionLoader loader;

    public ScrollTask(AbstractConnectionLoader loader, boolean forward) {
        super(loader.context);
        this.loader = loader;
        this.forward = forward;
    }

    @Override
    public void run() {
        // Without a current list the task does nothing and reports nothing.
        if (loader.connections != null) {
            ToggleCache sink = new ToggleCache(loader, forward);
            if (forward ? !loader.connections.canScrollForward() : !loader.connections.canScrollBackward()) {
                sink.onError(new ErrorInfo(ErrorCode.SCROLL_NOT_POSSIBLE, "", "Scrolling not possible"));
            } else if (doScroll(sink)) {
                // A successful scroll can still leave an error on the list, which takes priority
                // over completion.
                if (loader.connections.getErrorInfo() != null && loader.connections.getErrorInfo().isError()) {
                    sink.onError(loader.connections.getErrorInfo());
                } else {
                    sink.onComplete();
                }
            }
        }
    }

    /**
     * Load more connections and report any error to the sink passed.
     *
     * @return true, if the connections were loaded.
     */
    protected abstract boolean doScroll(@NonNull ResultListener sink);
}

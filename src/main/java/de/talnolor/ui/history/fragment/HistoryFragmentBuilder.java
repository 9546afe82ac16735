/*
 * Collects the options for a HistoryFragment and creates it through build. App and history are
 * required in the constructor. Every other option defaults to false, 0 or null, and each setter
 * returns the builder for chaining.
 */
package de.talnolor.ui.history.fragment;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.favorites.History;
import de.talnolor.ui.view.ItemClickListener;
import de.talnolor.ui.view.TakeMeThereSelectionListener;

public class HistoryFragmentBuilder {
    final AppEnvironment app;
    final History history;
    boolean showEditControls;
    boolean scrollable;
    /**
     * Passed on as the adapter's header text id; 0 or less selects the default no-favorites text.
     */
    int maxItems;
    ItemClickListener itemClickListener;
    /**
     * A null listener keeps the take-me-there bar disabled whatever the app config says.
     */
    TakeMeThereSelectionListener takeMeThereListener;

    public HistoryFragmentBuilder(AppEnvironment app, History history) {
        this.app = app;
        this.history = history;
    }
    
    public HistoryFragmentBuilder showEditControls(boolean value) {
        this.showEditControls = value;
        return this;
    }
    
    public HistoryFragmentBuilder scrollable(boolean value) {
        this.scrollable = value;
        return this;
    }
    
    public HistoryFragmentBuilder maxItems(int value) {
        this.maxItems = value;
        return this;
    }
    
    public HistoryFragmentBuilder itemClickListener(ItemClickListener value) {
        this.itemClickListener = value;
        return this;
    }
    
    public HistoryFragmentBuilder takeMeThereListener(TakeMeThereSelectionListener value) {
        this.takeMeThereListener = value;
        return this;
    }
    
    public HistoryFragment build() {
        // Each call creates a new fragment from the builder's current values.
        return new HistoryFragment(this);
    }
}

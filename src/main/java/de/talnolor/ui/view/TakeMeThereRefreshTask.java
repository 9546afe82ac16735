/*
 * Rebuilds the take-me-there view's children from scratch when run. It clears them and adds one
 * item view for each slot that ProductIconProvider reports for the manager. It adds a blank item
 * when there are fewer slots than the manager's maximum, and it finally gives every child the
 * view's default click listener.
 */
package de.talnolor.ui.view;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.takemethere.TakeMeThereItem;
import de.talnolor.data.takemethere.TakeMeThereManager;
import de.talnolor.util.ProductIconProvider;

class TakeMeThereRefreshTask implements Runnable {

    /**
     * TakeMeThereView, für das die Aktualisierung gemacht werden sollte
     */
    final TakeMeThereView takeMeThereView;
    final AppEnvironment environment;

    TakeMeThereRefreshTask(TakeMeThereView takeMeThereView, AppEnvironment environment) {
        this.takeMeThereView = takeMeThereView;
        this.environment = environment;
    }

    @Override
    public void run() {
        takeMeThereView.removeAllViews();
        TakeMeThereManager manager = TakeMeThereManager.getInstance(takeMeThereView.getContext());
        ProductIconProvider iconHelper0 = new ProductIconProvider(takeMeThereView.getContext());

        // The slot count is evaluated again on every loop pass and once more below, and each item
        // comes from getProductFor by slot index.
        for (int i = 0; i < iconHelper0.getSlotCount(manager); i++) {
            TakeMeThereItem item0 = iconHelper0.getProductFor(manager, i);
            takeMeThereView.addView(TakeMeThereItemView.create(environment, item0, takeMeThereView, takeMeThereView.textColor));
        }

        // Create a new default item
        if (iconHelper0.getSlotCount(manager) < manager.getMaxItemCount()) {
            // Only a single blank item is appended; for example, 2 slots with a maximum of 4 gives
            // 3 children.
            takeMeThereView.addView(TakeMeThereItemView.create(environment, new TakeMeThereItem(), takeMeThereView, takeMeThereView.textColor));
        }

        // Mit dem eigenem onClickListener belegen
        for (int i = 0; i < takeMeThereView.getChildCount(); i++) {
            // Runs after all children are added, so the blank item gets the listener too, and it
            // overrides any click listener set on them earlier.
            takeMeThereView.getChildAt(i).setOnClickListener(takeMeThereView.defaultClickListener);
        }
    }

}

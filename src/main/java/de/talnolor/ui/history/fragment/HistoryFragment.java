/*
 * Shows a History as a list with optional edit, delete and take-me-there controls;
 * HistoryFragmentBuilder configures it. The adapter is built in the constructor, and onCreateView
 * picks a layout and wires the listeners once. refresh rebuilds the adapter only when the history
 * changed and always recomputes the button visibility. Edit mode is shared by the fragment, its
 * buttons and the adapter's rows. An optional Timer drives refresh periodically through
 * RefreshTask.
 */
package de.talnolor.ui.history.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.favorites.History;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.ui.editors.MessageDialog;
import de.talnolor.ui.history.adapter.HistoryAdapter;
import de.talnolor.ui.view.CustomListView;
import de.talnolor.ui.view.ItemClickListener;
import de.talnolor.ui.view.TakeMeThereSelectionListener;
import de.talnolor.ui.view.TakeMeThereView;

import java.util.Timer;

public class HistoryFragment extends TalnolorFragment {
    final AppEnvironment app;
    final History history;
    /**
     * When true, HeaderMenuCallbacks is installed and the edit, delete and done buttons can become
     * visible.
     */
    private final boolean showEditControls;
    private final boolean takeMeThereEnabled;
    private final boolean scrollable;
    HistoryAdapter adapter;
    private boolean editMode = false;
    private CustomListView listView;
    private View deleteButton;
    private View editButton;
    private View editDoneButton;
    private TakeMeThereView takeMeThereView;
    /**
     * Set by setAutoRefresh; its only references are in that method.
     */
    private Timer refreshTimer;
    private ItemClickListener itemClickListener;
    private TakeMeThereSelectionListener takeMeThereListener;
    /**
     * Keeps setupToolbar from adding a second HistoryChangeListener when the view is created
     * again.
     */
    private boolean historyListenerAdded = false;

    HistoryFragment(HistoryFragmentBuilder builder) {
        super(builder.app);
        this.app = builder.app;
        this.history = builder.history;
        this.showEditControls = builder.showEditControls;
        // The take-me-there bar is enabled only when a listener was supplied and the app config
        // turns the bar on.
        this.takeMeThereEnabled = builder.takeMeThereListener != null && AppConfig.getInstance2().isTakeMeThereBarEnabled();
        this.scrollable = builder.scrollable;
        // The builder's maxItems reaches HistoryAdapter as its header text id, so the default 0
        // selects the no-favorites text.
        this.adapter = new HistoryAdapter(app, history, builder.maxItems);
        this.itemClickListener = builder.itemClickListener;
        this.takeMeThereListener = builder.takeMeThereListener;
        if (showEditControls) {
            setCommandListener(new HeaderMenuCallbacks(this));
        }
    }
    
    /**
     * On a positive answer, DeleteConfirmListener clears the history and calls refresh.
     */
    final void attachToDialog() {
        MessageDialog dlg = new MessageDialog(app.getContext(), new DeleteConfirmListener(this),
            app.getContext().getResources().getString(R.string.haf_delete_history_confirm),
            0);
        dlg.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v;
        // Any extra feature needs the wrapper layout with buttons. Without one, the list itself is
        // the root view, and the button and bar fields stay null, which later null checks rely on.
        if (showEditControls || takeMeThereEnabled || scrollable) {
            v = inflater.inflate(R.layout.haf_history_list, container, false);
            ViewStub stub = (ViewStub) v.findViewById(R.id.viewstub_history_list);
            // The stub is filled with either the scrollable list or the plain list layout before
            // the list is looked up.
            stub.setLayoutResource(scrollable ? R.layout.haf_view_scrollable_history_list :
                    R.layout.haf_view_history_list);
            stub.inflate();
            listView = (CustomListView) v.findViewById(R.id.list_history);

            deleteButton = v.findViewById(R.id.button_delete_history);
            editButton = v.findViewById(R.id.button_edit_history);
            editDoneButton = v.findViewById(R.id.button_edit_history_done);
            takeMeThereView = (TakeMeThereView) v.findViewById(R.id.list_take_me_there);
        } else {
            v = inflater.inflate(R.layout.haf_view_history_list, container, false);
            listView = (CustomListView) v;
        }

        // The adapter already holds its rows from construction, so the list can render them at
        // once.
        listView.setAdapter(adapter);

        setupToolbar();

        return v;
    }

    @Override
    public void markResumed() {
        super.markResumed();
        // Each resume leaves edit mode and refreshes, so changes made while the screen was away
        // become visible.
        setEditMode(false);
        refresh();
    }

    private void setupToolbar() {
        if (!historyListenerAdded) {
            history.addListener(new HistoryChangeListener(this));
            historyListenerAdded = true;
        }

        // The item listener may be null when the builder set none.
        listView.setOnItemClickListener(itemClickListener);

        if (takeMeThereView != null) {
            takeMeThereView.setListener(takeMeThereListener);
        }

        if (deleteButton != null) {
            deleteButton.setOnClickListener(new DeleteClickListener(this));
        }

        if (editButton != null) {
            editButton.setOnClickListener(new EditClickListener(this));
        }

        if (editDoneButton != null) {
            editDoneButton.setOnClickListener(new DoneClickListener(this));
        }
    }

    /**
     * Set edit mode. Call only from UI thread
     */
    void setEditMode(boolean val) {
        // Calls with an unchanged value do nothing, which avoids updating every row and button
        // again.
        if (editMode != val) {
            editMode = val;
            adapter.setEditMode2(val);
            updateButtonVisibility();
        }
    }

    /**
     * Called from the UI, from HistoryChangeListener and, posted to the UI thread, from RefreshTask.
     */
    final void refresh() {
        // Emptying the history while editing drops edit mode, so the done button disappears.
        if (history.size() == 0) {
            // If history is empty, disable edit mode
            setEditMode(false);
        }

        // The adapter's refresh runs only after an actual rebuild. Button visibility is recomputed
        // either way, because edit mode or the deletable count may have changed.
        if (adapter.refreshIfChanged()) {
            adapter.refresh();
        }
        updateButtonVisibility();
    }

    private void updateButtonVisibility() {
        // TOOLBAR
        if (deleteButton != null) {
            // Delete is shown only when edit controls are on and at least one deletable entry
            // exists.
            deleteButton.setVisibility(showEditControls && history.getDeletableCount() > 0 ? View.VISIBLE : View.GONE);
        }
        if (editButton != null) {
            // Edit hides while editing and for an empty history; done shows only while editing.
            editButton.setVisibility(showEditControls && !editMode && history.size() > 0 ? View.VISIBLE : View.GONE);
        }
        if (editDoneButton != null) {
            editDoneButton.setVisibility(showEditControls && editMode ? View.VISIBLE : View.GONE);
        }
        if (takeMeThereView != null) {
            if (!takeMeThereEnabled) {
                takeMeThereView.setVisibility(View.GONE);
            } else {
                // The bar's items are reloaded on every call, which includes each refresh.
                takeMeThereView.loadItems(app);
            }
        }
    }

    /**
     * Automatically refresh the history when it changes.
     * Calling this with a period less or equal to 0 will turn auto refresh off.
     * When auto refresh is opened, call it with a period less or equal 0 to allow
     * the system to release resources.
     *
     * @param periodMillis period in milliseconds
     */
    public void setAutoRefresh(int periodMillis) {
        // A non-positive period cancels any running timer. The field keeps the cancelled timer,
        // and calling Timer.cancel again has no further effect.
        if (periodMillis <= 0) {
            if (refreshTimer != null) {
                refreshTimer.cancel();
            }
            return;
        }
        // Any earlier timer is cancelled before it is replaced, so only one schedule is live.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        refreshTimer = new Timer();
        // Delay 0 runs the first refresh at once. For example, 5000 refreshes now and then every 5
        // seconds, each time posted to the UI thread.
        refreshTimer.schedule(new RefreshTask(this), 0, periodMillis);
    }
}

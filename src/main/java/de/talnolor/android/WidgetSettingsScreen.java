/*
 * Fragment for configuring a widget. It shows saved connection and station history to choose from,
 * or a note when both histories are empty. Taps go through HistoryItemClickListener and the abort
 * command through WidgetScreenObserver, and both end at the WidgetSettingsCallback held in
 * listener.
 */
package de.talnolor.android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.favorites.RelationHistoryManager;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.ui.history.view.HistoryView;

public class WidgetSettingsScreen extends TalnolorFragment {
    /**
     * Read directly by HistoryItemClickListener and WidgetScreenObserver within this package.
     */
    WidgetSettingsCallback listener;

    public WidgetSettingsScreen(AppEnvironment appEnvironment, WidgetSettingsCallback widgetSettingsCallback) {
        super( appEnvironment );
        listener = widgetSettingsCallback;
        setCommandListener( new WidgetScreenObserver( this, this ) );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate( R.layout.haf_widget_settings_screen, container, false );
        View emptyView = view.findViewById( R.id.widget_add_note );
        HistoryView historyView = (HistoryView) view.findViewById( R.id.tabhost_history );

        // Connects the history view to this fragment's child fragment manager and routes its taps
        // back to this screen's callback.
        historyView.setupForWidgetCreation( talnolorContext, getChildFragmentManager(),
                new HistoryItemClickListener( this ) );

        // The history view is shown when either history has an entry; only when both are empty
        // does the note replace it.
        if (hasSavedEntries( talnolorContext.getContext() )) {
            historyView.setVisibility( View.VISIBLE );
            emptyView.setVisibility( View.GONE );
        } else {
            historyView.setVisibility( View.GONE );
            emptyView.setVisibility( View.VISIBLE );
        }

        return view;
    }

    private boolean hasSavedEntries(Context context) {
        RelationHistoryManager connectionHistoryManager = RelationHistoryManager.getConnectionHistory( context );
        RelationHistoryManager stationHistoryManager = RelationHistoryManager.getStationHistory( context );
        return connectionHistoryManager.getEntryCount() != 0 || stationHistoryManager.getEntryCount() != 0;
    }
}

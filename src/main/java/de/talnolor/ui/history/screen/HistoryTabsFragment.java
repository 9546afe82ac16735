/*
 * Shows the standalone history tabs. The TabHostScreen base inflates haf_view_history_tabs with
 * text-style messages. onCreateView then finds the HistoryView in that layout and has it build its
 * tabs for standalone use.
 */
package de.talnolor.ui.history.screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.ui.editors.TabHostScreen;
import de.talnolor.ui.history.view.HistoryView;
import de.talnolor.ui.view.MessageDisplayType;

/**
 * Standalone fragment for the history sections ("tabs").
 *
 */
public class HistoryTabsFragment extends TabHostScreen {

    public HistoryTabsFragment(AppEnvironment appContext,
                               TalnolorFragment ownerFragment) {
        super(appContext, ownerFragment,
                R.layout.haf_view_history_tabs,
                MessageDisplayType.TEXT
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        HistoryView view2 = view.findViewById(R.id.tabhost_history);
        // The child fragment manager is passed because the tab fragments live inside this
        // fragment. talnolorContext comes from the base class.
        view2.setupForStandaloneView(talnolorContext, getChildFragmentManager());

        return view;
    }
}
